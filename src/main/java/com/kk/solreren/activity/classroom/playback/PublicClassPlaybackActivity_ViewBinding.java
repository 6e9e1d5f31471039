/*
 * Connects the playback activity's layout views to its fields and sends taps on three of those
 * views to activity methods, using ButterKnife's binding helpers. The constructor finds each view
 * by id under a root view, casts it to the field's type and stores it in the activity. It also
 * keeps the three clickable views here so unbind can remove their listeners. unbind clears every
 * field and listener and can run only once. Calling it a second time throws.
 */
package com.kk.solreren.activity.classroom.playback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.kk.solreren.view.ScreenWebView;
import com.solreren.framework.view.MarkerProgressBar;

public class PublicClassPlaybackActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. null means the bindings have already been cleared, which
   * unbind checks.
   */
  private PublicClassPlaybackActivity target;

  /**
   * Holds the raw clickable view so unbind can detach its listener after the activity's field has
   * been nulled.
   */
  private View exitLayoutView;

  private View playbackLayoutView;

  private View backLayoutView;

  /**
   * Uses the window's decor view as the root, so the activity's content layout must already be
   * set. Otherwise the required lookups below fail with an exception.
   */
  @UiThread
  public PublicClassPlaybackActivity_ViewBinding(PublicClassPlaybackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicClassPlaybackActivity_ViewBinding(final PublicClassPlaybackActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts the view, throwing if it is missing or of
    // the wrong type. The quoted text appears only in that error message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_audit, "field 'webView'", ScreenWebView.class);
    target.loadingTextView = Utils.findRequiredViewAsType(source, R.id.text_playback_loading, "field 'loadingTextView'", TextView.class);
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.layout_playback_end, "field 'endLayout'", LinearLayout.class);
    // Clickable views are looked up and cast in two steps so the same uncast view can receive both
    // the field and the listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.layout_playback_exit, "field 'exitLayout' and method 'finishActivity'");
    target.exitLayout = Utils.castView(view, R.id.layout_playback_exit, "field 'exitLayout'", LinearLayout.class);
    exitLayoutView = view;
    // A DebouncingOnClickListener ignores rapid repeat taps, so finishActivity is not triggered
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // Same pattern as the exit view: the playback layout's taps call playbackVideos.
    view = Utils.findRequiredView(source, R.id.layout_playback_playback, "field 'playbackLayout' and method 'playbackVideos'");
    target.playbackLayout = Utils.castView(view, R.id.layout_playback_playback, "field 'playbackLayout'", LinearLayout.class);
    playbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playbackVideos();
      }
    });
    // The back header is a RelativeLayout, unlike the two LinearLayout targets above. Its taps
    // call backActivity.
    view = Utils.findRequiredView(source, R.id.layout_audit_back, "field 'backLayout' and method 'backActivity'");
    target.backLayout = Utils.castView(view, R.id.layout_audit_back, "field 'backLayout'", RelativeLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backActivity();
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.text_public_class_audit_name, "field 'titleView'", TextView.class);
    target.mengcengLayout = Utils.findRequiredViewAsType(source, R.id.layout_playback_mengceng, "field 'mengcengLayout'", LinearLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.layout_audit_header, "field 'headLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_playback_seekbar, "field 'bottomLayout'", RelativeLayout.class);
    target.clickLayout = Utils.findRequiredViewAsType(source, R.id.layout_zoom_playback_click, "field 'clickLayout'", LinearLayout.class);
    target.playView = Utils.findRequiredViewAsType(source, R.id.image_playback_stop, "field 'playView'", ImageView.class);
    target.contentDefaultView = Utils.findRequiredViewAsType(source, R.id.image_content_default, "field 'contentDefaultView'", ImageView.class);
    target.teacherDefaultView = Utils.findRequiredViewAsType(source, R.id.image_teacher_default, "field 'teacherDefaultView'", ImageView.class);
    target.recordProgressbar = Utils.findRequiredViewAsType(source, R.id.record_progressbar, "field 'recordProgressbar'", MarkerProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local, fails if it is already null, and then clears the field, so a
    // repeated unbind throws instead of silently doing nothing.
    PublicClassPlaybackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.loadingTextView = null;
    target.endLayout = null;
    target.exitLayout = null;
    target.playbackLayout = null;
    target.backLayout = null;
    target.titleView = null;
    target.mengcengLayout = null;
    target.headLayout = null;
    target.bottomLayout = null;
    target.clickLayout = null;
    target.playView = null;
    target.contentDefaultView = null;
    target.teacherDefaultView = null;
    target.recordProgressbar = null;

    // The anonymous listeners capture the activity, so they are detached here to release that
    // reference.
    exitLayoutView.setOnClickListener(null);
    exitLayoutView = null;
    playbackLayoutView.setOnClickListener(null);
    playbackLayoutView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
