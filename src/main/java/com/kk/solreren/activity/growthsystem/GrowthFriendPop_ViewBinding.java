/*
 * Connects GrowthFriendPop's annotated fields and click methods to views found under a root view,
 * and undoes the connection in unbind. The constructor looks up each required view, then sets
 * debounced click listeners that call onAdd, onInvite and onClose on the dialog. It keeps each
 * clicked view so unbind can clear its listener. unbind nulls the dialog's view fields and those
 * references, and may run only once.
 */
package com.kk.solreren.activity.growthsystem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.xrecyclerview.XRecyclerView;

public class GrowthFriendPop_ViewBinding implements Unbinder {
  private GrowthFriendPop target;

  private View view7f090023;

  private View view7f0901ba;

  private View view7f090076;

  @UiThread
  public GrowthFriendPop_ViewBinding(GrowthFriendPop target) {
    // Uses the dialog window's decor view as the root, so the content view must already be set, as
    // GrowthFriendPop.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowthFriendPop_ViewBinding(final GrowthFriendPop target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.friendNone = Utils.findRequiredViewAsType(source, R.id.friend_none, "field 'friendNone'", ImageView.class);
    target.addFriendCount = Utils.findRequiredViewAsType(source, R.id.add_friend_count, "field 'addFriendCount'", TextView.class);
    target.shareTip = Utils.findRequiredView(source, R.id.share_tip, "field 'shareTip'");
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'onAdd'");
    view7f090023 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the first one is
    // handled, so a double tap does not run onAdd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_btn, "method 'onInvite'");
    view7f0901ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvite();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
    view7f090076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthFriendPop target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.root = null;
    target.friendNone = null;
    target.addFriendCount = null;
    target.shareTip = null;
    target.view = null;

    // Clearing the listeners drops their references to the dialog.
    view7f090023.setOnClickListener(null);
    view7f090023 = null;
    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
    view7f090076.setOnClickListener(null);
    view7f090076 = null;
  }
}
