/*
 * Assigns the four view fields of StarStrategyActivity by id, and a lookup fails if a view is
 * missing or has another type. The one-argument constructor searches the activity's decor view.
 * unbind nulls those fields and the target, and a second unbind throws IllegalStateException.
 */
package com.kk.solreren.activity.learncenter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.ScaleTextView;

public class StarStrategyActivity_ViewBinding implements Unbinder {
  private StarStrategyActivity target;

  @UiThread
  public StarStrategyActivity_ViewBinding(StarStrategyActivity target) {
    // Uses the window's decor view as the root that the ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarStrategyActivity_ViewBinding(StarStrategyActivity target, View source) {
    this.target = target;

    target.backView = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'backView'", ImageView.class);
    target.tvStarNum = Utils.findRequiredViewAsType(source, R.id.tv_star_num, "field 'tvStarNum'", ScaleTextView.class);
    target.tvCheckDetail = Utils.findRequiredViewAsType(source, R.id.tv_check_detail, "field 'tvCheckDetail'", ScaleTextView.class);
    target.imgStarStrategy = Utils.findRequiredViewAsType(source, R.id.img_star_strategy, "field 'imgStarStrategy'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarStrategyActivity target = this.target;
    // Guards against unbinding twice, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.tvStarNum = null;
    target.tvCheckDetail = null;
    target.imgStarStrategy = null;
  }
}
