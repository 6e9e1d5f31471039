/*
 * Connects AccountDialog's fields to the views of its window, wires five click handlers to the
 * dialog's methods, and undoes all of it in unbind. The constructor stores the target and assigns
 * each field from a required lookup. For each clickable view it also keeps the view in a private
 * field, so unbind can later remove its listener. The name text and modify_name both open
 * showModifyUserInfoDialog. unbind may run only once; a second call throws.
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
import com.solreren.framework.view.MultiShapeView;

/**
 * Binds AccountDialog's views (layout dialog_student_info) and its click handlers. Every lookup
 * is required and throws if the id is absent or the view has the wrong type.
 */
public class AccountDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private AccountDialog target;

  /**
   * Each of the five click views is kept only so unbind can take its listener off again, since
   * every listener reaches the dialog through target.
   */
  private View nameClickView;

  private View modifyClickView;

  private View versionClickView;

  private View destoryClickView;

  private View privacyClickView;

  @UiThread
  public AccountDialog_ViewBinding(AccountDialog target) {
    // Lookups start from the window's decor view, so they succeed only once the dialog's content
    // view is in its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDialog_ViewBinding(final AccountDialog target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a handler: it is found once, cast into the
    // field, and then given its listener.
    View view;
    target.closeView = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'closeView'", ImageView.class);
    target.headIconImageView = Utils.findRequiredViewAsType(source, R.id.headicon, "field 'headIconImageView'", MultiShapeView.class);
    // The description names both the field and the method, so a missing id fails with a message
    // saying which binding broke.
    view = Utils.findRequiredView(source, R.id.text_name, "field 'nameView' and method 'showModifyUserInfoDialog'");
    target.nameView = Utils.castView(view, R.id.text_name, "field 'nameView'", TextView.class);
    nameClickView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a quick double
    // tap calls showModifyUserInfoDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showModifyUserInfoDialog();
      }
    });
    target.levelView = Utils.findRequiredViewAsType(source, R.id.text_level, "field 'levelView'", TextView.class);
    target.versionView = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'versionView'", TextView.class);
    target.titleView3 = Utils.findRequiredViewAsType(source, R.id.text_title3, "field 'titleView3'", TextView.class);
    target.classTimeView1 = Utils.findRequiredViewAsType(source, R.id.text_class_time1, "field 'classTimeView1'", TextView.class);
    target.classTimeView2 = Utils.findRequiredViewAsType(source, R.id.text_class_time2, "field 'classTimeView2'", TextView.class);
    target.classTimeView3 = Utils.findRequiredViewAsType(source, R.id.text_class_time3, "field 'classTimeView3'", TextView.class);
    target.classTimeView4 = Utils.findRequiredViewAsType(source, R.id.text_class_time4, "field 'classTimeView4'", TextView.class);
    target.versionNew = Utils.findRequiredViewAsType(source, R.id.version_new, "field 'versionNew'", TextView.class);
    target.switchAccountLayout = Utils.findRequiredViewAsType(source, R.id.layout_account, "field 'switchAccountLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onPrivacy'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
    privacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacy();
      }
    });
    // The account-destroy text becomes a field and also calls accountDestory when clicked.
    view = Utils.findRequiredView(source, R.id.tv_account_destory, "field 'tvAccountDestory' and method 'accountDestory'");
    target.tvAccountDestory = Utils.castView(view, R.id.tv_account_destory, "field 'tvAccountDestory'", TextView.class);
    destoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountDestory();
      }
    });
    // modify_name and layout_version get a click handler only; the dialog has no field for them.
    view = Utils.findRequiredView(source, R.id.modify_name, "method 'showModifyUserInfoDialog'");
    modifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showModifyUserInfoDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_version, "method 'versionCheck'");
    versionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.versionCheck();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDialog target = this.target;
    // A second call finds target already null and throws, because the field is cleared just below
    // before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the dialog even if a later step fails.
    this.target = null;

    // Nulling every view field lets the dialog object outlive its views without keeping them.
    target.closeView = null;
    target.headIconImageView = null;
    target.nameView = null;
    target.levelView = null;
    target.versionView = null;
    target.titleView3 = null;
    target.classTimeView1 = null;
    target.classTimeView2 = null;
    target.classTimeView3 = null;
    target.classTimeView4 = null;
    target.versionNew = null;
    target.switchAccountLayout = null;
    target.privacy = null;
    target.tvAccountDestory = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the dialog; a view still holding one would keep the dialog reachable.
    nameClickView.setOnClickListener(null);
    nameClickView = null;
    privacyClickView.setOnClickListener(null);
    privacyClickView = null;
    destoryClickView.setOnClickListener(null);
    destoryClickView = null;
    modifyClickView.setOnClickListener(null);
    modifyClickView = null;
    versionClickView.setOnClickListener(null);
    versionClickView = null;
  }
}
