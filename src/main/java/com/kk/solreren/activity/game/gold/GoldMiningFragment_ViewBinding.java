/*
 * Binds the gold-mining fragment's views to its fields and wires one click: the finish layout
 * calls clickFinish(). The constructor looks up each view in the source view in order and stops at
 * the first one that is missing or of the wrong type. Most of the fields form five parallel stone
 * sets (outer layout, image, text, content layout and center view); the rest are the hook parts
 * and single images and texts. unbind() reverses this once: it nulls every field and then removes
 * the one listener.
 */
package com.kk.solreren.activity.game.gold;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreren.framework.view.MultiShapeView;
import com.kk.solreren.R;

public class GoldMiningFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind(), so a repeated call throws instead of nulling the fields twice.
   */
  private GoldMiningFragment target;

  /**
   * The finish layout itself, kept so unbind() can take its listener off without going through the
   * fragment.
   */
  private View view_layout_finish;

  /**
   * Marked for the main thread. Call it after the fragment's layout has been inflated into source,
   * because every id here is required.
   */
  @UiThread
  public GoldMiningFragment_ViewBinding(final GoldMiningFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // absent or the view is not of the given class.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", RelativeLayout.class);
    // Kept as a plain View, because findRequiredView checks only that the view exists, not its
    // type.
    target.startingPoint = Utils.findRequiredView(source, R.id.view_starting_point, "field 'startingPoint'");
    target.stoneLayout1 = Utils.findRequiredViewAsType(source, R.id.layout_stone1, "field 'stoneLayout1'", RelativeLayout.class);
    target.stoneLayout2 = Utils.findRequiredViewAsType(source, R.id.layout_stone2, "field 'stoneLayout2'", RelativeLayout.class);
    target.stoneLayout3 = Utils.findRequiredViewAsType(source, R.id.layout_stone3, "field 'stoneLayout3'", RelativeLayout.class);
    target.stoneLayout4 = Utils.findRequiredViewAsType(source, R.id.layout_stone4, "field 'stoneLayout4'", RelativeLayout.class);
    target.stoneLayout5 = Utils.findRequiredViewAsType(source, R.id.layout_stone5, "field 'stoneLayout5'", RelativeLayout.class);
    target.stoneImageView1 = Utils.findRequiredViewAsType(source, R.id.image_stone1, "field 'stoneImageView1'", ImageView.class);
    target.stoneImageView2 = Utils.findRequiredViewAsType(source, R.id.image_stone2, "field 'stoneImageView2'", ImageView.class);
    target.stoneImageView3 = Utils.findRequiredViewAsType(source, R.id.image_stone3, "field 'stoneImageView3'", ImageView.class);
    target.stoneImageView4 = Utils.findRequiredViewAsType(source, R.id.image_stone4, "field 'stoneImageView4'", ImageView.class);
    target.stoneImageView5 = Utils.findRequiredViewAsType(source, R.id.image_stone5, "field 'stoneImageView5'", ImageView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.text_stone1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.text_stone2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.text_stone3, "field 'textView3'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.text_stone4, "field 'textView4'", TextView.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.text_stone5, "field 'textView5'", TextView.class);
    // These five take the ids layout1 to layout5, while their field names carry the stone number.
    target.stoneContenLayout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'stoneContenLayout1'", RelativeLayout.class);
    target.stoneContenLayout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'stoneContenLayout2'", RelativeLayout.class);
    target.stoneContenLayout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'stoneContenLayout3'", RelativeLayout.class);
    target.stoneContenLayout4 = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'stoneContenLayout4'", RelativeLayout.class);
    target.stoneContenLayout5 = Utils.findRequiredViewAsType(source, R.id.layout5, "field 'stoneContenLayout5'", RelativeLayout.class);
    target.hookLayout = Utils.findRequiredViewAsType(source, R.id.layout_hook, "field 'hookLayout'", LinearLayout.class);
    target.ropeImageView = Utils.findRequiredView(source, R.id.image_rope, "field 'ropeImageView'");
    target.hookContentLayout = Utils.findRequiredViewAsType(source, R.id.layout_hook_content, "field 'hookContentLayout'", RelativeLayout.class);
    target.centerHookView = Utils.findRequiredView(source, R.id.view_hook_center, "field 'centerHookView'");
    // The five center views, like startingPoint and centerHookView, are bound as plain Views with
    // no type check.
    target.centerView1 = Utils.findRequiredView(source, R.id.view_center1, "field 'centerView1'");
    target.centerView2 = Utils.findRequiredView(source, R.id.view_center2, "field 'centerView2'");
    target.centerView3 = Utils.findRequiredView(source, R.id.view_center3, "field 'centerView3'");
    target.centerView4 = Utils.findRequiredView(source, R.id.view_center4, "field 'centerView4'");
    target.centerView5 = Utils.findRequiredView(source, R.id.view_center5, "field 'centerView5'");
    target.bearView = Utils.findRequiredViewAsType(source, R.id.image_bear, "field 'bearView'", ImageView.class);
    target.scaleStoneImageView = Utils.findRequiredViewAsType(source, R.id.image_scale_stone, "field 'scaleStoneImageView'", ImageView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'rightView'", ImageView.class);
    target.wordTextView = Utils.findRequiredViewAsType(source, R.id.text_word, "field 'wordTextView'", TextView.class);
    // This view must be a MultiShapeView in the layout, not a plain ImageView, or the cast check
    // throws.
    target.wordImageView = Utils.findRequiredViewAsType(source, R.id.image_word, "field 'wordImageView'", MultiShapeView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.lightingView = Utils.findRequiredViewAsType(source, R.id.lighting, "field 'lightingView'", ImageView.class);
    // Looked up once and used twice: castView types it for the field, and the same View receives
    // the listener.
    view = Utils.findRequiredView(source, R.id.layout_finish, "field 'finishLayout' and method 'clickFinish'");
    target.finishLayout = Utils.castView(view, R.id.layout_finish, "field 'finishLayout'", RelativeLayout.class);
    view_layout_finish = view;
    // The listener captures target, so it calls clickFinish() on the fragment this binding was
    // built for. Taps that land before the debouncer's main-thread reset are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinish();
      }
    });
    // Bound after the finish layout, so a missing finish view stops the constructor before these
    // two are set.
    target.carImageView = Utils.findRequiredViewAsType(source, R.id.image_car, "field 'carImageView'", ImageView.class);
    target.fpgaImageView = Utils.findRequiredViewAsType(source, R.id.image_fpga, "field 'fpgaImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's fields are.
    GoldMiningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.startingPoint = null;
    target.stoneLayout1 = null;
    target.stoneLayout2 = null;
    target.stoneLayout3 = null;
    target.stoneLayout4 = null;
    target.stoneLayout5 = null;
    target.stoneImageView1 = null;
    target.stoneImageView2 = null;
    target.stoneImageView3 = null;
    target.stoneImageView4 = null;
    target.stoneImageView5 = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.textView5 = null;
    target.stoneContenLayout1 = null;
    target.stoneContenLayout2 = null;
    target.stoneContenLayout3 = null;
    target.stoneContenLayout4 = null;
    target.stoneContenLayout5 = null;
    target.hookLayout = null;
    target.ropeImageView = null;
    target.hookContentLayout = null;
    target.centerHookView = null;
    target.centerView1 = null;
    target.centerView2 = null;
    target.centerView3 = null;
    target.centerView4 = null;
    target.centerView5 = null;
    target.bearView = null;
    target.scaleStoneImageView = null;
    target.rightView = null;
    target.wordTextView = null;
    target.wordImageView = null;
    target.progressBar = null;
    target.lightingView = null;
    // Nulling this field does not detach the listener; that is done below through
    // view_layout_finish.
    target.finishLayout = null;
    target.carImageView = null;
    target.fpgaImageView = null;

    // Taking the listener off releases the fragment captured by the anonymous class.
    view_layout_finish.setOnClickListener(null);
    view_layout_finish = null;
  }
}
