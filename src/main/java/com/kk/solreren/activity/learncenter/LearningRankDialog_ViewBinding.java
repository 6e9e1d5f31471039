/*
 * Binds LearningRankDialog's annotated fields to views found in a source view, and wires the
 * close, root and content_wrap clicks to the dialog's handlers. unbind undoes both and may run
 * only once.
 */
package com.kk.solreren.activity.learncenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.MultiShapeView;
import com.solreren.framework.view.ScaleTextView;
import com.solreren.framework.view.yrecycleview.XRecyclerView;

public class LearningRankDialog_ViewBinding implements Unbinder {
  private LearningRankDialog target;

  /**
   * Each of these three fields holds a view that was given a click listener, so unbind can remove
   * that listener.
   */
  private View view2131296374;

  private View view2131297071;

  private View view2131296393;

  @UiThread
  public LearningRankDialog_ViewBinding(LearningRankDialog target) {
    // Uses the dialog window's decor view as the source, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningRankDialog_ViewBinding(final LearningRankDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source or the view has another
    // type, so the layout must contain every one of these views.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", MultiShapeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ScaleTextView.class);
    target.rankIdx = Utils.findRequiredViewAsType(source, R.id.rank_idx, "field 'rankIdx'", ScaleTextView.class);
    target.mineStar = Utils.findRequiredViewAsType(source, R.id.mine_star, "field 'mineStar'", ScaleTextView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClose'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view2131296374 = view;
    // The debouncing listener drops a repeated click that arrives before the previous one is
    // finished, so a fast double tap calls onClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onRootClick'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", ViewGroup.class);
    view2131297071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootClick();
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.content_wrap, "method 'onContentWrapClick'");
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentWrapClick();
      }
    });
  }

  /**
   * Clears the target's fields and the click listeners so the views no longer reach the dialog; a
   * second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    LearningRankDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.portrait = null;
    target.name = null;
    target.rankIdx = null;
    target.mineStar = null;
    target.close = null;
    target.root = null;
    target.emptyView = null;

    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131297071.setOnClickListener(null);
    view2131297071 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
  }
}
