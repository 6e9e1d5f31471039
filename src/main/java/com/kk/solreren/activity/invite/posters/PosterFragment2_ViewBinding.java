/*
 * Connects the five view fields of a PosterFragment2 to views in the inflated layout, checking
 * each one's presence and type. unbind sets all five back to null and drops the target. The
 * fragment's composite and text updates therefore work only between binding and unbinding.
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

public class PosterFragment2_ViewBinding implements Unbinder {
  private PosterFragment2 target;

  @UiThread
  public PosterFragment2_ViewBinding(PosterFragment2 target, View source) {
    this.target = target;

    // Fails with the quoted field name if the layout has no view with this id or it is not an
    // ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_card2, "field 'imageView'", ImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", RelativeLayout.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameView'", TextView.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.text_month, "field 'monthView'", TextView.class);
    target.dayView = Utils.findRequiredViewAsType(source, R.id.text_day, "field 'dayView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterFragment2 target = this.target;
    // Throws on a repeated unbind, because the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.contentLayout = null;
    target.nameView = null;
    target.monthView = null;
    target.dayView = null;
  }
}
