/*
 * Fills the four view fields of an AddFriendApply by looking each id up in a source view as the
 * required type, and clears them again on unbind. The field names in the strings are used in error
 * messages when a lookup fails.
 */
package com.kk.solreren.activity.growthsystem.addfriend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.yrecycleview.XRecyclerView;

@SuppressWarnings("ALL")
public class AddFriendApply_ViewBinding implements Unbinder {
  private AddFriendApply target;

  @UiThread
  public AddFriendApply_ViewBinding(AddFriendApply target, View source) {
    this.target = target;

    target.layoutNetError = Utils.findRequiredViewAsType(source, R.id.layout_net_error, "field 'layoutNetError'", LinearLayout.class);
    target.netErrorImg = Utils.findRequiredViewAsType(source, R.id.net_error_img, "field 'netErrorImg'", ImageView.class);
    target.netErrorTxt = Utils.findRequiredViewAsType(source, R.id.net_error_txt, "field 'netErrorTxt'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendApply target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNetError = null;
    target.netErrorImg = null;
    target.netErrorTxt = null;
    target.recyclerview = null;
  }
}
