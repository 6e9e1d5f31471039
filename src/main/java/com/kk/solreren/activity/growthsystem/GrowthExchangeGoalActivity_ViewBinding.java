/*
 * Binds GrowthExchangeGoalActivity's views by id into its fields and routes clicks on back to
 * finishActivity. unbind reverses every assignment and listener. The binding holds the target
 * until unbind, which may run only once.
 */
package com.kk.solreren.activity.growthsystem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;

public class GrowthExchangeGoalActivity_ViewBinding implements Unbinder {
  private GrowthExchangeGoalActivity target;

  private View view7f090033;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be
   * set.
   */
  @UiThread
  public GrowthExchangeGoalActivity_ViewBinding(GrowthExchangeGoalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowthExchangeGoalActivity_ViewBinding(final GrowthExchangeGoalActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the stated type,
    // and the message names the field.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.numView = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'numView'", TextView.class);
    target.enterView = Utils.findRequiredViewAsType(source, R.id.text_enter, "field 'enterView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'descView'", TextView.class);
    target.imgAsk = Utils.findRequiredViewAsType(source, R.id.img_ask, "field 'imgAsk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'finishActivity'");
    view7f090033 = view;
    // Drops any click that arrives before the main thread has re-enabled the listener after the
    // first click, so near-simultaneous taps finish the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthExchangeGoalActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.numView = null;
    target.enterView = null;
    target.descView = null;
    target.imgAsk = null;

    view7f090033.setOnClickListener(null);
    view7f090033 = null;
  }
}
