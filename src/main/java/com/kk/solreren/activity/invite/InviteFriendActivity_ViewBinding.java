/*
 * Binds the invite screen's views into an InviteFriendActivity and routes clicks on four of them
 * to its methods. The constructor looks up each id under the source root and fails with the quoted
 * description if one is missing or mistyped. For the rule, award, back and copy views it also
 * installs a debouncing click listener that calls into the target. The clickable views are kept in
 * their own fields so that unbind can detach those listeners. unbind then nulls every bound field
 * and the target, and throws if it has already run.
 */
package com.kk.solreren.activity.invite;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.solreren.R;
import com.solreren.framework.view.SpeedRecyclerView;

public class InviteFriendActivity_ViewBinding implements Unbinder {
    private InviteFriendActivity target;

    /**
     * Kept only so unbind can remove the listener; the back and copy views have no target field,
     * so these are their only references here.
     */
    private View ruleClickView;
    private View awardClickView;
    private View backClickView;
    private View copyClickView;

    /**
     * The activity form binds against the window's decor view, so the layout must already be set
     * or the required lookups fail.
     */
    @UiThread
    public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found once, cast into its field where there is
        // one, and then given a listener.
        View view;
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.flipper,
                "field 'viewFlipper'", ViewFlipper.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview,
                "field 'recyclerView'", SpeedRecyclerView.class);
        target.wxLayout = Utils.findRequiredViewAsType(source, R.id.layout_invite_wx,
                "field 'wxLayout'", PercentRelativeLayout.class);
        target.friendLayout = Utils.findRequiredViewAsType(source, R.id.layout_invite_friends,
                "field 'friendLayout'", PercentRelativeLayout.class);
        target.sinaLayout = Utils.findRequiredViewAsType(source, R.id.layout_invite_sina,
                "field 'sinaLayout'", PercentRelativeLayout.class);
        target.qqLayout = Utils.findRequiredViewAsType(source, R.id.layout_invite_qq,
                "field 'qqLayout'", PercentRelativeLayout.class);
        target.qzoneLayout = Utils.findRequiredViewAsType(source, R.id.layout_invite_qzone,
                "field 'qzoneLayout'", PercentRelativeLayout.class);
        target.countView = Utils.findRequiredViewAsType(source, R.id.text_count,
                "field 'countView'", TextView.class);
        // The description names both the field and the method, because this one view serves both.
        view = Utils.findRequiredView(source, R.id.layout_invite_rule,
                "field 'ruleLayout' and method 'showRuleDialog'");
        target.ruleLayout = Utils.castView(view, R.id.layout_invite_rule,
                "field 'ruleLayout'", RelativeLayout.class);
        ruleClickView = view;
        // The debouncing listener ignores clicks arriving in quick succession, so a double tap
        // calls showRuleDialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRuleDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_my_award,
                "field 'awardView' and method 'toAwardActivity'");
        target.awardView = Utils.castView(view, R.id.text_my_award,
                "field 'awardView'", TextView.class);
        awardClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAwardActivity();
            }
        });
        target.saveLayout = Utils.findRequiredViewAsType(source, R.id.layout_invite_save,
                "field 'saveLayout'", PercentRelativeLayout.class);
        target.shareTxt = Utils.findRequiredViewAsType(source, R.id.share_txt,
                "field 'shareTxt'", TextView.class);
        // No field receives this view; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'finishActivity'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_txt, "method 'copyTxt'");
        copyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyTxt();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteFriendActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewFlipper = null;
        target.recyclerView = null;
        target.wxLayout = null;
        target.friendLayout = null;
        target.sinaLayout = null;
        target.qqLayout = null;
        target.qzoneLayout = null;
        target.countView = null;
        target.ruleLayout = null;
        target.awardView = null;
        target.saveLayout = null;
        target.shareTxt = null;

        // The listeners reach the activity through their captured target, so they are detached
        // before the view references are dropped.
        ruleClickView.setOnClickListener(null);
        ruleClickView = null;
        awardClickView.setOnClickListener(null);
        awardClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        copyClickView.setOnClickListener(null);
        copyClickView = null;
    }
}
