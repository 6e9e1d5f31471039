/*
 * Connects MyHonourActivity's annotated fields to views found under a root view and wires the back
 * button to finishAcitivity through a DebouncingOnClickListener. The one-argument constructor uses
 * the window's decor view as that root. findRequiredView and findRequiredViewAsType fail when an
 * id is missing or the view has another type. unbind nulls each bound field and removes the click
 * listener, and it may run only once.
 */
package com.kk.solreren.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyHonourActivity_ViewBinding implements Unbinder {
  private MyHonourActivity target;

  /**
   * Kept so that unbind can remove the back button's click listener.
   */
  private View view2131296540;

  @UiThread
  public MyHonourActivity_ViewBinding(MyHonourActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHonourActivity_ViewBinding(final MyHonourActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing view reports what
    // needed it.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'backView' and method 'finishAcitivity'");
    target.backView = Utils.castView(view, R.id.image_back, "field 'backView'", ImageView.class);
    view2131296540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishAcitivity();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'logoView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.text_content2, "field 'contentView'", TextView.class);
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.headicon, "field 'headIcon'", CircleImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameView'", TextView.class);
    target.zxingImageView = Utils.findRequiredViewAsType(source, R.id.image_zxing, "field 'zxingImageView'", ImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHonourActivity target = this.target;
    // target is set to null right after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.recyclerView = null;
    target.logoView = null;
    target.titleView = null;
    target.contentView = null;
    target.headIcon = null;
    target.nameView = null;
    target.zxingImageView = null;
    target.contentLayout = null;

    // Removing the listener drops its reference to the activity along with the binding.
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
  }
}
