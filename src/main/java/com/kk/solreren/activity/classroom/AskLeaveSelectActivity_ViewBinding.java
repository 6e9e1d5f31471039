/*
 * Connects AskLeaveSelectActivity to its layout. The constructor finds the three text views and
 * five clickable views under the source view and stores them in the activity's fields. Each click
 * view gets a debouncing listener that calls the matching activity method. unbind clears the
 * activity's fields and removes the listeners, and may run only once.
 */
package com.kk.solreren.activity.classroom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;

public class AskLeaveSelectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to spot a second call.
   */
  private AskLeaveSelectActivity target;

  /**
   * Each view field keeps a clicked view so unbind can remove its listener later.
   */
  private View view2131296553;

  private View view2131296776;

  private View view2131296911;

  private View view2131297251;

  private View view2131296830;

  @UiThread
  public AskLeaveSelectActivity_ViewBinding(AskLeaveSelectActivity target) {
    // Uses the window's decor view as the root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskLeaveSelectActivity_ViewBinding(final AskLeaveSelectActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of the wrong type; the quoted name goes into that error
    // message.
    target.timeView = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'timeView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'dateView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'contentView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_close, "method 'closeActivity'");
    view2131296553 = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables, so a quick
    // double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_date, "method 'showDateDialog'");
    view2131296776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDateDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_time, "method 'showTimeDialog'");
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTimeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_no, "method 'noTimeEnter'");
    view2131297251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noTimeEnter();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ok, "method 'selectOk'");
    view2131296830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AskLeaveSelectActivity target = this.target;
    // A second unbind fails here instead of hitting null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeView = null;
    target.dateView = null;
    target.contentView = null;

    // Removing the listeners stops the views from holding the activity through these inner
    // classes.
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131297251.setOnClickListener(null);
    view2131297251 = null;
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
  }
}
