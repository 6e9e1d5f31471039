/*
 * Wires LessonReviewBubbleFragment's annotated view fields to views in its inflated layout and
 * clears them again. ButterKnife.bind in the fragment's onCreateView constructs it with the
 * fragment and the root view. unbind may run only once, since a second call throws.
 */
package com.kk.solreren.activity.game.wordexercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.kk.solreren.activity.game.view.DragViewGroup;
import com.solreren.framework.view.MultiShapeView;

public class LessonReviewBubbleFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private LessonReviewBubbleFragment target;

  /**
   * Each lookup finds a view by id in source and casts it to the field's type;
   * Utils.findRequiredViewAsType throws when the view is missing and uses the description string
   * to name the field. dragViewGroup, the option views and tvResult are not bound here; the
   * fragment looks them up itself in reSetState.
   */
  @UiThread
  public LessonReviewBubbleFragment_ViewBinding(LessonReviewBubbleFragment target, View source) {
    this.target = target;

    target.layoutAnimation = Utils.findRequiredViewAsType(source, R.id.layout_animation, "field 'layoutAnimation'", RelativeLayout.class);
    target.dragviewgroup5 = Utils.findRequiredViewAsType(source, R.id.dragviewgroup_5, "field 'dragviewgroup5'", DragViewGroup.class);
    target.dragviewgroup4 = Utils.findRequiredViewAsType(source, R.id.dragviewgroup_4, "field 'dragviewgroup4'", DragViewGroup.class);
    target.dragviewgroup3 = Utils.findRequiredViewAsType(source, R.id.dragviewgroup_3, "field 'dragviewgroup3'", DragViewGroup.class);
    target.dragviewgroup2 = Utils.findRequiredViewAsType(source, R.id.dragviewgroup_2, "field 'dragviewgroup2'", DragViewGroup.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgPop = Utils.findRequiredViewAsType(source, R.id.img_pop, "field 'imgPop'", ImageView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tvChinese = Utils.findRequiredViewAsType(source, R.id.tv_chinese, "field 'tvChinese'", TextView.class);
    target.imgPicture = Utils.findRequiredViewAsType(source, R.id.img_picture, "field 'imgPicture'", MultiShapeView.class);
    target.imgSuccess = Utils.findRequiredViewAsType(source, R.id.img_success, "field 'imgSuccess'", ImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonReviewBubbleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAnimation = null;
    target.dragviewgroup5 = null;
    target.dragviewgroup4 = null;
    target.dragviewgroup3 = null;
    target.dragviewgroup2 = null;
    target.imgClose = null;
    target.imgPop = null;
    target.progressbar = null;
    target.tvChinese = null;
    target.imgPicture = null;
    target.imgSuccess = null;
    target.contentLayout = null;
  }
}
