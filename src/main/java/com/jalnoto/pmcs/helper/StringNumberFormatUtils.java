/*
 * Formats values below 10,000 as plain integers and larger ones as ten-thousands with two
 * decimals, e.g. 15000 gives "1.50w".
 */
package com.jalnoto.pmcs.helper;

public class StringNumberFormatUtils {

    /**
     * int 值，如果大于等于10000转换成w保留2位小数
     *
     * @param val
     * @return
     */
    public static String getNumberFormat(int val) {
        if (val >= 10_000) {
            return String.format("%.2fw", val / 10000.0);
        }
        return val + "";
    }

}
