/*
 * Connects LoginActivity's fields to views found under a root view and wires clicks on four of
 * them to the login, forgot-password, register and server-switch methods. unbind clears those
 * fields and detaches the listeners. Every lookup is required, so a missing id or a view of the
 * wrong type fails while the binding is being built.
 */
package com.kk.solreren.activity.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.ForkEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, so a repeated unbind throws
   * IllegalStateException.
   */
  private LoginActivity target;

  /**
   * This field and the three below keep the login_btn, forget_pwd, register and text_server views,
   * in that order, so unbind can remove their click listeners.
   */
  private View view7f0902a7;

  private View view7f0900f2;

  private View view7f090323;

  private View view7f090403;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", CircleImageView.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.acc_edit, "field 'phoneEditText'", ForkEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'passwordEditText'", ForkEditText.class);
    // Clickable views are found first and cast separately, because the same view also needs a
    // listener; plain fields use findRequiredViewAsType in one step.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginLayout' and method 'goLogin'");
    target.loginLayout = Utils.castView(view, R.id.login_btn, "field 'loginLayout'", TextView.class);
    view7f0902a7 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling goLogin.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin();
      }
    });
    // Same pattern as above: forget_pwd is bound to forgetPwdTextView and its clicks call
    // enterPwdActivity.
    view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwdTextView' and method 'enterPwdActivity'");
    target.forgetPwdTextView = Utils.castView(view, R.id.forget_pwd, "field 'forgetPwdTextView'", TextView.class);
    view7f0900f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterPwdActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'registerView' and method 'enterRegisterActivity'");
    target.registerView = Utils.castView(view, R.id.register, "field 'registerView'", TextView.class);
    view7f090323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterRegisterActivity();
      }
    });
    // text_server is bound and wired even when LoginActivity later hides it; clicks call
    // switchServer.
    view = Utils.findRequiredView(source, R.id.text_server, "field 'serverView' and method 'switchServer'");
    target.serverView = Utils.castView(view, R.id.text_server, "field 'serverView'", TextView.class);
    view7f090403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchServer();
      }
    });
    // versionView has no click handler, so only its field is set.
    target.versionView = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'versionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind, when the fields and stored views would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portrait = null;
    target.phoneEditText = null;
    target.passwordEditText = null;
    target.loginLayout = null;
    target.forgetPwdTextView = null;
    target.registerView = null;
    target.serverView = null;
    target.versionView = null;

    // Listeners are removed through the stored view references, because the target's fields were
    // already cleared above.
    view7f0902a7.setOnClickListener(null);
    view7f0902a7 = null;
    view7f0900f2.setOnClickListener(null);
    view7f0900f2 = null;
    view7f090323.setOnClickListener(null);
    view7f090323 = null;
    view7f090403.setOnClickListener(null);
    view7f090403 = null;
  }
}
