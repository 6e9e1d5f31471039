/*
 * Connects MyPackageFragment's two annotated view fields to the inflated layout and disconnects
 * them again. The constructor finds each view by id with a type check, and unbind nulls the fields
 * once.
 */
package com.kk.solreren.activity.growthsystem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.yrecycleview.XRecyclerView;

public class MyPackageFragment_ViewBinding implements Unbinder {
  private MyPackageFragment target;

  @UiThread
  public MyPackageFragment_ViewBinding(MyPackageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPackageFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
