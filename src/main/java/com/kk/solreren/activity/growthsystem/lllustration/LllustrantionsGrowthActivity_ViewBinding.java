/*
 * Connects LllustrantionsGrowthActivity to its layout. The constructor looks up each @BindView id
 * under the given root and assigns it to the matching field, then wires the back view to
 * finishActivity. The one-argument constructor uses the activity window's decor view as that root.
 * unbind undoes all of this once: it nulls the fields and detaches the back listener. A second
 * call throws.
 */
package com.kk.solreren.activity.growthsystem.lllustration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.kk.solreren.view.HorizontalProgressBar;

public class LllustrantionsGrowthActivity_ViewBinding implements Unbinder {
    private LllustrantionsGrowthActivity target;

    /**
     * The back view is kept so that unbind can remove its click listener.
     */
    private View view2131296307;

    @UiThread
    public LllustrantionsGrowthActivity_ViewBinding(LllustrantionsGrowthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LllustrantionsGrowthActivity_ViewBinding(final LllustrantionsGrowthActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the field if the id is missing
        // from the layout or has a different view type.
        target.levelTextView = Utils.findRequiredViewAsType(source, R.id.text_level, "field 'levelTextView'", TextView.class);
        target.jobView = Utils.findRequiredViewAsType(source, R.id.text_job, "field 'jobView'", TextView.class);
        target.bearView = Utils.findRequiredViewAsType(source, R.id.image_bear, "field 'bearView'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.growthExpProgress = Utils.findRequiredViewAsType(source, R.id.growth_exp_progress, "field 'growthExpProgress'", HorizontalProgressBar.class);
        target.growthExpText = Utils.findRequiredViewAsType(source, R.id.growth_exp_text, "field 'growthExpText'", TextView.class);
        target.numView = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'numView'", TextView.class);
        target.bookView = Utils.findRequiredViewAsType(source, R.id.image_book, "field 'bookView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'finishActivity'");
        view2131296307 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls
        // finishActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LllustrantionsGrowthActivity target = this.target;
        // target is cleared on the first call, so a second unbind reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.levelTextView = null;
        target.jobView = null;
        target.bearView = null;
        target.recyclerView = null;
        target.growthExpProgress = null;
        target.growthExpText = null;
        target.numView = null;
        target.bookView = null;

        // The listener is removed before the reference is dropped, so the back view no longer
        // holds the activity through its callback.
        view2131296307.setOnClickListener(null);
        view2131296307 = null;
    }
}
