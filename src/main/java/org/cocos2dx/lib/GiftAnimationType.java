package org.cocos2dx.lib;

public enum GiftAnimationType {
    /*Flash动画*/
    SWF,
    /*序列帧动画*/
    SEQUENCE,
    /*图形动画*/
    SHAPE,
    /*粒子动画*/
    PARTICLE,
    /*GIF动画*/
    GIF,
    /*3D动画*/
    THREE_DIMENSION,
    /*骨骼动画*/
    SPINE,
    /**
     * UNKNOWN creates no scene; createGiftAnimate takes its default branch.
     */
    UNKNOWN
}
