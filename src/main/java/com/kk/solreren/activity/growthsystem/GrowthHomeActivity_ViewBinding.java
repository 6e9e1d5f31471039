/*
 * Binds GrowthHomeActivity's annotated fields to views in the given root and wires eight click
 * targets to the activity's handler methods through ButterKnife's DebouncingOnClickListener. Each
 * view that gets a listener is also kept in a field of this class so unbind can detach it later.
 * unbind clears the activity's view fields and every listener, and may run only once, since a
 * second call throws.
 */
package com.kk.solreren.activity.growthsystem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.kk.solreren.view.HorizontalProgressBar;

public class GrowthHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private GrowthHomeActivity target;

  /**
   * These view fields each hold one view that received a click listener, kept only so unbind can
   * remove that listener.
   */
  private View view2131296519;

  private View view2131296307;

  private View view2131296731;

  private View view2131296368;

  private View view2131296968;

  private View view2131296467;

  private View view2131296938;

  private View view2131296984;

  @UiThread
  public GrowthHomeActivity_ViewBinding(GrowthHomeActivity target) {
    // The one-argument form searches the window's decor view, so any view in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowthHomeActivity_ViewBinding(final GrowthHomeActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when an id is missing or the view has the wrong type, so a
    // layout mismatch fails at bind time.
    target.lvName = Utils.findRequiredViewAsType(source, R.id.bb_name, "field 'lvName'", TextView.class);
    target.growthExpProgress = Utils.findRequiredViewAsType(source, R.id.growth_exp_progress, "field 'growthExpProgress'", HorizontalProgressBar.class);
    target.growthExpText = Utils.findRequiredViewAsType(source, R.id.growth_exp_text, "field 'growthExpText'", TextView.class);
    // The exchange view is both a field and a click target, so one lookup serves both: the cast
    // view goes to the field and the raw view gets the listener.
    view = Utils.findRequiredView(source, R.id.exchange, "field 'exchange' and method 'onExchangeClick'");
    target.exchange = Utils.castView(view, R.id.exchange, "field 'exchange'", ImageView.class);
    view2131296467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExchangeClick();
      }
    });
    target.exchangeIcon = Utils.findRequiredViewAsType(source, R.id.exchange_icon, "field 'exchangeIcon'", ImageView.class);
    // strategy is bound only as a field here; its click listener is set separately in the
    // activity's initContent.
    target.strategy = Utils.findRequiredViewAsType(source, R.id.strategy, "field 'strategy'", ImageView.class);
    target.growthBottle = Utils.findRequiredViewAsType(source, R.id.growth_bottle, "field 'growthBottle'", ImageView.class);
    target.luckDrawTip = Utils.findRequiredViewAsType(source, R.id.luck_draw_tip, "field 'luckDrawTip'", ImageView.class);
    target.bearTips = Utils.findRequiredViewAsType(source, R.id.bear_tips, "field 'bearTips'", TextView.class);
    target.strategyTip = Utils.findRequiredViewAsType(source, R.id.strategy_tip, "field 'strategyTip'", ImageView.class);
    // The remaining click targets have no matching field in the activity, so each is looked up
    // only to attach its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.growth_pro, "method 'onProClick'");
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_addtion, "method 'onNameLayoutClick'");
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.click_area, "method 'onBearClick'");
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.notice, "method 'onNoticeClick'");
    view2131296968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoticeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.luck_draw, "method 'onLuckDraw'");
    view2131296938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLuckDraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.pack, "method 'enterPackageActivity'");
    view2131296984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterPackageActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthHomeActivity target = this.target;
    // Guards against a second unbind, since target has already been cleared by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvName = null;
    target.growthExpProgress = null;
    target.growthExpText = null;
    target.exchange = null;
    target.exchangeIcon = null;
    target.strategy = null;
    target.growthBottle = null;
    target.luckDrawTip = null;
    target.bearTips = null;
    target.strategyTip = null;

    // Each anonymous listener captures the activity, so removing the listeners lets the views stop
    // referencing it once unbound.
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296968.setOnClickListener(null);
    view2131296968 = null;
    view2131296938.setOnClickListener(null);
    view2131296938 = null;
    view2131296984.setOnClickListener(null);
    view2131296984 = null;
  }
}
