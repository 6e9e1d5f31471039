/*
 * Binds GrowthPropPop's views: it fills the propList and root fields and gives the close view a
 * debouncing click listener that calls onClose. unbind clears those fields, removes the listener
 * and throws if it is called a second time.
 */
package com.kk.solreren.activity.growthsystem;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;

public class GrowthPropPop_ViewBinding implements Unbinder {
  private GrowthPropPop target;

  private View view7f090076;

  @UiThread
  public GrowthPropPop_ViewBinding(GrowthPropPop target) {
    // The decor view is the lookup source, so this only works after the dialog has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowthPropPop_ViewBinding(final GrowthPropPop target, View source) {
    this.target = target;

    View view;
    // findRequired lookups fail with the given description if the view is missing from the layout.
    target.propList = Utils.findRequiredViewAsType(source, R.id.prop_list, "field 'propList'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
    // The close view is kept in a field so unbind can remove its listener later.
    view7f090076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    GrowthPropPop target = this.target;
    // Clearing target here turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.propList = null;
    target.root = null;

    // Removing the listener drops its reference to the dialog.
    view7f090076.setOnClickListener(null);
    view7f090076 = null;
  }
}
