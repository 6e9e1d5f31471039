/*
 * Home screen activity that shows the signed-in student's greeting, portrait, medal and star
 * counts, a cancelled-lesson badge and two tabbed fragments, and that runs an in-app update flow.
 * onCreate clears old cached files, loads server config and starts an update check. The overridden
 * initContent and initLogic fill the header and show the class tab, and onResume refreshes the
 * user info, the badge and the star count. Updates run from a dialog to the storage permission,
 * then forceUpdate and loadFile on a worker thread, then messages to handler1, which draws
 * progress and launches the package installer. apkUrl and the progress dialog views are fields
 * shared by those steps.
 */
package com.kk.solreren.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.activity.ClassEvaluateDialog;
import com.kk.solreren.activity.index.AccountDialog;
import com.kk.solreren.activity.index.AssistClassFragment;
import com.kk.solreren.activity.index.MyClassFragment;
import com.kk.solreren.activity.index.PlaybackFragment;
import com.kk.solreren.activity.invite.InviteFriendActivity;
import com.kk.solreren.activity.learncenter.LearningCentreActivity;
import com.kk.solreren.activity.learncenter.StarStrategyActivity;
import com.kk.solreren.activity.login.LoginActivity;
import com.kk.solreren.activity.my.MyHonourActivity;
import com.kk.solreren.activity.web.WebActivity;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.apng.ApngDrawable;
import com.solreren.framework.apng.ApngImageLoader;
import com.solreren.framework.apng.assist.ApngListener;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.http.RestfulEntity;
import com.solreren.framework.http.ServerConfig;
import com.solreren.framework.model.CancledLessonsGsonBean;
import com.solreren.framework.model.GetAchievementListBean;
import com.solreren.framework.model.GetConfigGsonBean;
import com.solreren.framework.model.GetLatestVersionGsonBean;
import com.solreren.framework.model.LearningCenterInfoBean;
import com.solreren.framework.model.LessonType;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.model.UserInfoGsonBean;
import com.solreren.framework.model.event.EventMainBean;
import com.solreren.framework.model.event.SuperBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DeviceInfo;
import com.solreren.framework.view.MultiShapeView;
import com.solreren.framework.view.UpdateDialog1;
import com.solreren.framework.view.UpdateForceDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import solreren.kk.com.mylibrary.util.ThreadUtils;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Response;

public class MainActivity extends BaseActivity implements
        EasyPermissions.PermissionCallbacks {

	// 为false时按返回键提示exit_desc并置为true，2000毫秒后恢复为false；为true时再按返回键退出
    private volatile boolean backPressed = false;

    /**
     * Set by initAskLeaveNumData from the first normal-type period entry and read in its
     * cancelled-lesson callback; it keeps its last value when no such entry exists.
     */
    private boolean hasNormalClassTime = true;//默认存在普通课

    /**
     * What codes handled by handler1; for HANDLER_KEY_LOADING_APK, arg1 carries the percentage
     * computed by loadFile, while the finish and failed codes ignore arg1.
     */
    private static final int HANDLER_KEY_LOADING_APK = 3;
    private static final int HANDLER_KEY_LOADING_APK_FINISH = 4;
    private static final int HANDLER_KEY_LOADING_APK_FAILED = 5;

    /**
     * Download address of the newer package, stored by the checkUpdate success callback and read
     * by the worker thread in forceUpdate; the download starts only when it is non-null.
     */
    private String apkUrl;
    /**
     * Progress dialog and its three views, created in forceUpdate; handler1 writes into them and
     * checks updateDonwProgress for null, so progress messages do nothing before forceUpdate has
     * run.
     */
    private Dialog focUpdateBuilder;
    private TextView updateLoadingTipText;
    private ProgressBar updateDonwProgress;
    private TextView updateProgressTipText;
    /**
     * Request code passed to EasyPermissions for the storage request; the permission callbacks
     * below do not inspect it, so any granted request starts the download.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 10; // 授权读取存储卡

    /**
     * Created with the no-argument Handler constructor during field initialization, so it is bound
     * to the looper of the thread constructing the activity; loadFile, which runs on a worker
     * thread, reports through sendMsg instead of touching views directly.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i;
            switch (msg.what) {
                case HANDLER_KEY_LOADING_APK:
                    // Example: arg1 40 sets the bar to 40 and shows the progress label followed by
                    // "40%"; at exactly 100 the tip text switches to the completion string and the
                    // progress dialog is dismissed if showing.
                    i = msg.arg1;
                    if (updateDonwProgress != null) {
                        updateDonwProgress.setProgress(i);
                        updateProgressTipText.setText(ResourceUtil.getString(R.string.xiazai_jindu) + i + "%");
                        if (i == 100) {
                            updateLoadingTipText.setText(ResourceUtil.getString(R.string.new_complete));
                            if (focUpdateBuilder.isShowing()) {
                                focUpdateBuilder.dismiss();
                            }
                        }
                    }
                    break;
                case HANDLER_KEY_LOADING_APK_FAILED:
                    Util.showToast(MainActivity.this, ResourceUtil.getString(R.string.download_defeat), 0);
                    break;

                // Sent after the whole body has been written to solreren.apk in the app's external
                // files directory; opens that file with the package-archive MIME type and then
                // finishes this activity.
                case HANDLER_KEY_LOADING_APK_FINISH:
                    // 安装应用
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    //Android7.0文件使用FileProvider作为uri共享
                    if (Build.VERSION.SDK_INT >= 24){
                        // From API 24 a file URI cannot be handed to another app, so the file is
                        // shared through the FileProvider with this authority and the read-grant
                        // flag lets the installer open it; the authority string must match the
                        // provider declared for the app.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//给目标应用一个临时授权
                        Uri contentUri = FileProvider.getUriForFile(MainActivity.this,"com.kk.solreren.fileprovider",new File(getExternalFilesDir(null), "solreren.apk"));
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        startActivity(intent);
                        finish();
                    }else{
                        // Below API 24 a plain file URI is used, and NEW_TASK is set here instead
                        // of the grant flag.
                        intent.setDataAndType(Uri.fromFile(new File(getExternalFilesDir(null), "solreren.apk")), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        }
    };

    public MainActivity() {
        super(R.layout.activity_main);
    }


    @BindView(R.id.image_entrance)
    ImageView entranceImageView;

    @BindView(R.id.layout_appoint)
    RelativeLayout appointLayout;
    @BindView(R.id.text_num)
    TextView numView;
    @BindView(R.id.layout_my_class)
    PercentRelativeLayout myClassLayout;
    @BindView(R.id.iv_my_class)
    ImageView myClassView;
    @BindView(R.id.layout_have_classed)
    PercentRelativeLayout haveClassedLayout;
    @BindView(R.id.iv_have_classed)
    ImageView haveClassView;

    @BindView(R.id.headicon)
    MultiShapeView headIconImageView;

    @BindView(R.id.text_name)
    TextView nameView;
    @BindView(R.id.version_new_point)
    View newVersionPoint;

    @BindView(R.id.layout_content)
    PercentFrameLayout contentLayout;
    @BindView(R.id.layout_medal)
    RelativeLayout medalLayout;
    @BindView(R.id.medal_num)
    TextView medalView;
    @BindView(R.id.layout_star)
    RelativeLayout starLayout;
    @BindView(R.id.star_num)
    TextView starView;
    @BindView(R.id.view_circle)
    View circleView;
    @BindView(R.id.layout_entrance)
    RelativeLayout entranceLayout;
    /**
     * Created lazily by the init*Fragment methods and kept for the activity's life, so switching
     * tabs hides and shows the same instances instead of recreating them.
     */
    private MyClassFragment myClassFragment;
    private PlaybackFragment playbackFragment;
    private AssistClassFragment assistClassFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleanup runs synchronously before the two network requests are sent; the config and
        // version callbacks arrive later on their own.
        cleanClassCache(); // 进入Mainactivity清理超过3天且非视频的资源文件

        getConfig();//获取config

        checkUpdate();// 版本更新提示信息

        ClassEvaluateDialog.checkClassEvaluate(this);


    }

    /**
     * Decides whether the cancelled-lesson badge is shown. The first period entry whose type
     * equals LessonType.NORMAL's tag settles hasNormalClassTime: zero valid preview periods sets
     * it false, any other count sets it true, and an entry with null period info is skipped so a
     * later normal entry can decide. It then asks the server for cancelled lessons and shows the
     * badge only when the total is non-zero and hasNormalClassTime is true.
     */
    private void initAskLeaveNumData() {
        List<UserInfoBean.StudentInfo.PeriodInfoList> periodInfoListArrayList = new ArrayList();
        // Without student info the list stays empty, the loop is skipped and hasNormalClassTime
        // keeps its previous value.
        if (CommCache.getInstance().getUserInfo().getStudentInfo() != null) {
            periodInfoListArrayList = CommCache.getInstance().getUserInfo().getStudentInfo().getPeriodInfoList();
        }
        if (periodInfoListArrayList != null && periodInfoListArrayList.size() > 0) {
            for (int i = 0; i < periodInfoListArrayList.size(); i++) {

                if (periodInfoListArrayList.get(i).getPeriodType() == LessonType.NORMAL.getTag()) {
                    if (periodInfoListArrayList.get(i).getPeriodInfo() == null) {
                        continue;
                    }
                    if (periodInfoListArrayList.get(i).getPeriodInfo().getVaildPreviwPeriods() == 0) {
                        hasNormalClassTime = false;
                        break;
                    }
                    hasNormalClassTime = true;
                    break;
                }
            }

        }

        RestfulEntity cancledLessons = HttpRequestFormer.getCancledLessons(this);
        KKTalkeeHttpApi.requestRestfulGet(cancledLessons, new KKTalkeeHttpCallback<CancledLessonsGsonBean>(CancledLessonsGsonBean.class) {
            @Override
            protected void onHttpFailure(Throwable t, int httpCode) {

                appointLayout.setVisibility(View.GONE);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, CancledLessonsGsonBean gsonBean) {
                // Example: total 3 with hasNormalClassTime true shows the layout with "3"; total 3
                // with it false, or total 0, hides it. A failed request also hides it.
                if (gsonBean.getTotal() == 0) {
                    appointLayout.setVisibility(View.GONE);
                } else {
                    if(hasNormalClassTime){
                        appointLayout.setVisibility(View.VISIBLE);
                        numView.setText(gsonBean.getTotal() + "");
                    }else {
                        appointLayout.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * Fills the header: starts the learning-centre animation, loads the portrait, wires the
     * portrait click to the account dialog and the badge click to the appointment page, then
     * requests medal and star counts and updates the new-version dot.
     */
    @Override
    protected void initContent() {
        startLeanrningCenterApng();
        if (CommCache.getInstance().getUserInfo().getPortrait() != null) {
            // The portrait is decoded at 70 scaled by DeviceUtil.getUiScale() and truncated to
            // int; with a scale of 1.5 that is 105 by 105 pixels. A null portrait falls back to
            // the default head icon.
            Glide.with(this).load(CommCache.getInstance().getUserInfo().getPortrait())
                    .override((int) (70 * DeviceUtil.getUiScale()), (int) (70 * DeviceUtil.getUiScale()))
                    .into(headIconImageView);
        } else {
            headIconImageView.setImageResource(R.drawable.unite_headicon_default);
        }
        headIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountDialog dialog = new AccountDialog(MainActivity.this, R.style.Theme_Dialog_From_Bottom);
                dialog.setOnClickAccountDialogListener(new AccountDialog.ClickAccountDialogListener() {
                    @Override
                    public void clickSwitchAccount() {
                        // Switching account clears the cached user data before LoginActivity
                        // starts, and this screen finishes so back does not return to it.
                        CommCache.getInstance().clear();
                        MainActivity.this.startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        MainActivity.this.finish();
                    }

                    @Override
                    public void onVersionCheck() {
                        // Passing true marks the check as user-triggered, so checkUpdate shows
                        // toasts for failures and for being up to date, and shows the optional
                        // update dialog for result 1.
                        checkUpdate(true);
                    }

                    @Override
                    public void accountDestory() {
                        Intent intent = new Intent(MainActivity.this, WebActivity.class);
                        // The account-removal page receives the cached token and user id as query
                        // parameters, followed by fixed platform and source parameters.
                        intent.putExtra("INTENT_KEY_HTML_URL", ServerConfig.URL_ACCOUNT_DESTORY.value() +"?token=" + CommCache.getInstance().getUserInfo().getToken() + "&userId=" + CommCache.getInstance().getUserInfo().getUserId() + "&p=4&a=1&platform=androidPad&source=kktalee");
                        intent.putExtra("INTENT_KEY_HTML_TITLE", ResourceUtil.getString(R.string.account_destory));
                        startActivity(intent);
                    }
                });
                dialog.show();
            }
        });

        appointLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AppointWebActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
        getMyHonour();
        getMyPoint();
        refreshVersionNew();
    }

    /**
     * From API 21 the animated PNG from assets is played through ApngImageLoader; older devices
     * get a drawable resource started as a frame animation.
     */
    private void startLeanrningCenterApng() {
        if (Build.VERSION.SDK_INT >= 21) {
            // The runnable is run directly on the calling thread, not posted, so the load request
            // is issued immediately.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ApngImageLoader.getInstance(MainActivity.this).displayApng("assets://index/index_learning_center_entrance.png",
                            entranceImageView,
                            new ApngImageLoader.ApngConfig(-1, true, true),
                            new ApngListener() {
                                // These overrides only call the superclass methods, so animation
                                // events cause no extra work here.
                                @Override
                                public void onAnimationStart(ApngDrawable drawable) {
                                    super.onAnimationStart(drawable);
                                }

                                @Override
                                public void onAnimationRepeat(ApngDrawable drawable) {
                                    super.onAnimationRepeat(drawable);
                                }

                                @Override
                                public void onAnimationEnd(ApngDrawable drawable) {
                                    super.onAnimationEnd(drawable);
                                }
                            }
                    );
                }
            };

            runnable.run();


        } else {
            entranceImageView.setImageResource(R.drawable.index_entrance_low);

            // The cast requires index_entrance_low to be an animation-list drawable; start() then
            // plays its frames.
            AnimationDrawable anim = (AnimationDrawable) entranceImageView.getDrawable();

            anim.start();
        }
    }


    /**
     * Shows the class tab as the initial selection, then sets the greeting with priority English
     * nickname, then Chinese nickname, then "Hi, Student"; with no student info the greeting is
     * left unchanged.
     */
    @Override
    protected void initLogic() {

        initMyClassFragment();
        clickBottomBtn(0);

        if (CommCache.getInstance().getUserInfo().getStudentInfo() == null) {
            return;
        }

        if (!TextUtils.isEmpty(CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname())) {
            nameView.setText("Hi, " + CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname());
        } else if (!TextUtils.isEmpty(CommCache.getInstance().getUserInfo().getStudentInfo().getCnNickname())) {
            nameView.setText("Hi, " + CommCache.getInstance().getUserInfo().getStudentInfo().getCnNickname());
        } else {
            nameView.setText("Hi, Student");
        }
    }

    @OnClick(R.id.layout_entrance)
    void enterLearningCenter() {
        Intent intent = new Intent(this, LearningCentreActivity.class);
        startActivity(intent);
    }


    /**
     * Resets both tab icons to their unselected images so clickBottomBtn can then highlight just
     * one.
     */
    private void clearAllViews() {
        myClassView.setImageResource(R.drawable.index_my_class);
        haveClassView.setImageResource(R.drawable.index_have_classed);
    }

    /**
     * Index 0 highlights the class tab and 1 the playback tab; any other index leaves both
     * unselected. It only changes icons, and the caller swaps fragments.
     */
    private void clickBottomBtn(int btnIndex) {
        clearAllViews();
        switch (btnIndex) {
            case 0:
                myClassView.setImageResource(R.drawable.index_my_class_p);
                break;
            case 1:
                haveClassView.setImageResource(R.drawable.index_have_class_p);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.layout_my_class)
    void clickMyClass() {
        clickBottomBtn(0);
        initMyClassFragment();
        // Calling onResume directly asks the fragment to refresh each time the tab is tapped, even
        // when it was already showing.
        if (myClassFragment != null) {
            myClassFragment.onResume();
        }
    }

    @OnClick(R.id.layout_have_classed)
    void clickHaveClassed() {
        clickBottomBtn(1);
        initPlayBackFragment();
        if (playbackFragment != null) {
            playbackFragment.onResume();
        }
    }

    @OnClick(R.id.layout_medal)
    void clickHonourActivity() {
        gotoActivity(MyHonourActivity.class);
    }

    /**
     * Adds a hide for every fragment created so far to the given transaction; callers add a show
     * for the target in the same transaction, so only the target ends visible after commit.
     */
    private void hideFragment(FragmentTransaction transaction){

        if (myClassFragment != null) {
            transaction.hide(myClassFragment);
        }

        if (playbackFragment != null) {
            transaction.hide(playbackFragment);
        }
        if (assistClassFragment != null) {
            transaction.hide(assistClassFragment);
        }
    }
    /**
     * Creates and adds the fragment on first use only. hideFragment hides it too, so the show must
     * come after that call for it to end as the single visible fragment.
     */
    private void initMyClassFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (myClassFragment == null) {
            myClassFragment = new MyClassFragment();
            transaction.add(R.id.layout_content, myClassFragment);
        }
        hideFragment(transaction);
        transaction.show(myClassFragment);

        transaction.commit();
    }

    /**
     * Same add-once, hide-all, show-one pattern as initMyClassFragment, for the playback tab.
     */
    private void initPlayBackFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if(playbackFragment == null){
            playbackFragment = new PlaybackFragment();
            transaction.add(R.id.layout_content,playbackFragment);
        }
        hideFragment(transaction);
        transaction.show(playbackFragment);

        transaction.commit();
    }
    /**
     * Same pattern for the assist-class fragment.
     */
    private void initAssistClassFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(assistClassFragment == null){
            assistClassFragment = new AssistClassFragment();
            transaction.add(R.id.layout_content, assistClassFragment);
        }
        hideFragment(transaction);
        transaction.show(assistClassFragment);
        transaction.commit();
    }


    /**
     * The dot's visibility comes from AccountDialog.needShowNewVersionTip(); it is recomputed
     * after a newer version is reported or a tip version is saved.
     */
    private void refreshVersionNew() {
        newVersionPoint.setVisibility(AccountDialog.needShowNewVersionTip() ? View.VISIBLE : View.GONE);
    }

    /**
     * Requests the learning-centre info and writes the point count into the star label only when
     * the tag code equals "00000000"; on failure or another tag code the label keeps its previous
     * text. Called from initContent and from every onResume.
     */
    private void getMyPoint() {
        String learnSchedule = HttpRequestFormer.getLearnSchedule();
        KKTalkeeHttpApi.requestFuncTagPost(learnSchedule, new KKTalkeeHttpCallback<LearningCenterInfoBean>(LearningCenterInfoBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, LearningCenterInfoBean learningCenterInfoBean) {
                if (TextUtils.equals("00000000", learningCenterInfoBean.getTagCode()))
                    starView.setText(String.valueOf(learningCenterInfoBean.getMyPoint()));
            }

            @Override
            protected void onHttpFailure(Throwable t, int httpCode) {

            }
        });
    }

    /**
     * Same pattern for the medal count: the achievement count goes into the medal label only on a
     * matching tag code, and failures leave it unchanged.
     */
    private void getMyHonour() {
        String achievementList = HttpRequestFormer.getAchievementList();
        KKTalkeeHttpApi.requestFuncTagGet(achievementList, new KKTalkeeHttpCallback<GetAchievementListBean>(GetAchievementListBean.class) {

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetAchievementListBean achievementListBean) {
                if (TextUtils.equals(achievementListBean.getTagCode(), "00000000")) {
                    medalView.setText(String.valueOf(achievementListBean.getCount()));
                }
            }

            @Override
            protected void onHttpFailure(Throwable t, int httpCode) {
            }
        });
    }

    /**
     * Passes the currently displayed star count, parsed from the label text, to
     * StarStrategyActivity under key_star_num.
     */
    @OnClick(R.id.layout_star)
    void showStarDialog(){
        Intent intent = new Intent(this,StarStrategyActivity.class);
        intent.putExtra("key_star_num",Integer.parseInt(starView.getText().toString()));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 ms shows the toast; a second press at 1500 ms exits through super;
        // a second press at 2500 ms only shows the toast again because the delayed reset already
        // cleared the flag.
        if (backPressed) {
            super.onBackPressed();
        } else {
            Util.showToast(R.string.exit_desc);
            backPressed = true;
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        }
    }

    /**
     * Runs on every return to the screen: re-hides the navigation bar, re-evaluates the
     * cancelled-lesson badge, and when a non-zero user id is cached reloads the user info from the
     * server, saves it and refreshes portrait and greeting. The star count is refreshed regardless
     * of login state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideBottomUIMenu();
        initAskLeaveNumData();
        if (CommCache.getInstance().getUserInfo().getUserId() != 0) {

            String request = HttpRequestFormer.getUserInfo(this);
            KKTalkeeHttpApi.requestFuncTagPost(request, new KKTalkeeHttpCallback<UserInfoGsonBean>(UserInfoGsonBean.class) {
                @Override
                protected void onHttpSuccess(Response<HttpModel> response, UserInfoGsonBean userInfoGsonBean) {
                    if (TextUtils.equals("00000000", userInfoGsonBean.getTagCode())) {
                        if (userInfoGsonBean.getUserInfo() != null) {
                            UserInfoBean userInfoBean = userInfoGsonBean.getUserInfo();
                            // The fresh user info is saved first so the portrait and nickname
                            // reads below see it through CommCache.
                            CommCache.getInstance().saveUserInfo(userInfoBean);
                            if (CommCache.getInstance().getUserInfo().getPortrait() != null) {
                                Glide.with(MainActivity.this).load(CommCache.getInstance().getUserInfo().getPortrait())
                                        .override((int) (70 * DeviceUtil.getUiScale()), (int) (70 * DeviceUtil.getUiScale()))
                                        .into(headIconImageView);
                            } else {
                                headIconImageView.setImageResource(R.drawable.unite_headicon_default);
                            }
                            // Returning here only leaves the callback; the greeting keeps its old
                            // text when the new info has no student record.
                            if (CommCache.getInstance().getUserInfo().getStudentInfo() == null) {
                                return;
                            }
                            if (!TextUtils.isEmpty(CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname())) {
                                nameView.setText("Hi, " + CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname());
                            } else if (!TextUtils.isEmpty(CommCache.getInstance().getUserInfo().getStudentInfo().getCnNickname())) {
                                nameView.setText("Hi, " + CommCache.getInstance().getUserInfo().getStudentInfo().getCnNickname());
                            } else {
                                nameView.setText("Hi, Student");
                            }
                        }
                    }
                }

                @Override
                protected void onHttpFailure(Throwable t, int httpCode) {

                }
            });
        }

        getMyPoint();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Pairs with onMessage: when the delivered intent carries exactly this data string, the
        // user goes to LoginActivity and this screen finishes; any other intent is ignored here.
        super.onNewIntent(intent);

        if ("kktalkee://main?where=login".equals(intent.getDataString())) {
            startActivity(new Intent(this,LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles only EventMainBean events. Code 3000 with success clears the cached user info and
     * starts MainActivity with the login data string, which onNewIntent turns into a move to
     * LoginActivity; code 3042 with success re-runs the badge logic. Other codes and unsuccessful
     * events are ignored.
     */
    @Override
    public void onMessage(SuperBean event) {
        if (!(event instanceof EventMainBean)) {
            return;
        }
        EventMainBean bean = (EventMainBean) event;

        if (bean.getCode() == 3000) {
            if (bean.isSuccess()) {
                CommCache.getInstance().saveUserInfo(null);
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                intent.setData(Uri.parse("kktalkee://main?where=login"));
                startActivity(intent);
            }
        } else if (bean.getCode() == 3042) {
            if (bean.isSuccess()) {
                initAskLeaveNumData();
            }
        }
    }


    /**
     * Toggles the small circle indicator; the null check keeps a call made before the views are
     * bound from throwing.
     */
    public void setRedViewVisible(boolean isVisible) {
        if (circleView != null) {
            if (isVisible) {
                circleView.setVisibility(View.VISIBLE);
            } else {
                circleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏导航条
     */
    @Override
    protected void hideBottomUIMenu() {
        // API 12 to 18 only hides the navigation bar, which comes back on the next touch; from API
        // 19 IMMERSIVE_STICKY keeps it hidden and lets a swipe show it briefly. Below API 12
        // nothing changes.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Fetches the server config without parameters and stores the whole body through
     * CommCache.saveConfigInfo; a failure only shows the network toast and leaves any stored
     * config untouched.
     */
    private void getConfig() {
        RestfulEntity config = HttpRequestFormer.getRestfulConfig(null);
        KKTalkeeHttpApi.requestRestfulGet(config, new KKTalkeeHttpCallback<GetConfigGsonBean>(GetConfigGsonBean.class) {
            @Override
            protected void onHttpFailure(Throwable t, int httpCode) {
                Util.showToast(MainActivity.this, ResourceUtil.getString(R.string.net_not_work), 0);
            }

            @Override
            protected void onHttpSuccess(Response response, GetConfigGsonBean body) {
                CommCache.saveConfigInfo(body);
            }

        });
    }

    /**
     * 清理缓存
     */
    private void cleanClassCache() {
        // Any exception, from reading the stored date or deleting files, is printed and swallowed
        // so creation of the screen continues.
        try {
            Date dateNow = new Date(System.currentTimeMillis());
            //清理阈值为3天，用户上次清理缓存时间与当前时间差超过3天清理服务期非视频资源
            if ((dateNow.getTime() - new Date(CommCache.getInstance().getCleanDate()).getTime() > 1000 * 60 * 60 * 24 * 3)) {
                deleteFile(new File("/storage/emulated/0/Android/data/com.kk.kktalkee/cache/audio/word/"));
                CommCache.getInstance().saveCleanDate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理缓存文件
     * @param file
     */
    private void deleteFile(File file) {
        // Deletes depth-first: children are removed before their directory, because File.delete
        // fails on a non-empty directory. A path that does not exist is left alone.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Automatic check run from onCreate; failures and an up-to-date result stay silent.
     */
    private void checkUpdate() {
        checkUpdate(false);
    }

    /**
     * 检查版本更新，checkByUser为true时表示用户主动检查
     */
    private void checkUpdate(final boolean checkByUser) {
        String latestVersion = HttpRequestFormer.getLatestVersion();
        KKTalkeeHttpApi.requestFuncTagPost(latestVersion, new KKTalkeeHttpCallback<GetLatestVersionGsonBean>(GetLatestVersionGsonBean.class) {
            @Override
            protected void onHttpFailure(Throwable t, int httpCode) {
                if (checkByUser) {
                    Util.showToast(R.string.net_not_work);
                }
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetLatestVersionGsonBean body) {
                if (TextUtils.equals("00000000", body.getTagCode())) {
                    String updateContent = body.getLatestVersionDesc();
                    int updateContentUrl = body.getCheckResult();
                    // apkUrl is stored before the version comparison, so it holds the latest
                    // returned address even when no update is offered.
                    apkUrl = body.getLatestVersionURL();
                    if (DeviceInfo.getVersionCode(MainActivity.this) < body.getVersionCode()) {
                        AccountDialog.saveNewerVersion(body.getVersionCode());
                        if (updateContentUrl == 1) {
                            if (checkByUser) {
                                showUpdataDialog(updateContent, body.getVersionCode(), checkByUser);
                            } else {
                                refreshVersionNew();
                            }
                        } else if (updateContentUrl == 2) {
                            showUpdataDialog(updateContent, body.getVersionCode(), checkByUser);
                        } else if (updateContentUrl == 3) {
                            showUpdataDialogForce();
                        }
                    } else {
                        if (checkByUser) {
                            Util.showToast(R.string.about_version_check_new);
                        }
                    }
                } else {
                    if (checkByUser) {
                        Util.showToast(R.string.net_not_work);
                    }
                }
            }
        });
    }

    /**
     * Builds the non-cancelable progress dialog, stores its views in the fields handler1 uses and
     * shows it, then runs the download on a ThreadUtils worker so network work stays off the main
     * thread.
     */
    private void forceUpdate() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View loading = inflater.inflate(R.layout.view_loading_apk, null);
        updateDonwProgress = (ProgressBar) loading.findViewById(R.id.updateDonwProgress);
        updateProgressTipText = (TextView) loading.findViewById(R.id.updateProgressTipText);
        updateLoadingTipText = (TextView) loading.findViewById(R.id.updateLoadingTipText);
        focUpdateBuilder = new Dialog(this, R.style.custom_dialog);
        focUpdateBuilder.setContentView(loading);
        focUpdateBuilder.setCancelable(false);
        focUpdateBuilder.show();

        ThreadUtils.excute(new Runnable() {
            @Override
            public void run() {
                if (apkUrl != null) {
                    loadFile(apkUrl);
                }
            }
        });
    }

    /**
     * Runs on the worker thread: streams the file at path in 1024-byte chunks into solreren.apk in
     * the app's external files directory and reports through sendMsg. Any exception sends the
     * failed code, and the finally block closes both streams and disconnects whatever was opened.
     */
    public void loadFile(String path) {
        HttpURLConnection conn = null;
        BufferedInputStream in = null;
        OutputStream os = null;
        try {

            conn = (HttpURLConnection) new URL(path).openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.connect();
            // getContentLength returns -1 when the server sends no length, which turns off the
            // percentage reports in the loop.
            int count = conn.getContentLength();

            in = new BufferedInputStream(conn.getInputStream());
            File file = new File(getExternalFilesDir(null), "solreren.apk");
            os = new FileOutputStream(file);

            byte data[] = new byte[1024];
            float now = 0;
            int numRead;
            int tempPercent = 0;

            // 进度每增长10%通知一次
            while ((numRead = in.read(data)) != -1) {
                now += numRead;
                os.write(data, 0, numRead);
                // The first chunk always reports; afterwards a report is sent when the real
                // percentage is at least ten above the last threshold, and the threshold advances
                // by ten per report. Example with count 10,000 and full reads: reports of 10, 20
                // and 30 as now reaches 1,024, 2,048 and 3,072 bytes.
                if (count > 0 && (tempPercent == 0 || (int) (now * 100 / count) - 10 >= tempPercent)) {
                    tempPercent += 10;
                    sendMsg(HANDLER_KEY_LOADING_APK, (int) (now * 100 / count));
                }
            }
            // With an unknown length a single 100 is sent after the loop, so the bar completes and
            // the dialog closes before the finish message.
            if (count <= 0) {
                sendMsg(HANDLER_KEY_LOADING_APK, 100);
            }

            sendMsg(HANDLER_KEY_LOADING_APK_FINISH, 0);
            in.close();
            os.close();
        } catch (Exception e) {
            sendMsg(HANDLER_KEY_LOADING_APK_FAILED, 0);
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
            try {
                if (os != null) os.close();
            } catch (Exception ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Takes a Message from handler1's pool, stores value in arg1 and queues it, moving the result
     * from the worker to handler1's thread.
     */
    private void sendMsg(int flag, int value) {
        Message msg = handler1.obtainMessage(flag);
        msg.arg1 = value;
        handler1.sendMessage(msg);
    }

    /**
     * Shows the non-cancelable update dialog with only a confirm button; confirming dismisses it
     * and starts the same permission-then-download path as the optional dialog. It returns early
     * when the activity is finishing, since the network callback can arrive after finish().
     */
    private void showUpdataDialogForce() {
        if (isFinishing()) {
            return;
        }
        final UpdateForceDialog newVersionMessageDialog = new UpdateForceDialog(this);
        newVersionMessageDialog.setCancelable(false);
        newVersionMessageDialog.setCanceledOnTouchOutside(false);

        newVersionMessageDialog.setRightText(ResourceUtil.getString(R.string.update_ok));
        newVersionMessageDialog.setContentText(ResourceUtil.getString(R.string.new_complete2));
        newVersionMessageDialog.setRightTextColor(ResourceUtil.getColor(R.color.white));
        newVersionMessageDialog.setTitleText(ResourceUtil.getString(R.string.update_title_tips));
        newVersionMessageDialog.setRightClickListener(new UpdateForceDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(UpdateForceDialog dialog) {
                newVersionMessageDialog.dismiss();
                // Runtime storage permission applies from API 23; on earlier versions the download
                // starts directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    verifyStorageStoragePermissions(MainActivity.this);
                } else {
                    forceUpdate();
                }
            }
        });
        newVersionMessageDialog.show();


    }

    /**
     * Shows the cancelable update dialog; escaped "\n" sequences in the server text become real
     * line breaks. The right button starts permission-then-download and the left only dismisses.
     * When showAsNeweTip is true the version code is saved as already shown and the dot is
     * refreshed.
     */
    private void showUpdataDialog(String updateContent, int versionCode, boolean showAsNeweTip) {
        if (isFinishing()) {
            return;
        }
        final UpdateDialog1 dialog = new UpdateDialog1(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setTitleText(ResourceUtil.getString(R.string.update_title_tips));
        dialog.setLeftText(ResourceUtil.getString(R.string.cancle));
        dialog.setRightText(ResourceUtil.getString(R.string.update_ok));
        dialog.setLeftTextColor(ResourceUtil.getColor(R.color.font_black));
        dialog.setRightTextColor(ResourceUtil.getColor(R.color.white));
        dialog.setContentText(updateContent.replace("\\n", "\n"));
        dialog.setRightClickListener(new UpdateDialog1.OnCustomDialogClickListener() {

            @Override
            public void onClick(UpdateDialog1 dialog2) {

                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= 23) {
                    verifyStorageStoragePermissions(MainActivity.this);
                } else {
                    forceUpdate();
                }
            }
        });
        dialog.setLeftClickListener(new UpdateDialog1.OnCustomDialogClickListener() {

            @Override
            public void onClick(UpdateDialog1 dialog2) {

                dialog.dismiss();
            }
        });
        dialog.show();
        if (showAsNeweTip) {
            saveNeweTipVersion(versionCode);
        }

    }


    /**
     * Stores the version through AccountDialog and recomputes the dot so it reflects the saved
     * tip.
     */
    private void saveNeweTipVersion(int versionCode) {
        AccountDialog.saveNeweTipVersion(versionCode);
        refreshVersionNew();
    }

    /**
     * Starts the download directly when both storage permissions are held; otherwise asks through
     * EasyPermissions with the rationale string, and the outcome arrives in onPermissionsGranted
     * or onPermissionsDenied via onRequestPermissionsResult.
     */
    private void verifyStorageStoragePermissions(Activity activity) {
        // Check if we have read or write permission
        String[] PERMISSIONS_STORAGE = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        if (EasyPermissions.hasPermissions(this, PERMISSIONS_STORAGE)) {
            forceUpdate();
            return;
        }
        // Request storage permission
        EasyPermissions.requestPermissions(activity, ResourceUtil.getString(R.string.rationale_storage), REQUEST_EXTERNAL_STORAGE, PERMISSIONS_STORAGE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        forceUpdate();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A plain denial does nothing; when some permission was permanently denied, the settings
        // dialog lets the user grant it there.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }


    /**
     * {@link androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback}
     * delegate the permission handling to EasyPermissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers the granted and denied callbacks above;
        // without it neither would run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Starts InviteFriendActivity on click.
     */
    @OnClick(2131296800)
    void enterInviteActivity(){
        startActivity(new Intent(this, InviteFriendActivity.class));
    }
}
