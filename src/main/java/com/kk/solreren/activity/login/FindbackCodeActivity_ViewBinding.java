/*
 * Finds FindbackCodeActivity's views under the given root and assigns them to the activity's
 * annotated fields. Clicks on the resend and next buttons go to sendCodeAgain and checkVerifyCode
 * through debounced listeners. Both button views are also kept in this object, so unbind can
 * detach their listeners after it has nulled the activity's fields.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds FindbackCodeActivity's six views and the resend and next button clicks. unbind() clears
 * them and may be called only once.
 */
public class FindbackCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private FindbackCodeActivity target;

  /**
   * The resend button, held apart from the activity's field so unbind can still reach it after
   * clearing that field.
   */
  private View getCodeTextViewView;

  private View nextLayoutView;

  @UiThread
  public FindbackCodeActivity_ViewBinding(FindbackCodeActivity target) {
    // Uses the window's decor view, the whole view tree, as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindbackCodeActivity_ViewBinding(final FindbackCodeActivity target, View source) {
    this.target = target;

    View view;
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.text_findback_code_phone, "field 'phoneTextView'", TextView.class);
    // Looked up and cast in two steps because the same view fills a field and also gets a click
    // listener. A missing id or a wrong type throws.
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'getCodeTextView' and method 'sendCodeAgain'");
    target.getCodeTextView = Utils.castView(view, R.id.code_btn, "field 'getCodeTextView'", TextView.class);
    getCodeTextViewView = view;
    // DebouncingOnClickListener ignores a click that follows too closely on one it just handled,
    // so a double tap sends one resend request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCodeAgain();
      }
    });
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.acc_edit, "field 'codeEditText'", ForkEditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'nextLayout' and method 'checkVerifyCode'");
    target.nextLayout = Utils.castView(view, R.id.login_btn, "field 'nextLayout'", TextView.class);
    nextLayoutView = view;
    // The same debouncing applies to the next button, so one tap sends one code check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVerifyCode();
      }
    });
    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", CircleImageView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.back, "field 'backView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindbackCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the exception above.
    this.target = null;

    target.phoneTextView = null;
    target.getCodeTextView = null;
    target.codeEditText = null;
    target.nextLayout = null;
    target.portrait = null;
    target.backView = null;

    // Clearing the listeners drops the buttons' references to the activity.
    getCodeTextViewView.setOnClickListener(null);
    getCodeTextViewView = null;
    nextLayoutView.setOnClickListener(null);
    nextLayoutView = null;
  }
}
