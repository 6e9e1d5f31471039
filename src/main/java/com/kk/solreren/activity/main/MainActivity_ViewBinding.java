/*
 * Connects MainActivity's fields to views found under a source view and routes taps on six views
 * to the activity's methods. Required lookups fail at bind time if an id is missing or a view has
 * the wrong type. The view2131… fields keep each clicked view so that unbind can remove its
 * listener. unbind clears the fields and listeners, and a second call throws.
 */
package com.kk.solreren.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.MultiShapeView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there, so this doubles as the flag that the bindings were
   * already cleared.
   */
  private MainActivity target;

  /**
   * This field and the five after it each hold one view that received a click listener, so unbind
   * can detach it.
   */
  private View view2131296823;

  private View view2131296792;

  private View view2131296786;

  private View view2131296818;

  private View view2131296883;

  private View view2131296800;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.headIconImageView = Utils.findRequiredViewAsType(source, R.id.headicon, "field 'headIconImageView'", MultiShapeView.class);
    // This layout serves as both a field and a click target: it is looked up once, and castView
    // then checks that it is a PercentRelativeLayout.
    view = Utils.findRequiredView(source, R.id.layout_my_class, "field 'myClassLayout' and method 'clickMyClass'");
    target.myClassLayout = Utils.castView(view, R.id.layout_my_class, "field 'myClassLayout'", PercentRelativeLayout.class);
    view2131296823 = view;
    // A debouncing listener ignores further taps on any debounced view until the main thread runs
    // its re-enable post, so a quick double tap triggers clickMyClass once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyClass();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_have_classed, "field 'haveClassedLayout' and method 'clickHaveClassed'");
    target.haveClassedLayout = Utils.castView(view, R.id.layout_have_classed, "field 'haveClassedLayout'", PercentRelativeLayout.class);
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHaveClassed();
      }
    });
    // Lookup with a type check and no click handler, as with the other findRequiredViewAsType
    // fields.
    target.myClassView = Utils.findRequiredViewAsType(source, R.id.iv_my_class, "field 'myClassView'", ImageView.class);
    target.haveClassView = Utils.findRequiredViewAsType(source, R.id.iv_have_classed, "field 'haveClassView'", ImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", PercentFrameLayout.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameView'", TextView.class);
    target.medalView = Utils.findRequiredViewAsType(source, R.id.medal_num, "field 'medalView'", TextView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.star_num, "field 'starView'", TextView.class);
    target.entranceImageView = Utils.findRequiredViewAsType(source, R.id.image_entrance, "field 'entranceImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_entrance, "field 'entranceLayout' and method 'enterLearningCenter'");
    target.entranceLayout = Utils.castView(view, R.id.layout_entrance, "field 'entranceLayout'", RelativeLayout.class);
    view2131296786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterLearningCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_medal, "field 'medalLayout' and method 'clickHonourActivity'");
    target.medalLayout = Utils.castView(view, R.id.layout_medal, "field 'medalLayout'", RelativeLayout.class);
    view2131296818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHonourActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_star, "field 'starLayout' and method 'showStarDialog'");
    target.starLayout = Utils.castView(view, R.id.layout_star, "field 'starLayout'", RelativeLayout.class);
    view2131296883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStarDialog();
      }
    });
    // circleView and newVersionPoint are bound as plain View with no cast, so any view type with
    // these ids is accepted.
    target.circleView = Utils.findRequiredView(source, R.id.view_circle, "field 'circleView'");
    target.newVersionPoint = Utils.findRequiredView(source, R.id.version_new_point, "field 'newVersionPoint'");
    target.numView = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'numView'", TextView.class);
    target.appointLayout = Utils.findRequiredViewAsType(source, R.id.layout_appoint, "field 'appointLayout'", RelativeLayout.class);
    // The invite layout is bound only for its click, with no field on MainActivity, so unbind
    // clears only its listener.
    view = Utils.findRequiredView(source, R.id.layout_invite, "method 'enterInviteActivity'");
    view2131296800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterInviteActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a double unbind by checking the cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding its views after unbind.
    target.headIconImageView = null;
    target.myClassLayout = null;
    target.haveClassedLayout = null;
    target.myClassView = null;
    target.haveClassView = null;
    target.contentLayout = null;
    target.nameView = null;
    target.medalView = null;
    target.starView = null;
    target.entranceImageView = null;
    target.entranceLayout = null;
    target.medalLayout = null;
    target.starLayout = null;
    target.circleView = null;
    target.newVersionPoint = null;
    target.numView = null;
    target.appointLayout = null;

    // Removing each listener drops that view's reference back to the activity through the
    // anonymous class.
    view2131296823.setOnClickListener(null);
    view2131296823 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296818.setOnClickListener(null);
    view2131296818 = null;
    view2131296883.setOnClickListener(null);
    view2131296883 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
  }
}
