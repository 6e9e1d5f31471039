/*
 * Binds the illustrations book activity's gallery view and sends taps on its back button to
 * onBack(); unbind() clears both, once.
 */
package com.kk.solreren.activity.growthsystem.lllustration;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.kk.solreren.view.GalleryView;

public class LllustrationsBookActivity_ViewBinding implements Unbinder {
    private LllustrationsBookActivity target;

    private View view2131297071;

    @UiThread
    public LllustrationsBookActivity_ViewBinding(LllustrationsBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LllustrationsBookActivity_ViewBinding(final LllustrationsBookActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if the gallery is absent or is not a GalleryView.
        target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", GalleryView.class);
        // The back button's id is given by number in the class (res/values/public.xml pins it).
        view = Utils.findRequiredView(source, 2131297071, "method 'onBack'");
        view2131297071 = view;
        // The listener captures target. unbind() removes it so the view no longer holds the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LllustrationsBookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gallery = null;

        view2131297071.setOnClickListener(null);
        view2131297071 = null;
    }
}
