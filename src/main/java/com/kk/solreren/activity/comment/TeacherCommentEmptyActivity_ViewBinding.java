/*
 * Connects a TeacherCommentEmptyActivity to its layout. Each required view is found by id under a
 * root view and stored in the activity's fields. The preview text, the review text and the back
 * image pass their clicks to enterPreviewActivity, enterReviewActivity and finishActivity. The
 * binding keeps the activity and the three clickable views so that unbind can later clear the
 * activity's view fields and remove the listeners. A binding can be unbound only once.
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

public class TeacherCommentEmptyActivity_ViewBinding implements Unbinder {
  private TeacherCommentEmptyActivity target;

  /**
   * This is kept apart from target.previewTextView so unbind can still remove the click listener
   * after the activity fields are set to null. The review and back click views work the same way.
   */
  private View previewClickView;

  private View reviewClickView;

  private View backClickView;

  @UiThread
  public TeacherCommentEmptyActivity_ViewBinding(TeacherCommentEmptyActivity target) {
    // The window's decor view is the root, so every id must exist somewhere in the activity's
    // content. A missing view, or one of the wrong type, makes the lookup throw, and the quoted
    // field text appears in the message.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCommentEmptyActivity_ViewBinding(final TeacherCommentEmptyActivity target,
      View source) {
    this.target = target;

    View view;
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading_content, "field 'loadingLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.text_preview, "field 'previewTextView' and method 'enterPreviewActivity'");
    target.previewTextView = Utils.castView(view, R.id.text_preview, "field 'previewTextView'", TextView.class);
    previewClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled, so a fast double tap calls enterPreviewActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterPreviewActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_review, "field 'reviewTextView' and method 'enterReviewActivity'");
    target.reviewTextView = Utils.castView(view, R.id.text_review, "field 'reviewTextView'", TextView.class);
    reviewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterReviewActivity();
      }
    });
    target.reviewLayout = Utils.findRequiredViewAsType(source, R.id.layout_review, "field 'reviewLayout'", LinearLayout.class);
    target.preRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar_preview, "field 'preRatingBar'", RatingBar.class);
    target.reRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar_review, "field 'reRatingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.image_back, "field 'backView' and method 'finishActivity'");
    target.backView = Utils.castView(view, R.id.image_back, "field 'backView'", ImageView.class);
    backClickView = view;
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
    TeacherCommentEmptyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before resetting the fields means a second unbind fails the check above and
    // throws, instead of working on released views.
    this.target = null;

    target.loadingLayout = null;
    target.previewTextView = null;
    target.reviewTextView = null;
    target.reviewLayout = null;
    target.preRatingBar = null;
    target.reRatingBar = null;
    target.backView = null;

    previewClickView.setOnClickListener(null);
    previewClickView = null;
    reviewClickView.setOnClickListener(null);
    reviewClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
