/*
 * Connects GrowthExchangeActivity's @BindView fields and @OnClick methods to the views of its
 * layout. The constructor looks up each view by id and fails with a message naming the field or
 * method if a view is missing or has the wrong type. It then attaches click listeners that call
 * onItemExchange, onBack and goShop. The three clicked views are kept so that unbind can detach
 * their listeners; unbind also nulls the target's fields and may run only once.
 */
package com.kk.solreren.activity.growthsystem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.kk.solreren.view.HorizontalProgressBar;
import com.solreren.framework.view.MultiShapeView;
import com.solreren.framework.view.ScaleTextView;

public class GrowthExchangeActivity_ViewBinding implements Unbinder {
  private GrowthExchangeActivity target;

  private View view7f0900d5;

  private View view7f090033;

  private View view7f0900fd;

  @UiThread
  public GrowthExchangeActivity_ViewBinding(GrowthExchangeActivity target) {
    // With no explicit root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowthExchangeActivity_ViewBinding(final GrowthExchangeActivity target, View source) {
    this.target = target;

    View view;
    target.growthExpProgress = Utils.findRequiredViewAsType(source, R.id.exp_progress, "field 'growthExpProgress'", HorizontalProgressBar.class);
    target.dayTxt = Utils.findRequiredViewAsType(source, R.id.day_txt, "field 'dayTxt'", TextView.class);
    target.exchangeG = Utils.findRequiredViewAsType(source, R.id.exchange_g, "field 'exchangeG'", ScaleTextView.class);
    target.exchangeAll = Utils.findRequiredViewAsType(source, R.id.exchange_all, "field 'exchangeAll'", ScaleTextView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivPicture'", MultiShapeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", ScaleTextView.class);
    // exchange_btn is both a bound field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.exchange_btn, "field 'exchangeBtn' and method 'onItemExchange'");
    target.exchangeBtn = Utils.castView(view, R.id.exchange_btn, "field 'exchangeBtn'", ScaleTextView.class);
    view7f0900d5 = view;
    // DebouncingOnClickListener guards against rapid repeated taps running onItemExchange more
    // than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemExchange();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view7f090033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_switch, "method 'goShop'");
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthExchangeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.growthExpProgress = null;
    target.dayTxt = null;
    target.exchangeG = null;
    target.exchangeAll = null;
    target.ivPicture = null;
    target.tvName = null;
    target.exchangeBtn = null;

    // The listeners are removed so that these views no longer hold the activity.
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
    view7f090033.setOnClickListener(null);
    view7f090033 = null;
    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
  }
}
