/*
 * Looks up AddCommentActivity's views in a root view and writes them into its fields. It wires the
 * back and submit views to finishActivity and submit through debouncing listeners. Both clickable
 * views are also kept here, so unbind can remove their listeners. unbind also clears the
 * activity's fields and may run only once.
 */
package com.kk.solreren.activity.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.RatingBar;

/**
 * Binds AddCommentActivity's views, its back and submit clicks; unbind undoes both.
 */
public class AddCommentActivity_ViewBinding implements Unbinder {
  private AddCommentActivity target;

  private View backView;

  private View submitView;

  @UiThread
  public AddCommentActivity_ViewBinding(AddCommentActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCommentActivity_ViewBinding(final AddCommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the root; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'backView' and method 'finishActivity'");
    target.backView = Utils.castView(view, R.id.image_back, "field 'backView'", ImageView.class);
    backView = view;
    // Butterknife's DebouncingOnClickListener ignores clicks that follow too closely on one it
    // handled, so a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    target.lessonNameView = Utils.findRequiredViewAsType(source, R.id.text_lesson_name, "field 'lessonNameView'", TextView.class);
    target.teacherNameView = Utils.findRequiredViewAsType(source, R.id.text_teacher_name, "field 'teacherNameView'", TextView.class);
    target.ratingBar1 = Utils.findRequiredViewAsType(source, R.id.ratingbar_add_comment1, "field 'ratingBar1'", RatingBar.class);
    target.ratingBar2 = Utils.findRequiredViewAsType(source, R.id.ratingbar_add_comment2, "field 'ratingBar2'", RatingBar.class);
    target.ratingBar3 = Utils.findRequiredViewAsType(source, R.id.ratingbar_add_comment3, "field 'ratingBar3'", RatingBar.class);
    target.ratingBar4 = Utils.findRequiredViewAsType(source, R.id.ratingbar_add_comment4, "field 'ratingBar4'", RatingBar.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'commentEditText'", EditText.class);
    // The submit view has no field in the activity; only submitView keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.text_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCommentActivity target = this.target;
    // A second unbind throws instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.lessonNameView = null;
    target.teacherNameView = null;
    target.ratingBar1 = null;
    target.ratingBar2 = null;
    target.ratingBar3 = null;
    target.ratingBar4 = null;
    target.commentEditText = null;

    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
