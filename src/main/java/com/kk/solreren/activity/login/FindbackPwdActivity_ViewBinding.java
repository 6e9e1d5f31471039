/*
 * Binds the views of the FindbackPwdActivity layout to that activity's fields and routes clicks on
 * the login_btn view to its modifyPwd method; unbind undoes both. Every lookup is required, so a
 * missing id or a view of the wrong type fails while the binding is being built.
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

public class FindbackPwdActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, so a second unbind throws.
   */
  private FindbackPwdActivity target;

  /**
   * Keeps the login_btn view so unbind can remove the click listener attached here.
   */
  private View view7f0902a7;

  @UiThread
  public FindbackPwdActivity_ViewBinding(FindbackPwdActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindbackPwdActivity_ViewBinding(final FindbackPwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'okLayout' and method 'modifyPwd'");
    target.okLayout = Utils.castView(view, R.id.login_btn, "field 'okLayout'", TextView.class);
    view7f0902a7 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling modifyPwd.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPwd();
      }
    });
    target.checkPwdEditText = Utils.findRequiredViewAsType(source, R.id.pwd_again_edit, "field 'checkPwdEditText'", ForkEditText.class);
    target.pwdEditText = Utils.findRequiredViewAsType(source, R.id.acc_edit, "field 'pwdEditText'", ForkEditText.class);
    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", CircleImageView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.back, "field 'backView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindbackPwdActivity target = this.target;
    // Guards against unbinding twice, since the fields and the stored view would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okLayout = null;
    target.checkPwdEditText = null;
    target.pwdEditText = null;
    target.portrait = null;
    target.backView = null;

    view7f0902a7.setOnClickListener(null);
    view7f0902a7 = null;
  }
}
