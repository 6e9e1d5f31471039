/*
 * Connects TeacherDetailsActivity's eight views to its fields by resource id and clears them again
 * in unbind. The one-argument constructor looks them up from the activity's decor view, so the
 * content layout must already be set. Each findRequiredViewAsType call throws if the id is absent
 * or the view has a different type, and the message names the field. No click listeners are
 * attached here, because the activity sets its own back-button listener in code. Unbinding can
 * happen only once per binding object.
 */
package com.kk.solreren.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.MultiShapeView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherDetailsActivity_ViewBinding implements Unbinder {
    private TeacherDetailsActivity target;

    @UiThread
    public TeacherDetailsActivity_ViewBinding(TeacherDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherDetailsActivity_ViewBinding(TeacherDetailsActivity target, View source) {
        this.target = target;

        target.nameView = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameView'", TextView.class);
        target.areaView = Utils.findRequiredViewAsType(source, R.id.text_area, "field 'areaView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.introView = Utils.findRequiredViewAsType(source, R.id.text_intro, "field 'introView'", TextView.class);
        target.headIconView = Utils.findRequiredViewAsType(source, R.id.headicon_view, "field 'headIconView'", CircleImageView.class);
        target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", ImageView.class);
        target.sexView = Utils.findRequiredViewAsType(source, R.id.image_sex, "field 'sexView'", MultiShapeView.class);
        target.sexLogo = Utils.findRequiredViewAsType(source, R.id.image_sex1, "field 'sexLogo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherDetailsActivity target = this.target;
        // target is nulled before the fields, so a second unbind call throws instead of clearing
        // anything again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each field is nulled so the activity no longer refers to views from the released layout.
        target.nameView = null;
        target.areaView = null;
        target.recyclerView = null;
        target.introView = null;
        target.headIconView = null;
        target.backView = null;
        target.sexView = null;
        target.sexLogo = null;
    }
}
