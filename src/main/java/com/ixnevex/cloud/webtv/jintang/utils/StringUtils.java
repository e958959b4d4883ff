/*
 * Null-or-empty checks, plus a formatter that shortens large counts into units of ten thousand.
 */
package com.ixnevex.cloud.webtv.jintang.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** "12345" -> "1.2万"; smaller numbers and non-numbers are returned as they are. */
    public static String transformNum(String num) {
        try {
            long n = Long.parseLong(num.trim());
            if (n < 10000) {
                return String.valueOf(n);
            }
            // Divides to one decimal place, truncating. For example, 19999 gives 1.9, and 20000
            // gives 2.0, which stripTrailingZeros and toPlainString turn into "2万".
            BigDecimal w = new BigDecimal(n).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
            return w.stripTrailingZeros().toPlainString() + "万";
        } catch (RuntimeException e) {
            return num;
        }
    }
}
