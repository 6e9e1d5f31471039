/*
 * Binds the recycler list and the empty-state layout of a PlaybackFragment from a root view, and
 * nulls both on unbind. The constructor must find both ids or it fails. unbind is one-shot and
 * throws if called a second time.
 */
package com.kk.solreren.activity.index;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.xrecyclerview.XRecyclerView;

public class PlaybackFragment_ViewBinding implements Unbinder {
    private PlaybackFragment target;

    @UiThread
    public PlaybackFragment_ViewBinding(PlaybackFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview,
                "field 'recyclerView'", XRecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_subject_empty,
                "field 'emptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaybackFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first means any later unbind sees null and throws rather than
        // clearing twice.
        this.target = null;

        target.recyclerView = null;
        target.emptyLayout = null;
    }
}
