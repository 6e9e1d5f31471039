/*
 * Binds the views of a GrowthFriendActivity layout into the activity's fields, connects six of
 * them to its click handlers, and undoes all of this in unbind. The constructor finds each id
 * under a source view and casts it to the field's type. For each clickable view it keeps the view
 * in a private field so unbind can later remove the listener. Lookups use Butterknife's required
 * finds, so a missing id or a view of the wrong type throws while the binding is being built.
 * unbind nulls the activity's fields and this object's references, and calling it a second time
 * throws.
 */
package com.kk.solreren.activity.growthsystem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.kk.solreren.view.BubbleView;
import com.kk.solreren.view.HorizontalProgressBar;
import com.solreren.framework.view.yrecycleview.XRecyclerView;

public class GrowthFriendActivity_ViewBinding implements Unbinder {
  /**
   * This field is set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private GrowthFriendActivity target;

  /**
   * Each of these Click fields holds a view that got a listener, so that unbind can detach the
   * listener even when the activity has no field for that view.
   */
  private View dynamicMoreClick;

  private View dynamicErrorClick;

  private View awakeIconClick;

  private View backClick;

  private View layoutAddtionClick;

  private View clickAreaClick;

  @UiThread
  public GrowthFriendActivity_ViewBinding(GrowthFriendActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowthFriendActivity_ViewBinding(final GrowthFriendActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the id is absent or the
    // cast fails.
    target.friendName = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'friendName'", TextView.class);
    target.bbName = Utils.findRequiredViewAsType(source, R.id.bb_name, "field 'bbName'", TextView.class);
    target.growthExpProgress = Utils.findRequiredViewAsType(source, R.id.growth_exp_progress, "field 'growthExpProgress'", HorizontalProgressBar.class);
    target.growthExpText = Utils.findRequiredViewAsType(source, R.id.growth_exp_text, "field 'growthExpText'", TextView.class);
    target.bubbleView = Utils.findRequiredViewAsType(source, R.id.bubble_view, "field 'bubbleView'", BubbleView.class);
    target.dynamicTitle = Utils.findRequiredViewAsType(source, R.id.dynamic_title, "field 'dynamicTitle'", TextView.class);
    target.dynamicList = Utils.findRequiredViewAsType(source, R.id.dynamic_list, "field 'dynamicList'", XRecyclerView.class);
    // A view that is both a field and a click target is found once and then cast separately, so a
    // failure message can name both the field and the method.
    view = Utils.findRequiredView(source, R.id.dynamic_more, "field 'dynamicMore' and method 'onDynamicClick'");
    target.dynamicMore = Utils.castView(view, R.id.dynamic_more, "field 'dynamicMore'", LinearLayout.class);
    dynamicMoreClick = view;
    // Butterknife's debouncing listener ignores a click that arrives before the previous debounced
    // click has been reset, so rapid taps run onDynamicClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDynamicClick();
      }
    });
    target.dynamicLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_layout, "field 'dynamicLayout'", ViewGroup.class);
    target.dynamicMoreTxt = Utils.findRequiredViewAsType(source, R.id.dynamic_more_txt, "field 'dynamicMoreTxt'", TextView.class);
    target.dynamicMoreArr = Utils.findRequiredViewAsType(source, R.id.dynamic_more_arr, "field 'dynamicMoreArr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dynamic_error, "field 'dynamicError' and method 'onDynamicErrorClick'");
    target.dynamicError = Utils.castView(view, R.id.dynamic_error, "field 'dynamicError'", TextView.class);
    dynamicErrorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDynamicErrorClick();
      }
    });
    target.bearTips = Utils.findRequiredViewAsType(source, R.id.bear_tips, "field 'bearTips'", TextView.class);
    target.usePropLayout = Utils.findRequiredViewAsType(source, R.id.use_prop_layout, "field 'usePropLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.awaken_icon, "field 'awakeIcon' and method 'onAwaken'");
    target.awakeIcon = Utils.castView(view, R.id.awaken_icon, "field 'awakeIcon'", ImageView.class);
    awakeIconClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAwaken();
      }
    });
    target.timerProgress = Utils.findRequiredViewAsType(source, R.id.timer_progress, "field 'timerProgress'", HorizontalProgressBar.class);
    target.timerTxt = Utils.findRequiredViewAsType(source, R.id.timer_txt, "field 'timerTxt'", TextView.class);
    target.timerFinger = Utils.findRequiredViewAsType(source, R.id.timer_finger, "field 'timerFinger'", ImageView.class);
    target.timerLayout = Utils.findRequiredViewAsType(source, R.id.awake_timer_layout, "field 'timerLayout'", ViewGroup.class);
    // back, layout_addtion and click_area are bound only for clicks; the activity has no field for
    // them, and the saved view exists only for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_addtion, "method 'onNameClick'");
    layoutAddtionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.click_area, "method 'onBearClick'");
    clickAreaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBearClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is nulled, so the remaining lines can
    // still clear the activity's fields.
    GrowthFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any later use by the activity would
    // throw NullPointerException.
    target.friendName = null;
    target.bbName = null;
    target.growthExpProgress = null;
    target.growthExpText = null;
    target.bubbleView = null;
    target.dynamicTitle = null;
    target.dynamicList = null;
    target.dynamicMore = null;
    target.dynamicLayout = null;
    target.dynamicMoreTxt = null;
    target.dynamicMoreArr = null;
    target.dynamicError = null;
    target.bearTips = null;
    target.usePropLayout = null;
    target.awakeIcon = null;
    target.timerProgress = null;
    target.timerTxt = null;
    target.timerFinger = null;
    target.timerLayout = null;

    // Each anonymous listener refers to the target activity, so removing the listeners stops the
    // views from keeping the activity reachable.
    dynamicMoreClick.setOnClickListener(null);
    dynamicMoreClick = null;
    dynamicErrorClick.setOnClickListener(null);
    dynamicErrorClick = null;
    awakeIconClick.setOnClickListener(null);
    awakeIconClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    layoutAddtionClick.setOnClickListener(null);
    layoutAddtionClick = null;
    clickAreaClick.setOnClickListener(null);
    clickAreaClick = null;
  }
}
