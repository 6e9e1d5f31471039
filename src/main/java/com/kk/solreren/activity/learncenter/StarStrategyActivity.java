/*
 * Shows the star count passed in the launching Intent, a strategy image whose URL comes from the
 * shared config, and a button that opens StarDetailDialog. initContent wires the clicks and reads
 * the star count; initLogic requests the config, loads the image from its "padStarGuide" URL, and
 * stores that URL under "star_guide_img". The star count text is set whatever the config result
 * is.
 */
package com.kk.solreren.activity.learncenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.StorageUtil;
import com.solreren.framework.util.WindowsConroller;
import com.solreren.framework.view.ScaleTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class StarStrategyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the star count as an int; when it is absent, starNum stays 0.
     */
    public static final String KEY_STAR_NUM = "key_star_num";
    @BindView(R.id.img_back)
    ImageView backView;
    @BindView(R.id.tv_star_num)
    ScaleTextView tvStarNum;
    @BindView(R.id.tv_check_detail)
    ScaleTextView tvCheckDetail;
    @BindView(R.id.img_star_strategy)
    ImageView imgStarStrategy;
    private int starNum = 0;
    private StarDetailDialog starDetailDialog;

    public StarStrategyActivity() {
        super(R.layout.activity_star_strategy);
    }

    @Override
    protected void initContent() {
        WindowsConroller.setTranslucentWindows(this);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        tvCheckDetail.setOnClickListener(this);
        Intent intent = getIntent();
        starNum = intent.getIntExtra(KEY_STAR_NUM, 0);
    }

    @Override
    protected void initLogic() {
        CommCache.getInstance().getConfigInfo(this, new CommCache.OnConfigMsgCallBack() {
            @Override
            public void onConfigMsgCallBack(JSONObject jsonObject) {
                // A null or empty config leaves the image view as the layout defines it and stores
                // nothing.
                if (jsonObject == null || jsonObject.length() <= 0) {
                    return;
                }
                try {
                    // getString throws JSONException when the key is absent; the catch then skips
                    // both the image load and the storage write.
                    String img_url = jsonObject.getString("padStarGuide"); //星星攻略图片地址
                    if (!TextUtils.isEmpty(img_url)) {
                        Glide.with(StarStrategyActivity.this).load(img_url).asBitmap().into(imgStarStrategy);
                    }
                    // The URL is written only when it differs from the stored one, and an empty
                    // URL is stored too. For example, a stored "a" and a new "" causes "" to be
                    // stored.
                    String guide_img = StorageUtil.getInstance().readString("star_guide_img");
                    if (!TextUtils.equals(guide_img, img_url)) {
                        StorageUtil.getInstance().commitString("star_guide_img", img_url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Set here without waiting for the config callback.
        tvStarNum.setText("星星： " + String.valueOf(starNum));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_check_detail:
                // A new dialog is built on each tap, so every opening starts at page 1 and fetches
                // the list afresh.
                starDetailDialog = new StarDetailDialog(this);
                if (!starDetailDialog.isShowing()) {
                    starDetailDialog.show();
                }
                break;
        }
    }
}
