/*
 * Connects the six annotated PosterFragment3 fields to views in the inflated layout and clears
 * them again in unbind. Each lookup throws when the id is absent or the view has another type, so
 * the layout must contain all six views.
 */
package com.kk.solreren.activity.invite.posters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kk.solreren.R;

public class PosterFragment3_ViewBinding implements Unbinder {
  private PosterFragment3 target;

  @UiThread
  public PosterFragment3_ViewBinding(PosterFragment3 target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_card1, "field 'imageView'", ImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", RelativeLayout.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameView'", TextView.class);
    target.studyDayView = Utils.findRequiredViewAsType(source, R.id.text_study_day, "field 'studyDayView'", TextView.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.text_month, "field 'monthView'", TextView.class);
    target.dayView = Utils.findRequiredViewAsType(source, R.id.text_day, "field 'dayView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterFragment3 target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.contentLayout = null;
    target.nameView = null;
    target.studyDayView = null;
    target.monthView = null;
    target.dayView = null;
  }
}
