/*
 * Binds the choice-question fragment's views to its fields: three tappable answer layouts, each
 * wired to its own select method, plus a title, three sentence texts, a progress bar, three Lottie
 * animations and a finish layout. The constructor looks up every view in the given source view and
 * must run before the fragment uses those fields. unbind() must come after it, exactly once, and
 * clears both the fields and the three click listeners it set.
 */
package com.kk.solreren.activity.game.choice;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kk.solreren.R;

public class ChoiceQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), so a second unbind() finds it null and throws.
   */
  private ChoiceQuestionFragment target;

  /**
   * Held only so unbind() can take the click listener off the view it was set on.
   */
  private View view_layout_item1;

  private View view_layout_item2;

  private View view_layout_item3;

  @UiThread
  public ChoiceQuestionFragment_ViewBinding(final ChoiceQuestionFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with the field and method named in the message, if the layout
    // has no view with this id; castView then throws if the view is not a PercentRelativeLayout.
    view = Utils.findRequiredView(source, R.id.layout_item1, "field 'itemLayout1' and method 'selectItem1'");
    target.itemLayout1 = Utils.castView(view, R.id.layout_item1, "field 'itemLayout1'", PercentRelativeLayout.class);
    view_layout_item1 = view;
    // Each anonymous listener captures target. The debouncing base drops a further tap on any
    // bound view until its reset, posted to the main thread, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectItem1();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item2, "field 'itemLayout2' and method 'selectItem2'");
    target.itemLayout2 = Utils.castView(view, R.id.layout_item2, "field 'itemLayout2'", PercentRelativeLayout.class);
    view_layout_item2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectItem2();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item3, "field 'itemLayout3' and method 'selectItem3'");
    target.itemLayout3 = Utils.castView(view, R.id.layout_item3, "field 'itemLayout3'", PercentRelativeLayout.class);
    view_layout_item3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectItem3();
      }
    });
    // The remaining fields are plain lookups with a type check and no listener, so unbind() only
    // has to null them.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleView'", TextView.class);
    target.sentenceView1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'sentenceView1'", TextView.class);
    target.sentenceView2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'sentenceView2'", TextView.class);
    target.sentenceView3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'sentenceView3'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.lottieAnimationView1 = Utils.findRequiredViewAsType(source, R.id.animation_lottie1, "field 'lottieAnimationView1'", LottieAnimationView.class);
    target.lottieAnimationView2 = Utils.findRequiredViewAsType(source, R.id.animation_lottie2, "field 'lottieAnimationView2'", LottieAnimationView.class);
    target.lottieAnimationView3 = Utils.findRequiredViewAsType(source, R.id.animation_lottie3, "field 'lottieAnimationView3'", LottieAnimationView.class);
    target.finishLayout = Utils.findRequiredViewAsType(source, R.id.layout_finish, "field 'finishLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout1 = null;
    target.itemLayout2 = null;
    target.itemLayout3 = null;
    target.titleView = null;
    target.sentenceView1 = null;
    target.sentenceView2 = null;
    target.sentenceView3 = null;
    target.progressBar = null;
    target.lottieAnimationView1 = null;
    target.lottieAnimationView2 = null;
    target.lottieAnimationView3 = null;
    target.finishLayout = null;

    // Clearing the listeners ends the views' hold on the fragment through the captured target.
    view_layout_item1.setOnClickListener(null);
    view_layout_item1 = null;
    view_layout_item2.setOnClickListener(null);
    view_layout_item2 = null;
    view_layout_item3.setOnClickListener(null);
    view_layout_item3 = null;
  }
}
