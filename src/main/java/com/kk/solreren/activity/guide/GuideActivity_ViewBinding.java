/*
 * Binds GuideActivity's annotated view fields by looking up each id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup is a required lookup, so binding fails if the layout lacks any of the seven
 * ids. unbind nulls every field and forgets the target; a second call throws
 * IllegalStateException.
 */
package com.kk.solreren.activity.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kk.solreren.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Delegates to the two-argument constructor with the whole window content as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // Typed lookups cast the found view to the field's class, so the view in the layout must match
    // ViewPager, ViewGroup or RelativeLayout.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_guide, "field 'viewPager'", ViewPager.class);
    target.view1 = Utils.findRequiredView(source, R.id.view_guide_1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view_guide_2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view_guide_3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.view_guide_4, "field 'view4'");
    target.idxLayout = Utils.findRequiredViewAsType(source, R.id.idx_layout, "field 'idxLayout'", ViewGroup.class);
    target.enterLayout = Utils.findRequiredViewAsType(source, R.id.layout_guide_enter, "field 'enterLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // The target is cleared before the fields are nulled, so any repeated unbind is rejected by
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.idxLayout = null;
    target.enterLayout = null;
  }
}
