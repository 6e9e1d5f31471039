/*
 * Connects MyAwardActivity to its views using ButterKnife's helpers. The constructor finds the
 * list, the rule text and the back button by id, assigns them to the activity's fields, and gives
 * the two buttons debouncing click listeners that call showRuleDialog and finishActivity. unbind
 * reverses all of this and may only be called once.
 */
package com.kk.solreren.activity.invite;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.yrecycleview.XRecyclerView;

public class MyAwardActivity_ViewBinding implements Unbinder {
  private MyAwardActivity target;

  private View rightClickableView;
  private View backClickableView;

  @UiThread
  public MyAwardActivity_ViewBinding(MyAwardActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAwardActivity_ViewBinding(final MyAwardActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_my_award, "field 'recyclerView'", XRecyclerView.class);
    // findRequiredView throws when the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.text_right, "field 'rightView' and method 'showRuleDialog'");
    target.rightView = Utils.castView(view, R.id.text_right, "field 'rightView'", TextView.class);
    rightClickableView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens only one rule
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRuleDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backView' and method 'finishActivity'");
    target.backView = Utils.castView(view, R.id.back_btn, "field 'backView'", Button.class);
    backClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAwardActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rightView = null;
    target.backView = null;

    // Clears the listeners so the buttons no longer hold references to the activity after
    // unbinding.
    rightClickableView.setOnClickListener(null);
    rightClickableView = null;
    backClickableView.setOnClickListener(null);
    backClickableView = null;
  }
}
