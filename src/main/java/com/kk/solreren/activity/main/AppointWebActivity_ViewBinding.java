/*
 * Binds AppointWebActivity's views. The constructor stores the webview in target.webView and makes
 * a tap on the back image call finishAcitivity. unbind undoes both steps and may run only once.
 */
package com.kk.solreren.activity.main;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;

public class AppointWebActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; a second unbind sees null and throws.
   */
  private AppointWebActivity target;

  /**
   * Keeps the back image so unbind can remove its click listener.
   */
  private View view2131296540;

  @UiThread
  public AppointWebActivity_ViewBinding(AppointWebActivity target) {
    // Searches the whole window, starting from the decor view, for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointWebActivity_ViewBinding(final AppointWebActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'finishAcitivity'");
    view2131296540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishAcitivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    view2131296540.setOnClickListener(null);
    view2131296540 = null;
  }
}
