/*
 * Connects GrowthStrategyDialog's viewpager and dots fields and its onClose handler to views in
 * the dialog's layout, and removes those links on unbind. The one-argument constructor searches
 * the dialog window's decor view, so setContentView must already have run. A missing view, or a
 * view of the wrong type, makes the lookup fail at binding time.
 */
package com.kk.solreren.activity.growthsystem;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;

public class GrowthStrategyDialog_ViewBinding implements Unbinder {
    private GrowthStrategyDialog target;

    private View closeView;

    @UiThread
    public GrowthStrategyDialog_ViewBinding(GrowthStrategyDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GrowthStrategyDialog_ViewBinding(final GrowthStrategyDialog target, View source) {
        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.dots = Utils.findRequiredViewAsType(source, R.id.dots, "field 'dots'", ViewGroup.class);
        closeView = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
    }

    /**
     * Clears the dialog's fields and the close listener. A second call throws, because target is
     * set to null on the first call.
     */
    @Override
    @CallSuper
    public void unbind() {
        GrowthStrategyDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.dots = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
