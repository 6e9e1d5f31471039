package com.kk.solreren.activity.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.Util;
import com.solreren.framework.view.SpeedRecyclerView;

/**
 * Inviting friends, as far as this build goes: the screen opens with its "shareType" extra
 * (4 friends, 6 learning centre, 12 web page, 17 a lottery prize), shows the invite text,
 * copies it and goes back. The invite issue adds the posters, the share targets, the rules and
 * the rewards; their views stay hidden until then.
 */
public class InviteFriendActivity extends BaseActivity {

    @BindView(R.id.flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.recyclerview)
    SpeedRecyclerView recyclerView;
    @BindView(R.id.layout_invite_wx)
    PercentRelativeLayout wxLayout;
    @BindView(R.id.layout_invite_friends)
    PercentRelativeLayout friendLayout;
    @BindView(R.id.layout_invite_sina)
    PercentRelativeLayout sinaLayout;
    @BindView(R.id.layout_invite_qq)
    PercentRelativeLayout qqLayout;
    @BindView(R.id.layout_invite_qzone)
    PercentRelativeLayout qzoneLayout;
    @BindView(R.id.layout_invite_save)
    PercentRelativeLayout saveLayout;
    @BindView(R.id.text_count)
    TextView countView;
    @BindView(R.id.layout_invite_rule)
    RelativeLayout ruleLayout;
    @BindView(R.id.text_my_award)
    TextView awardView;
    @BindView(R.id.share_txt)
    TextView shareTxt;

    /** where the screen was opened from, for the share record */
    int shareType;

    public InviteFriendActivity() {
        super(R.layout.activity_invite_friend);
    }

    @Override
    protected void initContent() {
        shareType = getIntent().getIntExtra("shareType", 0);
    }

    @Override
    protected void initLogic() {
    }

    @OnClick(R.id.layout_invite_rule)
    void showRuleDialog() {
        // the rules come with the invite issue
    }

    @OnClick(R.id.text_my_award)
    void toAwardActivity() {
        // the rewards screen comes with the invite issue
    }

    @OnClick(R.id.btn_back)
    void finishActivity() {
        finish();
    }

    /** Puts the invite text on the clipboard. */
    @OnClick(R.id.copy_txt)
    void copyTxt() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", shareTxt.getText()));
        Util.showToast(R.string.invite_copied);
    }
}
