/*
 * Binds RegisterActivity's eight view fields by layout id and wires three of them to goRegister,
 * getCodeCheck and enterWebViewActivity through debouncing click listeners. Those three views are
 * also kept here so that unbind can detach their listeners after clearing the activity's fields.
 * Binding must finish before the activity reads any of these fields, and unbind may run only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View loginClickView;

  private View codeClickView;

  private View agreementClickView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Roots the lookup at the decor view so ids are found anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has a different type, so a layout
    // change fails at bind time instead of causing a later null or cast error.
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.acc_edit, "field 'phoneEditText'", ForkEditText.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEditText'", ForkEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'passwordEditText'", ForkEditText.class);
    // The same view serves as the registerLayout field and as the goRegister trigger, so it is
    // fetched once and then cast for the field.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'registerLayout' and method 'goRegister'");
    target.registerLayout = Utils.castView(view, R.id.login_btn, "field 'registerLayout'", TextView.class);
    loginClickView = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // a quick double tap calls goRegister once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'getCodeTextView' and method 'getCodeCheck'");
    target.getCodeTextView = Utils.castView(view, R.id.code_btn, "field 'getCodeTextView'", TextView.class);
    codeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCodeCheck();
      }
    });
    target.recommenderEditText = Utils.findRequiredViewAsType(source, R.id.recommend_edit, "field 'recommenderEditText'", ForkEditText.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.back, "field 'backView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_register_agreement, "field 'agreementTextView' and method 'enterWebViewActivity'");
    target.agreementTextView = Utils.castView(view, R.id.text_register_agreement, "field 'agreementTextView'", TextView.class);
    agreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterWebViewActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // target is nulled before anything else, so a second unbind call throws here instead of
    // working on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEditText = null;
    target.codeEditText = null;
    target.passwordEditText = null;
    target.registerLayout = null;
    target.getCodeTextView = null;
    target.recommenderEditText = null;
    target.backView = null;
    target.agreementTextView = null;

    // Listeners are removed from the kept views so those views stop referring to the activity
    // after unbind.
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    codeClickView.setOnClickListener(null);
    codeClickView = null;
    agreementClickView.setOnClickListener(null);
    agreementClickView = null;
  }
}
