/*
 * Connects MyPackageActivity's annotated fields and click methods to views in its layout. The
 * constructor finds each required view by id, stores it in the matching activity field, and
 * installs DebouncingOnClickListener instances that call showToBeShipped, showHaveShipped,
 * showModifyDialog or clickBack. The clickable views are kept in fields so that unbind can detach
 * their listeners and clear the activity's fields; a second unbind throws.
 */
package com.kk.solreren.activity.growthsystem;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;

public class MyPackageActivity_ViewBinding implements Unbinder {
    private MyPackageActivity target;

    private View view2131296913;
    private View view2131296793;
    private View view2131296822;
    private View view2131296307;

    @UiThread
    public MyPackageActivity_ViewBinding(MyPackageActivity target) {
        // The window's decor view is used as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPackageActivity_ViewBinding(final MyPackageActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or a view of the wrong type fails the lookup, and the quoted string names
        // the field in that error.
        target.nameView = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameView'", TextView.class);
        target.phoneView = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'phoneView'", TextView.class);
        target.areaView = Utils.findRequiredViewAsType(source, R.id.text_area, "field 'areaView'", TextView.class);
        // This layout is both a field and a click target, so it is found once and used for both.
        view = Utils.findRequiredView(source, R.id.layout_to_be_shipped, "field 'toBeShippedLayout' and method 'showToBeShipped'");
        target.toBeShippedLayout = Utils.castView(view, R.id.layout_to_be_shipped, "field 'toBeShippedLayout'", RelativeLayout.class);
        view2131296913 = view;
        // The debouncing listener ignores a click that arrives too soon after another one, so
        // rapid taps do not stack tab switches or start screens twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showToBeShipped();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_have_shipped, "field 'haveShippedLayout' and method 'showHaveShipped'");
        target.haveShippedLayout = Utils.castView(view, R.id.layout_have_shipped, "field 'haveShippedLayout'", RelativeLayout.class);
        view2131296793 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showHaveShipped();
            }
        });
        target.toBeShippedView = Utils.findRequiredViewAsType(source, R.id.text_to_be_shipped, "field 'toBeShippedView'", TextView.class);
        target.haveShippedView = Utils.findRequiredViewAsType(source, R.id.text_have_shipped, "field 'haveShippedView'", TextView.class);
        // The modify and back views only need click handlers, so they are kept in no activity
        // field.
        view = Utils.findRequiredView(source, R.id.layout_modify, "method 'showModifyDialog'");
        view2131296822 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showModifyDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
        view2131296307 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPackageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest of the work makes any later unbind call hit the
        // IllegalStateException above.
        this.target = null;

        target.nameView = null;
        target.phoneView = null;
        target.areaView = null;
        target.toBeShippedLayout = null;
        target.haveShippedLayout = null;
        target.toBeShippedView = null;
        target.haveShippedView = null;

        // Removing the listeners drops the views' references to the activity, which each anonymous
        // listener holds.
        view2131296913.setOnClickListener(null);
        view2131296913 = null;
        view2131296793.setOnClickListener(null);
        view2131296793 = null;
        view2131296822.setOnClickListener(null);
        view2131296822 = null;
        view2131296307.setOnClickListener(null);
        view2131296307 = null;
    }
}
