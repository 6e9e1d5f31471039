/*
 * Lists the user's prize items in a grid and moves each prize through the steps its state calls
 * for. onResume fetches the list each time the screen comes forward and hands it to
 * TrophyListAdapter; a tap on an item's button returns as onClickIem, which picks a LotteryDialog
 * mode from the item's shared and acquired flags and whether the student's detailed address from
 * CommCache is empty. The dialog's callbacks open the share or address screen, whose OK results
 * reopen the dialog at the next mode, or post the getLottery request. The lotteryBean and
 * lotteryDialog fields carry the chosen prize and current dialog between these calls.
 */
package com.kk.solreren.activity.growthsystem.lotterydraw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.kk.solreren.R;
import com.kk.solreren.activity.invite.InviteFriendActivity;
import com.kk.solreren.activity.my.MyAddressActivity;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.LotteryBean;
import com.solreren.framework.model.LotteryInfoBean;
import com.solreren.framework.ui.fullscreen.Eyes;
import com.solreren.framework.util.CommCache;

import retrofit2.Response;

/**
 * 我的奖杯
 */

public class TrophyActivity extends BaseActivity implements View.OnClickListener,
        TrophyListAdapter.OnClickItemCallBack, LotteryDialog.OnLotteryClickCallBack {
    /**
     * Request codes that onActivityResult tells apart to decide which dialog mode to open next.
     */
    public static final int REQUEST_CODE_SHARE = 301;
    public static final int REQUEST_CODE_ADD_ADDRESS = 302;
    private RelativeLayout toolbarLayout;
    private ImageView imgBack;
    private GridView gdTrophy;
    private TrophyListAdapter trophyListAdapter;
    /**
     * Prize last chosen in onClickIem; onActivityResult reopens the dialog with it after the share
     * or address screen returns.
     */
    private LotteryBean lotteryBean;

    /**
     * Current dialog, replaced whenever a new mode is shown and checked by the getLottery response
     * handler.
     */
    private LotteryDialog lotteryDialog;

    public TrophyActivity() {
        super(R.layout.activity_trophy);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void initContent() {
        Eyes.translucentStatusBar(this, false);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so the grid also picks up changes made on the share or
        // address screens once they return.
        requestListInfo();
    }

    private void init() {
        trophyListAdapter = new TrophyListAdapter(this, this);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        gdTrophy = (GridView) findViewById(R.id.grid_view);
        gdTrophy.setAdapter(trophyListAdapter);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        }
    }


    @Override
    public void onClickGoShare(LotteryBean lotteryBean) {
        Intent intent=new Intent(TrophyActivity.this, InviteFriendActivity.class);
        // The shareType value is passed as it stands to InviteFriendActivity; a RESULT_OK from
        // that screen is handled under REQUEST_CODE_SHARE.
        intent.putExtra("shareType", 17);
        startActivityForResult(intent, REQUEST_CODE_SHARE);
    }

    @Override
    public void onClickGoInPutAddress(LotteryBean lotteryBean) {
        startActivityForResult(new Intent(this, MyAddressActivity.class), REQUEST_CODE_ADD_ADDRESS);
    }

    @Override
    public void onClickGetLottery(LotteryBean lotteryBean) {
        // Posts the getLottery request for the prize's hist id; a network failure only shows a
        // toast and leaves the dialog open.
        KKTalkeeHttpApi.requestRestfulPost(HttpRequestFormer.getLottery(lotteryBean.getHistId()),
                new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable t, int errorCode) {
                        Util.showToast(TrophyActivity.this,
                                ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onHttpSuccess(Response response, BaseBean data) {
                        // Only a response whose code equals this literal, while the dialog is
                        // still showing, closes the dialog and reloads the list; any other code
                        // changes nothing on screen.
                        if (TextUtils.equals("00000000", data.getCode())) {
                            if (lotteryDialog.isShowing()){
                                lotteryDialog.dismiss();
                                requestListInfo();
                            }
                        }

                    }


                });
    }

    @Override
    public void onClickIem(LotteryInfoBean.DataBean.ItemAwardListBean itemAwardListBean) {
        // Builds a LotteryBean from the row: type fixed to real, picture from the big picture URL,
        // and the numeric hist id turned into a string for the request.
        LotteryBean lotteryBean = new LotteryBean();
        lotteryBean.setName(itemAwardListBean.getName());
        lotteryBean.setType("real");
        lotteryBean.setPicUrl(itemAwardListBean.getBigPicUrl());
        lotteryBean.setHistId(String.valueOf(itemAwardListBean.getHistId()));
        this.lotteryBean=lotteryBean;
        // Mode choice: not shared opens mode 1; shared but not acquired opens 2 with an empty
        // detailed address or 3 with one; shared and acquired opens nothing.
        if (!itemAwardListBean.isShared()){
            lotteryDialog = new LotteryDialog(this, 1, lotteryBean, this);
            lotteryDialog.show();
        } else{
            if (!itemAwardListBean.isAcquired()){
                if (TextUtils.isEmpty(CommCache.getInstance().getUserInfo().getStudentInfo().getDetailedAddress())) {
                    lotteryDialog = new LotteryDialog(this, 2, lotteryBean, this);
                    lotteryDialog.show();
                } else{
                    lotteryDialog = new LotteryDialog(this, 3, lotteryBean, this);
                    lotteryDialog.show();
                }
            }
        }
    }


    @Override
    protected void initLogic() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as backing out, leave no dialog shown.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SHARE:
                    // After sharing, the same address test as in onClickIem picks mode 2 or 3.
                    if (TextUtils.isEmpty(CommCache.getInstance().getUserInfo().getStudentInfo().getDetailedAddress())) {
                        lotteryDialog = new LotteryDialog(this, 2, lotteryBean, this);
                        lotteryDialog.show();
                    } else{
                        lotteryDialog = new LotteryDialog(this, 3, lotteryBean, this);
                        lotteryDialog.show();
                    }
                    break;
                case REQUEST_CODE_ADD_ADDRESS:
                    // After the address screen the dialog reopens at mode 3 only if the detailed
                    // address is no longer empty; otherwise nothing is shown.
                    if (!TextUtils.isEmpty(CommCache.getInstance().getUserInfo().getStudentInfo().getDetailedAddress())) {
                        lotteryDialog = new LotteryDialog(this, 3, lotteryBean, this);
                        lotteryDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取所有信息列表
     */
    private void requestListInfo(){
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getUserLotteryInfo(),
                new KKTalkeeHttpCallback<LotteryInfoBean>(LotteryInfoBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable t, int errorCode) {
                        Util.showToast(TrophyActivity.this,
                                ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onHttpSuccess(Response response, LotteryInfoBean data) {
                        if (TextUtils.equals("00000000", data.getCode())) {
                            // Replaces the adapter's rows only when the response code matches;
                            // otherwise the grid keeps the rows it already has.
                            trophyListAdapter.setData(data.getData().getItemAwardList());
                        }
                    }


                });
    }

    @Override
    public void onStarCancel(String star) {

    }


}
