/*
 * Connects GeneralAttendClassActivity's view fields to the views in its layout and wires three
 * click handlers. The constructor resolves each view id under the source view, checks the type
 * where a class is given and stores the view on the activity. The back layout, the refresh view
 * and the CPU close button get debounced listeners that call finishActivity, refreshWhiteBoard and
 * closeCpuLayout. unbind clears every field and listener and throws if it is called again.
 */
package com.kk.solreren.activity.classroom.general;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.kk.solreren.view.ScaleX5WebView;
import com.solreren.framework.view.WhiteBoardImageView;

public class GeneralAttendClassActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the binding as used up.
   */
  private GeneralAttendClassActivity target;

  /**
   * Holds the back layout so that unbind can remove its listener.
   */
  private View view7f0901e0;

  /**
   * Holds the refresh view so that unbind can remove its listener.
   */
  private View view7f0904cb;

  /**
   * Holds the CPU close button, which has no field on the activity, so that unbind can still
   * remove its listener.
   */
  private View view7f090131;

  @UiThread
  public GeneralAttendClassActivity_ViewBinding(GeneralAttendClassActivity target) {
    // Searches under the window's decor view, so this must run after the activity's content view
    // is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralAttendClassActivity_ViewBinding(final GeneralAttendClassActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes the lookup throw, and the quoted field name
    // appears in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_audit, "field 'webView'", ScaleX5WebView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.text_audit_title, "field 'titleView'", TextView.class);
    // The back layout is both a field and a click target, so it is looked up once as View and then
    // cast to RelativeLayout for the field.
    view = Utils.findRequiredView(source, R.id.layout_audit_back, "field 'backLayout' and method 'finishActivity'");
    target.backLayout = Utils.castView(view, R.id.layout_audit_back, "field 'backLayout'", RelativeLayout.class);
    view7f0901e0 = view;
    // Debounced, so a second tap arriving before the posted re-enable has run does not call
    // finishActivity again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    target.teacherImageView = Utils.findRequiredViewAsType(source, R.id.image_audit_teacher, "field 'teacherImageView'", ImageView.class);
    target.studentImageView = Utils.findRequiredViewAsType(source, R.id.image_audit_student, "field 'studentImageView'", ImageView.class);
    target.boardImageView = Utils.findRequiredViewAsType(source, R.id.image_board, "field 'boardImageView'", WhiteBoardImageView.class);
    target.numView = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'numView'", TextView.class);
    target.teacherNameView = Utils.findRequiredViewAsType(source, R.id.text_teacher_name, "field 'teacherNameView'", TextView.class);
    target.studentNameView = Utils.findRequiredViewAsType(source, R.id.text_student_name, "field 'studentNameView'", TextView.class);
    target.teacherMicroPhoneView = Utils.findRequiredViewAsType(source, R.id.image_microphone_teacher, "field 'teacherMicroPhoneView'", ImageView.class);
    target.studentMicroPhoneView = Utils.findRequiredViewAsType(source, R.id.image_microphone_student, "field 'studentMicroPhoneView'", ImageView.class);
    target.paintView = Utils.findRequiredViewAsType(source, R.id.image_student_paint, "field 'paintView'", ImageView.class);
    // soundView4 to soundView6 and soundView1 to soundView3 are plain View fields, so they get no
    // type check, and the lookups do not depend on each other's order.
    target.soundView4 = Utils.findRequiredView(source, R.id.view_sound_4, "field 'soundView4'");
    target.soundView5 = Utils.findRequiredView(source, R.id.view_sound_5, "field 'soundView5'");
    target.soundView6 = Utils.findRequiredView(source, R.id.view_sound_6, "field 'soundView6'");
    target.soundView1 = Utils.findRequiredView(source, R.id.view_sound_1, "field 'soundView1'");
    target.soundView2 = Utils.findRequiredView(source, R.id.view_sound_2, "field 'soundView2'");
    target.soundView3 = Utils.findRequiredView(source, R.id.view_sound_3, "field 'soundView3'");
    target.studentPhoneLayout = Utils.findRequiredViewAsType(source, R.id.layout_microphone_student, "field 'studentPhoneLayout'", RelativeLayout.class);
    target.teacherPhoneLayout = Utils.findRequiredViewAsType(source, R.id.layout_microphone_teacher, "field 'teacherPhoneLayout'", RelativeLayout.class);
    // Found once and cast, so the field and the click listener refer to the same refresh view.
    view = Utils.findRequiredView(source, R.id.view_refresh, "field 'refreshView' and method 'refreshWhiteBoard'");
    target.refreshView = Utils.castView(view, R.id.view_refresh, "field 'refreshView'", ImageView.class);
    view7f0904cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshWhiteBoard();
      }
    });
    target.periodIdView = Utils.findRequiredViewAsType(source, R.id.text_periodid, "field 'periodIdView'", TextView.class);
    target.cpuView = Utils.findRequiredViewAsType(source, R.id.text_cpu, "field 'cpuView'", TextView.class);
    target.cpuLayout = Utils.findRequiredViewAsType(source, R.id.layout_cpu, "field 'cpuLayout'", RelativeLayout.class);
    // Bound only for its click; the activity has no field for the CPU close button.
    view = Utils.findRequiredView(source, R.id.image_cpu_close, "method 'closeCpuLayout'");
    view7f090131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeCpuLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and clears the field before doing anything else, so a second
    // call reaches the null check and throws.
    GeneralAttendClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity release its views after unbinding.
    target.webView = null;
    target.titleView = null;
    target.backLayout = null;
    target.teacherImageView = null;
    target.studentImageView = null;
    target.boardImageView = null;
    target.numView = null;
    target.teacherNameView = null;
    target.studentNameView = null;
    target.teacherMicroPhoneView = null;
    target.studentMicroPhoneView = null;
    target.paintView = null;
    target.soundView4 = null;
    target.soundView5 = null;
    target.soundView6 = null;
    target.soundView1 = null;
    target.soundView2 = null;
    target.soundView3 = null;
    target.studentPhoneLayout = null;
    target.teacherPhoneLayout = null;
    target.refreshView = null;
    target.periodIdView = null;
    target.cpuView = null;
    target.cpuLayout = null;

    // Each anonymous listener captures the final target, so detaching all three releases the
    // references the views hold to the activity.
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
    view7f0904cb.setOnClickListener(null);
    view7f0904cb = null;
    view7f090131.setOnClickListener(null);
    view7f090131 = null;
  }
}
