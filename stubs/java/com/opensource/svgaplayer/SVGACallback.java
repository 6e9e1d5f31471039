/*
 * Stand-in for SVGAPlayer's SVGACallback (SVGAPlayer is not served): the events of an SVGA
 * animation's playback.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
