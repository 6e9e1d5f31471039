/*
 * Finds the five views of CourseDialog by id under a root view, by default the dialog window's
 * decor view, and stores them in the dialog's fields. unbind clears those fields again. It sets no
 * click listeners; CourseDialog wires its close button and swipe handling itself.
 */
package com.kk.solreren.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.kk.solreren.R;

public class CourseDialog_ViewBinding implements Unbinder {
  private CourseDialog target;

  @UiThread
  public CourseDialog_ViewBinding(CourseDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDialog_ViewBinding(CourseDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the quoted
    // field. CourseDialog.onCreate binds after setContentView, so the ids exist by then.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_course, "field 'recyclerView'", RecyclerView.class);
    target.closeView = Utils.findRequiredViewAsType(source, R.id.image_course_close, "field 'closeView'", ImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.image_course_content, "field 'contentView'", PhotoView.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.text_course_pages, "field 'pageView'", TextView.class);
    target.courseLayout = Utils.findRequiredViewAsType(source, R.id.layout_course, "field 'courseLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDialog target = this.target;
    // A second unbind throws here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.closeView = null;
    target.contentView = null;
    target.pageView = null;
    target.courseLayout = null;
  }
}
