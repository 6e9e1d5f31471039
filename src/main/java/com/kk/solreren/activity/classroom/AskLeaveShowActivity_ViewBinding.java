/*
 * Connects AskLeaveShowActivity to its layout. The constructor finds five required views under the
 * source and stores them in the activity's fields. Only the close icon gets a debouncing listener,
 * which calls closeActivity. unbind clears the fields and that listener, and throws if called
 * twice.
 */
package com.kk.solreren.activity.classroom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;

public class AskLeaveShowActivity_ViewBinding implements Unbinder {
  private AskLeaveShowActivity target;

  /**
   * Keeps the close view so unbind can remove its listener.
   */
  private View view2131296553;

  @UiThread
  public AskLeaveShowActivity_ViewBinding(AskLeaveShowActivity target) {
    // The decor view is used as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskLeaveShowActivity_ViewBinding(final AskLeaveShowActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its view is missing or of another type. Binding the activity before
    // its layout is set fails here.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", LinearLayout.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'timeView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'descView'", TextView.class);
    // Only found here: its click handler is set in the activity's initLogic, not by this class.
    target.okLayout = Utils.findRequiredViewAsType(source, R.id.layout_ok, "field 'okLayout'", RelativeLayout.class);
    target.askView = Utils.findRequiredViewAsType(source, R.id.text_ask, "field 'askView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_close, "method 'closeActivity'");
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AskLeaveShowActivity target = this.target;
    // Prevents a second unbind from running on fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.timeView = null;
    target.descView = null;
    target.okLayout = null;
    target.askView = null;

    // Removes the listener so the view no longer refers to the activity.
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
  }
}
