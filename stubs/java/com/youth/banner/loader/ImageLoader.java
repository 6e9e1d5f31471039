/*
 * Stand-in for youth banner 1.x (com.youth.banner), which is not served: how a banner loads the
 * picture of each of its pages (used with com.solreren.framework.view.CardBanner).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** Shows path (whatever was given to setImages: a URL, a resource id...) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
