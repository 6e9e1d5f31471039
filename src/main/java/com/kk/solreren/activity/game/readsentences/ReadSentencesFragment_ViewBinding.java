/*
 * Connects a ReadSentencesFragment to its layout. The constructor resolves every required view by
 * id and assigns it to the matching fragment field. It also makes the close image call
 * finishActivity when tapped. unbind nulls those fields and detaches that listener. Only the close
 * image has a click handler, so it is the one view also held in a field of this class. Create it
 * on the UI thread once the layout is inflated, and call unbind once; a second call throws.
 */
package com.kk.solreren.activity.game.readsentences;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.cardview.StackCardsView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReadSentencesFragment_ViewBinding implements Unbinder {
  /**
   * Non-null exactly between construction and the first unbind; unbind relies on this to detect
   * repeated calls.
   */
  private ReadSentencesFragment target;

  /**
   * The close image, kept here so that unbind can still reach it after target.closeView has been
   * cleared.
   */
  private View finishClickView;

  /**
   * A lookup throws at once, with the quoted field name in its message, if no view matches the id
   * or the view is not of the requested class. Every view listed below must therefore exist in
   * source with a compatible type.
   */
  @UiThread
  public ReadSentencesFragment_ViewBinding(final ReadSentencesFragment target, View source) {
    this.target = target;

    // Used only for the close image, which needs both a typed field and a listener.
    View view;
    target.cardsView = Utils.findRequiredViewAsType(source, R.id.cards, "field 'cardsView'", StackCardsView.class);
    target.teacherSayLayout = Utils.findRequiredViewAsType(source, R.id.layout_preview_sound, "field 'teacherSayLayout'", PercentRelativeLayout.class);
    target.studentSayLayout = Utils.findRequiredViewAsType(source, R.id.layout_preview_student, "field 'studentSayLayout'", RelativeLayout.class);
    target.pointLayout = Utils.findRequiredViewAsType(source, R.id.layout_preview_point, "field 'pointLayout'", PercentRelativeLayout.class);
    target.tSayView = Utils.findRequiredViewAsType(source, R.id.image_preview_t_say, "field 'tSayView'", ImageView.class);
    target.sSayView = Utils.findRequiredViewAsType(source, R.id.image_preview_s_say, "field 'sSayView'", ImageView.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.text_preview_score, "field 'scoreView'", TextView.class);
    target.readView = Utils.findRequiredViewAsType(source, R.id.image_read, "field 'readView'", ImageView.class);
    // Fetched first as an untyped View so that the same instance serves both the closeView field
    // and the finishActivity click handler.
    view = Utils.findRequiredView(source, R.id.image_preview_close, "field 'closeView' and method 'finishActivity'");
    target.closeView = Utils.castView(view, R.id.image_preview_close, "field 'closeView'", ImageView.class);
    finishClickView = view;
    // Debouncing stops a burst of taps on the close image from calling finishActivity more than
    // once per handled click. The listener holds the fragment until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    target.soundView = Utils.findRequiredViewAsType(source, R.id.image_preview_sound, "field 'soundView'", ImageView.class);
    target.readLayout = Utils.findRequiredViewAsType(source, R.id.layout_preview_read, "field 'readLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_preview, "field 'progressBar'", ProgressBar.class);
    target.tSayLayout = Utils.findRequiredViewAsType(source, R.id.layout_preview_t_say, "field 'tSayLayout'", RelativeLayout.class);
    target.stateImageView = Utils.findRequiredViewAsType(source, R.id.image_preview_state, "field 'stateImageView'", ImageView.class);
    // The typed lookup needs student_logo to be a CircleImageView in the layout; a plain ImageView
    // there would fail the cast and throw.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.student_logo, "field 'circleImageView'", CircleImageView.class);
    target.read1sLayout = Utils.findRequiredViewAsType(source, R.id.layout_preview_1, "field 'read1sLayout'", RelativeLayout.class);
    target.finishLayout = Utils.findRequiredViewAsType(source, R.id.layout_finish, "field 'finishLayout'", RelativeLayout.class);
    target.circleView1 = Utils.findRequiredViewAsType(source, R.id.image_circle_1, "field 'circleView1'", ImageView.class);
    target.circleView2 = Utils.findRequiredViewAsType(source, R.id.image_circle_2, "field 'circleView2'", ImageView.class);
    target.studentSayBgLayout = Utils.findRequiredViewAsType(source, R.id.layout_s_say_bg, "field 'studentSayBgLayout'", RelativeLayout.class);
    target.animLayout = Utils.findRequiredViewAsType(source, R.id.layout_s_say_bg_anim, "field 'animLayout'", RelativeLayout.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.text_preview_time_task, "field 'timeTextView'", TextView.class);
    // The only LinearLayout in the set, so its layout entry must be a LinearLayout or a subclass
    // for the typed lookup to succeed.
    target.maikefengLayout = Utils.findRequiredViewAsType(source, R.id.layout_preview_maikefeng, "field 'maikefengLayout'", LinearLayout.class);
    target.defeatLayout = Utils.findRequiredViewAsType(source, R.id.layout_preview_defeat, "field 'defeatLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadSentencesFragment target = this.target;
    // Guards against double release: the first call nulls target, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardsView = null;
    target.teacherSayLayout = null;
    target.studentSayLayout = null;
    target.pointLayout = null;
    target.tSayView = null;
    target.sSayView = null;
    target.scoreView = null;
    target.readView = null;
    target.closeView = null;
    target.soundView = null;
    target.readLayout = null;
    target.progressBar = null;
    target.tSayLayout = null;
    target.stateImageView = null;
    target.circleImageView = null;
    target.read1sLayout = null;
    target.finishLayout = null;
    target.circleView1 = null;
    target.circleView2 = null;
    target.studentSayBgLayout = null;
    target.animLayout = null;
    target.timeTextView = null;
    target.maikefengLayout = null;
    target.defeatLayout = null;

    // Removing the listener drops the reference the anonymous handler holds from the close view
    // back to the fragment.
    finishClickView.setOnClickListener(null);
    finishClickView = null;
  }
}
