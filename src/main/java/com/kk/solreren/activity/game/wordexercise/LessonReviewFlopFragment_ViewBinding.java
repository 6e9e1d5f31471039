/*
 * Binds the views of the fragment's inflated layout into the fragment's fields, and clears them
 * again. The constructor looks up each view by resource id under the given source view and assigns
 * it, cast to the expected widget type, to the matching field of the target. unbind nulls those
 * same fields and drops the target. The constructor has to run first, and unbind can succeed only
 * once.
 */
package com.kk.solreren.activity.game.wordexercise;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kk.solreren.R;

public class LessonReviewFlopFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled; it stays set until unbind, and null afterwards
   * marks the bindings as cleared.
   */
  private LessonReviewFlopFragment target;

  /**
   * Must run on the UI thread; each lookup fails with an exception naming the field, quoted in the
   * third argument, if the id is missing from source or the view is of a different type.
   */
  @UiThread
  public LessonReviewFlopFragment_ViewBinding(LessonReviewFlopFragment target, View source) {
    this.target = target;

    // The card layouts come in two sets of five, pictures and words, each bound to its own
    // numbered id.
    target.card_root_layout = Utils.findRequiredViewAsType(source, R.id.card_root_layout, "field 'card_root_layout'", RelativeLayout.class);
    target.layoutCardPic1 = Utils.findRequiredViewAsType(source, R.id.layout_card_pic_1, "field 'layoutCardPic1'", RelativeLayout.class);
    target.layoutCardPic2 = Utils.findRequiredViewAsType(source, R.id.layout_card_pic_2, "field 'layoutCardPic2'", RelativeLayout.class);
    target.layoutCardPic3 = Utils.findRequiredViewAsType(source, R.id.layout_card_pic_3, "field 'layoutCardPic3'", RelativeLayout.class);
    target.layoutCardPic4 = Utils.findRequiredViewAsType(source, R.id.layout_card_pic_4, "field 'layoutCardPic4'", RelativeLayout.class);
    target.layoutCardPic5 = Utils.findRequiredViewAsType(source, R.id.layout_card_pic_5, "field 'layoutCardPic5'", RelativeLayout.class);
    target.layoutCardWord1 = Utils.findRequiredViewAsType(source, R.id.layout_card_word_1, "field 'layoutCardWord1'", RelativeLayout.class);
    target.layoutCardWord2 = Utils.findRequiredViewAsType(source, R.id.layout_card_word_2, "field 'layoutCardWord2'", RelativeLayout.class);
    target.layoutCardWord3 = Utils.findRequiredViewAsType(source, R.id.layout_card_word_3, "field 'layoutCardWord3'", RelativeLayout.class);
    target.layoutCardWord4 = Utils.findRequiredViewAsType(source, R.id.layout_card_word_4, "field 'layoutCardWord4'", RelativeLayout.class);
    target.layoutCardWord5 = Utils.findRequiredViewAsType(source, R.id.layout_card_word_5, "field 'layoutCardWord5'", RelativeLayout.class);
    target.layoutBlurBg = Utils.findRequiredViewAsType(source, R.id.layout_blur_bg, "field 'layoutBlurBg'", RelativeLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgCountDown = Utils.findRequiredViewAsType(source, R.id.img_count_down, "field 'imgCountDown'", ImageView.class);
    target.layoutClock = Utils.findRequiredViewAsType(source, R.id.layout_clock, "field 'layoutClock'", FrameLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The field name differs from its id, layout_content, so a layout change must keep that id.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and nulls the member before clearing, so a second unbind call
    // sees null and throws instead of running again.
    LessonReviewFlopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the fragment outlive its view hierarchy without holding
    // references to the old views.
    target.card_root_layout = null;
    target.layoutCardPic1 = null;
    target.layoutCardPic2 = null;
    target.layoutCardPic3 = null;
    target.layoutCardPic4 = null;
    target.layoutCardPic5 = null;
    target.layoutCardWord1 = null;
    target.layoutCardWord2 = null;
    target.layoutCardWord3 = null;
    target.layoutCardWord4 = null;
    target.layoutCardWord5 = null;
    target.layoutBlurBg = null;
    target.progressbar = null;
    target.imgClose = null;
    target.imgCountDown = null;
    target.layoutClock = null;
    target.tvTime = null;
    target.contentLayout = null;
  }
}
