/*
 * Connects MyCommentActivity's annotated fields to views found by id under a root view, and routes
 * the back image's clicks to finishActivity through a debounced listener. unbind later nulls those
 * fields and detaches the listener, so the view no longer reaches the activity.
 */
package com.kk.solreren.activity.comment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.RatingBar;

public class MyCommentActivity_ViewBinding implements Unbinder {
  private MyCommentActivity target;

  /**
   * Kept so that unbind can remove the click listener installed on it.
   */
  private View backView;

  @UiThread
  public MyCommentActivity_ViewBinding(MyCommentActivity target) {
    // With no root given, the window's decor view is searched, so the content layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommentActivity_ViewBinding(final MyCommentActivity target, View source) {
    this.target = target;

    View view;
    target.ratingBar1 = Utils.findRequiredViewAsType(source, R.id.ratingbar_my_comment1, "field 'ratingBar1'", RatingBar.class);
    target.ratingBar2 = Utils.findRequiredViewAsType(source, R.id.ratingbar_my_comment2, "field 'ratingBar2'", RatingBar.class);
    target.ratingBar3 = Utils.findRequiredViewAsType(source, R.id.ratingbar_my_comment3, "field 'ratingBar3'", RatingBar.class);
    target.ratingBar4 = Utils.findRequiredViewAsType(source, R.id.ratingbar_my_comment4, "field 'ratingBar4'", RatingBar.class);
    target.atmosphereRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_atmosphere, "field 'atmosphereRecyclerView'", RecyclerView.class);
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_content, "field 'contentRecyclerView'", RecyclerView.class);
    // One lookup serves both the backView field and the click handler; the cast checks that the
    // view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'backView' and method 'finishActivity'");
    target.backView = Utils.castView(view, R.id.image_back, "field 'backView'", ImageView.class);
    backView = view;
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
    MyCommentActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar1 = null;
    target.ratingBar2 = null;
    target.ratingBar3 = null;
    target.ratingBar4 = null;
    target.atmosphereRecyclerView = null;
    target.contentRecyclerView = null;
    target.backView = null;

    // The listener is cleared after the fields, so the view holds no reference back to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
