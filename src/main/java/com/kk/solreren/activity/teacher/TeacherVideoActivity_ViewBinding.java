/*
 * Binds TeacherVideoActivity's layout views to its fields and sends debounced taps on the exit,
 * replay and back views to exitActivity, playAgain and finishActivity. The constructor finds each
 * view by id inside a root view and fails if a view is missing or of another type. It keeps the
 * three clickable views so that unbind can remove their listeners. unbind clears every bound field
 * of the activity and may run only once.
 */
package com.kk.solreren.activity.teacher;

import android.view.View;
import android.widget.FrameLayout;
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
import com.kk.solreren.ijkplayer.IjkVideoView;

public class TeacherVideoActivity_ViewBinding implements Unbinder {
  private TeacherVideoActivity target;

  /**
   * Kept apart from the activity's fields so that unbind can still reach these views after it has
   * nulled those fields.
   */
  private View exitView;
  private View playbackView;
  private View backView;

  @UiThread
  public TeacherVideoActivity_ViewBinding(TeacherVideoActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherVideoActivity_ViewBinding(final TeacherVideoActivity target, View source) {
    this.target = target;

    View view;
    target.loadingTextView = Utils.findRequiredViewAsType(source, R.id.text_playback_loading, "field 'loadingTextView'", TextView.class);
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.layout_playback_end, "field 'endLayout'", LinearLayout.class);
    // Each clickable view is looked up once and serves both the typed field and the listener; the
    // description string names both in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.layout_playback_exit, "field 'exitLayout' and method 'exitActivity'");
    target.exitLayout = Utils.castView(view, R.id.layout_playback_exit, "field 'exitLayout'", LinearLayout.class);
    exitView = view;
    // ButterKnife's debouncing listener is used so that a quick burst of taps runs exitActivity
    // once rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_playback_playback, "field 'playbackLayout' and method 'playAgain'");
    target.playbackLayout = Utils.castView(view, R.id.layout_playback_playback, "field 'playbackLayout'", LinearLayout.class);
    playbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAgain();
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_playback_seekbar, "field 'bottomLayout'", RelativeLayout.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.layout_zoom_playback_bg, "field 'bgLayout'", FrameLayout.class);
    target.clickLayout = Utils.findRequiredViewAsType(source, R.id.layout_zoom_playback_click, "field 'clickLayout'", LinearLayout.class);
    target.mengcengLayout = Utils.findRequiredViewAsType(source, R.id.layout_zoom_playback_mengceng, "field 'mengcengLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_playback_back, "field 'backView' and method 'finishActivity'");
    target.backView = Utils.castView(view, R.id.layout_playback_back, "field 'backView'", ImageView.class);
    backView = view;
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
    TeacherVideoActivity target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingTextView = null;
    target.endLayout = null;
    target.exitLayout = null;
    target.playbackLayout = null;
    target.videoView = null;
    target.bottomLayout = null;
    target.bgLayout = null;
    target.clickLayout = null;
    target.mengcengLayout = null;
    target.backView = null;

    // Removing the listeners means the views no longer hold the activity through the anonymous
    // listeners that capture it.
    exitView.setOnClickListener(null);
    exitView = null;
    playbackView.setOnClickListener(null);
    playbackView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
