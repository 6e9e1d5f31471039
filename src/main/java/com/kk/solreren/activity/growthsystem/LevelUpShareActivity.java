/*
 * Fills one text view from the user's growth home and shares whatever that view holds when the
 * share button is tapped. initContent wires the back and share buttons. initLogic requests the
 * home by user id and, when the reply code is a success, formats the bear's name and level into
 * the text. A share error shows a toast and keeps the screen open, and cancelling does nothing.
 */
package com.kk.solreren.activity.growthsystem;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.ShareManager;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GrowthHomeBean;
import com.solreren.framework.util.CommCache;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import android.widget.TextView;

import retrofit2.Response;

/**
 * Shares the bear's new level (GrowthLvUpShareDialog's "go share"): tells the bear's name and
 * level from its home and shares that text to WeChat moments, then closes.
 */
public class LevelUpShareActivity extends BaseActivity {
    private TextView content;

    public LevelUpShareActivity() {
        super(R.layout.activity_level_up_share);
    }

    @Override
    protected void initContent() {
        content = findViewById(R.id.tv_content);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The text is read at tap time. If the home request has not answered yet, or has failed,
        // the share carries the layout's own text.
        findViewById(R.id.tv_go_share).setOnClickListener(v -> ShareManager.getInstance().share(this,
                content.getText().toString(), SHARE_MEDIA.WEIXIN_CIRCLE, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // Only a completed share closes the screen; onCancel leaves it open for
                        // another try.
                        finish();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Util.showToast(R.string.share_error);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                }));
    }

    @Override
    protected void initLogic() {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getHome("" + CommCache.getInstance().getUserInfo().getUserId()),
                new KKTalkeeHttpCallback<GrowthHomeBean>(GrowthHomeBean.class) {
                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GrowthHomeBean bean) {
                        // A reply whose code is not a success leaves the text unchanged and shows
                        // no message.
                        if (bean.codeSuccess()) {
                            content.setText(getString(R.string.growth_lv_up_share_title,
                                    bean.getData().getBearName(), bean.getData().getLevel()));
                        }
                    }

                    @Override
                    protected void onHttpFailure(Throwable t, int code) {
                        // Only request failures reach here and show the toast; the text keeps its
                        // layout value.
                        Util.showToast(R.string.net_not_work);
                    }
                });
    }
}
