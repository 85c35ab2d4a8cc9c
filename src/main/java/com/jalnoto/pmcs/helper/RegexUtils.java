/*
 * Turns search terms into case-insensitive literal regex patterns by backslash-escaping each
 * character that is not a letter, digit or surrogate. The patterns are used either to colour every
 * match in a SpannableStringBuilder or to test whether a match exists. A separate helper masks
 * phone numbers.
 */
package com.jalnoto.pmcs.helper;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * 标记搜索字符
     *
     * @param content
     * @param contains
     * @return
     */
    public static SpannableStringBuilder matcherSearchContent(String content, String[] contains) {
        SpannableStringBuilder styledText = new SpannableStringBuilder(content);
        try {
            // Escaped terms go into a copy so the caller's array is left unchanged.
            String[] copyContains = new String[contains.length];

            System.arraycopy(contains, 0, copyContains, 0, contains.length);

            int length = copyContains.length;
            ForegroundColorSpan colorSpan = null;
            Matcher matcher = null;
            int i;

            String str, containStr;
            for (i = 0; i < length; i++) {
                str = copyContains[i];
                if (TextUtils.isEmpty(str)) {
                    continue;
                }
                containStr = "";
                if (str.length() > 0) {
                    char[] chars = copyContains[i].toCharArray();
                    for (int j = 0; j < chars.length; j++) {
                        // In Java regex a backslash before a non-alphabetic character always means
                        // that character literally, e.g. "a.b" becomes "a\.b"; surrogate halves
                        // are left unescaped so paired characters stay whole.
                        if (!Character.isLetterOrDigit(chars[j]) && !Character.isSurrogate(chars[j])) {
                            containStr += "\\" + String.valueOf(chars[j]);
                        } else {
                            containStr += String.valueOf(chars[j]);
                        }
                    }

                    copyContains[i] = containStr;
                }

                // (?i) without UNICODE_CASE folds case only for ASCII letters.
                Pattern pattern = Pattern.compile("(?i)" + copyContains[i]);
                matcher = pattern.matcher(content);

                while (matcher.find()) {
                    // Each match gets its own span, so matches of different terms can overlap;
                    // INCLUSIVE_EXCLUSIVE makes text inserted at a match's start take the colour
                    // too.
                    colorSpan = new ForegroundColorSpan(Color.parseColor("#00B3FE"));
                    styledText.setSpan(colorSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            // An exception stops the remaining terms but keeps the spans already set.
            e.printStackTrace();
        }
        return styledText;
    }

    /**
     * 是否包含搜索字符
     *
     * @param content
     * @param contain
     * @return
     */
    public static boolean containSearchContent(String content, String contain) {
        boolean isContain = false;
        try {

            // An empty term stays empty, giving the pattern "(?i)", which matches anywhere, so the
            // result is true.
            if (contain.length() > 0) {
                String containStr = "";
                char[] chars = contain.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    if (!Character.isLetterOrDigit(chars[i]) && !Character.isSurrogate(chars[i])) {
                        containStr += "\\" + String.valueOf(chars[i]);
                    } else {
                        containStr += String.valueOf(chars[i]);
                    }
                }
                contain = containStr;
            }

            Pattern pattern = Pattern.compile("(?i)" + contain);
            Matcher matcher = pattern.matcher(content);

            if (matcher.find()) {
                return true;
            }

        } catch (Exception e) {
            // A null argument or any other failure is logged and yields false.
            e.printStackTrace();
        }
        return isContain;
    }


    /**
     * @param phone 隐藏手机号
     * @return
     */
    public static String settingPhone(String phone) {
        // Masks the middle four digits of each run of eleven digits, e.g. "13812345678" becomes
        // "138****5678"; shorter numbers are returned unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

}
