/*
 * Binds the views of PlayActivity, looked up by id under a root view, into its fields and wires
 * its three click targets: the exit layout to exitActivity, the playback layout to playAgain and
 * the back layout to finishActivity. It must be built on the UI thread once the content view is
 * set, because the lookups fail on an absent id. unbind nulls all twelve fields, removes the three
 * listeners and throws if called a second time.
 */
package com.kk.solreren.activity.playback;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.kk.solreren.ijkplayer.IjkVideoView;

public class PlayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; a null value means the bindings are already gone.
   */
  private PlayActivity target;

  /**
   * The three click views are kept so unbind can detach their listeners.
   */
  private View exitLayoutView;

  private View playbackLayoutView;

  private View backLayoutView;

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target) {
    // The decor view makes the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    this.target = target;

    View view;
    target.loadingTextView = Utils.findRequiredViewAsType(source, R.id.text_playback_loading, "field 'loadingTextView'", TextView.class);
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.layout_playback_end, "field 'endLayout'", LinearLayout.class);
    // One lookup feeds both the typed field and the debounced click listener, so a quick double
    // tap runs exitActivity only once.
    view = Utils.findRequiredView(source, R.id.layout_playback_exit, "field 'exitLayout' and method 'exitActivity'");
    target.exitLayout = Utils.castView(view, R.id.layout_playback_exit, "field 'exitLayout'", LinearLayout.class);
    exitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_playback_playback, "field 'playbackLayout' and method 'playAgain'");
    target.playbackLayout = Utils.castView(view, R.id.layout_playback_playback, "field 'playbackLayout'", LinearLayout.class);
    playbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAgain();
      }
    });
    // finishActivity is reached only through this back layout.
    view = Utils.findRequiredView(source, R.id.layout_playback_back, "field 'backLayout' and method 'finishActivity'");
    target.backLayout = Utils.castView(view, R.id.layout_playback_back, "field 'backLayout'", RelativeLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.text_playback_title, "field 'titleView'", TextView.class);
    // The video view is bound for the activity, whose player setup doesn't read this field.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.layout_playback_head, "field 'headLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_playback_seekbar, "field 'bottomLayout'", RelativeLayout.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.layout_zoom_playback_bg, "field 'bgLayout'", FrameLayout.class);
    target.clickLayout = Utils.findRequiredViewAsType(source, R.id.layout_zoom_playback_click, "field 'clickLayout'", LinearLayout.class);
    target.mengcengLayout = Utils.findRequiredViewAsType(source, R.id.layout_zoom_playback_mengceng, "field 'mengcengLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target before the work makes any repeat call throw IllegalStateException.
    PlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingTextView = null;
    target.endLayout = null;
    target.exitLayout = null;
    target.playbackLayout = null;
    target.backLayout = null;
    target.titleView = null;
    target.videoView = null;
    target.headLayout = null;
    target.bottomLayout = null;
    target.bgLayout = null;
    target.clickLayout = null;
    target.mengcengLayout = null;

    // Dropping the listeners releases the anonymous classes that hold the activity.
    exitLayoutView.setOnClickListener(null);
    exitLayoutView = null;
    playbackLayoutView.setOnClickListener(null);
    playbackLayoutView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
