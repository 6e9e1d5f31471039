/*
 * Sets AssistClassFragment's recyclerView from the required view with id recyclerview under the
 * given root, and clears it again in unbind, which throws if called twice.
 */
package com.kk.solreren.activity.index;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.xrecyclerview.XRecyclerView;

public class AssistClassFragment_ViewBinding implements Unbinder {
    private AssistClassFragment target;

    @UiThread
    public AssistClassFragment_ViewBinding(AssistClassFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview,
                "field 'recyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssistClassFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field, so a repeat unbind sees null and throws.
        this.target = null;

        target.recyclerView = null;
    }
}
