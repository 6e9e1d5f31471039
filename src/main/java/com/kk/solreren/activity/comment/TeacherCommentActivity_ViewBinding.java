/*
 * Connects TeacherCommentActivity's fields to views looked up by id under a root view. These are
 * four score bars, a loading layout, preview and review texts with their rating bars, a show-off
 * layout, the back image, three cn and three en content texts, and two other-section titles. Four
 * of these views also get debounced click listeners that call enterPreviewActivity,
 * enterReviewActivity, showOff and finishActivity on the activity. unbind nulls every bound field
 * and removes the four listeners, and a second unbind throws because the target reference is
 * cleared the first time.
 */
package com.kk.solreren.activity.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.RatingBar;

public class TeacherCommentActivity_ViewBinding implements Unbinder {
  private TeacherCommentActivity target;

  /**
   * Each clickable view is kept separately so that unbind can clear exactly the listeners it set.
   */
  private View previewView;

  private View reviewView;

  private View showOffView;

  private View backView;

  @UiThread
  public TeacherCommentActivity_ViewBinding(TeacherCommentActivity target) {
    // Defaults the root to the window decor view, which holds the layout only after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCommentActivity_ViewBinding(final TeacherCommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is absent or the
    // view has another type, so every id here must exist in the layout.
    target.ratingBar1 = Utils.findRequiredViewAsType(source, R.id.ratingbar_teacher_comment1, "field 'ratingBar1'", RatingBar.class);
    target.ratingBar2 = Utils.findRequiredViewAsType(source, R.id.ratingbar_teacher_comment2, "field 'ratingBar2'", RatingBar.class);
    target.ratingBar3 = Utils.findRequiredViewAsType(source, R.id.ratingbar_teacher_comment3, "field 'ratingBar3'", RatingBar.class);
    target.ratingBar4 = Utils.findRequiredViewAsType(source, R.id.ratingbar_teacher_comment4, "field 'ratingBar4'", RatingBar.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading_content, "field 'loadingLayout'", RelativeLayout.class);
    // Each clickable view is found once as a plain View, cast for its field, stored for unbind,
    // then given a listener. DebouncingOnClickListener drops repeated clicks fired in quick
    // succession, so rapid taps run the handler once.
    view = Utils.findRequiredView(source, R.id.text_preview, "field 'previewTextView' and method 'enterPreviewActivity'");
    target.previewTextView = Utils.castView(view, R.id.text_preview, "field 'previewTextView'", TextView.class);
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterPreviewActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_review, "field 'reviewTextView' and method 'enterReviewActivity'");
    target.reviewTextView = Utils.castView(view, R.id.text_review, "field 'reviewTextView'", TextView.class);
    reviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterReviewActivity();
      }
    });
    // The show-off entry is a whole RelativeLayout, so clicks on that layout reach showOff.
    view = Utils.findRequiredView(source, R.id.layout_show_off, "field 'showOffLayout' and method 'showOff'");
    target.showOffLayout = Utils.castView(view, R.id.layout_show_off, "field 'showOffLayout'", RelativeLayout.class);
    showOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOff();
      }
    });
    // These bars and the review layout are bound for display only; no listener is attached to
    // them.
    target.reviewLayout = Utils.findRequiredViewAsType(source, R.id.layout_review, "field 'reviewLayout'", LinearLayout.class);
    target.preRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar_preview, "field 'preRatingBar'", RatingBar.class);
    target.reRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar_review, "field 'reRatingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.image_back, "field 'backView' and method 'finishActivity'");
    target.backView = Utils.castView(view, R.id.image_back, "field 'backView'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // The cn and en text views come in numbered pairs from 1 to 3, and each one is bound on its
    // own.
    target.cnView1 = Utils.findRequiredViewAsType(source, R.id.text_content_cn1, "field 'cnView1'", TextView.class);
    target.cnView2 = Utils.findRequiredViewAsType(source, R.id.text_content_cn2, "field 'cnView2'", TextView.class);
    target.cnView3 = Utils.findRequiredViewAsType(source, R.id.text_content_cn3, "field 'cnView3'", TextView.class);
    target.enView1 = Utils.findRequiredViewAsType(source, R.id.text_content_en1, "field 'enView1'", TextView.class);
    target.enView2 = Utils.findRequiredViewAsType(source, R.id.text_content_en2, "field 'enView2'", TextView.class);
    target.enView3 = Utils.findRequiredViewAsType(source, R.id.text_content_en3, "field 'enView3'", TextView.class);
    target.otherTitleView = Utils.findRequiredViewAsType(source, R.id.title_other, "field 'otherTitleView'", TextView.class);
    target.enOtherTitleView = Utils.findRequiredViewAsType(source, R.id.title_other_en, "field 'enOtherTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCommentActivity target = this.target;
    // Guards against a second call, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar1 = null;
    target.ratingBar2 = null;
    target.ratingBar3 = null;
    target.ratingBar4 = null;
    target.loadingLayout = null;
    target.previewTextView = null;
    target.reviewTextView = null;
    target.showOffLayout = null;
    target.reviewLayout = null;
    target.preRatingBar = null;
    target.reRatingBar = null;
    target.backView = null;
    target.cnView1 = null;
    target.cnView2 = null;
    target.cnView3 = null;
    target.enView1 = null;
    target.enView2 = null;
    target.enView3 = null;
    target.otherTitleView = null;
    target.enOtherTitleView = null;

    // Listeners are removed after the fields are nulled, and each stored view is then dropped so
    // the binder itself keeps no views.
    previewView.setOnClickListener(null);
    previewView = null;
    reviewView.setOnClickListener(null);
    reviewView = null;
    showOffView.setOnClickListener(null);
    showOffView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
