/*
 * Connects AssistAttendClassActivity's view fields to the views in its layout and wires two click
 * handlers. The constructor looks up each view by id under the source view, checks its type and
 * assigns it to the matching field on the activity. The view_refresh and image_cpu_close views
 * also get debounced listeners that call refreshWhiteBoard and closeCpuLayout on the activity.
 * unbind reverses all of this by clearing every field and listener, and it may run only once per
 * binding.
 */
package com.kk.solreren.activity.classroom.assist;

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
import com.solreren.framework.view.ClassroomBubbleView;
import com.solreren.framework.view.WhiteBoardImageView;

public class AssistAttendClassActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private AssistAttendClassActivity target;

  /**
   * Holds the refresh view so that unbind can remove its listener.
   */
  private View view7f0904cb;

  /**
   * Holds the CPU close view, which has no field on the activity, so that unbind can remove its
   * listener too.
   */
  private View view7f090131;

  @UiThread
  public AssistAttendClassActivity_ViewBinding(AssistAttendClassActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set; otherwise the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssistAttendClassActivity_ViewBinding(final AssistAttendClassActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing under source or the view is not
    // of the given class, and the quoted description names the field in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_audit, "field 'webView'", ScaleX5WebView.class);
    target.contentDefaultImageView = Utils.findRequiredViewAsType(source, R.id.image_board, "field 'contentDefaultImageView'", WhiteBoardImageView.class);
    target.teacherDefaultImageView = Utils.findRequiredViewAsType(source, R.id.image_audit_teacher, "field 'teacherDefaultImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.text_audit_title, "field 'nameTextView'", TextView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.layout_audit_back, "field 'backLayout'", RelativeLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.layout_audit_head, "field 'headerLayout'", RelativeLayout.class);
    target.handsView = Utils.findRequiredViewAsType(source, R.id.image_raise_hands, "field 'handsView'", ImageView.class);
    target.numView = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'numView'", TextView.class);
    target.teacherNameView = Utils.findRequiredViewAsType(source, R.id.text_teacher_name, "field 'teacherNameView'", TextView.class);
    target.teacherMicroPhoneView = Utils.findRequiredViewAsType(source, R.id.image_microphone_teacher, "field 'teacherMicroPhoneView'", ImageView.class);
    // soundView1 to soundView3 and ssssView1 to ssssView3 are taken as plain View, so no type
    // check is made for them.
    target.soundView1 = Utils.findRequiredView(source, R.id.view_sound_1, "field 'soundView1'");
    target.soundView2 = Utils.findRequiredView(source, R.id.view_sound_2, "field 'soundView2'");
    target.soundView3 = Utils.findRequiredView(source, R.id.view_sound_3, "field 'soundView3'");
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'timeLayout'", RelativeLayout.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'timeView'", TextView.class);
    target.bubbleView = Utils.findRequiredViewAsType(source, R.id.bubbleview, "field 'bubbleView'", ClassroomBubbleView.class);
    target.microphoneLayout = Utils.findRequiredViewAsType(source, R.id.layout_teacher_microphone, "field 'microphoneLayout'", RelativeLayout.class);
    target.whiteSoundView = Utils.findRequiredViewAsType(source, R.id.image_sounds_white, "field 'whiteSoundView'", ImageView.class);
    target.ssssView1 = Utils.findRequiredView(source, R.id.view_sound_s_1, "field 'ssssView1'");
    target.ssssView2 = Utils.findRequiredView(source, R.id.view_sound_s_2, "field 'ssssView2'");
    target.ssssView3 = Utils.findRequiredView(source, R.id.view_sound_s_3, "field 'ssssView3'");
    // The refresh view serves both as a field and as a click target, so it is found once as View
    // and then cast, which keeps one object for both uses.
    view = Utils.findRequiredView(source, R.id.view_refresh, "field 'refreshView' and method 'refreshWhiteBoard'");
    target.refreshView = Utils.castView(view, R.id.view_refresh, "field 'refreshView'", ImageView.class);
    view7f0904cb = view;
    // The debouncing listener drops clicks that arrive before its re-enable, posted to the main
    // thread, has run, so a fast double tap calls refreshWhiteBoard only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshWhiteBoard();
      }
    });
    target.periodIdView = Utils.findRequiredViewAsType(source, R.id.text_periodid, "field 'periodIdView'", TextView.class);
    target.cpuView = Utils.findRequiredViewAsType(source, R.id.text_cpu, "field 'cpuView'", TextView.class);
    target.cpuLayout = Utils.findRequiredViewAsType(source, R.id.layout_cpu, "field 'cpuLayout'", RelativeLayout.class);
    // The close button is bound only for its click; the activity keeps no field for it.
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
    // The target is copied to a local and the field is cleared first, so a repeat call hits the
    // null check and throws instead of unbinding twice.
    AssistAttendClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views once it is unbound.
    target.webView = null;
    target.contentDefaultImageView = null;
    target.teacherDefaultImageView = null;
    target.nameTextView = null;
    target.backLayout = null;
    target.headerLayout = null;
    target.handsView = null;
    target.numView = null;
    target.teacherNameView = null;
    target.teacherMicroPhoneView = null;
    target.soundView1 = null;
    target.soundView2 = null;
    target.soundView3 = null;
    target.timeLayout = null;
    target.timeView = null;
    target.bubbleView = null;
    target.microphoneLayout = null;
    target.whiteSoundView = null;
    target.ssssView1 = null;
    target.ssssView2 = null;
    target.ssssView3 = null;
    target.refreshView = null;
    target.periodIdView = null;
    target.cpuView = null;
    target.cpuLayout = null;

    // The listeners are anonymous classes that capture the final target, so removing them drops
    // the references the views still hold to the activity.
    view7f0904cb.setOnClickListener(null);
    view7f0904cb = null;
    view7f090131.setOnClickListener(null);
    view7f090131 = null;
  }
}
