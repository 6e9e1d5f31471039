/*
 * Shows the cached user's account summary in a dialog. On creation it binds the views, fills them
 * from CommCache's user info (avatar, greeting, level, several period counts, accumulated study
 * time) and shows the app version. Some taps start other screens, such as profile editing and the
 * privacy page. Other taps are forwarded to a ClickAccountDialogListener set by the caller:
 * version check, account switching and account removal. Static helpers keep two version codes in
 * CacheUtil, the newest version known and the newest one already tipped, which are compared with
 * the installed version code. If no student info is cached, the dialog dismisses itself.
 */
package com.kk.solreren.activity.index;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.activity.web.WebActivity;
import com.kk.solreren.app.MyApplication;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.http.ReleaseConfig;
import com.solreren.framework.model.LessonType;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DeviceInfo;
import com.solreren.framework.view.MultiShapeView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AccountDialog extends BaseDialog {

    /**
     * CacheUtil keys. The first stores the newest version code known to exist; the second stores
     * the version code the user was last tipped about.
     */
    public final static String KEY_VERSION_NEWER = "version_newer";
    public final static String KEY_VERSION_NEW_TIP = "version_new_tip";

    @BindView(R.id.image_close)
    ImageView closeView;
    @BindView(R.id.headicon)
    MultiShapeView headIconImageView;
    @BindView(R.id.text_name)
    TextView nameView;
    @BindView(R.id.text_level)
    TextView levelView;
    @BindView(R.id.text_version)
    TextView versionView;
    @BindView(R.id.text_title3)
    TextView titleView3;
    @BindView(R.id.text_class_time1)
    TextView classTimeView1;
    @BindView(R.id.text_class_time2)
    TextView classTimeView2;
    @BindView(R.id.text_class_time3)
    TextView classTimeView3;
    @BindView(R.id.text_class_time4)
    TextView classTimeView4;
    @BindView(R.id.version_new)
    TextView versionNew;
    @BindView(R.id.layout_account)
    RelativeLayout switchAccountLayout;
    @BindView(R.id.privacy)
    TextView privacy;//隐私条例

    /**
     * Used for the package manager, Glide requests and starting other screens.
     */
    private Context context;
    private String apkUrl;
    /**
     * 回调监听
     */
    private ClickAccountDialogListener listener;
    @BindView(R.id.tv_account_destory)
    TextView tvAccountDestory;

    /**
     * 设置回调
     *
     * @param listener
     */
    public void setOnClickAccountDialogListener(ClickAccountDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The content view is set here, in the constructor, so it is already in place when onCreate
     * binds the views. Touching outside the dialog or pressing Back cancels it.
     */
    public AccountDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setContentView(R.layout.dialog_student_info);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView and refreshVersionNew, because both use the bound
        // fields.
        ButterKnife.bind(this);
        initView();
        refreshVersionNew();
    }


    /**
     * Fills every view from the installed package info and the cached user. It dismisses the
     * dialog when there is no user or student info.
     */
    private void initView() {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;

        // The version name from PackageManager is shown with a "v" prefix.
        versionView.setText("v" + version);

        // Internal builds get a fixed suffix appended to the version text.
        if (ReleaseConfig.isInternalChannel()) {
            versionView.append("_2f2d228a");
        }

        // Account switching is handled entirely by the listener; this dialog does not dismiss
        // itself on this tap.
        switchAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickSwitchAccount();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        UserInfoBean bean = CommCache.getInstance().getUserInfo();
        if (bean != null && bean.getStudentInfo() != null) {
            // A non-empty portrait URL is loaded through Glide at a square size of 105 times the
            // UI scale. For example, a scale of 1.5 requests 157 by 157, because the cast
            // truncates 157.5. Without a URL, the default head icon is shown.
            if (bean.getPortrait() != null && bean.getPortrait().length() > 0) {
                Glide.with(context.getApplicationContext()).load(bean.getPortrait())
                        .override((int) (105 * DeviceUtil.getUiScale()), (int) (105 * DeviceUtil.getUiScale()))
                        .into(headIconImageView);
            } else {
                headIconImageView.setImageResource(R.drawable.unite_headicon_default);
            }
            if (bean.getStudentInfo().getOverPeriods() >= 0) {
                // The two counts are added as numbers before the unit string is appended. For
                // example, 3 and 2 display as "5" followed by the class_time text.
                classTimeView1.setText(bean.getStudentInfo().getOverPeriods() + bean.getStudentInfo().getClassOverPeriods()+ ResourceUtil.getString(R.string.class_time));
            }
            // A null or empty period list falls through to the class_time_0 text.
            List<UserInfoBean.StudentInfo.PeriodInfoList> periodInfoLists = new ArrayList<>();
            if (CommCache.getInstance().getUserInfo().getStudentInfo() != null) {
                periodInfoLists = CommCache.getInstance().getUserInfo().getStudentInfo().getPeriodInfoList();
            }
            if (periodInfoLists != null && periodInfoLists.size() > 0) {

                // Only entries whose type equals LessonType.PUBLISH's tag set the third count.
                // Each matching entry overwrites the text, so the last one in the list wins. The
                // entry shows its current periods when its valid preview periods are positive, and
                // the zero text otherwise.
                boolean hasPublish = false;
                for (int i = 0; i < periodInfoLists.size(); i++) {
                    if (periodInfoLists.get(i).getPeriodType() == LessonType.PUBLISH.getTag()
                            ) {
                        hasPublish = true;
                        if (periodInfoLists.get(i).getPeriodInfo() != null) {
                            if (periodInfoLists.get(i).getPeriodInfo().getVaildPreviwPeriods() > 0) {

                                if (periodInfoLists.get(i).getPeriodInfo().getVaildPreviwPeriods() > 3)
                                    classTimeView3.setText(periodInfoLists.get(i).getPeriodInfo().getCurPeriods() + ResourceUtil.getString(R.string.class_time));
                                else
                                    classTimeView3.setText(periodInfoLists.get(i).getPeriodInfo().getCurPeriods() + ResourceUtil.getString(R.string.class_time));

                            } else {

                                classTimeView3.setText(ResourceUtil.getString(R.string.class_time_0));

                            }
                        }
                    }
                    if (periodInfoLists.get(i).getPeriodType() == 7 && periodInfoLists.get(i).getPeriodInfo() != null) {
                        int period = periodInfoLists.get(i).getPeriodInfo().getCurPeriods();
                    }
                    if (periodInfoLists.get(i).getPeriodType() == LessonType.GROUP_CLASS_NORMAL.getTag() && periodInfoLists.get(i).getPeriodInfo() != null) {
                        int period = periodInfoLists.get(i).getPeriodInfo().getCurPeriods();
                    }
                }
                // With no PUBLISH entry at all, the third count shows the zero text.
                if (!hasPublish) {

                    classTimeView3.setText(ResourceUtil.getString(R.string.class_time_0));

                }

            } else {
                classTimeView3.setText(ResourceUtil.getString(R.string.class_time_0));
            }


            if (bean.getStudentInfo().getAllPeriods() >= 0) {
                // The formatter shows at most one decimal place, uses no digit grouping and rounds
                // down. For example, 45.57 displays as 45.5.
                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(1);
                //设置是否使用分组
                df.setGroupingSize(0);
                //设置四舍五入模式
                df.setRoundingMode(RoundingMode.FLOOR);
                // The unit is chosen from accumulativeTotal alone, read as milliseconds: under one
                // hour shows minutes, otherwise hours. The displayed number adds
                // classAccumulativeTotal. For example, 2,730,000 ms with no class time gives
                // "45.5" plus the minutes text, and 5,400,000 ms gives "1.5" plus the hour text.
                if ((bean.getStudentInfo().getAccumulativeTotal()) / 1000 / 60.0f / 60.0f < 1.0f) {
                    classTimeView4.setText(df.format((bean.getStudentInfo().getAccumulativeTotal() + bean.getStudentInfo().getClassAccumulativeTotal()) / 1000 / 60.0f) + ResourceUtil.getString(R.string.minutes));
                } else {
                    classTimeView4.setText(df.format((bean.getStudentInfo().getAccumulativeTotal() + bean.getStudentInfo().getClassAccumulativeTotal()) / 1000 / 60.0f / 60.0f) + ResourceUtil.getString(R.string.hour));
                }
            }
            // The greeting prefers the English nickname, then the Chinese nickname, and falls back
            // to "Student".
            if (!TextUtils.isEmpty(CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname())) {
                nameView.setText("Hi, " + CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname());
            } else if (!TextUtils.isEmpty(CommCache.getInstance().getUserInfo().getStudentInfo().getCnNickname())) {
                nameView.setText("Hi, " + CommCache.getInstance().getUserInfo().getStudentInfo().getCnNickname());
            } else {
                nameView.setText("Hi, " + "Student");
            }

            // A missing level shows as "Lv-0".
            if (bean.getLevel() != null) {
                levelView.setText("Lv" + "-" + bean.getLevel());
            } else {
                levelView.setText("Lv-" + "0");
            }

            // Users with only class orders (class flag 1, normal flag 0) see just their class
            // periods. Everyone else sees the sum of normal and class current periods.
            if (bean.getStudentInfo().getHasClassOrder() == 1 && bean.getStudentInfo().getHasNormalOrder() == 0) {
                classTimeView2.setText(bean.getStudentInfo().getClassCurPeriods() + ResourceUtil.getString(R.string.class_time));
            } else {
                classTimeView2.setText(bean.getStudentInfo().getCurPeriods() + bean.getStudentInfo().getClassCurPeriods() + ResourceUtil.getString(R.string.class_time));
            }
            // Underlines the privacy label so it reads as a link; anti-aliasing smooths the drawn
            // text.
            privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            privacy.getPaint().setAntiAlias(true);//抗锯齿
        } else {
            dismiss();
        }

    }

    /**
     * Returns true only when the stored newest version is above both the installed version code
     * and the last tipped version. For example, with installed 10 and newest 12, a stored tip of
     * 12 gives false and a tip of 11 gives true.
     */
    public static boolean needShowNewVersionTip() {
        boolean showTip = CacheUtil.getInstance().readInt(KEY_VERSION_NEWER) > DeviceInfo.getVersionCode(MyApplication.getApplicationInstance())
                && CacheUtil.getInstance().readInt(KEY_VERSION_NEWER) > CacheUtil.getInstance().readInt(KEY_VERSION_NEW_TIP);
        Log.d("TAG", "needShowNewVersionTip: " + CacheUtil.getInstance().readInt(KEY_VERSION_NEWER) + " --> " + DeviceInfo.getVersionCode(MyApplication.getApplicationInstance()));
        Log.d("TAG", "needShowNewVersionTip: " + CacheUtil.getInstance().readInt(KEY_VERSION_NEWER) + " --> " + CacheUtil.getInstance().readInt(KEY_VERSION_NEW_TIP));
        return showTip;
    }

    /**
     * Records the newest version code seen, which later drives both the tip check and the
     * new-version marker.
     */
    public static void saveNewerVersion(int v) {
        CacheUtil.getInstance().commitInt(KEY_VERSION_NEWER, v);
    }

    /**
     * Records the version the user has been tipped about, which suppresses further tips for that
     * version.
     */
    public static void saveNeweTipVersion(int v) {
        CacheUtil.getInstance().commitInt(KEY_VERSION_NEW_TIP, v);
    }

    private void refreshVersionNew() {
        // The marker depends only on whether the stored newest version exceeds the installed one;
        // the tipped version is ignored here. For example, newest 12 and installed 10 show it.
        versionNew.setVisibility(CacheUtil.getInstance().readInt(KEY_VERSION_NEWER) > DeviceInfo.getVersionCode(MyApplication.getApplicationInstance()) ? View.VISIBLE : View.GONE);

    }

    /**
     * Tapping the name or the edit control opens ModifyUserInfoDialog as its own screen and closes
     * this dialog.
     */
    @OnClick({R.id.modify_name, R.id.text_name})
    void showModifyUserInfoDialog() {
        Intent intent = new Intent(context, ModifyUserInfoDialog.class);
        context.startActivity(intent);
        dismiss();
    }


    @OnClick(R.id.layout_version)
    void versionCheck() {
        if (listener != null) {
            listener.onVersionCheck();
        }
    }

    @OnClick(R.id.tv_account_destory)
    void accountDestory() {
        if (listener != null) {
            listener.accountDestory();
        }
    }

    /**
     * 类用作回调使用
     */
    public interface ClickAccountDialogListener {
        void onVersionCheck();

        void clickSwitchAccount();

        void accountDestory();
    }

    /**
     * Opens WebActivity with the privacy title and a page bundled in the app's assets. This dialog
     * stays open.
     */
    @OnClick(R.id.privacy)
    void onPrivacy() {
        Intent intent1 = new Intent(context, WebActivity.class);
        intent1.putExtra("INTENT_KEY_HTML_TITLE", ResourceUtil.getString(com.kk.solreren.R.string.conceal_rules_title));
        intent1.putExtra("INTENT_KEY_HTML_URL", "file:///android_asset/concealRule.html");
        context.startActivity(intent1);
    }
}
