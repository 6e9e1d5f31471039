/*
 * Binds GrowthExchangeShareActivity's six view fields by id and wires seven clicks (the question
 * icon, back and the five share buttons) to the matching activity methods. Each clicked view is
 * kept in its own field so unbind can detach its listener. unbind clears fields and listeners and
 * works only once per binding.
 */
package com.kk.solreren.activity.growthsystem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.ScaleTextView;

public class GrowthExchangeShareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private GrowthExchangeShareActivity target;

  private View view7f090351;

  private View view7f090033;

  private View view7f090271;

  private View view7f09026d;

  private View view7f09026e;

  private View view7f090270;

  private View view7f09026f;

  /**
   * Looks views up from the window's decor view, so the activity's content must already be set.
   */
  @UiThread
  public GrowthExchangeShareActivity_ViewBinding(GrowthExchangeShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowthExchangeShareActivity_ViewBinding(final GrowthExchangeShareActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws at once, naming the field in the message, so the
    // layout must contain every one of these views.
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivPicture'", ImageView.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tvShareTitle, "field 'tvShareTitle'", TextView.class);
    target.ivQR = Utils.findRequiredViewAsType(source, R.id.ivQR, "field 'ivQR'", ImageView.class);
    target.ivBear = Utils.findRequiredViewAsType(source, R.id.ivBear, "field 'ivBear'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", PercentRelativeLayout.class);
    target.personGained = Utils.findRequiredViewAsType(source, R.id.person_gained, "field 'personGained'", ScaleTextView.class);
    // Method bindings only need a plain View, and each is held in a field so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.share_question, "method 'onQuestion'");
    view7f090351 = view;
    // Drops any click that arrives before the main thread has re-enabled the listener after the
    // first, so near-simultaneous taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestion();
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
    // Each of the five share buttons calls its own handler, which passes a fixed type to onShare.
    view = Utils.findRequiredView(source, R.id.layout_share_wx, "method 'onShareWx'");
    view7f090271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_friends, "method 'onShareFriends'");
    view7f09026d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_qq, "method 'onShareQQ'");
    view7f09026e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_weibo, "method 'onShareSina'");
    view7f090270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareSina();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_qzone, "method 'onShareQzone'");
    view7f09026f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareQzone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthExchangeShareActivity target = this.target;
    // target doubles as the bound flag, so once it is cleared a second unbind throws rather than
    // running on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.ivPicture = null;
    target.tvShareTitle = null;
    target.ivQR = null;
    target.ivBear = null;
    target.content = null;
    target.personGained = null;

    // Listeners are removed before the views are forgotten, since each listener holds the
    // activity.
    view7f090351.setOnClickListener(null);
    view7f090351 = null;
    view7f090033.setOnClickListener(null);
    view7f090033 = null;
    view7f090271.setOnClickListener(null);
    view7f090271 = null;
    view7f09026d.setOnClickListener(null);
    view7f09026d = null;
    view7f09026e.setOnClickListener(null);
    view7f09026e = null;
    view7f090270.setOnClickListener(null);
    view7f090270 = null;
    view7f09026f.setOnClickListener(null);
    view7f09026f = null;
  }
}
