/*
 * Connects GrowthAddFriendActivity's annotated fields to views in its window and routes taps on
 * the back view to onBack. The single-argument constructor uses the window's decor view as the
 * source. unbind nulls the fields, detaches the back listener and refuses to run twice.
 */
package com.kk.solreren.activity.growthsystem.addfriend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;

public class GrowthAddFriendActivity_ViewBinding implements Unbinder {
  private GrowthAddFriendActivity target;

  private View backView;

  @UiThread
  public GrowthAddFriendActivity_ViewBinding(GrowthAddFriendActivity target) {
    // Uses the decor view, so ids are looked up across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowthAddFriendActivity_ViewBinding(final GrowthAddFriendActivity target, View source) {
    this.target = target;

    target.tabFindFriend = Utils.findRequiredViewAsType(source, R.id.tab_find_friend, "field 'tabFindFriend'", TextView.class);
    target.tabApply = Utils.findRequiredViewAsType(source, R.id.tab_apply, "field 'tabApply'", ViewGroup.class);
    target.tabApplyTxt = Utils.findRequiredViewAsType(source, R.id.tab_apply_txt, "field 'tabApplyTxt'", TextView.class);
    target.addFriendCount = Utils.findRequiredViewAsType(source, R.id.add_friend_count, "field 'addFriendCount'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    backView = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one's
    // reset runs, so rapid double taps call onBack once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthAddFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabFindFriend = null;
    target.tabApply = null;
    target.tabApplyTxt = null;
    target.addFriendCount = null;
    target.viewPager = null;

    // Detaching the listener drops its reference to the activity, which the anonymous class
    // captured through target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
