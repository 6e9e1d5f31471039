/*
 * Binds the five views of one search-result row to their layout ids and clears them again. The
 * constructor looks up each required view inside the given row view and casts it to its field's
 * type. unbind nulls the same fields and works only once per instance, because target is set to
 * null on the first call.
 */
package com.kk.solreren.activity.growthsystem.addfriend;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.MultiShapeView;
import com.solreren.framework.view.ScaleTextView;

public class GrowthSearchFriendActivity$SearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GrowthSearchFriendActivity.SearchAdapter.ViewHolder target;

  @UiThread
  public GrowthSearchFriendActivity$SearchAdapter$ViewHolder_ViewBinding(GrowthSearchFriendActivity.SearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", MultiShapeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ScaleTextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", ScaleTextView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
    target.hasAdded = Utils.findRequiredViewAsType(source, R.id.has_added, "field 'hasAdded'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthSearchFriendActivity.SearchAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portrait = null;
    target.name = null;
    target.weight = null;
    target.add = null;
    target.hasAdded = null;
  }
}
