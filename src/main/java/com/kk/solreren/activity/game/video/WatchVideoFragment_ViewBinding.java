/*
 * Binds the video fragment's views. The constructor looks up the finish layout, progress bar,
 * video view, tap area, loading spinner and bottom bar in the root view and assigns them to the
 * fragment, and unbind later sets them all back to null. Only the finish layout gets a click
 * handler, which forwards debounced taps to clickFinishLayout.
 */
package com.kk.solreren.activity.game.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.kk.solreren.ijkplayer.IjkVideoView;

public class WatchVideoFragment_ViewBinding implements Unbinder {
  private WatchVideoFragment target;

  private View view7f090214;

  @UiThread
  public WatchVideoFragment_ViewBinding(final WatchVideoFragment target, View source) {
    this.target = target;

    View view;
    // The finish layout is fetched untyped so it can be cast into its field and also receive the
    // listener. Each lookup throws if its id is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.layout_finish, "field 'finishLayout' and method 'clickFinishLayout'");
    target.finishLayout = Utils.castView(view, R.id.layout_finish, "field 'finishLayout'", RelativeLayout.class);
    view7f090214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinishLayout();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view1, "field 'videoView'", IjkVideoView.class);
    target.clickLayout = Utils.findRequiredViewAsType(source, R.id.layout_zoom_playback_click, "field 'clickLayout'", LinearLayout.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingProgressBar'", ProgressBar.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'bottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchVideoFragment target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishLayout = null;
    target.progressBar = null;
    target.videoView = null;
    target.clickLayout = null;
    target.loadingProgressBar = null;
    target.bottomLayout = null;

    // Removing the listener releases the fragment reference it captured.
    view7f090214.setOnClickListener(null);
    view7f090214 = null;
  }
}
