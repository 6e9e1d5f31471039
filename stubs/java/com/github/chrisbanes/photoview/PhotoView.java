/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview, not served): the same zooming image
 * view as the com.bm.library stand-in, zooming from the start as this library's view does.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends com.bm.library.PhotoView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enable();
    }
}
