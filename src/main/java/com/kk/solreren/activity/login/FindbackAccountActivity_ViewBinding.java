/*
 * Connects FindbackAccountActivity's four annotated fields to views found under the given root,
 * and routes debounced clicks on the next button to goSendSms. unbind nulls those fields and
 * detaches the listener, and it can run only once.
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

public class FindbackAccountActivity_ViewBinding implements Unbinder {
  private FindbackAccountActivity target;

  /**
   * The next button, kept here so unbind can still remove its listener after clearing the
   * activity's field.
   */
  private View nextLayoutView;

  @UiThread
  public FindbackAccountActivity_ViewBinding(FindbackAccountActivity target) {
    // Uses the window's decor view, the whole view tree, as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindbackAccountActivity_ViewBinding(final FindbackAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks this id, and castView throws on a wrong view
    // type, so the layout and the field types must stay in step.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'nextLayout' and method 'goSendSms'");
    target.nextLayout = Utils.castView(view, R.id.login_btn, "field 'nextLayout'", TextView.class);
    nextLayoutView = view;
    // DebouncingOnClickListener ignores a click that follows too closely on one it just handled,
    // so a double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSendSms();
      }
    });
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.acc_edit, "field 'phoneEditText'", ForkEditText.class);
    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", CircleImageView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.back, "field 'backView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindbackAccountActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextLayout = null;
    target.phoneEditText = null;
    target.portrait = null;
    target.backView = null;

    nextLayoutView.setOnClickListener(null);
    nextLayoutView = null;
  }
}
