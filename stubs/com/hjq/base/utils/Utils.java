// Stand-in for com.hjq.base (not served): small text helpers (file size, upload path parts).
package com.hjq.base.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public final class Utils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    /** 字节数（文本）转成带单位的大小，如 1.5MB */
    public static String getSizeDec(String bytes) {
        double size = Double.parseDouble(bytes);
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(size) + units[unit];
    }

    /** 按日期分目录，如 20240131 */
    public static String getDatePath(long millis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(millis));
    }

    public static String getRandomChar(int length) {
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
