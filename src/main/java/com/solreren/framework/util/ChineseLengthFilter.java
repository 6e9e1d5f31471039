/*
 * InputFilter that caps text at maxLen units, where a char with code 255 or less counts one unit
 * and any other char counts two.
 */
package com.solreren.framework.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 根据中国人统计习惯：一个汉字算2个字母.
 */
@SuppressWarnings("unused")
public class ChineseLengthFilter implements InputFilter {
    int maxLen = 0;

    public ChineseLengthFilter(int len) {
        maxLen = len;
    }

    /**
     * Adds 0.5 per char up to 255 and 1 otherwise, doubles the sum if countChinese is set, then
     * rounds. For example, "a中" gives 1.5, which rounds to 2, or 3 when doubled.
     */
    public static int calculateLength(CharSequence c, boolean countChinese) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = c.charAt(i);
            if (tmp <= 255) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return (int) Math.round(countChinese ? len * 2 : len);
    }

    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
        int srcLen2 = 0;
        int i;
        // Measures the existing text without the span being replaced (dstart to dend), and stops
        // as soon as the count passes maxLen.
        for (i = 0; srcLen2 <= maxLen && i < dst.length(); i++) {
            if (i >= dstart && i < dend) {
                continue;
            }
            char c = dst.charAt(i);
            if (c <= 255) {
                srcLen2 += 1;
            } else {
                srcLen2 += 2;
            }
        }
        // The existing text alone already exceeds maxLen, so the whole new input is dropped.
        if (srcLen2 > maxLen) {
            return "";
        }
        int temp = 0;
        while (srcLen2 <= maxLen && temp < src.length()) {
            char c = src.charAt(temp);
            if (c <= 255) {
                srcLen2++;
            } else {
                srcLen2 += 2;
            }
            temp++;
        }
        // Keeps only the prefix that fits. With maxLen 4, existing text "ab" and src "中中", the
        // loop stops at temp 2 with 6 units and returns "中".
        if (srcLen2 > maxLen) {
            return src.subSequence(0, temp - 1);
        }
        // Returning null accepts the input unchanged.
        return null;
    }
}
