/*
 * Wires the views of a MyClassFragment's layout into its fields and clears them again. The
 * constructor looks up each view by id under the given root and assigns it to the fragment. It
 * fails with the quoted field description if a view is missing or has the wrong type. unbind nulls
 * every field and the stored target, so it may run only once per binding.
 */
package com.kk.solreren.activity.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.kk.solreren.view.ScaleRelativeLayout;
import com.solreren.framework.view.CardBanner;
import com.solreren.framework.view.xrecyclerview.XRecyclerView;

public class MyClassFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as already cleared.
     */
    private MyClassFragment target;

    @UiThread
    public MyClassFragment_ViewBinding(MyClassFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview,
                "field 'recyclerView'", XRecyclerView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content,
                "field 'contentLayout'", ScaleRelativeLayout.class);
        target.bannerIndex = Utils.findRequiredViewAsType(source, R.id.banner_index,
                "field 'bannerIndex'", CardBanner.class);
        target.playView = Utils.findRequiredViewAsType(source, R.id.playview,
                "field 'playView'", ImageView.class);
        // Only a plain View is needed here, so no type is checked for this lookup.
        target.clickView = Utils.findRequiredView(source, R.id.view_click,
                "field 'clickView'");
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_subject_empty,
                "field 'emptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyClassFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a second unbind call hits the null check and throws.
        this.target = null;

        target.recyclerView = null;
        target.contentLayout = null;
        target.bannerIndex = null;
        target.playView = null;
        target.clickView = null;
        target.emptyLayout = null;
    }
}
