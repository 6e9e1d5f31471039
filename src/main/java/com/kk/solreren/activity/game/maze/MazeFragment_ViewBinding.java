/*
 * Wires a MazeFragment to its inflated layout. The constructor looks up each required view by id
 * and stores it in a fragment field. It also attaches click handlers that forward to playWords and
 * clickFinish. unbind later nulls those fields and detaches the handlers. The two clickable views
 * are also kept in fields of this class, because unbind still needs them after the fragment's
 * fields are cleared. Construct it on the UI thread for one inflated hierarchy and call unbind
 * once when that hierarchy goes away.
 */
package com.kk.solreren.activity.game.maze;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.MultiShapeView;

public class MazeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks that the bindings have already been
   * released.
   */
  private MazeFragment target;

  /**
   * Holds the play image apart from target.playView so that its listener can still be removed
   * after the fragment field is nulled.
   */
  private View playClickView;

  /**
   * The close image, kept for the same reason as playClickView so that unbind can detach the
   * clickFinish listener.
   */
  private View finishClickView;

  /**
   * Each lookup throws if source has no view with the id, and the quoted text names the missing
   * field. A layout change that drops or retypes one of these views therefore fails here, not
   * later with a null pointer.
   */
  @UiThread
  public MazeFragment_ViewBinding(final MazeFragment target, View source) {
    this.target = target;

    View view;
    target.view1 = Utils.findRequiredView(source, R.id.view_review_1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view_review_2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view_review_3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.view_review_4, "field 'view4'");
    target.townImageView = Utils.findRequiredViewAsType(source, R.id.image_review_town, "field 'townImageView'", ImageView.class);
    target.bearImageView = Utils.findRequiredViewAsType(source, R.id.image_review_bear, "field 'bearImageView'", ImageView.class);
    target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.layout_review, "field 'backgroundLayout'", RelativeLayout.class);
    target.wordImageView1 = Utils.findRequiredViewAsType(source, R.id.image_word_1, "field 'wordImageView1'", MultiShapeView.class);
    target.wordImageView2 = Utils.findRequiredViewAsType(source, R.id.image_word_2, "field 'wordImageView2'", MultiShapeView.class);
    target.wordView1 = Utils.findRequiredViewAsType(source, R.id.image_review_1, "field 'wordView1'", ImageView.class);
    target.wordView2 = Utils.findRequiredViewAsType(source, R.id.image_review_2, "field 'wordView2'", ImageView.class);
    target.word1Layout = Utils.findRequiredViewAsType(source, R.id.layout_review_1_word1, "field 'word1Layout'", PercentRelativeLayout.class);
    target.word2Layout = Utils.findRequiredViewAsType(source, R.id.layout_review_1_word2, "field 'word2Layout'", PercentRelativeLayout.class);
    // The play image is both a field and a click target. It is fetched once as a plain View, cast
    // for the field, and that same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.image_play, "field 'playView' and method 'playWords'");
    target.playView = Utils.castView(view, R.id.image_play, "field 'playView'", ImageView.class);
    playClickView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls playWords once. The listener keeps a reference to target until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playWords();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "field 'closeView' and method 'clickFinish'");
    target.closeView = Utils.castView(view, R.id.image_close, "field 'closeView'", ImageView.class);
    finishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinish();
      }
    });
    // Plain typed lookups resume here; none of them depends on the clickable views above, so their
    // order does not matter.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.finishLayout = Utils.findRequiredViewAsType(source, R.id.layout_finish, "field 'finishLayout'", RelativeLayout.class);
    target.endView = Utils.findRequiredView(source, R.id.view_end_point, "field 'endView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MazeFragment target = this.target;
    // A second call fails fast here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the instance counts as released as soon as this
    // check passes.
    this.target = null;

    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.townImageView = null;
    target.bearImageView = null;
    target.backgroundLayout = null;
    target.wordImageView1 = null;
    target.wordImageView2 = null;
    target.wordView1 = null;
    target.wordView2 = null;
    target.word1Layout = null;
    target.word2Layout = null;
    target.playView = null;
    target.closeView = null;
    target.progressBar = null;
    target.finishLayout = null;
    target.endView = null;

    // Both anonymous listeners captured the fragment. Detaching them lets the fragment be
    // collected even if the views outlive it.
    playClickView.setOnClickListener(null);
    playClickView = null;
    finishClickView.setOnClickListener(null);
    finishClickView = null;
  }
}
