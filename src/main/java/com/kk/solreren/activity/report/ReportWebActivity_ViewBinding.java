/*
 * Connects ReportWebActivity's WebView and both buttons to its fields, routes back-button clicks
 * to finishActivity, and undoes all of this in unbind. The one-argument constructor searches the
 * window's decor view, so the layout must already be set. Each required lookup throws if the id is
 * missing or the view has another type.
 */
package com.kk.solreren.activity.report;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;

public class ReportWebActivity_ViewBinding implements Unbinder {
    private ReportWebActivity target;

    /**
     * Keeps the back button so unbind can detach its listener after the activity's field is
     * nulled.
     */
    private View backButtonView;

    @UiThread
    public ReportWebActivity_ViewBinding(ReportWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportWebActivity_ViewBinding(final ReportWebActivity target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.button_back, "field 'backView' and method 'finishActivity'");
        target.backView = Utils.castView(view, R.id.button_back, "field 'backView'", Button.class);
        backButtonView = view;
        // ButterKnife's debouncing listener ignores further clicks that arrive immediately after
        // one is handled, so a double tap finishes the activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
        target.shareView = Utils.findRequiredViewAsType(source, R.id.button_share, "field 'shareView'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportWebActivity target = this.target;
        if (target == null) {
            // target is nulled first, so each binding can be unbound only once, and a second call
            // throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.webView = null;
        target.backView = null;
        target.shareView = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
