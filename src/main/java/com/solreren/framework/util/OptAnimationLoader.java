/*
 * Loads an animation resource through AnimationUtils, unchanged.
 */
package com.solreren.framework.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class OptAnimationLoader {

    public static Animation loadAnimation(Context context, int animRes) {
        // Throws Resources.NotFoundException when animRes names no animation.
        return AnimationUtils.loadAnimation(context, animRes);
    }
}
