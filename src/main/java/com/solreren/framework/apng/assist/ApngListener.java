package com.solreren.framework.apng.assist;

import com.solreren.framework.apng.ApngDrawable;

/**
 * Hears an animated PNG start, begin each further play and end. Each method does nothing
 * unless overridden.
 */
public class ApngListener {

    public void onAnimationStart(ApngDrawable drawable) {
    }

    public void onAnimationRepeat(ApngDrawable drawable) {
    }

    public void onAnimationEnd(ApngDrawable drawable) {
    }
}
