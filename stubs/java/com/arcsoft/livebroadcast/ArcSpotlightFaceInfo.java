/*
 * Stand-in for ArcSoft's face tracker result (not served): the fields GiftPlayCenter reads.
 */
package com.arcsoft.livebroadcast;

import android.graphics.Point;
import android.graphics.Rect;

public class ArcSpotlightFaceInfo {
    public int faceCount;
    public Rect[] faceRects;
    public float[] faceOrientations;
    public Point[] faceOutlinePoints;
}
