/*
 * Builds the invite screen from three independent requests started in initLogic. The share
 * templates feed an InvitePosterAdapter for the horizontal card list, the reward survey fills the
 * friend count, and the reward list fills the rolling flipper. currentPosition links the list to
 * the actions: showCard sets it when a card settles in the centre, and share, savePoster and the
 * copy button use that card or its text. A finished share sends the platform code and shareType to
 * the server, and a recorded share sets RESULT_OK for the caller. Failed requests are ignored, so
 * parts of the screen can stay empty.
 */
package com.kk.solreren.activity.invite;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.BitmapUtil;
import com.kk.solreren.util.NetUtils;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.ShareManager;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetRewardListGsonBean;
import com.solreren.framework.model.GetRewardSurveyGsonBean;
import com.solreren.framework.model.GetShareInfoGsonBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.SpeedRecyclerView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import retrofit2.Response;

/**
 * Inviting friends: the newest rewards of inviters roll at the top, the poster cards (one per
 * share template, each with the QR code of its address) page sideways, the text of the card in
 * the middle can be copied, and that card is shared to WeChat, Moments, Weibo, QQ or QZone or
 * saved to the gallery. The count of friends who registered, the rules and my rewards.
 */
public class InviteFriendActivity extends BaseActivity {

    private static final int REQUEST_EXTERNAL_STORAGE = 10;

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

    /**
     * Where the screen was opened from, for the share record: 4 friends, 6 learning centre, 12 web
     * page, 17 a lottery prize, none the home screen.
     */
    int shareType;
    private InvitePosterAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Snaps each fling so that one card rests centred; findSnapView later returns that centred
     * card.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /** the card in the middle: the one shared, saved and whose text shows */
    private int currentPosition;

    /**
     * Reports how a share ended. Only a finished share reaches the server through
     * recordShareTimes; an error or a cancel only shows a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Server share codes: WEIXIN 1, QQ 2, SINA 3, WEIXIN_CIRCLE 4, QZONE 5.
            int code = 0;
            // A platform outside these five keeps code 0 and is still recorded with that value.
            if (platform == SHARE_MEDIA.WEIXIN) {
                code = 1;
            } else if (platform == SHARE_MEDIA.QQ) {
                code = 2;
            } else if (platform == SHARE_MEDIA.SINA) {
                code = 3;
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                code = 4;
            } else if (platform == SHARE_MEDIA.QZONE) {
                code = 5;
            }
            recordShareTimes(code);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The toast joins the share_error text with the throwable's message.
            Util.showToast(InviteFriendActivity.this, ResourceUtil.getString(R.string.share_error) + t.getMessage(), Toast.LENGTH_LONG);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Util.showToast(InviteFriendActivity.this, ResourceUtil.getString(R.string.share_cancle), Toast.LENGTH_LONG);
        }
    };

    public InviteFriendActivity() {
        super(R.layout.activity_invite_friend);
    }

    @Override
    protected void initContent() {
        // Read before anything can be shared, because recordShareTimes sends it with every
        // recorded share. A missing extra gives 0.
        shareType = getIntent().getIntExtra("shareType", 0);
        // Each share button passes its own platform to share; the save button needs none.
        wxLayout.setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN));
        friendLayout.setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
        sinaLayout.setOnClickListener(v -> share(SHARE_MEDIA.SINA));
        qqLayout.setOnClickListener(v -> share(SHARE_MEDIA.QQ));
        qzoneLayout.setOnClickListener(v -> share(SHARE_MEDIA.QZONE));
        saveLayout.setOnClickListener(v -> savePoster());

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The snap helper is attached here so the scroll listener below can ask it for the centred
        // card.
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // The card is looked up on every state change but used only once scrolling stops.
                // The text therefore switches once per settled card, not during a drag.
                View card = snapHelper.findSnapView(layoutManager);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && card != null) {
                    // Example: after swiping from card 0 to card 2, the idle state finds card 2
                    // centred and showCard(2) shows its text.
                    showCard(layoutManager.getPosition(card));
                }
            }
        });
    }

    @Override
    protected void initLogic() {
        // The three requests do not depend on each other and may finish in any order.
        getShareInfo();
        getInviteCount();
        getInviteNews();
    }

    /** The poster cards, one per share template; the first one's text shows. */
    private void getShareInfo() {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getShareInfo(0), new KKTalkeeHttpCallback<GetShareInfoGsonBean>(GetShareInfoGsonBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetShareInfoGsonBean result) {
                // The adapter is built only when the code is "00000000" and the template list is
                // present. Otherwise adapter stays null, and share and savePoster return early.
                if (TextUtils.equals("00000000", result.getCode()) && result.getData() != null
                        && result.getData().getAppShareTemplateDtoList() != null) {
                    adapter = new InvitePosterAdapter(InviteFriendActivity.this, null, result);
                    adapter.initData(false);
                    adapter.appendData();
                    recyclerView.setAdapter(adapter);
                    // An empty template list shows no text, since showCard would ask for a card
                    // that does not exist.
                    if (adapter.getItemCount() > 0) {
                        showCard(0);
                    }
                }
            }

            // A failure is ignored, so the card list stays empty and sharing does nothing.
            @Override
            protected void onHttpFailure(Throwable t, int code) {
            }
        });
    }

    /** How many friends registered through the user's invitations. */
    private void getInviteCount() {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getRewardSurvey(), new KKTalkeeHttpCallback<GetRewardSurveyGsonBean>(GetRewardSurveyGsonBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetRewardSurveyGsonBean result) {
                if (TextUtils.equals(result.getTagCode(), "00000000") && result.getData() != null) {
                    // The registered count is filled into the invite_count format string.
                    countView.setText(getString(R.string.invite_count, result.getData().getRegisteredNum()));
                }
            }

            @Override
            protected void onHttpFailure(Throwable t, int code) {
            }
        });
    }

    /** The newest rewards of all inviters, rolling one by one. */
    private void getInviteNews() {
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getRewardList(1, 10), new KKTalkeeHttpCallback<GetRewardListGsonBean>(GetRewardListGsonBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetRewardListGsonBean result) {
                // A response without that code or without a list adds no news.
                if (!TextUtils.equals(result.getTagCode(), "00000000") || result.getData() == null
                        || result.getData().getDataList() == null) {
                    return;
                }
                LayoutInflater inflater = LayoutInflater.from(InviteFriendActivity.this);
                for (GetRewardListGsonBean.DataBean.DataListBean reward : result.getData().getDataList()) {
                    // Inflated with the flipper as parent so its layout params apply, but attached
                    // only by the addView below.
                    TextView view = (TextView) inflater.inflate(R.layout.item_invite_news, viewFlipper, false);
                    view.setText(getString(R.string.invite_news, reward.getEnNickname(), reward.getType(),
                            reward.getRewardNum(), reward.getDescSuffix()));
                    viewFlipper.addView(view);
                }
                // A single item needs no rolling, so flipping starts only with two or more
                // children.
                if (viewFlipper.getChildCount() > 1) {
                    viewFlipper.startFlipping();
                }
            }

            @Override
            protected void onHttpFailure(Throwable t, int code) {
            }
        });
    }

    /**
     * Records the centred card for share and savePoster and shows its text. It needs the adapter,
     * which exists whenever a card can be scrolled to or shown, since only getShareInfo fills the
     * list.
     */
    private void showCard(int position) {
        currentPosition = position;
        shareTxt.setText(adapter.getShareTxt(position));
    }

    /** Shares the card in the middle with its text; the server records the share. */
    private void share(SHARE_MEDIA platform) {
        // Checked first, so a missing app gets its own message before any poster is drawn.
        if (!UMShareAPI.get(this).isInstall(this, platform)) {
            Util.showToast(this, ResourceUtil.getString(R.string.share_no_app));
            return;
        }
        // The poster is drawn anew from the centred card on each share. With no adapter or no
        // poster, the method returns without a message.
        Bitmap poster = adapter == null ? null : adapter.createPosterDynamic(currentPosition);
        if (poster == null) {
            return;
        }
        // 0 means no network
        if (NetUtils.getNetworkState(this) == 0) {
            Util.showToast(ResourceUtil.getString(R.string.share_error));
            return;
        }
        // The text sent is what the centred card shows now, and shareListener receives the
        // outcome.
        ShareManager.getInstance().share(this, shareTxt.getText().toString(), new UMImage(this, poster), platform, shareListener);
    }

    private void recordShareTimes(int platform) {
        // Sends the platform code together with the shareType the screen was opened with.
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getRecordShareTimes(platform, shareType), new KKTalkeeHttpCallback<GetShareInfoGsonBean>(GetShareInfoGsonBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetShareInfoGsonBean result) {
                // The lottery prize (17) is handed out once the share is recorded.
                if (result.tagCodeSuccess()) {
                    // A failed or unsuccessful record leaves the result unset, so the caller sees
                    // no RESULT_OK from this share.
                    setResult(RESULT_OK);
                }
            }

            @Override
            protected void onHttpFailure(Throwable t, int code) {
            }
        });
    }

    /** Saves the card in the middle to the gallery, once storage may be written. */
    @AfterPermissionGranted(REQUEST_EXTERNAL_STORAGE)
    void savePoster() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without the permission it asks and returns. After a grant the annotation reruns the
        // whole method; after a refusal nothing is saved.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, ResourceUtil.getString(R.string.invite_save_rationale),
                    REQUEST_EXTERNAL_STORAGE, perms);
            return;
        }
        Bitmap poster = adapter == null ? null : adapter.createPosterDynamic(currentPosition);
        if (poster == null) {
            return;
        }
        // The result of mkdirs is not checked; success is judged below by whether the file exists.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        // A name built from the current time in milliseconds keeps each save in its own file, so
        // earlier posters are not overwritten.
        File file = new File(dir, "invite_" + System.currentTimeMillis() + ".jpg");
        BitmapUtil.saveImage(poster, file.getPath());
        // Success is decided by the file now existing, not by anything saveImage returns.
        if (file.exists()) {
            // the gallery lists it once the media scanner has seen it
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Util.showToast(R.string.invite_saved);
        } else {
            Util.showToast(R.string.invite_save_failed);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call the @AfterPermissionGranted method after
        // a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @OnClick(R.id.layout_invite_rule)
    void showRuleDialog() {
        // A userType of 1 opens the rules of type 2, any other value type 3.
        int type = CommCache.getInstance().getUserInfo().getStudentInfo().getUserType() == 1 ? 2 : 3;
        // The rules dialog opens from the bottom and shows the rules type chosen above.
        new StarDescDialog(this, R.style.Theme_Dialog_From_Bottom, type).show();
    }

    @OnClick(R.id.text_my_award)
    void toAwardActivity() {
        gotoActivity(MyAwardActivity.class);
    }

    @OnClick(R.id.btn_back)
    void finishActivity() {
        // Closes with whatever result a recorded share may already have set, or none.
        finish();
    }

    /** Puts the invite text on the clipboard. */
    @OnClick(R.id.copy_txt)
    void copyTxt() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled "invite" and holds the text the centred card currently shows.
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", shareTxt.getText()));
        Util.showToast(R.string.invite_copied);
    }
}
