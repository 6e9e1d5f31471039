/*
 * Connects GrowthSearchFriendActivity's annotated fields and its back-button click to views in the
 * activity's layout. The one-argument constructor uses the window's decor view as the root to
 * search and delegates to the two-argument one. That constructor finds each required view and
 * wires right_btn to onRightBtnClick through a debouncing listener. It keeps that view so unbind
 * can detach the listener later.
 */
package com.kk.solreren.activity.growthsystem.addfriend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.ScaleTextView;

public class GrowthSearchFriendActivity_ViewBinding implements Unbinder {
  private GrowthSearchFriendActivity target;

  private View rightBtnView;

  @UiThread
  public GrowthSearchFriendActivity_ViewBinding(GrowthSearchFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowthSearchFriendActivity_ViewBinding(final GrowthSearchFriendActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onRightBtnClick'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", ScaleTextView.class);
    // Kept so unbind can still remove the click listener after the rightBtn field itself has been
    // nulled.
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRightBtnClick();
      }
    });
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", ViewGroup.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthSearchFriendActivity target = this.target;
    // A second unbind finds target null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightBtn = null;
    target.edit = null;
    target.titleLayout = null;
    target.gridView = null;
    target.emptyView = null;

    // Removing the listener drops its hold on the activity, which the anonymous listener captures.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
