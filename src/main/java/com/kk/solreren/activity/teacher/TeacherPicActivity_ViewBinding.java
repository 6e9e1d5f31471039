/*
 * Binds TeacherPicActivity's layout views to its fields and sends taps on the close image to its
 * finishActivity method. The constructor finds each required view by id inside a root view. It
 * also keeps the close view so that unbind can remove its listener. unbind may run only once and
 * leaves the activity's view fields null.
 */
package com.kk.solreren.activity.teacher;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.kk.solreren.R;

public class TeacherPicActivity_ViewBinding implements Unbinder {
  private TeacherPicActivity target;

  private View closeView;

  @UiThread
  public TeacherPicActivity_ViewBinding(TeacherPicActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherPicActivity_ViewBinding(final TeacherPicActivity target, View source) {
    this.target = target;

    View view;
    target.contentView = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'contentView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.image_close, "field 'closeView' and method 'finishActivity'");
    target.closeView = Utils.castView(view, R.id.image_close, "field 'closeView'", ImageView.class);
    closeView = view;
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
    TeacherPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.closeView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
