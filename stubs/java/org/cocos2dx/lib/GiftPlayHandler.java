/*
 * Stand-in for the cocos2d-x gift engine's handle on a playing animation (not served).
 */
package org.cocos2dx.lib;

public interface GiftPlayHandler {
    void cancelGiftAnimation();

    void changeState(String stateName);

    void changeSkin(String skinName);
}
