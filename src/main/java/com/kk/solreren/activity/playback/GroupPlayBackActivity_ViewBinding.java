/*
 * Binds the views of GroupPlayBackActivity, looked up by id under a root view, into that
 * activity's fields, and wires three clicks to its methods: the exit layout to finishActivity, the
 * playback layout to playbackVideos and the back image to backActivity. Construct it on the UI
 * thread after the activity's content view is in place, because the required lookups fail when an
 * id is not found. unbind then nulls every field and detaches the three listeners, and it may run
 * only once.
 */
package com.kk.solreren.activity.playback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.kk.solreren.view.ScreenWebView;
import com.solreren.framework.view.MarkerProgressBar;

public class GroupPlayBackActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  private GroupPlayBackActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View exitLayoutView;

  private View playbackLayoutView;

  private View backView;

  @UiThread
  public GroupPlayBackActivity_ViewBinding(GroupPlayBackActivity target) {
    // Using the window's decor view lets the lookups search the whole window, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupPlayBackActivity_ViewBinding(final GroupPlayBackActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_audit, "field 'webView'", ScreenWebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_name, "field 'recyclerView'", RecyclerView.class);
    target.loadingTextView = Utils.findRequiredViewAsType(source, R.id.text_playback_loading, "field 'loadingTextView'", TextView.class);
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.layout_playback_end, "field 'endLayout'", LinearLayout.class);
    // Looked up once as a plain View so the same instance is both cast into the field and given
    // the click listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.layout_playback_exit, "field 'exitLayout' and method 'finishActivity'");
    target.exitLayout = Utils.castView(view, R.id.layout_playback_exit, "field 'exitLayout'", LinearLayout.class);
    exitLayoutView = view;
    // The debounced listener ignores a rapid repeat tap, so finishActivity is not run twice for
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_playback_playback, "field 'playbackLayout' and method 'playbackVideos'");
    target.playbackLayout = Utils.castView(view, R.id.layout_playback_playback, "field 'playbackLayout'", LinearLayout.class);
    playbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playbackVideos();
      }
    });
    // The remaining fields are only looked up and cast, with no listener, so unbind just nulls
    // them.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.text_public_class_audit_name, "field 'titleView'", TextView.class);
    target.mengcengLayout = Utils.findRequiredViewAsType(source, R.id.layout_playback_mengceng, "field 'mengcengLayout'", LinearLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.layout_audit_header, "field 'headLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_playback_seekbar, "field 'bottomLayout'", RelativeLayout.class);
    target.clickLayout = Utils.findRequiredViewAsType(source, R.id.layout_zoom_playback_click, "field 'clickLayout'", LinearLayout.class);
    target.playView = Utils.findRequiredViewAsType(source, R.id.image_playback_stop, "field 'playView'", ImageView.class);
    target.contentDefaultView = Utils.findRequiredViewAsType(source, R.id.image_content_default, "field 'contentDefaultView'", ImageView.class);
    target.recordProgressbar = Utils.findRequiredViewAsType(source, R.id.record_progressbar, "field 'recordProgressbar'", MarkerProgressBar.class);
    // The back image gets a listener but no field in the activity, so only backView keeps a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'backActivity'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and cleared before any work, so a second unbind call reaches the throw
    // instead of touching nulled fields.
    GroupPlayBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.recyclerView = null;
    target.loadingTextView = null;
    target.endLayout = null;
    target.exitLayout = null;
    target.playbackLayout = null;
    target.titleView = null;
    target.mengcengLayout = null;
    target.headLayout = null;
    target.bottomLayout = null;
    target.clickLayout = null;
    target.playView = null;
    target.contentDefaultView = null;
    target.recordProgressbar = null;

    // Clearing the listeners drops the anonymous classes, which capture the activity, so the views
    // no longer reach it; each view is then nulled.
    exitLayoutView.setOnClickListener(null);
    exitLayoutView = null;
    playbackLayoutView.setOnClickListener(null);
    playbackLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
