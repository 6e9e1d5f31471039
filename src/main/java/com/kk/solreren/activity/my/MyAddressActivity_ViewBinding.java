/*
 * Connects MyAddressActivity's annotated fields and click handlers to the views under a given
 * root, and undoes that in unbind. The constructor looks up each required view by id, casts it to
 * the field's type, and keeps the three clickable views so unbind can remove their listeners
 * later. Clicks go through DebouncingOnClickListener to the activity's handler methods. unbind
 * clears the activity's view fields and those listeners, and may run only once.
 */
package com.kk.solreren.activity.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.ForkEditText;

public class MyAddressActivity_ViewBinding implements Unbinder {
  private MyAddressActivity target;

  private View view2131296875;

  private View view2131296770;

  private View view2131296553;

  /**
   * Uses the window's decor view as the root, so it must run after the activity has set its
   * content view.
   */
  @UiThread
  public MyAddressActivity_ViewBinding(MyAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field or method in the error raised when the id is not found.
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.edittext_modify_userinfo_enname, "field 'nameEditText'", ForkEditText.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.edittext_modify_userinfo_cnname, "field 'phoneEditText'", ForkEditText.class);
    // layout_sex is both a bound field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.layout_sex, "field 'areaLayout' and method 'showAreaPickerView'");
    target.areaLayout = Utils.castView(view, R.id.layout_sex, "field 'areaLayout'", RelativeLayout.class);
    view2131296875 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps triggers one handler
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAreaPickerView();
      }
    });
    target.areaTextView = Utils.findRequiredViewAsType(source, R.id.text_sex, "field 'areaTextView'", TextView.class);
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.text_birth, "field 'addressEditText'", ForkEditText.class);
    view = Utils.findRequiredView(source, R.id.layout_commit, "method 'submitParentData'");
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitParentData();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "method 'finishActivity'");
    view2131296553 = view;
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
    MyAddressActivity target = this.target;
    // target is nulled before the views are cleared, so a second unbind call fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
    target.phoneEditText = null;
    target.areaLayout = null;
    target.areaTextView = null;
    target.addressEditText = null;

    // Listeners are removed from the stored views so they no longer hold a reference to the
    // activity.
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
  }
}
