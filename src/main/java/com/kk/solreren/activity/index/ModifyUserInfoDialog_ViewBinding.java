/*
 * Binds ModifyUserInfoDialog's annotated view fields to the views with the matching ids and routes
 * clicks on the head icon, gender, birthday and commit layouts to selectPicture, showSexDialog,
 * showDateDialog and modifyUserInfo. The constructor does every lookup and listener setup at once,
 * and unbind undoes both, clearing the target's fields and the stored clickable views.
 */
package com.kk.solreren.activity.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.ForkEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class ModifyUserInfoDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as cleared.
   */
  private ModifyUserInfoDialog target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View headIconLayoutView;
  private View sexLayoutView;
  private View birthLayoutView;
  private View commitLayoutView;

  @UiThread
  public ModifyUserInfoDialog_ViewBinding(ModifyUserInfoDialog target) {
    // Searches the activity's whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUserInfoDialog_ViewBinding(final ModifyUserInfoDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.closeView = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'closeView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_headicon, "field 'headIconLayout' and method 'selectPicture'");
    target.headIconLayout = Utils.castView(view, R.id.layout_headicon, "field 'headIconLayout'", RelativeLayout.class);
    headIconLayoutView = view;
    // DebouncingOnClickListener ignores clicks that follow another too quickly, so a double tap
    // opens only one selector or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPicture();
      }
    });
    target.headIconView = Utils.findRequiredViewAsType(source, R.id.image_headicon, "field 'headIconView'", CircleImageView.class);
    target.cnNameEditText = Utils.findRequiredViewAsType(source, R.id.edittext_modify_userinfo_cnname, "field 'cnNameEditText'", ForkEditText.class);
    target.enNameEditText = Utils.findRequiredViewAsType(source, R.id.edittext_modify_userinfo_enname, "field 'enNameEditText'", ForkEditText.class);
    view = Utils.findRequiredView(source, R.id.layout_sex, "field 'sexLayout' and method 'showSexDialog'");
    target.sexLayout = Utils.castView(view, R.id.layout_sex, "field 'sexLayout'", RelativeLayout.class);
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSexDialog();
      }
    });
    target.sexView = Utils.findRequiredViewAsType(source, R.id.text_sex, "field 'sexView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_birth, "field 'birthLayout' and method 'showDateDialog'");
    target.birthLayout = Utils.castView(view, R.id.layout_birth, "field 'birthLayout'", RelativeLayout.class);
    birthLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDateDialog();
      }
    });
    target.birthView = Utils.findRequiredViewAsType(source, R.id.text_birth, "field 'birthView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_commit, "field 'commitLayout' and method 'modifyUserInfo'");
    target.commitLayout = Utils.castView(view, R.id.layout_commit, "field 'commitLayout'", RelativeLayout.class);
    commitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyUserInfo();
      }
    });
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", RelativeLayout.class);
    // blackView is a plain View, so it needs no cast.
    target.blackView = Utils.findRequiredView(source, R.id.black_view, "field 'blackView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyUserInfoDialog target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeView = null;
    target.headIconLayout = null;
    target.headIconView = null;
    target.cnNameEditText = null;
    target.enNameEditText = null;
    target.sexLayout = null;
    target.sexView = null;
    target.birthLayout = null;
    target.birthView = null;
    target.commitLayout = null;
    target.contentLayout = null;
    target.blackView = null;

    // Removing the listeners drops their references to the target, which each anonymous listener
    // holds.
    headIconLayoutView.setOnClickListener(null);
    headIconLayoutView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    birthLayoutView.setOnClickListener(null);
    birthLayoutView = null;
    commitLayoutView.setOnClickListener(null);
    commitLayoutView = null;
  }
}
