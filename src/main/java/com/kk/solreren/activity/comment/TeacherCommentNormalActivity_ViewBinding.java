/*
 * Connects a TeacherCommentNormalActivity to its layout. Each required view is found by id under a
 * root view and cast into the activity's fields: the summary and advice texts and their
 * cn-suffixed versions, five rating bars, the layouts, and the preview and review controls. Five
 * views also get click listeners, calling translate, enterPreviewActivity, enterReviewActivity,
 * showOff and finishActivity. Those five views are also kept in this binding's own fields. unbind
 * then nulls all the activity fields first and only afterwards removes the listeners through the
 * kept references. A binding can be unbound only once.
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

public class TeacherCommentNormalActivity_ViewBinding implements Unbinder {
  private TeacherCommentNormalActivity target;

  /**
   * This is held separately from target.translateLayout so unbind can remove the listener even
   * after the activity field is already null. The other four click views follow the same rule.
   */
  private View translateClickView;

  private View previewClickView;

  private View reviewClickView;

  private View showOffClickView;

  private View backClickView;

  @UiThread
  public TeacherCommentNormalActivity_ViewBinding(TeacherCommentNormalActivity target) {
    // The decor view serves as the root, so every id below must be inside the activity's window. A
    // missing id, or a view of another type, throws, and the quoted field text appears in the
    // message.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCommentNormalActivity_ViewBinding(final TeacherCommentNormalActivity target,
      View source) {
    this.target = target;

    View view;
    target.summaryTextView = Utils.findRequiredViewAsType(source, R.id.text_teacher_comment_class_summary, "field 'summaryTextView'", TextView.class);
    target.adviseTextView = Utils.findRequiredViewAsType(source, R.id.text_teacher_comment_teacher_advise, "field 'adviseTextView'", TextView.class);
    // The five rating bars are bound to the ids ending 1 to 5, in the same order as the field
    // names. Swapping ids here would swap which bar the activity reaches through ratingBar1 to
    // ratingBar5.
    target.ratingBar1 = Utils.findRequiredViewAsType(source, R.id.ratingbar_teacher_comment1, "field 'ratingBar1'", RatingBar.class);
    target.ratingBar2 = Utils.findRequiredViewAsType(source, R.id.ratingbar_teacher_comment2, "field 'ratingBar2'", RatingBar.class);
    target.ratingBar3 = Utils.findRequiredViewAsType(source, R.id.ratingbar_teacher_comment3, "field 'ratingBar3'", RatingBar.class);
    target.ratingBar4 = Utils.findRequiredViewAsType(source, R.id.ratingbar_teacher_comment4, "field 'ratingBar4'", RatingBar.class);
    target.ratingBar5 = Utils.findRequiredViewAsType(source, R.id.ratingbar_teacher_comment5, "field 'ratingBar5'", RatingBar.class);
    // One lookup serves both the field and the click handler. The view is cast to RelativeLayout
    // for translateLayout, and the same object gets the listener that calls translate.
    view = Utils.findRequiredView(source, R.id.layout_teacher_comment_translate, "field 'translateLayout' and method 'translate'");
    target.translateLayout = Utils.castView(view, R.id.layout_teacher_comment_translate, "field 'translateLayout'", RelativeLayout.class);
    translateClickView = view;
    // The debouncing listener ignores a click that comes before the previous debounced click has
    // been handled, so a fast double tap calls translate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.translate();
      }
    });
    target.summaryLayout = Utils.findRequiredViewAsType(source, R.id.layout_teacher_comment_summary, "field 'summaryLayout'", LinearLayout.class);
    target.adviseLayout = Utils.findRequiredViewAsType(source, R.id.layout_teacher_comment_advise, "field 'adviseLayout'", LinearLayout.class);
    // The cn-suffixed text views are bound apart from summaryTextView and adviseTextView, so the
    // activity holds both sets of text views at once.
    target.cnSummaryTextView = Utils.findRequiredViewAsType(source, R.id.text_teacher_comment_class_summary_cn, "field 'cnSummaryTextView'", TextView.class);
    target.cnAdviseTextView = Utils.findRequiredViewAsType(source, R.id.text_teacher_comment_teacher_advise_cn, "field 'cnAdviseTextView'", TextView.class);
    target.referenceTextView = Utils.findRequiredViewAsType(source, R.id.text_teacher_comment_reference, "field 'referenceTextView'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading_content, "field 'loadingLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.text_preview, "field 'previewTextView' and method 'enterPreviewActivity'");
    target.previewTextView = Utils.castView(view, R.id.text_preview, "field 'previewTextView'", TextView.class);
    previewClickView = view;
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
    // showOffLayout uses the same pattern. The cast view becomes the field, and the uncast
    // reference is saved in showOffClickView for unbind.
    view = Utils.findRequiredView(source, R.id.layout_show_off, "field 'showOffLayout' and method 'showOff'");
    target.showOffLayout = Utils.castView(view, R.id.layout_show_off, "field 'showOffLayout'", RelativeLayout.class);
    showOffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOff();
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
    TeacherCommentNormalActivity target = this.target;
    // A second call throws here, because target is set to null right after this check on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-one view fields set in the constructor are reset here, including the five that
    // also carry click listeners.
    target.summaryTextView = null;
    target.adviseTextView = null;
    target.ratingBar1 = null;
    target.ratingBar2 = null;
    target.ratingBar3 = null;
    target.ratingBar4 = null;
    target.ratingBar5 = null;
    target.translateLayout = null;
    target.summaryLayout = null;
    target.adviseLayout = null;
    target.cnSummaryTextView = null;
    target.cnAdviseTextView = null;
    target.referenceTextView = null;
    target.loadingLayout = null;
    target.previewTextView = null;
    target.reviewTextView = null;
    target.showOffLayout = null;
    target.reviewLayout = null;
    target.preRatingBar = null;
    target.reRatingBar = null;
    target.backView = null;

    // The five listeners are removed through the saved click views rather than through the
    // activity fields, which are already null at this point.
    translateClickView.setOnClickListener(null);
    translateClickView = null;
    previewClickView.setOnClickListener(null);
    previewClickView = null;
    reviewClickView.setOnClickListener(null);
    reviewClickView = null;
    showOffClickView.setOnClickListener(null);
    showOffClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
