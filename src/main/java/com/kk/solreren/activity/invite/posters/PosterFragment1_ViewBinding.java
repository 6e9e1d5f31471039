/*
 * Connects the five view fields of a PosterFragment1 to views in the inflated layout. The
 * constructor looks each one up by id, checking that it exists and has the right type. unbind sets
 * every field back to null and drops the target, so views are not kept after the fragment's view
 * is gone.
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

public class PosterFragment1_ViewBinding implements Unbinder {
  private PosterFragment1 target;

  @UiThread
  public PosterFragment1_ViewBinding(PosterFragment1 target, View source) {
    this.target = target;

    // Fails with the quoted field name if the layout has no view with this id or it is not a
    // RelativeLayout.
    target.cameraLayout = Utils.findRequiredViewAsType(source, R.id.layout_camera, "field 'cameraLayout'", RelativeLayout.class);
    target.cardImageView = Utils.findRequiredViewAsType(source, R.id.image_card1, "field 'cardImageView'", ImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", RelativeLayout.class);
    target.modifyTextView = Utils.findRequiredViewAsType(source, R.id.text_modify, "field 'modifyTextView'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterFragment1 target = this.target;
    // Guards against a second unbind, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraLayout = null;
    target.cardImageView = null;
    target.contentLayout = null;
    target.modifyTextView = null;
    target.nameView = null;
  }
}
