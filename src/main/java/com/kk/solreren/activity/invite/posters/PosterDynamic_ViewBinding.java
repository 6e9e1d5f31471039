/*
 * Connects the three view fields of a PosterDynamic to views in the inflated layout. The
 * constructor fills them, and unbind clears them once and releases the target.
 */
package com.kk.solreren.activity.invite.posters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kk.solreren.R;

public class PosterDynamic_ViewBinding implements Unbinder {
  private PosterDynamic target;

  @UiThread
  public PosterDynamic_ViewBinding(PosterDynamic target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // a different type.
    target.zxingView = Utils.findRequiredViewAsType(source, R.id.image_zxing, "field 'zxingView'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.image_card, "field 'cardView'", ImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterDynamic target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zxingView = null;
    target.cardView = null;
    target.contentLayout = null;
  }
}
