/*
 * Binds PerfectInfomationActivity's view fields and click handlers by layout id, and undoes all of
 * it on unbind. The constructor looks up five views in the source tree and casts them into the
 * activity's fields. It attaches debouncing click listeners to three of them, which call
 * showDateDialog, receivePerfectInformation and sayAgain, and keeps those three views here. unbind
 * runs only once; it nulls the activity's fields and detaches those listeners.
 */
package com.kk.solreren.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.ForkEditText;

public class PerfectInfomationActivity_ViewBinding implements Unbinder {
  private PerfectInfomationActivity target;

  /**
   * Kept only so unbind can remove the listener from the view it was set on.
   */
  private View birthClickView;

  private View receiveClickView;

  private View sayAgainClickView;

  @UiThread
  public PerfectInfomationActivity_ViewBinding(PerfectInfomationActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectInfomationActivity_ViewBinding(final PerfectInfomationActivity target,
      View source) {
    this.target = target;

    View view;
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.acc_edit, "field 'nameEditText'", ForkEditText.class);
    // findRequiredView throws, naming the field and method, when the id is absent, so a missing
    // view fails at bind time rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.pwd_again_edit, "field 'birthEditText' and method 'showDateDialog'");
    target.birthEditText = Utils.castView(view, R.id.pwd_again_edit, "field 'birthEditText'", TextView.class);
    birthClickView = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // a quick double tap calls showDateDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDateDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'receiveLayout' and method 'receivePerfectInformation'");
    target.receiveLayout = Utils.castView(view, R.id.login_btn, "field 'receiveLayout'", TextView.class);
    receiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receivePerfectInformation();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_skip, "field 'sayAgainTextView' and method 'sayAgain'");
    target.sayAgainTextView = Utils.castView(view, R.id.text_skip, "field 'sayAgainTextView'", TextView.class);
    sayAgainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayAgain();
      }
    });
    target.backView = Utils.findRequiredViewAsType(source, R.id.back, "field 'backView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInfomationActivity target = this.target;
    // Nulling target before clearing anything makes a second unbind call fail here instead of
    // touching views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
    target.birthEditText = null;
    target.receiveLayout = null;
    target.sayAgainTextView = null;
    target.backView = null;

    birthClickView.setOnClickListener(null);
    birthClickView = null;
    receiveClickView.setOnClickListener(null);
    receiveClickView = null;
    sayAgainClickView.setOnClickListener(null);
    sayAgainClickView = null;
  }
}
