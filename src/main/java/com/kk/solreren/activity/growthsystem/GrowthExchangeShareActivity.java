/*
 * Share screen for an exchanged goods item. It shows the item's share picture and title from the
 * intent, a QR bitmap and a second image, then lets the user share a snapshot of the whole content
 * layout to one of five platforms through ShareManager. Before sharing, it checks that the
 * platform app is installed, captures the snapshot once and checks the network. QQ and QZONE also
 * pass a storage permission check, with verifyShare remembering which of the two is pending until
 * permission arrives. A finished share is reported by recordShareTimes, whose success sets
 * RESULT_OK for the caller, and initLogic separately fetches share info to fill personGained.
 */
package com.kk.solreren.activity.growthsystem;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.activity.invite.StarDescDialog;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.NetUtils;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.ShareManager;
import com.kk.solreren.util.Util;
import com.kk.solreren.util.ZxingUtils;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetShareInfoGsonBean;
import com.solreren.framework.model.GrowthExchangeBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.ScaleTextView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Response;

public class GrowthExchangeShareActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final int VERIFY_SHARE_TYPE_QQ = 0;
    private static final int VERIFY_SHARE_TYPE_QZONE = 1;
    /**
     * -1 means no QQ or QZONE share is pending. onShare sets it before the permission check, and
     * shareWithQQ reads it, possibly later from the permission callback.
     */
    private int verifyShare = -1;
    private static final int REQUEST_EXTERNAL_STORAGE = 10;


    @BindView(R.id.content)
    PercentRelativeLayout content;
    @BindView(R.id.ivPicture)
    ImageView ivPicture;
    @BindView(R.id.tvShareTitle)
    TextView tvShareTitle;
    @BindView(R.id.ivQR)
    ImageView ivQR;

    @BindView(R.id.person_gained)
    ScaleTextView personGained;

    @BindView(R.id.ivBear)
    ImageView ivBear;

    /**
     * Callbacks for every ShareManager share made here. Only onResult reports back to the server.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(final SHARE_MEDIA platform) {
            // Maps the platform to the code passed to recordShareTimes: WEIXIN 1, QQ 2, SINA 3,
            // WEIXIN_CIRCLE 4, QZONE 5, and anything else 0. This order differs from the type
            // numbers onShare uses.
            int share_type = 0;
            if (platform == SHARE_MEDIA.WEIXIN) {
                share_type = 1;
            } else if (platform == SHARE_MEDIA.SINA) {
                share_type = 3;
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                share_type = 4;
            } else if (platform == SHARE_MEDIA.QQ) {
                share_type = 2;
            } else if (platform == SHARE_MEDIA.QZONE) {
                share_type = 5;
            }else{
                share_type = 0;
            }
            recordShareTimes(share_type);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Util.showToast(ResourceUtil.getString(R.string.share_error) + t.getMessage(), Toast.LENGTH_LONG);

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Util.showToast(ResourceUtil.getString(R.string.share_cancle), Toast.LENGTH_LONG);

        }
    };
    /**
     * Snapshot of content built on the first share and reused by every later share, so later
     * changes on screen are not in it.
     */
    private UMImage umImage;

    /**
     * Intent extra keys. EXCHANGE_BEAN carries a Serializable GrowthExchangeBean, and BEAR_IMG
     * carries a string that Glide loads into ivBear.
     */
    public final static String EXCHANGE_BEAN = "exchange_bean";
    public final static String BEAR_IMG = "bear_img";

    public GrowthExchangeShareActivity() {
        super(R.layout.activity_growth_exchange_share);
    }

    @Override
    protected void initContent() {
        // The QR bitmap encodes a fixed address and does not depend on the intent.
        Bitmap bitmap = ZxingUtils.createBitmap("http://sj.qq.com/myapp/detail.htm?apkName=com.kk.solreren", this);
        ivQR.setImageBitmap(bitmap);

        Intent intent = getIntent();
        if (intent != null) {
            GrowthExchangeBean exchangeBean = (GrowthExchangeBean) getIntent().getSerializableExtra(EXCHANGE_BEAN);
            log.debug("GrowthExchangeBean:" + exchangeBean);
            if (exchangeBean != null) {
                // Picture width scales with the device UI scale. A scale of 1.5 gives 733.5,
                // truncated to 733, which Util.getImageUrl receives as the width.
                int max_width = (int) (DeviceUtil.getUiScale() * 489);
                Glide.with(this).load(Util.getImageUrl(exchangeBean.getIpadSharePicture(), max_width)).into(ivPicture);
                tvShareTitle.setText(getString(R.string.growth_exchange_share_title, exchangeBean.getGoodsName()));
            }

            // Loaded even when the bean is missing, and Glide gets whatever string the extra
            // holds, null included.
            String bearImg = getIntent().getStringExtra(BEAR_IMG);
            Glide.with(this).load(bearImg).into(ivBear);
        }
    }


    @OnClick(R.id.share_question)
    void onQuestion() {
        // Picks the StarDescDialog variant by user type: type 1 opens variant 2, and every other
        // type opens variant 3.
        if (CommCache.getInstance().getUserInfo().getStudentInfo().getUserType() == 1) {
            new StarDescDialog(this, R.style.Theme_Dialog_From_Bottom, 2).show();
        } else {
            new StarDescDialog(this, R.style.Theme_Dialog_From_Bottom, 3).show();
        }
    }

    @Override
    protected void initLogic() {
        getShareInfo();
    }

    private void getShareInfo() {
        // personGained stays hidden unless the request succeeds with the expected code. Its text
        // is then the first title string, getAddProperty and the second title string. On failure
        // nothing is shown or retried.
        personGained.setVisibility(View.GONE);
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getShareInfo(10), new KKTalkeeHttpCallback<GetShareInfoGsonBean>(GetShareInfoGsonBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetShareInfoGsonBean modle) {
                if (TextUtils.equals("00000000", modle.getCode())) {
                    personGained.setVisibility(View.VISIBLE);
                    personGained.setText(ResourceUtil.getString(R.string.growth_system_invite_title1) + modle.getData().getAddProperty() + ResourceUtil.getString(R.string.growth_system_invite_title2));
                }
            }

            @Override
            protected void onHttpFailure(Throwable throwable, int responseCode) {
            }
        });
    }

    @OnClick(R.id.back)
    void onBack() {
        onBackPressed();
    }

    /**
     * Set only by shareWithQQ, to QQ or QZONE.
     */
    private SHARE_MEDIA shareMedia;

    /**
     * The five share buttons pass types 1 to 5 to onShare: 1 WEIXIN, 2 WEIXIN_CIRCLE, 3 QQ, 4
     * SINA, 5 QZONE.
     */
    @OnClick(R.id.layout_share_wx)
    void onShareWx() {
        onShare(1);
    }

    @OnClick(R.id.layout_share_friends)
    void onShareFriends() {
        onShare(2);
    }

    @OnClick(R.id.layout_share_qq)
    void onShareQQ() {
        onShare(3);
    }

    @OnClick(R.id.layout_share_weibo)
    void onShareSina() {
        onShare(4);
    }

    @OnClick(R.id.layout_share_qzone)
    void onShareQzone() {
        onShare(5);
    }


    private void onShare(int type) {
        // Stops with a toast if the app for the chosen platform is not installed. A type outside 1
        // to 5 skips this check.
        switch (type) {
            case 1:
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    Util.showToast(this, ResourceUtil.getString(R.string.share_no_app));
                    return;
                }
                break;
            case 2:
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    Util.showToast(this, ResourceUtil.getString(R.string.share_no_app));
                    return;
                }
                break;
            case 3:
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    Util.showToast(this, ResourceUtil.getString(R.string.share_no_app));
                    return;
                }
                break;
            case 4:
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                    Util.showToast(this, ResourceUtil.getString(R.string.share_no_app));
                    return;
                }
                break;
            case 5:
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QZONE)) {
                    Util.showToast(this, ResourceUtil.getString(R.string.share_no_app));
                    return;
                }
                break;
        }


        if (umImage == null) {
            try {
                // The drawing cache of content is the bitmap that gets shared. If building it
                // throws, the share is dropped after the trace is printed.
                content.setDrawingCacheEnabled(true);
                Bitmap share = content.getDrawingCache();
                umImage = new UMImage(this, share);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // 0 means no network
        if (NetUtils.getNetworkState(this) != 0) {
            // WEIXIN, WEIXIN_CIRCLE and SINA share at once. QQ and QZONE record their target in
            // verifyShare and share only once storage permission is held.
            if (type == 1) {
                ShareManager.getInstance().share(this, "", umImage, SHARE_MEDIA.WEIXIN, shareListener);
            } else if (type == 2) {
                ShareManager.getInstance().share(this, "", umImage, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
            } else if (type == 3) {
                verifyShare = VERIFY_SHARE_TYPE_QQ;
                verifyStoragePermissions(this);
            } else if (type == 4) {
                ShareManager.getInstance().share(this, "", umImage, SHARE_MEDIA.SINA, shareListener);
            } else if (type == 5) {
                verifyShare = VERIFY_SHARE_TYPE_QZONE;
                verifyStoragePermissions(this);
            }
        } else {
            Util.showToast(ResourceUtil.getString(R.string.share_error));
        }

    }


    /**
     * type is the code from shareListener.onResult, and the second argument is fixed at 5.
     * Failures are ignored, so RESULT_OK is set only after a recorded share.
     */
    private void recordShareTimes(int type) {
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getRecordShareTimes(type, 5), new KKTalkeeHttpCallback<GetShareInfoGsonBean>(GetShareInfoGsonBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetShareInfoGsonBean modle) {
                setResult(RESULT_OK);
            }

            @Override
            protected void onHttpFailure(Throwable throwable, int responseCode) {

            }
        });
    }

    /**
     * QQ分享
     */
    private void shareWithQQ() {
        // Does nothing while verifyShare is still -1.
        if (verifyShare == VERIFY_SHARE_TYPE_QQ) {
            shareMedia = SHARE_MEDIA.QQ;
            ShareManager.getInstance().share(this, "", umImage, shareMedia, shareListener);
        } else if (verifyShare == VERIFY_SHARE_TYPE_QZONE) {
            shareMedia = SHARE_MEDIA.QZONE;
            ShareManager.getInstance().share(this, "", umImage, shareMedia, shareListener);
        }
    }

    /**
     * 检查SD卡的权限
     *
     * @param activity
     */
    public void verifyStoragePermissions(Activity activity) {

        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // If both permissions are already held, the share happens now. Otherwise it resumes in
        // onPermissionsGranted once the user answers.
        if (EasyPermissions.hasPermissions(this, perms)) {
            shareWithQQ();
        } else {
            // 没有权限，进行权限请求
            EasyPermissions.requestPermissions(activity, ResourceUtil.getString(R.string.rationale_storage),
                    REQUEST_EXTERNAL_STORAGE, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Shares only if both storage permissions are in the granted list, so a partial grant
        // shares nothing.
        if (perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            shareWithQQ();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A plain denial is silent, and only a permanent denial shows the check_perms_storage
        // toast.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Util.showToast(ResourceUtil.getString(R.string.check_perms_storage));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the results to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding looks views up from the window's decor view, so the content must already be
        // set when this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share library can complete a share and call shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share library's hold on this activity.
        UMShareAPI.get(this).release();
    }

}
