package com.kk.solreren.util;

import android.text.TextUtils;

import com.kk.solreren.R;

import java.util.Random;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    /** A number from min up to, not including, max. */
    public static int getRandomRange(int min, int max) {
        return min + RANDOM.nextInt(max - min);
    }

    /** True when the text has something to show. */
    public static boolean checkStringNull(String text) {
        return !TextUtils.isEmpty(text) && !"null".equals(text);
    }

    /** 1 is a boy, 0 a girl, anything else not told. */
    public static String getGender(int gender) {
        switch (gender) {
            case 1:
                return ResourceUtil.getString(R.string.umeng_socialize_male);
            case 0:
                return ResourceUtil.getString(R.string.umeng_socialize_female);
            default:
                return ResourceUtil.getString(R.string.serect);
        }
    }
}
