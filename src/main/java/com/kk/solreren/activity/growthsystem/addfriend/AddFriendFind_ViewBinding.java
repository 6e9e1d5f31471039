/*
 * Connects AddFriendFind's annotated view fields to views under a given source view, and clears
 * them on unbind. The constructor looks up each id with Utils.findRequiredViewAsType, which fails
 * when the id is absent or the view is of another type. unbind nulls every field the constructor
 * set.
 */
package com.kk.solreren.activity.growthsystem.addfriend;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kk.solreren.R;

public class AddFriendFind_ViewBinding implements Unbinder {
  private AddFriendFind target;

  @UiThread
  public AddFriendFind_ViewBinding(AddFriendFind target, View source) {
    this.target = target;

    // The source view must contain all six ids, because each lookup here is required.
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", PercentRelativeLayout.class);
    target.recommendStr = Utils.findRequiredViewAsType(source, R.id.recommend_str, "field 'recommendStr'", TextView.class);
    target.changeIcon = Utils.findRequiredViewAsType(source, R.id.change_icon, "field 'changeIcon'", ImageView.class);
    target.changeLayout = Utils.findRequiredViewAsType(source, R.id.change_layout, "field 'changeLayout'", RelativeLayout.class);
    target.friendGrid = Utils.findRequiredViewAsType(source, R.id.friend_grid, "field 'friendGrid'", GridView.class);
    target.layoutNetError = Utils.findRequiredViewAsType(source, R.id.layout_net_error, "field 'layoutNetError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendFind target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first one cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.recommendStr = null;
    target.changeIcon = null;
    target.changeLayout = null;
    target.friendGrid = null;
    target.layoutNetError = null;
  }
}
