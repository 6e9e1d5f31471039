/*
 * Stand-in for cocos2d-x's Cocos2dxHelper (the engine is not served): there is no engine or
 * sound to set up, so these calls do nothing.
 */
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {

    public static void init(Context activity) {
    }

    public static void hasSound(boolean hasSound) {
    }

    public static void end() {
    }
}
