/*
 * Binds WebActivity's annotated view fields by id and routes layout_right clicks to share()
 * through a debouncing listener. unbind then releases them. The single-argument constructor binds
 * against the activity's decor view.
 */
package com.kk.solreren.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Holds the layout_right view so unbind can remove its click listener.
   */
  private View view7f090267;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_web, "field 'webView'", WebView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_webview_toolbar, "field 'toolbarLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.layout_right, "field 'rightLayout' and method 'share'");
    target.rightLayout = Utils.castView(view, R.id.layout_right, "field 'rightLayout'", RelativeLayout.class);
    view7f090267 = view;
    // The debouncing listener drops rapid repeat clicks before share() is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbarLayout = null;
    target.progressBar = null;
    target.rightLayout = null;

    view7f090267.setOnClickListener(null);
    view7f090267 = null;
  }
}
