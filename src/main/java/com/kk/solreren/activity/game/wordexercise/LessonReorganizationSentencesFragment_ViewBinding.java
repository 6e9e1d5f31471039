/*
 * ButterKnife binding for the fragment. On construction it looks up each required view by id in
 * the source view and assigns it to the fragment's package-visible fields;
 * Utils.findRequiredViewAsType fails if a view is missing or of another type. unbind nulls those
 * same fields so the fragment no longer holds the views.
 */
package com.kk.solreren.activity.game.wordexercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kk.solreren.R;
import com.kk.solreren.activity.game.view.DragViewRandomGroup;

public class LessonReorganizationSentencesFragment_ViewBinding implements Unbinder {
  private LessonReorganizationSentencesFragment target;

  @UiThread
  public LessonReorganizationSentencesFragment_ViewBinding(LessonReorganizationSentencesFragment target,
      View source) {
    this.target = target;

    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result_5, "field 'tvResult'", TextView.class);
    target.layout_animation = Utils.findRequiredViewAsType(source, R.id.layout_animation, "field 'layout_animation'", RelativeLayout.class);
    target.dragViewGroup = Utils.findRequiredViewAsType(source, R.id.dragviewgroup_5, "field 'dragViewGroup'", DragViewRandomGroup.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.imgSuccess = Utils.findRequiredViewAsType(source, R.id.img_success, "field 'imgSuccess'", LottieAnimationView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonReorganizationSentencesFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResult = null;
    target.layout_animation = null;
    target.dragViewGroup = null;
    target.imgClose = null;
    target.progressbar = null;
    target.imgSuccess = null;
    target.contentLayout = null;
  }
}
