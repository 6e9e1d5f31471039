package com.kk.solreren;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * ButterKnife's click handlers share one static switch that turns itself back on through a
 * message on the main looper; a test that ends before that message runs leaves every handler
 * deaf for the next test. Tests that click bound views call reset() first.
 */
public final class ButterKnifeClicks {

    public static void reset() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
