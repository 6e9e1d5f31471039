/*
 * Binds and clears the nine views of one goods grid cell. The constructor looks each view up by id
 * inside the cell's root view and stores it in the matching holder field. unbind takes the target
 * back and nulls those same fields.
 */
package com.kk.solreren.activity.growthsystem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.kk.solreren.view.HorizontalProgressBar;
import com.solreren.framework.view.MultiShapeView;

/**
 * Holds the target holder only between construction and unbind. A null target marks the bindings
 * as cleared.
 */
public class GrowthExchangeGoalActivity$GoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GrowthExchangeGoalActivity.GoodsAdapter.ViewHolder target;

  @UiThread
  public GrowthExchangeGoalActivity$GoodsAdapter$ViewHolder_ViewBinding(
      GrowthExchangeGoalActivity.GoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, so a layout missing any of these ids fails at bind time.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", HorizontalProgressBar.class);
    target.goodsG = Utils.findRequiredViewAsType(source, R.id.goods_g, "field 'goodsG'", TextView.class);
    target.exchangeDay = Utils.findRequiredViewAsType(source, R.id.exchange_day, "field 'exchangeDay'", TextView.class);
    target.goodsPic = Utils.findRequiredViewAsType(source, R.id.goods_pic, "field 'goodsPic'", MultiShapeView.class);
    target.wantedIcon = Utils.findRequiredViewAsType(source, R.id.wanted_icon, "field 'wantedIcon'", ImageView.class);
    target.wantedView = Utils.findRequiredViewAsType(source, R.id.wanted_view, "field 'wantedView'", ViewGroup.class);
    target.want = Utils.findRequiredViewAsType(source, R.id.want, "field 'want'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthExchangeGoalActivity.GoodsAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the binding is marked cleared before
    // the holder's fields are touched.
    this.target = null;

    target.name = null;
    target.progressbar = null;
    target.goodsG = null;
    target.exchangeDay = null;
    target.goodsPic = null;
    target.wantedIcon = null;
    target.wantedView = null;
    target.want = null;
    target.cancel = null;
  }
}
