/*
 * Shows a student's booked lessons as a horizontal, paged list, falls back to a banner screen when
 * nothing is booked, and lets each row start a preview, request leave or enter a classroom.
 * initLogic fetches the server time and the first page. getClassList appends each page to
 * dataAllList, loopDataAllList marks the first row of the today, week and later groups, and
 * MyRecyclerAdapter binds rows from those markers and systemTime. A runnable posted in onResume
 * and removed in onPause refreshes systemTime and rebinds every minute. A preview tap runs
 * getWordsList, then a queue of audio downloads driven by MyFileDownloadListener and loadFile,
 * then opens GameActivity.
 */
package com.kk.solreren.activity.index;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.solreren.R;
import com.kk.solreren.activity.classroom.AskLeaveSelectActivity;
import com.kk.solreren.activity.classroom.assist.AssistAttendClassActivity;
import com.kk.solreren.activity.classroom.general.GeneralAttendClassActivity;
import com.kk.solreren.activity.classroom.groupclass.GroupClassActivity;
import com.kk.solreren.activity.classroom.two.TwoClassActivity;
import com.kk.solreren.activity.course.CourseDialog;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.activity.main.AppointWebActivity;
import com.kk.solreren.activity.main.MainActivity;
import com.kk.solreren.activity.main.dialog.ExercisesDialog;
import com.kk.solreren.activity.playback.PlayActivity;
import com.kk.solreren.activity.teacher.TeacherDetailsActivity;
import com.kk.solreren.app.BaseFragment;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.NetUtils;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.ScaleRelativeLayout;
import com.kk.solreren.view.UpdateDialog;
import com.solreren.framework.core.FrameWorkManager;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.http.ServerConfig;
import com.solreren.framework.model.AskLeaveGsonBean;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.CancledLessonsGsonBean;
import com.solreren.framework.model.ClassDynamicGsonBean;
import com.solreren.framework.model.GetConfigLessonStarBean;
import com.solreren.framework.model.GetCourseZipBean;
import com.solreren.framework.model.GetOrderListGsonBean;
import com.solreren.framework.model.GetSystemTimeGsonBean;
import com.solreren.framework.model.LessonType;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.TimestampTypeAdapter;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.model.UserInfoGsonBean;
import com.solreren.framework.model.event.EventClassFragment;
import com.solreren.framework.model.event.EventMainBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.CourseZipDownloadListener;
import com.solreren.framework.util.DateUtils;
import com.solreren.framework.util.DensityUtil;
import com.solreren.framework.util.DeviceUtils;
import com.solreren.framework.util.StorageUtil;
import com.solreren.framework.util.ZipUtil;
import com.solreren.framework.view.CardBanner;
import com.solreren.framework.view.CustomDialog;
import com.solreren.framework.view.MultiShapeView;
import com.solreren.framework.view.ProgressbarView;
import com.solreren.framework.view.ScaleImageView;
import com.solreren.framework.view.xrecyclerview.XRecyclerView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.stat.StatService;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class MyClassFragment extends BaseFragment {
    /**
     * recyclerView and contentLayout are shown alternately. getClassList shows the list at the
     * start of every request and switches to contentLayout, with its banner, only when no row is
     * left and the cached user type is 0 or below.
     */
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerView;
    @BindView(R.id.layout_no_subject_empty)
    RelativeLayout emptyLayout;
    @BindView(R.id.layout_content)
    ScaleRelativeLayout contentLayout;
    @BindView(R.id.banner_index)
    CardBanner bannerIndex;
    /**
     * playView is visible only while banner page 0, the page that plays a video when clicked, is
     * selected.
     */
    @BindView(R.id.playview)
    ImageView playView;
    /**
     * clickView is an overlay for the whole fragment. setOnClickListener(null) in initContent
     * still marks it clickable in Android, so while downLoadCourseZip keeps it visible it consumes
     * any tap that lands on it. Binding any row hides it again.
     */
    @BindView(R.id.view_click)
    View clickView;

    /**
     * 请假原因提示语
     */
    private static final String CANCLE_REASON = ResourceUtil.getString(R.string.ask_leave);
    /**
     * Zoom的包名
     */
    private static final String PACKAGE_ZOOM = "us.zoom.videomeetings";
    /**
     * Created once in initRecyclerView and never replaced. Callers clear it with initData(false)
     * and refill it from dataAllList.
     */
    private MyRecyclerAdapter adapter;
    /**
     * Page size sent with pageNum in each getOrderLesson request, so each load-more asks for the
     * next block of ten rows.
     */
    private static final int OFF_SET = 10;
    /**
     * One-based page counter. Refresh and leave handlers reset it to 1, and onLoadMore raises it
     * only while online. A failed request lowers it again, so the same page is asked for next
     * time.
     */
    private int pageNum = 1;
    private LinearLayoutManager layoutManager;
    /**
     * 今天课程的periodId
     */
    private int todayPeriod = -1;
    /**
     * 七天内课程的periodId
     */
    private int weekPeriod = -1;
    /**
     * 未来课程的periodId
     */
    private int futurePeriod = -1;
    /**
     * Values for the type argument of showEnterClassDialog. 1 opens GeneralAttendClassActivity, 2
     * opens AssistAttendClassActivity, and any other value starts nothing.
     */
    private static final int TYPE_ENTER_CLASS_GENERAL = 1;
    private static final int TYPE_ENTER_CLASS_ASSIST = 2;

    /**
     * dataList holds only the latest page from the server, and may be null if the response carried
     * none. dataAllList accumulates every page shown. Adapter rows, the date markers and the index
     * passed to leave requests all refer to dataAllList.
     */
    private ArrayList<GetOrderListGsonBean.DataBean> dataList = new ArrayList<>();
    private ArrayList<GetOrderListGsonBean.DataBean> dataAllList = new ArrayList<>();

    /**
     * Built in initLogic, posted from onResume and removed in onPause. It re-posts itself, so it
     * keeps running until it is removed.
     */
    private Runnable runnable;
    private Handler handler = new Handler();
    /**
     * Holds the leave confirmation dialog built by OnMenuLayoutClickListener, so the dialog
     * outlives the click handler. Each click replaces it.
     */
    private CustomDialog customDialog;
    /**
     * Determinate progress HUD for the preview audio downloads. startDownLoad sets its maximum to
     * the queue length and shows it, and loadFile advances it and dismisses it when the queue is
     * empty. MyFileDownloadListener.error dismisses it when the device is offline.
     */
    private KProgressHUD hud;


    private List<Integer> pictureList = new ArrayList<>();
    /**
     * The popup shown when a page response has common.needPopup set. Tapping its action starts the
     * preview flow for the popup's unit id.
     */
    private ExercisesDialog exercisesDialog;
    /**
     * Sent as the lesson state filter in every getOrderLesson request.
     */
    private static final int QUERY_STATE = 8;
    //是否同一天
    private boolean isTodayVisible = false;
    // 是否七天内
    private boolean isWeekVisible = false;
    //未来课程
    private boolean isFutureVisible = false;
    /**
     * 课堂状态 3 调试 4 试听
     */
    private static final int LESSON_STATE_TIAOSHI = 3;
    private static final int LESSON_STATE_SHITING = 4;
    /**
     * The last path MyFileDownloadListener checked while skipping queue entries that are already
     * cached.
     */
    private File file;
    /**
     * Queue of pronunciation URLs still to download, head first. getDownLoadUrlList fills it, each
     * download works on element 0, and the listener removes finished or cached heads. An empty
     * queue means the preview can start.
     */
    private List<String> downLoadUrl = new ArrayList<>();
    /**
     * Queue length right after getDownLoadUrlList. It is the HUD maximum and the denominator of
     * the percentage label in loadFile.
     */
    private int maxDownLoadListSize = 0;
    private String url = "";
    /**
     * Unit id of the preview in progress. The download callbacks have no parameters, so loadFile
     * and the retry dialog in MyFileDownloadListener read it from here.
     */
    private int unitId;
    /**
     * Preview payload from the latest successful getWordsList call. loadFile passes it to
     * GameActivity once every queued file is handled.
     */
    private RePreViewBean reciteWordBean = new RePreViewBean();
    /**
     * Row index of the preview in progress. getWordsList saves it for the same reason as unitId.
     */
    private int intentIndex = 0;
    private List<Integer> bannerIndexImageList = new ArrayList<>();
    /**
     * Reference clock for every date check in this fragment. It starts as the device time and is
     * replaced by the server time whenever getSystemTime succeeds. It falls back to the device
     * time on failure.
     */
    private long systemTime = System.currentTimeMillis();

    /**
     * Star counts read from the config. It stays null until the callback in getConfigLessonStar
     * parses them, and getConfigStar returns 0 until then.
     */
    private GetConfigLessonStarBean getConfigLessonStarBean;
    /**
     * Passed through ServerConfig.atServer before PlayActivity receives it, when banner page 0 is
     * tapped.
     */
    private static final String INDEX_VIDEO_URL = "http://img.example/aliyun/introduce/ten_index.mp4";

    public MyClassFragment() {
        super(R.layout.fragment_my_fragment);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initHead() {
        // Paired with unregister in onDestroy. EventBus throws if the same subscriber is
        // registered twice, so this runs once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initContent() {
        // The banner image list is filled here but shown only later, when getClassList finds no
        // rows and calls initIndexBanner.
        getBannerList();
        clickView.setVisibility(View.GONE);
        // Clears any listener. The overlay matters only while it is visible.
        clickView.setOnClickListener(null);
        // Created once and reused for every preview download. The label is rewritten with a
        // percentage as files finish.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setLabel(getString(R.string.download_word_running));
        // Asynchronous. A classroom entered before the config arrives gets 0 stars from
        // getConfigStar.
        getConfigLessonStar();
        initRecyclerView();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        // Lessons scroll sideways, one card after another.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts over. Both lists are emptied and page 1 is requested.
                // Cached user info is then refreshed and event 3042 is posted with success set to
                // true.
                dataAllList.clear();
                if (dataList != null) {
                    dataList.clear();
                }
                pageNum = 1;
                getClassList();
                getUserInfo();
                EventBus.getDefault().post(new EventMainBean(3042, true));
            }

            @Override
            public void onLoadMore() {
                // The next page is added to the list.
                if (NetUtils.getNetworkState(getActivity()) != 0) {
                    // While offline, pageNum stays as it is and getClassList returns without a
                    // request, so no page is skipped.
                    pageNum = pageNum + 1;
                }
                getClassList();
            }
        });
        // The list starts empty, so appendData with zero rows puts the single TYPE_1 placeholder
        // in place. It also hides the main screen's red view until real rows arrive.
        adapter = new MyRecyclerAdapter();
        adapter.initData(false);
        adapter.appendData(dataAllList, true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取用户的信息并更新缓存
     **/
    private void getUserInfo() {
        // Skips the request unless a user id and a token are cached. A good response replaces the
        // cached UserInfoBean, and a failure leaves the cache as it is.
        if (CommCache.getInstance().getUserInfo().getUserId() != 0 && CommCache.getInstance().getUserInfo().getToken() != null) {
            KKTalkeeHttpApi.requestFuncTagGet(HttpRequestFormer.getUserInfo(getActivity()), new KKTalkeeHttpCallback<UserInfoGsonBean>(UserInfoGsonBean.class) {
                @Override
                protected void onHttpSuccess(Response<HttpModel> response, UserInfoGsonBean gsonBean) {
                    // Only the tag code "00000000" is used. Any other code leaves the cache
                    // untouched.
                    if (TextUtils.equals("00000000", gsonBean.getTagCode())) {
                        if (gsonBean.getUserInfo() != null) {
                            UserInfoBean userInfoBean = gsonBean.getUserInfo();
                            CommCache.getInstance().saveUserInfo(userInfoBean);
                        }
                    }
                }

                @Override
                protected void onHttpFailure(Throwable e, int errorCode) {

                }
            });
        }
    }

    @Override
    protected void initLogic() {
        // The server time is requested first, but both calls are asynchronous. The first page may
        // therefore bind against the device clock until the time response arrives.
        getSystemTime();
        if (NetUtils.getNetworkState(getActivity()) != 0) {
            // While offline nothing loads here, and the list stays empty until a refresh.
            getClassList();
        }
        // Only created here. onResume posts it, so polling runs only while the fragment is
        // resumed.
        runnable = new Runnable() {
            @Override
            public void run() {
                // 轮询
                getSystemTime();
                // Re-posts itself 60,000 ms later before refreshing the rows. getSystemTime is
                // asynchronous, so this rebind uses the clock from the previous response.
                // Countdowns and the enter button therefore change in one-minute steps.
                handler.postDelayed(this, 60 * 1000);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the minute poll while the fragment is not resumed. onResume starts it again.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }


    /**
     * 获取课程列表
     */
    private void getClassList() {
        // Each response is added to what is shown; a reload from page 1 clears the lists first.
        // pageNum and OFF_SET (10) decide which page comes back. Nothing is requested while
        // offline or logged out.
        contentLayout.setVisibility(View.GONE);
        // Every request first shows the list and hides the empty and banner views. The response
        // decides whether to switch back.
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        if (NetUtils.getNetworkState(getActivity()) != 0) {
            if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
                // The arguments are sort order "asc", the QUERY_STATE filter, the page, the page
                // size and -1. loopDataAllList marks the first row it meets in each date group, so
                // the order the server returns decides which row carries each header.
                KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getOrderLesson(getActivity(), "asc", QUERY_STATE, pageNum, OFF_SET, -1), new KKTalkeeHttpCallback<GetOrderListGsonBean>(GetOrderListGsonBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable e, int errorCode) {
                        // A failed page rolls pageNum back, e.g. 3 becomes 2, so the next
                        // load-more asks for page 3 again. Page 1 is never lowered.
                        recyclerView.refreshComplete();
                        if (pageNum > 1) {
                            pageNum = pageNum - 1;
                        }
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetOrderListGsonBean gsonBean) {
                        recyclerView.refreshComplete();
                        if (TextUtils.equals("00000000", gsonBean.getCode())) {
                            // The popup is independent of the rows. It appears on any successful
                            // page whose common block asks for it.
                            if (gsonBean.getCommon() != null && gsonBean.getCommon().isNeedPopup()) {
                                exercisesDialog = new ExercisesDialog(getActivity(), R.style.Theme_Dialog_From_Bottom, getString(R.string.preview_dialog_content), new ExercisesDialog.OnExerciseClickLinstner() {
                                    @Override
                                    public void onEcerciseClick() {
                                        StatService.trackCustomEvent(FrameWorkManager.getApplication(), "home_72hoursofpreparation", " ");
                                        // Stored in the field so the download chain and the retry
                                        // dialog can reuse it. Index 0 is passed because the popup
                                        // is not tied to a row.
                                        unitId = gsonBean.getCommon().getPopUnitId();
                                        getWordsList(unitId, 0);
                                    }
                                });
                                exercisesDialog.show();
                            }
                            recyclerView.refreshComplete();
                            // The page replaces dataList, and the date markers are cleared so
                            // loopDataAllList can recompute them across every row, old and new.
                            dataList = gsonBean.getData();
                            clearDateBuckets();
                            if (dataList != null) {
                                if (dataList.size() > 0) {
                                    recyclerView.refreshComplete();
                                    dataAllList.addAll(dataList);
                                    // Tells the list that no more pages remain once the
                                    // accumulated count reaches the server total, e.g. a total of
                                    // 23 after pages of 10, 10 and 3.
                                    if (dataAllList.size() >= gsonBean.getTotal()) {
                                        recyclerView.noMoreLoading();
                                    }
                                    loopDataAllList();
                                    // The adapter is cleared and rebuilt from all rows instead of
                                    // appending only the new page. Adapter positions therefore
                                    // always equal dataAllList indexes.
                                    adapter.initData(false);
                                    adapter.appendData(dataAllList, true);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty page after earlier pages keeps the existing rows,
                                    // and only the markers are recomputed. With no rows at all,
                                    // the adapter gets its TYPE_1 placeholder and the empty view
                                    // is shown.
                                    if (dataList.size() <= 0 && dataAllList.size() > 0) {
                                        loopDataAllList();
                                        recyclerView.refreshComplete();
                                    } else {
                                        adapter.initData(false);
                                        adapter.appendData(dataAllList, true);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        setEmptyView(true);
                                    }
                                }
                            } else {
                                // A null page is treated like an empty one. Existing rows stay,
                                // and otherwise the empty view is shown.
                                if (dataAllList != null && dataAllList.size() > 0) {
                                    loopDataAllList();
                                } else {
                                    setEmptyView(true);
                                }
                            }
                        } else { // 不正常
                            // The only non-success code with its own message. Other codes leave
                            // the list as it was.
                            if ("10010104".equals(gsonBean.getTagCode())) {
                                Util.showToast(getActivity(), ResourceUtil.getString(R.string.account_not_exit), Toast.LENGTH_SHORT);
                            }
                        }
                        // Checked after every response, whatever its code. With no rows and a
                        // cached user type of 0 or below, the list gives way to the banner screen
                        // and the main screen's red view is hidden.
                        if (dataAllList.size() == 0 && CommCache.getInstance().getUserInfo().getStudentInfo().getUserType() <= 0) {
                            ((MainActivity) getActivity()).setRedViewVisible(false);
                            contentLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            initIndexBanner();
                        }
                    }
                });
            }
        }
    }

    /** Forgets which rows carry the today, week and later headers, before they are marked again. */
    private void clearDateBuckets() {
        // Must run before loopDataAllList, because the loop fills a marker only while its flag is
        // still false. Flags left set would keep the old header rows.
        isTodayVisible = false;
        isWeekVisible = false;
        isFutureVisible = false;
        todayPeriod = -1;
        weekPeriod = -1;
        futurePeriod = -1;
    }

    private void loopDataAllList() {
        // Walks rows in list order and gives each group to the first row that falls in it: today,
        // otherwise DateUtils.isWeek, otherwise later. Take three rows, the first today and the
        // next two passing isWeek. todayPeriod becomes the first row's periodId and weekPeriod the
        // second's, and the third row gets no header.
        for (int i = 0; i < dataAllList.size(); i++) {
            try {
                // Compared against systemTime, so the server clock decides the group whenever it
                // is available.
                if (DateUtils.isToday(new Date(dataAllList.get(i).getBeginTime()), systemTime)) {
                    if (!isTodayVisible) {
                        todayPeriod = dataAllList.get(i).getPeriodId();
                        isTodayVisible = true;
                    }
                } else if (DateUtils.isWeek(new Date(dataAllList.get(i).getBeginTime()), systemTime)) {
                    if (!isWeekVisible) {
                        weekPeriod = dataAllList.get(i).getPeriodId();
                        isWeekVisible = true;
                    }
                } else {
                    if (!isFutureVisible) {
                        futurePeriod = dataAllList.get(i).getPeriodId();
                        isFutureVisible = true;
                    }
                }
            } catch (ParseException e) {
                // A row whose date cannot be parsed is left out of all three groups.
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles only emptyLayout. getClassList handles the visibility of the list and the banner.
     */
    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 查看课件
     */
    private void startCourseWareActivity(GetOrderListGsonBean.DataBean dataBean) {
        // Opens the course dialog for the row's lesson id and logs the home_check_courseware
        // event. The row must carry lesson info.
        new CourseDialog(getActivity(), R.style.Theme_Dialog_From_Bottom, dataBean.getLessonInfo().getLessonId()).show();
        StatService.trackCustomEvent(getActivity(), "home_check_courseware", " ");
    }

    /**
     * 获取预习单词列表
     *
     * @param unitId 单元id
     * @param index  列表位置
     */
    private void getWordsList(int unitId, int index) {
        // Saved first, because the success path may reach loadFile long after this call has
        // returned.
        intentIndex = index;
        // Requests the preview for the unit, with 100 as the second argument.
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getPreList(unitId, 100), new KKTalkeeHttpCallback<RePreViewBean>(RePreViewBean.class) {
            @Override
            protected void onHttpFailure(Throwable e, int errorCode) {
                // On failure the user gets a toast and a dialog. Its reload button repeats this
                // call with the same unit and index, and its other button clears all
                // FileDownloader task data.
                Util.showToast(getActivity(), ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                Util.showDialog(getActivity(), "", ResourceUtil.getString(R.string.download_error), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getWordsList(unitId, index);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        FileDownloader.getImpl().clearAllTaskData();
                        dialog.dismiss();
                    }
                }, ResourceUtil.getString(R.string.reload), false);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, final RePreViewBean gsonBean) {
                if (TextUtils.equals("00000000", gsonBean.getCode())) {
                    // Keeps the payload for loadFile, then builds the download queue before any
                    // download starts.
                    reciteWordBean = gsonBean;
                    getDownLoadUrlList(gsonBean);
                    // With network state 2 the user must confirm before the download starts. The
                    // cancel button only closes the dialog, leaving the queue filled. Any other
                    // state starts at once.
                    if (Util.getNetWorkState(getActivity()) == 2) {
                        Util.showDialog(getActivity(), "", getString(R.string.no_wifi_down_notify),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        startDownLoad(gsonBean, unitId, index);
                                        dialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                    }
                                }, getString(R.string.countinue_down_load), false);
                    } else {
                        startDownLoad(gsonBean, unitId, index);
                    }
                } else {
                    Util.showToast(getActivity(), ResourceUtil.getString(R.string.request_error2), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void startDownLoad(RePreViewBean dataBean, int unitId, int index) {
        if (downLoadUrl.size() > 0) {
            // Downloads the head of the queue into the word cache directory, under a name taken
            // from the URL. Progress is reported up to 300 times and speed at most every 800 ms.
            // The listener then moves on to the next file.
            String path = Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
            FileDownloader.getImpl().create(StorageUtil.getDownloadFromString(downLoadUrl.get(0))).
                    setPath(path, false).
                    setCallbackProgressTimes(300)
                    .
                            setMinIntervalUpdateSpeed(800)
                    .
                            setListener(new MyFileDownloadListener())
                    .
                            start();
            // The HUD counts files, not bytes: with 8 queued files its maximum is 8.
            hud.setMaxProgress(maxDownLoadListSize);
            hud.show();
        } else {
            // With nothing to download, the game starts at once. It receives the payload, unit id,
            // row index, learn_type 100 and shareType 1, and the home_preview event is logged.
            Intent intent = new Intent(getActivity(), GameActivity.class);
            intent.putExtra("word", dataBean);
            intent.putExtra("unitId", unitId);
            intent.putExtra("index", index);
            intent.putExtra("learn_type", 100);
            intent.putExtra("shareType", 1);
            StatService.trackCustomEvent(getActivity(), "home_preview", " ");
            startActivity(intent);
        }
    }

    /**
     * Called by the listener after the finished or failed head was removed, so element 0 is the
     * next file. Progress is the number of files handled: with 8 queued and 3 left, 5 are done and
     * the label reads floor(100 × 5 / 8) = 62%.
     */
    private void loadFile() {
        if (downLoadUrl.size() > 0) {
            String path = Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
            FileDownloader.getImpl().create(StorageUtil.getDownloadFromString(downLoadUrl.get(0))).
                    setPath(path, false).
                    setCallbackProgressTimes(300)
                    .
                            setMinIntervalUpdateSpeed(800)
                    .
                            setListener(new MyFileDownloadListener())
                    .
                            start();
            hud.setProgress(maxDownLoadListSize - downLoadUrl.size());
            hud.setLabel(getString(R.string.download_word_running) + (int) Math.floor(100 * ((double) (maxDownLoadListSize - downLoadUrl.size())) / ((double) maxDownLoadListSize)) + "%");
        } else {
            // Queue drained: the HUD goes away and the game starts. It uses the fields saved by
            // getWordsList, because this call comes from a download callback that has no
            // arguments.
            hud.dismiss();
            Intent intent = new Intent(getActivity(), GameActivity.class);
            intent.putExtra("word", reciteWordBean);
            intent.putExtra("unitId", unitId);
            intent.putExtra("index", intentIndex);
            intent.putExtra("learn_type", 100);
            intent.putExtra("shareType", 1);
            StatService.trackCustomEvent(getActivity(), "home_preview", " ");
            startActivity(intent);
        }
    }

    private void getDownLoadUrlList(RePreViewBean gsonBean) {
        // Rebuilds the queue from scratch. Its final length goes into maxDownLoadListSize.
        downLoadUrl.clear();
        // Pronunciation URLs of words and examples are queued. Their pictures are only prefetched
        // into Glide's cache at original size and never enter the queue, so they do not count
        // toward the HUD.
        if (gsonBean.getData() != null && gsonBean.getData().getLessonWordDataList() != null && gsonBean.getData().getLessonWordDataList().size() > 0) {
            for (RePreViewBean.DataBean.LessonWordDataListBean bean : gsonBean.getData().getLessonWordDataList()) {
                if (!TextUtils.isEmpty(bean.getPronounce())) {
                    downLoadUrl.add(bean.getPronounce());
                }
                Glide.with(getActivity())
                        .load(bean.getPicture())
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            }
        }
        if (gsonBean.getData() != null && gsonBean.getData().getLessonExampleList() != null && gsonBean.getData().getLessonExampleList().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleListBean bean : gsonBean.getData().getLessonExampleList()) {
                if (!TextUtils.isEmpty(bean.getPronounce())) {
                    downLoadUrl.add(bean.getPronounce());
                }
                Glide.with(getActivity())
                        .load(bean.getPicture())
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            }
        }
        // Answer and regroup lists add only audio. Empty pronunciation strings are skipped.
        if (gsonBean.getData() != null && gsonBean.getData().getLessonExampleAnswerList() != null && gsonBean.getData().getLessonExampleAnswerList().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleAnswerListBean bean : gsonBean.getData().getLessonExampleAnswerList()) {
                if (!TextUtils.isEmpty(bean.getPronounce())) {
                    downLoadUrl.add(bean.getPronounce());
                }
            }
        }
        if (gsonBean.getData() != null && gsonBean.getData().getLessonExampleRegroup() != null && gsonBean.getData().getLessonExampleRegroup().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleRegroupBean bean : gsonBean.getData().getLessonExampleRegroup()) {
                if (!TextUtils.isEmpty(bean.getPronounce())) {
                    downLoadUrl.add(bean.getPronounce());
                }
            }
        }
        if (gsonBean.getData() != null && gsonBean.getData().getLessonExampleWordList() != null && gsonBean.getData().getLessonExampleWordList().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleWordListBean bean : gsonBean.getData().getLessonExampleWordList()) {
                if (!TextUtils.isEmpty(bean.getPronounce())) {
                    downLoadUrl.add(bean.getPronounce());
                }
            }
        }
        // The answer list is walked a second time, here for the nested answerList entries of each
        // answer. These entries are skipped only when their pronunciation is null.
        if (gsonBean.getData() != null
                && gsonBean.getData().getLessonExampleAnswerList() != null
                && gsonBean.getData().getLessonExampleAnswerList().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleAnswerListBean bean : gsonBean.getData().getLessonExampleAnswerList()) {
                for (RePreViewBean.DataBean.LessonExampleAnswerListBean.AnswerListBean bean1 : bean.getAnswerList()) {
                    if (bean1.getPronounce() != null) {
                        downLoadUrl.add(bean1.getPronounce());
                    }
                }
            }
        }
        // Fixed here. loadFile computes progress as this value minus the remaining queue length.
        maxDownLoadListSize = downLoadUrl.size();
    }

    /**
     * Drives the preview download queue one file at a time. Each completed or failed file leads to
     * a trim of the queue head and a call to loadFile, which starts the next file or the game. The
     * overrides other than error and completed only call through to the base class.
     */
    private class MyFileDownloadListener extends FileDownloadSampleListener {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            // With network state 0 the chain stops. The HUD closes and a dialog offers a reload,
            // which calls getWordsList again and so rebuilds the whole queue.
            if (Util.getNetWorkState(getActivity()) == 0) {
                if (hud.isShowing()) {
                    hud.dismiss();
                }
                Util.showDialog(getActivity(), "", getString(R.string.download_error), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getWordsList(unitId, intentIndex);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        FileDownloader.getImpl().clearAllTaskData();
                        dialog.dismiss();
                    }
                }, getString(R.string.reload), false);
            } else {
                // While online, the failed head is dropped and the chain continues without it, so
                // one broken URL does not block the preview.
                if (downLoadUrl.size() > 0) {
                    downLoadUrl.remove(0);
                    if (downLoadUrl.size() > 0 && downLoadUrl.get(0) != null) {
                        String path = Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                        file = new File(path);
                        // Skips heads that are already in the cache. For a queue of b, c, d where
                        // b and c exist, both are removed and d is downloaded next. If the last
                        // remaining file exists, it is removed, and loadFile then finds the queue
                        // empty and starts the game.
                        while (file.exists()) { // 如果 file 存在
                            if (downLoadUrl.size() > 1) {
                                downLoadUrl.remove(0);
                                String path2 = Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                                file = new File(path2);
                            } else {
                                if (downLoadUrl.size() < 1) {
                                    break;
                                } else {
                                    downLoadUrl.remove(0);
                                    break;
                                }
                            }
                        }
                    }
                }
                loadFile();
            }

        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            // The head is the file just written, so it exists, and the loop removes it along with
            // any following files already cached. For example, a, b, c with a done and b missing
            // leaves b, c for loadFile. With one file left, removing it makes loadFile start the
            // game. An empty queue skips loadFile entirely.
            if (downLoadUrl.size() > 0) {
                String path = Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                file = new File(path);
                while (file.exists()) { // 如果 file 存在
                    if (downLoadUrl.size() > 1) {
                        downLoadUrl.remove(0);
                        String path2 = Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                        file = new File(path2);
                    } else if (downLoadUrl.size() == 1) {
                        downLoadUrl.remove(0);
                        break;
                    } else {
                        break;
                    }
                }
                loadFile();

            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            super.warn(task);
        }
    }

    /**
     * Turns dataAllList into list items. Each MyItemInfo pairs a view type with its lesson.
     * TYPE_NORMAL items mirror dataAllList one to one, and TYPE_1 is the placeholder used when
     * there is nothing to show. Only these two types get a view holder in onCreateViewHolder.
     */
    private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0x00001000;
        private static final int TYPE_NORMAL = 0x00002000;
        private static final int TYPE_FOOTER = 0x00003000;
        private static final int TYPE_EMPTY = 0x00004000;

        private static final int TYPE_1 = 0x00005000;
        /**
         * needFooter asks for a footer after each append. hasFooter records whether the last item
         * is that footer, so appendData and appendEmptyView can strip it before adding.
         */
        private boolean needFooter = false;
        private boolean hasFooter = false;

        private ArrayList<MyItemInfo> itemInfos = new ArrayList<>();

        public MyRecyclerAdapter() {

        }

        /**
         * Empties the items and reports the removed range. Callers then append again, which
         * rebuilds the adapter without creating a new instance.
         */
        public void initData(boolean needFooter) {
            this.needFooter = needFooter;
            this.hasFooter = false;
            int curSize = itemInfos.size();
            itemInfos.clear();
            notifyItemRangeRemoved(0, curSize);
        }

        /**
         * With isPullOrLoad true, adds one TYPE_NORMAL item per lesson, or the TYPE_1 placeholder
         * when the list is empty, and shows or hides the main screen's red view to match. With
         * false, adds only the placeholder, and only for a logged-in user. Both paths cast the
         * host activity to MainActivity.
         */
        public void appendData(ArrayList<GetOrderListGsonBean.DataBean> dataBeans, boolean isPullOrLoad) {
            int curSize = itemInfos.size();
            if (hasFooter) {
                itemInfos.remove(curSize - 1);
                notifyItemRemoved(curSize - 1);
                curSize -= 1;
            }
            int addNum = dataBeans.size();
            if (isPullOrLoad) {
                if (addNum == 0) {
                    ((MainActivity) getActivity()).setRedViewVisible(false);
                    itemInfos.add(new MyItemInfo(TYPE_1, null));
                    recyclerView.noMoreLoading(1);
                } else {
                    ((MainActivity) getActivity()).setRedViewVisible(true);
                    for (int i = 0; i < addNum; ++i) {
                        itemInfos.add(new MyItemInfo(TYPE_NORMAL, dataBeans.get(i)));
                    }
                }
            } else {
                ((MainActivity) getActivity()).setRedViewVisible(false);
                if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
                    itemInfos.add(new MyItemInfo(TYPE_1, null));
                    recyclerView.noMoreLoading(1);
                }
            }
            // Reports addNum new items placed after the old ones. Callers in getClassList and the
            // leave handlers follow with notifyDataSetChanged, which redraws every row anyway.
            notifyItemRangeInserted(curSize, addNum);
            if (needFooter) {
                itemInfos.add(new MyItemInfo(TYPE_FOOTER, null));
                notifyItemInserted(itemInfos.size() - 1);
                hasFooter = true;
            }
        }


        /**
         * Removes the last item unconditionally and leaves hasFooter unchanged. It expects a
         * non-empty list that ends in a footer.
         */
        public void removeFooter() {
            int curSize = itemInfos.size();
            itemInfos.remove(curSize - 1);
            notifyItemRemoved(curSize - 1);
        }

        /**
         * Replaces any footer with a single TYPE_EMPTY item.
         */
        public void appendEmptyView() {
            int curSize = itemInfos.size();
            if (hasFooter) {
                itemInfos.remove(curSize - 1);
                notifyItemRemoved(curSize - 1);
                curSize -= 1;
            }
            itemInfos.add(new MyItemInfo(TYPE_EMPTY, null));
            notifyItemRangeInserted(curSize, 1);
        }

        @Override
        public int getItemViewType(int position) {
            // The type is stored per item, so the TYPE constants double as RecyclerView view
            // types.
            return itemInfos.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = null;
            // TYPE_HEADER, TYPE_FOOTER and TYPE_EMPTY have no layout and fall through to the final
            // return of null.
            switch (viewType) {
                case TYPE_HEADER:
                    break;
                case TYPE_NORMAL:
                    view = inflater.inflate(R.layout.layout_my_class_list_item, parent, false);
                    return new NormalViewHolder(view);
                case TYPE_FOOTER:

                    break;
                case TYPE_EMPTY:

                    break;
                case TYPE_1:
                    view = inflater.inflate(R.layout.layout_class_consultant, parent, false);
                    return new EmptyItemHolder(view);
                default:
                    break;
            }
            return null;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder's type decides the cast, which matches what onCreateViewHolder built for
            // that type.
            int viewType = holder.getItemViewType();
            switch (viewType) {
                case TYPE_HEADER:

                    break;
                case TYPE_NORMAL:
                    ((NormalViewHolder) holder).setContent(itemInfos.get(position).orderLessonListVO, position);
                    break;
                case TYPE_FOOTER:

                    break;
                case TYPE_EMPTY:

                    break;
                case TYPE_1:
                    ((EmptyItemHolder) holder).setContent(itemInfos.get(position).orderLessonListVO);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return itemInfos.size();
        }

        /**
         * Views are looked up once. The click listeners created here read orderLessonListVO and
         * index, which setContent overwrites on each bind, so a recycled holder always acts on the
         * row it currently shows.
         */
        private class NormalViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout lateLayout;
            private TextView titleView;
            private TextView nameView;
            private TextView timeView;
            private ScaleImageView imageView;
            private RelativeLayout menuLayout;
            private RelativeLayout enterLayout;
            private RelativeLayout studyLayout;
            private PercentFrameLayout contentLayout;
            private RelativeLayout tipsLayout;
            private TextView tipsTextView;
            private RelativeLayout dateLayout;
            private TextView todayTextView;
            private TextView dateTextView;
            private MultiShapeView teacherImageView;
            private PercentRelativeLayout teacherContentLayout;
            private PercentRelativeLayout previewTextView;
            private TextView previewView;
            private GetOrderListGsonBean.DataBean orderLessonListVO;
            private int index;
            //课程分类
            private TextView typeTextView;

            private ProgressbarView progressbarView;
            private RelativeLayout progressbarLayout;
            private View blackView;

            public NormalViewHolder(View itemView) {
                super(itemView);
                lateLayout = (RelativeLayout) itemView.findViewById(R.id.layout_late);
                titleView = (TextView) itemView.findViewById(R.id.text_class_item_title);
                nameView = (TextView) itemView.findViewById(R.id.text_class_item_name);
                timeView = (TextView) itemView.findViewById(R.id.text_class_item_time);
                imageView = (ScaleImageView) itemView.findViewById(R.id.image_class_item);
                menuLayout = (RelativeLayout) itemView.findViewById(R.id.layout_class_item_menu);
                enterLayout = (RelativeLayout) itemView.findViewById(R.id.layout_class_item1_enter);
                studyLayout = (RelativeLayout) itemView.findViewById(R.id.layout_class_item_study);
                contentLayout = (PercentFrameLayout) itemView.findViewById(R.id.layout_classs_item_content);
                tipsLayout = (RelativeLayout) itemView.findViewById(R.id.layout_class_item_tips);
                tipsTextView = (TextView) itemView.findViewById(R.id.text_class_item_tips);
                dateLayout = (RelativeLayout) itemView.findViewById(R.id.layout_class_item1_date);
                todayTextView = (TextView) itemView.findViewById(R.id.text_class_item1_today);
                dateTextView = (TextView) itemView.findViewById(R.id.text_class_item1_date);
                teacherImageView = (MultiShapeView) itemView.findViewById(R.id.image_class_item1_teacher);
                teacherContentLayout = (PercentRelativeLayout) itemView.findViewById(R.id.layout_class_item1_teacher_content);
                previewTextView = (PercentRelativeLayout) itemView.findViewById(R.id.text_class_item1_preview);
                previewView = (TextView) itemView.findViewById(R.id.text_preview);
                typeTextView = (TextView) itemView.findViewById(R.id.text_type);
                progressbarView = (ProgressbarView) itemView.findViewById(R.id.progress);
                progressbarLayout = (RelativeLayout) itemView.findViewById(R.id.layout_download);
                blackView = itemView.findViewById(R.id.view_black);
                menuLayout.setOnClickListener(new OnMenuLayoutClickListener());
                enterLayout.setOnClickListener(new OnItemClickListener());
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCourseWareActivity(orderLessonListVO);
                    }
                });

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void setContent(GetOrderListGsonBean.DataBean dataBean, int index) {
                // index is the adapter position, which equals the lesson's place in dataAllList.
                // The leave and preview handlers pass it on.
                this.orderLessonListVO = dataBean;
                this.index = index;
                // 设置日期显示
                if (dataBean.getPeriodId() == todayPeriod) {
                    dateLayout.setVisibility(View.VISIBLE);
                    todayTextView.setVisibility(View.GONE);
                    dateTextView.setText(ResourceUtil.getString(R.string.time_indicator1));
                    todayTextView.setText(DateUtils.getMonth() + "/" + DateUtils.getDay());
                } else if (dataBean.getPeriodId() == weekPeriod) {
                    dateLayout.setVisibility(View.VISIBLE);
                    todayTextView.setVisibility(View.GONE);
                    dateTextView.setText(ResourceUtil.getString(R.string.time_indicator2));
                } else if (dataBean.getPeriodId() == futurePeriod) {
                    // The later header appears only if a today or week header exists. When every
                    // lesson falls in the later group, no header appears at all. Rows without a
                    // header use INVISIBLE so they keep the header's space.
                    if (todayPeriod == -1 && weekPeriod == -1) {
                        dateLayout.setVisibility(View.INVISIBLE);
                        todayTextView.setVisibility(View.GONE);
                    } else {
                        dateLayout.setVisibility(View.VISIBLE);
                        todayTextView.setVisibility(View.GONE);
                        dateTextView.setText(ResourceUtil.getString(R.string.time_indicator3));
                    }

                } else {
                    dateLayout.setVisibility(View.INVISIBLE);
                    todayTextView.setVisibility(View.GONE);
                }

                // 老师
                if (dataBean.getDynamicBuild() == 1) {
                    // 不展示老师
                    teacherContentLayout.setVisibility(View.INVISIBLE);
                    nameView.setText("");
                    teacherImageView.setImageResource(R.drawable.unite_teacher_logo);
                } else {
                    teacherContentLayout.setVisibility(View.VISIBLE);
                    nameView.setText(dataBean.getTeacherName());
                    if (dataBean.getTeacherPortrait() != null && dataBean.getTeacherPortrait().length() > 0) {
                        // The portrait loads at 50 times the UI scale on each side, e.g. 100 × 100
                        // pixels at scale 2, with the source cached on disk. An empty URL uses the
                        // default logo instead.
                        Glide.with(getActivity())
                                .load(dataBean.getTeacherPortrait())
                                .override((int) (50 * DeviceUtil.getUiScale()),
                                        (int) (50 * DeviceUtil.getUiScale()))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(teacherImageView);
                    } else {
                        teacherImageView
                                .setImageResource(R.drawable.unite_teacher_logo);
                    }
                }
                // 时间
                if (dataBean.getBeginTime() != 0) {
                    // Both branches build the same text: month-day, weekday, a space, then
                    // hour:minute. A zero begin time blanks the field, and a ParseException leaves
                    // timeView as it was.
                    try {
                        if (DateUtils.isToday(new Date(dataBean.getBeginTime()), systemTime)) {
                            timeView.setText(
                                    DateUtils.getLongToDateMMdd(
                                            dataBean.getBeginTime())
                                            + DateUtils.getWeekOfDate(
                                            new Date(dataBean.getBeginTime()))
                                            + " "
                                            + DateUtils.getLongToDateHHmm(dataBean.getBeginTime()));
                        } else {
                            timeView.setText(
                                    DateUtils.getLongToDateMMdd(
                                            dataBean.getBeginTime())
                                            + DateUtils.getWeekOfDate(
                                            new Date(dataBean.getBeginTime()))
                                            + " "
                                            + DateUtils.getLongToDateHHmm(dataBean.getBeginTime()));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    timeView.setText("");
                }
                // 状态文字与进入教室按钮
                if (dataBean.getTeachType() == 2 && dataBean.getLessonState() == 10) { // 1v2的迟到
                    // A teachType 2 lesson in state 10 shows no tip and no buttons. The late badge
                    // further down marks it instead.
                    studyLayout.setVisibility(View.GONE);
                    enterLayout.setVisibility(View.GONE);
                    tipsLayout.setVisibility(View.GONE);
                } else if (dataBean.getLessonState() == 1) {
                    // State 1 shows the enter button with the having_class tip, whatever the clock
                    // says.
                    tipsLayout.setVisibility(View.VISIBLE);
                    enterLayout.setVisibility(View.VISIBLE);
                    tipsTextView.setText(ResourceUtil.getString(R.string.having_class));
                    studyLayout.setVisibility(View.GONE);
                    tipsLayout.setBackground(ResourceUtil.getDrawable(R.drawable.bg_black70_corner_22));
                } else if (DateUtils.getBooleanLongToDateClass(dataBean.getBeginTime(), systemTime)) {
                    // 判断是否大于等于15分钟
                    if (DateUtils.getAdd1515MinsBoolean(dataBean.getBeginTime(), systemTime)) {
                        // Inside the getAdd1515MinsBoolean window, the enter button depends on the
                        // kind of lesson. Publish lessons with playTool 1, every non-publish
                        // lesson and teachType 2 lessons with dynamicBuild 1 must also pass
                        // getAdd15MinsBoolean, and otherwise show a countdown. The remaining
                        // publish lessons get the button at once, with a transparent tip
                        // background.
                        if (dataBean.getPublishType() == LessonType.PUBLISH.getTag() && dataBean.getLessonInfo().getPlayTool() == 1
                                || dataBean.getPublishType() != LessonType.PUBLISH.getTag()
                                || (dataBean.getTeachType() == 2 && dataBean.getDynamicBuild() == 1)) {
                            if (DateUtils.getAdd15MinsBoolean(dataBean.getBeginTime(), systemTime)) { // 大于等于15分钟，进入教室
                                studyLayout.setVisibility(View.GONE);
                                enterLayout.setVisibility(View.VISIBLE);
                                tipsTextView.setText(ResourceUtil.getString(R.string.go_to_class));
                                tipsLayout.setBackground(ResourceUtil.getDrawable(R.drawable.bg_black70_corner_22));
                                tipsLayout.setVisibility(View.VISIBLE);
                            } else {
                                studyLayout.setVisibility(View.GONE);
                                enterLayout.setVisibility(View.GONE);
                                tipsLayout.setBackground(ResourceUtil.getDrawable(R.drawable.bg_black70_corner_22));
                                // fromStudyTime receives only the begin time, not systemTime, so
                                // DateUtils computes the countdown text on its own.
                                tipsTextView.setText(ResourceUtil.getString(R.string.distance_from_class) + DateUtils.fromStudyTime(dataBean.getBeginTime()));
                                tipsLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            studyLayout.setVisibility(View.GONE);
                            enterLayout.setVisibility(View.VISIBLE);
                            tipsTextView.setText(ResourceUtil.getString(R.string.go_to_class));
                            tipsLayout.setBackground(ResourceUtil.getDrawable(R.drawable.bg_trans));
                            tipsLayout.setVisibility(View.VISIBLE);
                        }
                    } else { // 未到进入时间，显示距离上课时间
                        // Still outside the inner window: countdown tip, no buttons.
                        studyLayout.setVisibility(View.GONE);
                        enterLayout.setVisibility(View.GONE);
                        tipsLayout.setBackground(ResourceUtil.getDrawable(R.drawable.bg_black70_corner_22));
                        tipsTextView.setText(ResourceUtil.getString(R.string.distance_from_class) + DateUtils.fromStudyTime(dataBean.getBeginTime()));
                        tipsLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // When getBooleanLongToDateClass is false, the tip and both buttons are
                    // hidden.
                    studyLayout.setVisibility(View.GONE);
                    enterLayout.setVisibility(View.GONE);
                    tipsLayout.setVisibility(View.GONE);
                }
                // 请假按钮
                if (dataBean.getLessonState() == 1) {
                    // The leave button is hidden for a lesson in state 1. teachType 2 lessons also
                    // hide it when in state 10, inside the getAdd1515MinsBoolean window, or with
                    // crammingType 2. Publish types 3, 4 and PUBLISH never show it.
                    menuLayout.setVisibility(View.GONE);
                } else if (dataBean.getTeachType() == 2) {
                    if (dataBean.getLessonState() == 10 || DateUtils.getAdd1515MinsBoolean(dataBean.getBeginTime(), systemTime)
                            || dataBean.getCrammingType() == 2) {
                        menuLayout.setVisibility(View.GONE);
                    } else {
                        menuLayout.setVisibility(View.VISIBLE);
                    }
                } else if (dataBean.getPublishType() == 3) {
                    menuLayout.setVisibility(View.GONE);
                } else if (dataBean.getPublishType() == 4) {
                    menuLayout.setVisibility(View.GONE);
                } else if (dataBean.getPublishType() == LessonType.PUBLISH.getTag()) {
                    menuLayout.setVisibility(View.GONE);
                } else {
                    menuLayout.setVisibility(View.VISIBLE);
                }
                // 课程信息
                if (dataBean.getLessonInfo() != null) {
                    // Publish type 3 gets a fixed title and the test-class image. Its cover URL is
                    // never loaded, so that image stays.
                    if (dataBean.getLessonInfo().getLessonName() != null && dataBean.getLessonInfo().getLessonName().length() > 0) {
                        if (dataBean.getPublishType() == 3) {
                            titleView.setText(ResourceUtil.getString(R.string.tiaoshi));
                            imageView.setImageResource(R.drawable.index_test_class_default);
                        } else {
                            titleView.setText(dataBean.getLessonInfo().getLessonName());
                        }
                    }
                    if (dataBean.getLessonInfo().getLessonUrl() != null && dataBean.getLessonInfo().getLessonUrl().length() > 0 &&
                            dataBean.getPublishType() != 3) {
                        Glide.with(getActivity())
                                .load(dataBean.getLessonInfo().getLessonUrl())
                                .placeholder(R.drawable.unite_item_default)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(imageView);
                    }
                }
                // The download bar is hidden on every bind. Only downLoadCourseZip shows it.
                progressbarLayout.setVisibility(View.GONE);
                // 点击老师进入老师详情页面
                teacherContentLayout.setOnClickListener(new OnTeacherClickListener());
                // Both branches make the preview button visible. OnPreviewClickListener decides
                // whether a tap does anything.
                if ((dataBean.getLessonInfo() == null || dataBean.getLessonInfo().getHasMaterial() == 0) ||
                        dataBean.getPublishType() == LessonType.DEBUG.getTag() ||
                        dataBean.getPublishType() == LessonType.PUBLISH.getTag()) {
                    previewTextView.setVisibility(View.VISIBLE);
                } else {
                    previewTextView.setVisibility(View.VISIBLE);
                }
                // reviewState 1 shows the pre-class preview label. Any other value, including the
                // 2 set by event 3018, shows the previewed label.
                if (dataBean.getReviewState() == 1) {
                    previewView.setText(ResourceUtil.getString(R.string.pre_class_preview));
                } else {
                    previewView.setText(ResourceUtil.getString(R.string.previewed));
                }
                // State 10 shows the late badge.
                if (dataBean.getLessonState() == 10) {
                    lateLayout.setVisibility(View.VISIBLE);
                } else {
                    lateLayout.setVisibility(View.GONE);
                }
                // 课程分类标签
                if (dataBean.getTeachType() == 1 || dataBean.getTeachType() == 3) {
                    // For teachType 1 and 3 the label follows the publish type. For teachType 2 it
                    // follows crammingType, then classType, and classType 2 shows the server's
                    // classPeriodTypeStr only when that string is non-empty.
                    if (dataBean.getPublishType() == LessonType.DEBUG.getTag()) {
                        typeTextView.setVisibility(View.VISIBLE);
                        typeTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_018af2_corner_28));
                        typeTextView.setTextColor(ResourceUtil.getColor(R.color.color_018af2));
                        typeTextView.setText(ResourceUtil.getString(R.string.test_class));
                    } else if (dataBean.getPublishType() == LessonType.NORMAL.getTag()) {
                        typeTextView.setVisibility(View.VISIBLE);
                        typeTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_ffdbdb_corner_28));
                        typeTextView.setTextColor(ResourceUtil.getColor(R.color.base));
                        typeTextView.setText(ResourceUtil.getString(R.string.class_type_1v1));
                    } else if (dataBean.getPublishType() == LessonType.PUBLISH.getTag()) {
                        // Reads lesson info without a null check, so PUBLISH rows are expected to
                        // carry it.
                        if (dataBean.getLessonInfo().getInternalType() == 2) {
                            typeTextView.setVisibility(View.VISIBLE);
                            typeTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_7c94ff_corner_28));
                            typeTextView.setTextColor(ResourceUtil.getColor(R.color.color_7c94ff));
                            typeTextView.setText(getString(R.string.open_class));
                        } else {
                            typeTextView.setVisibility(View.VISIBLE);
                            typeTextView.setBackground(getResources().getDrawable(R.drawable.bg_c584ff_corner_28));
                            typeTextView.setTextColor(getResources().getColor(R.color.color_ac64ec));
                            typeTextView.setText(ResourceUtil.getString(R.string.hign_auxiliary_lesson));
                        }
                    } else if (dataBean.getPublishType() == LessonType.AUDITION.getTag()) {
                        typeTextView.setVisibility(View.VISIBLE);
                        typeTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_ffb361_corner_28));
                        typeTextView.setTextColor(ResourceUtil.getColor(R.color.color_ff7545));
                        typeTextView.setText(ResourceUtil.getString(R.string.auditions));
                    }
                } else if (dataBean.getTeachType() == 2) {
                    if (dataBean.getCrammingType() == 2) {
                        typeTextView.setVisibility(View.VISIBLE);
                        typeTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_base_corner_281));
                        typeTextView.setTextColor(ResourceUtil.getColor(R.color.base));
                        typeTextView.setText(ResourceUtil.getString(R.string.small_class_rest));
                    } else {
                        if (dataBean.getClassType() == 2) {
                            if (!TextUtils.isEmpty(dataBean.getClassPeriodTypeStr())) {
                                typeTextView.setVisibility(View.VISIBLE);
                                typeTextView.setText(dataBean.getClassPeriodTypeStr());
                                typeTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_ffebef_corner_28));
                                typeTextView.setTextColor(ResourceUtil.getColor(R.color.color_eb3b3b));
                            }
                        } else if (dataBean.getClassType() == 4) {
                            typeTextView.setVisibility(View.VISIBLE);
                            typeTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_d5f6f4_corner_28));
                            typeTextView.setTextColor(ResourceUtil.getColor(R.color.color_00908f));
                            typeTextView.setText(ResourceUtil.getString(R.string.small_class_title));
                        } else if (dataBean.getClassType() == 6) {
                            typeTextView.setVisibility(View.VISIBLE);
                            typeTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_ffebef_corner_28));
                            typeTextView.setTextColor(ResourceUtil.getColor(R.color.color_eb3b3b));
                            typeTextView.setText(ResourceUtil.getString(R.string.small_class_6));
                        }
                    }
                }
                // clickView is the fragment's overlay, not a row view, so binding any row hides
                // it.
                clickView.setVisibility(View.GONE);
                blackView.setVisibility(View.GONE);
                // A fresh preview listener is attached on each bind.
                previewTextView.setOnClickListener(new OnPreviewClickListener());
            }

            /**
             * True only for classType 2. The result makes enterGroupClassActivity open
             * TwoClassActivity instead of GroupClassActivity.
             */
            private boolean checkIs2(GetOrderListGsonBean.DataBean dataBean) {
                if (dataBean.getClassType() == 2) {
                    return true;
                } else {
                    return false;
                }
            }

            /**
             * 获取小班课ZIP包
             */
            private void downLoadCourseZip(int lessonId, final boolean is2) {
                // Requests the course zip with 2 as the first argument. Every path ends in
                // enterGroupClassActivity, with or without a download, so a missing zip or a
                // failed request never stops the classroom from opening.
                KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getCourseZip(2, lessonId), new KKTalkeeHttpCallback<GetCourseZipBean>(GetCourseZipBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable e, int errorCode) {
                        clickView.setVisibility(View.GONE);
                        enterGroupClassActivity(is2);
                        progressbarLayout.setVisibility(View.GONE);
                        blackView.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetCourseZipBean getCourseZipBean) {
                        if (TextUtils.equals(getCourseZipBean.getCode(), "00000000")) {
                            // With a zip URL, the progress bar, dark layer and overlay appear, and
                            // the zip is downloaded into the word cache directory.
                            if (getCourseZipBean.getData() != null && getCourseZipBean.getData().getZipUrl() != null) {
                                progressbarLayout.setVisibility(View.VISIBLE);
                                blackView.setVisibility(View.VISIBLE);
                                clickView.setVisibility(View.VISIBLE);
                                CourseZipDownloadListener listener = new CourseZipDownloadListener();
                                String path = Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(getCourseZipBean.getData().getZipUrl());
                                // The folder name joins the lesson id and the update value with an
                                // underscore, and it is created only when absent.
                                File dirFile = new File(Util.getWordCacheDir(getActivity()) + "/" + getCourseZipBean.getData().getLessonId() + "_" + getCourseZipBean.getData().getUpdate() + "/");
                                if (!dirFile.exists()) {
                                    try {
                                        dirFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                listener.setOnCourseZipDownLoadListener(new CourseZipDownloadListener.CourseZipListener() {
                                    @Override
                                    public void complete() {
                                        clickView.setVisibility(View.GONE);
                                        progressbarView.setProgress(100);
                                        try {
                                            // Unpacks into a folder keyed by lesson id and then
                                            // the update value. The classroom opens 1000 ms later,
                                            // while the bar shows 100. If unpacking throws, the
                                            // classroom opens at once.
                                            ZipUtil.unzip(path, Util.getWordCacheDir(getActivity()) + "/" + getCourseZipBean.getData().getLessonId() + "/" + getCourseZipBean.getData().getUpdate() + "/");
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    clickView.setVisibility(View.GONE);
                                                    enterGroupClassActivity(is2);
                                                    progressbarLayout.setVisibility(View.GONE);
                                                    blackView.setVisibility(View.GONE);
                                                }
                                            }, 1000);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            enterGroupClassActivity(is2);
                                            progressbarLayout.setVisibility(View.GONE);
                                            blackView.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void progress(int progress) {
                                        // Passes the listener's value straight to the bar.
                                        progressbarView.setProgress(progress);
                                    }

                                    @Override
                                    public void error() {
                                        clickView.setVisibility(View.GONE);
                                        enterGroupClassActivity(is2);
                                        progressbarLayout.setVisibility(View.GONE);
                                        blackView.setVisibility(View.GONE);
                                    }
                                });

                                FileDownloader.getImpl().create(StorageUtil.getDownloadFromString(getCourseZipBean.getData().getZipUrl())).
                                        setPath(Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(getCourseZipBean.getData().getZipUrl()), false).
                                        setCallbackProgressTimes(300)
                                        .
                                                setMinIntervalUpdateSpeed(800)
                                        .
                                                setListener(listener
                                                )
                                        .
                                                start();

                            } else {
                                clickView.setVisibility(View.GONE);
                                enterGroupClassActivity(is2);
                                progressbarLayout.setVisibility(View.GONE);
                                blackView.setVisibility(View.GONE);
                            }
                        } else {
                            clickView.setVisibility(View.GONE);
                            enterGroupClassActivity(is2);
                            progressbarLayout.setVisibility(View.GONE);
                            blackView.setVisibility(View.GONE);
                        }
                    }
                });
            }

            /**
             * 进入教室
             */
            private void enterGroupClassActivity(final boolean is2) {
                // Asks for the class state of the row's period. Only the code "00000000" opens a
                // classroom, passing periodId, teacherId, teacherName and the star count from
                // getConfigStar. Otherwise the server's error message is shown, or the
                // net_not_work text when there is none.
                KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getClassDynamic(orderLessonListVO.getPeriodId()), new KKTalkeeHttpCallback<ClassDynamicGsonBean>(ClassDynamicGsonBean.class) {
                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, ClassDynamicGsonBean gsonBean) {
                        if (TextUtils.equals(gsonBean.getCode(), "00000000")) {
                            Intent intent;
                            if (is2) {
                                intent = new Intent(getActivity(), TwoClassActivity.class);
                            } else {
                                intent = new Intent(getActivity(), GroupClassActivity.class);
                            }
                            intent.putExtra("periodId", orderLessonListVO.getPeriodId());
                            intent.putExtra("teacherId", orderLessonListVO.getTeacherId());
                            intent.putExtra("teacherName", orderLessonListVO.getTeacherName());
                            intent.putExtra("awardStar", getConfigStar(orderLessonListVO));
                            startActivity(intent);
                        } else if (!TextUtils.isEmpty(gsonBean.getErrorMsg())) {
                            Util.showToast(getActivity(), gsonBean.getErrorMsg(), Toast.LENGTH_SHORT);
                        } else {
                            Util.showToast(getActivity(), ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    protected void onHttpFailure(Throwable e, int errorCode) {
                        Util.showToast(getActivity(), ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                    }
                });
            }

            /**
             * 进入教室
             * @param type 1普通 2助教
             */
            private void showEnterClassDialog(int periodId, int type, int teacherId, String teacherName) {
                // Starts the classroom directly. The star count comes from the holder's current
                // lesson, not from the arguments.
                if (type == TYPE_ENTER_CLASS_GENERAL) {
                    Intent mIntent = new Intent(getActivity(), GeneralAttendClassActivity.class);
                    mIntent.putExtra("periodId", periodId);
                    mIntent.putExtra("teacherId", teacherId);
                    mIntent.putExtra("teacherName", teacherName);
                    mIntent.putExtra("awardStar", getConfigStar(orderLessonListVO));
                    startActivity(mIntent);
                } else if (type == TYPE_ENTER_CLASS_ASSIST) {
                    Intent intent1 = new Intent(getActivity(), AssistAttendClassActivity.class);
                    intent1.putExtra("periodId", periodId);
                    intent1.putExtra("teacherId", teacherId);
                    intent1.putExtra("teacherName", teacherName);
                    intent1.putExtra("awardStar", getConfigStar(orderLessonListVO));
                    startActivity(intent1);
                }
            }


            private class OnPreviewClickListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                    // Preview is refused with a toast when the lesson has no material, is DEBUG or
                    // has teachType 3. Otherwise the lesson id becomes the unit id of the preview.
                    // Lesson info must be present.
                    if ((orderLessonListVO.getLessonInfo().getHasMaterial() == 0) ||
                            orderLessonListVO.getPublishType() == LessonType.DEBUG.getTag()
                            || orderLessonListVO.getTeachType() == 3)
                    {
                        Util.showToast(R.string.preview_no_class);
                    } else {
                        unitId = orderLessonListVO.getLessonInfo().getLessonId();
                        getWordsList(orderLessonListVO.getLessonInfo().getLessonId(), index);
                    }
                }
            }

            private class OnTeacherClickListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                    // 点击老师进入老师详情页面
                    if (orderLessonListVO.getDynamicBuild() == 1 || orderLessonListVO.getPublishType() == LessonType.DEBUG.getTag()) {
                        // 不展示老师
                    } else {
                        // Reached only for lessons that are neither dynamicBuild 1 nor DEBUG. It
                        // opens the teacher page and logs home_see_the_teacher.
                        Intent intent = new Intent(getActivity(), TeacherDetailsActivity.class);
                        intent.putExtra("teacherId", orderLessonListVO.getTeacherId());
                        startActivity(intent);
                        StatService.trackCustomEvent(getActivity(), "home_see_the_teacher", " ");
                    }
                }
            }

            private class OnMenuLayoutClickListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                    // Decides how leave is requested. A teachType 2 lesson already marked abnormal
                    // gets a toast, and one with no rest class left gets a confirmation dialog. A
                    // teachType 1 lesson gets a dialog whose text depends on timing and free
                    // leaves. Every other case opens AskLeaveSelectActivity with the lesson and
                    // row index.
                    if (orderLessonListVO.getTeachType() == 2 && orderLessonListVO.getStudentAbnormalState() != null && orderLessonListVO.getStudentAbnormalState() != 0) {
                        Util.showToast(R.string.you_have_already_ask);
                    } else if (orderLessonListVO.getTeachType() == 2 && !checkHasRestClass()) { // 1v2请假，没有休息课也需要给弹框，告知没有休息课但请假还扣次数
                        customDialog = new CustomDialog(getActivity());
                        customDialog.setCanceledOnTouchOutside(true);
                        customDialog.setCancelable(true);
                        customDialog.setTitleText(ResourceUtil.getString(R.string.are_you_sure_ask_leave));
                        customDialog.setContentText(ResourceUtil.getString(R.string.ask_leave_1v2_content_no_class));
                        customDialog.setLeftText(ResourceUtil.getString(R.string.think));
                        customDialog.setLeftTextColor(ResourceUtil.getColor(R.color.base));
                        customDialog.setRightText(ResourceUtil.getString(R.string.yes));
                        customDialog.setRightTextColor(ResourceUtil.getColor(R.color.base));
                        customDialog.setRightClickListener(new CustomDialog.OnCustomDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                                // Passes the class id and period id to askLeaveGroupClass,
                                // together with the row index.
                                askLeaveGroupClass(orderLessonListVO.getClassId(), orderLessonListVO.getPeriodId(), index);
                            }
                        });
                        customDialog.setLeftClickListener(new CustomDialog.OnCustomDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        customDialog.show();
                    } else if (orderLessonListVO.getTeachType() == 1) {
                        customDialog = new CustomDialog(getActivity());
                        customDialog.setCanceledOnTouchOutside(true);
                        customDialog.setCancelable(true);
                        customDialog.setTitleText(ResourceUtil.getString(R.string.are_you_sure_ask_leave));
                        // When DateUtils.is12 holds for the begin time, the ask_leave_desc text is
                        // used and no free-leave count is shown.
                        if (DateUtils.is12(orderLessonListVO.getBeginTime())) {
                            customDialog.setContentText(ResourceUtil.getString(R.string.ask_leave_desc));
                        } else {
                            if (CommCache.getInstance().getUserInfo().getCheckin() != null) {
                                // Free leaves left is the total minus the number used, e.g. 3
                                // total and 1 used gives 2, which is formatted into
                                // ask_leave_desc2. A result of 0 or less shows ask_leave_desc3.
                                // Without checkin data the content text is not set.
                                int
                                        freeNum = CommCache.getInstance().getUserInfo().getCheckin().getAllFreeAskForLeave() - CommCache.getInstance().getUserInfo().getCheckin().getFreeAskForLeave();
                                if (freeNum > 0) {
                                    customDialog.setContentText(String.format(ResourceUtil.getString(R.string.ask_leave_desc2), CommCache.getInstance().getUserInfo().getCheckin().getAllFreeAskForLeave() - CommCache.getInstance().getUserInfo().getCheckin().getFreeAskForLeave()));
                                } else {
                                    customDialog.setContentText(ResourceUtil.getString(R.string.ask_leave_desc3));
                                }
                            }
                        }
                        customDialog.setLeftText(ResourceUtil.getString(R.string.think));
                        customDialog.setLeftTextColor(ResourceUtil.getColor(R.color.base));
                        customDialog.setRightText(ResourceUtil.getString(R.string.yes));
                        customDialog.setRightTextColor(ResourceUtil.getColor(R.color.base));
                        customDialog.setRightClickListener(new CustomDialog.OnCustomDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                                // askLeave removes the row at this index after a successful
                                // cancel.
                                askLeave(orderLessonListVO.getPeriodId(), index);
                            }
                        });
                        customDialog.setLeftClickListener(new CustomDialog.OnCustomDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        customDialog.show();
                    } else {
                        Intent intent = new Intent(getActivity(), AskLeaveSelectActivity.class);
                        intent.putExtra("messageBean", orderLessonListVO);
                        intent.putExtra("index", index);
                        startActivity(intent);
                    }
                }
            }

            private class OnItemClickListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                    // For teachType 1 and 3, entry depends on the publish type and the video tool.
                    // For teachType 2 it goes through downLoadCourseZip. In every branch a tap
                    // does nothing unless the lesson is in state 1 or passes
                    // getAdd1515MinsBoolean.
                    if (orderLessonListVO.getTeachType() == 1 || orderLessonListVO.getTeachType() == 3) {

                        if (orderLessonListVO.getPublishType() == LessonType.PUBLISH.getTag()) {
                            if (orderLessonListVO.getLessonState() == 1 || DateUtils.getAdd1515MinsBoolean(orderLessonListVO.getBeginTime(), systemTime)) {
                                if (orderLessonListVO.getLessonInfo() != null) {
                                    // Zoom lessons also need getAdd15MinsBoolean. The Zoom app
                                    // then opens if it is installed, and otherwise a dialog offers
                                    // its store page.
                                    if (orderLessonListVO.getLessonInfo().getPlayTool() == 1) { // zoom 直播
                                        if (DateUtils.getAdd15MinsBoolean(orderLessonListVO.getBeginTime(), systemTime)) {
                                            if (DeviceUtils.isAvilible(getActivity(), PACKAGE_ZOOM)) { // 存在zoom
                                                openZoomApp(CommCache.getInstance().getUserInfo(), orderLessonListVO);
                                            } else { // 不存在zoom
                                                downloadZoomApp();
                                            }
                                        }
                                    } else {
                                        // Non-Zoom publish lessons open the assist classroom only
                                        // when publishType is 2.
                                        if (orderLessonListVO.getPublishType() == 2) {
                                            showEnterClassDialog(orderLessonListVO.getPeriodId(), TYPE_ENTER_CLASS_ASSIST, orderLessonListVO.getTeacherId(), orderLessonListVO.getTeacherName());
                                        }
                                    }
                                }
                            }
                        } else {
                            if (orderLessonListVO.getPublishType() == LessonType.DEBUG.getTag()) {
                                if (orderLessonListVO.getLessonState() == 1 || DateUtils.getAdd1515MinsBoolean(orderLessonListVO.getBeginTime(), systemTime)) {
                                    // For DEBUG lessons the student's cached videoType decides: 1
                                    // only shows a toast, and anything else opens the general
                                    // classroom.
                                    if (CommCache.getInstance().getUserInfo().getStudentInfo().getVideoType() == 1) { // zoom
                                        if (DateUtils.getAdd15MinsBoolean(orderLessonListVO.getBeginTime(), systemTime)) {
                                            Util.showToast(getActivity(), ResourceUtil.getString(R.string.test_class_no), Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        showEnterClassDialog(orderLessonListVO.getPeriodId(), TYPE_ENTER_CLASS_GENERAL, orderLessonListVO.getTeacherId(), orderLessonListVO.getTeacherName());
                                    }
                                }
                            } else {
                                if (orderLessonListVO.getLessonState() == 1 || DateUtils.getAdd1515MinsBoolean(orderLessonListVO.getBeginTime(), systemTime)) {
                                    // 直播视频类型   0暂停， 1 zoom, 2赢鱼
                                    if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
                                        UserInfoBean userInfoBean = CommCache.getInstance().getUserInfo();
                                        if (userInfoBean != null) {
                                            if (userInfoBean.getStudentInfo() != null) {
                                                // The student's videoType picks the tool. 0 and
                                                // unknown values show the wait toast, 1 uses Zoom,
                                                // and 2 opens the general classroom.
                                                if (userInfoBean.getStudentInfo().getVideoType() != 0) {
                                                    if (userInfoBean.getStudentInfo().getVideoType() == 1) { // zoom
                                                        if (DateUtils.getAdd15MinsBoolean(orderLessonListVO.getBeginTime(), systemTime)) { // 大于等于15分钟才跳
                                                            if (DeviceUtils.isAvilible(getActivity(), PACKAGE_ZOOM)) { // 存在zoom
                                                                openZoomApp(userInfoBean, orderLessonListVO);
                                                            } else { // 不存在zoom，提示下载
                                                                downloadZoomApp();
                                                            }
                                                        }
                                                    } else if (userInfoBean.getStudentInfo().getVideoType() == 2) { // 赢鱼
                                                        showEnterClassDialog(orderLessonListVO.getPeriodId(), TYPE_ENTER_CLASS_GENERAL, orderLessonListVO.getTeacherId(), orderLessonListVO.getTeacherName());
                                                    } else {
                                                        Util.showToast(getActivity(), ResourceUtil.getString(R.string.pangting_wait), Toast.LENGTH_SHORT);
                                                    }
                                                } else { // 暂停，提示等待
                                                    Util.showToast(getActivity(), ResourceUtil.getString(R.string.pangting_wait), Toast.LENGTH_SHORT);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (orderLessonListVO.getTeachType() == 2) {
                        if (orderLessonListVO.getLessonState() == 1 ||
                                DateUtils.getAdd1515MinsBoolean(orderLessonListVO.getBeginTime(),
                                        systemTime)) {
                            //检查下载zip包，根据后台字段确定一对二还是小班
                            downLoadCourseZip(orderLessonListVO.getLessonInfo().getLessonId(), checkIs2(orderLessonListVO));
                        }
                    }
                }
            }
        }

        /**
         * Holds the TYPE_1 placeholder layout and binds nothing to it.
         */
        private class EmptyItemHolder extends RecyclerView.ViewHolder {

            public EmptyItemHolder(View itemView) {
                super(itemView);
            }

            public void setContent(GetOrderListGsonBean.DataBean dataBean) {

            }
        }

        /**
         * One adapter item: its view type and, for TYPE_NORMAL, the lesson. Other types carry
         * null.
         */
        public class MyItemInfo {
            int type;
            GetOrderListGsonBean.DataBean orderLessonListVO;

            public MyItemInfo(int type, GetOrderListGsonBean.DataBean orderLessonListVO) {
                this.type = type;
                this.orderLessonListVO = orderLessonListVO;
            }
        }
    }

    /**
     * 打开zoom加入会议，该生有英文昵称时一并带上昵称
     * @param userInfoBean   用户信息
     * @param orderLessonListVO 课程信息
     */
    private void openZoomApp(UserInfoBean userInfoBean, GetOrderListGsonBean.DataBean orderLessonListVO) {
        // Replaces a null meeting number with an empty string on the row itself, so the join link
        // never contains the text null.
        if (orderLessonListVO.getMeetingNumber() == null) {
            orderLessonListVO.setMeetingNumber("");
        }
        String zoom = "";
        // With an English nickname, the join link carries the meeting number and the nickname as
        // uname. Without one, it carries only the meeting number. Callers reach this only after
        // DeviceUtils.isAvilible reports that the Zoom package is installed.
        if (userInfoBean.getStudentInfo().getEnNickname() != null && userInfoBean.getStudentInfo().getEnNickname().length() > 0) { // 该生绑定昵称
            zoom = "zoomus://zoom.us/join?action=join&confno=" + orderLessonListVO.getMeetingNumber() + "&uname=" + userInfoBean.getStudentInfo().getEnNickname() + "&zc=1";
        } else { // 未绑定
            zoom = "zoomus://zoom.us/join?action=join" + "&zc=1" + "&confno=" + orderLessonListVO.getMeetingNumber()+"&zc=1";
        }
        startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(zoom)));
    }

    /**
     * 下载zoom app
     */
    private void downloadZoomApp() {
        // Lets the user open the store page for PACKAGE_ZOOM. A tap outside does not close the
        // dialog, but the back key does.
        final UpdateDialog updatedialog = new UpdateDialog(getActivity());
        updatedialog.setCancelable(true);
        updatedialog.setCanceledOnTouchOutside(false);
        updatedialog.setLeftText(ResourceUtil
                .getString(R.string.no1));
        updatedialog.setRightText(ResourceUtil
                .getString(R.string.go_download));
        updatedialog.setLeftTextColor(ResourceUtil
                .getColor(R.color.color_999999));
        updatedialog.setRightTextColor(ResourceUtil
                .getColor(R.color.base));
        updatedialog.setContentText(ResourceUtil
                .getString(R.string.zoom_tips));
        updatedialog
                .setRightClickListener(new UpdateDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onClick(UpdateDialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + PACKAGE_ZOOM));
                        startActivity(intent);
                    }
                });
        updatedialog
                .setLeftClickListener(new UpdateDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onClick(UpdateDialog dialog) {
                        dialog.dismiss();
                    }
                });
        updatedialog.show();
    }

    /**
     * 1v2请假
     */
    private void askLeaveGroupClass(int classId, int lessonId, final int index) {
        // Posts the leave for a teachType 2 lesson. On success, if the response says everyone
        // left, the row is removed, the headers are recomputed and the adapter is rebuilt, or page
        // 1 is reloaded when no row remains. Otherwise the row is only marked abnormal (1), which
        // blocks a second request and zeroes its stars. Cached user info is refreshed either way.
        KKTalkeeHttpApi.requestRestfulPost(HttpRequestFormer.askLeaveGroupClass(getActivity(), classId, lessonId), new KKTalkeeHttpCallback<AskLeaveGsonBean>(AskLeaveGsonBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, AskLeaveGsonBean gsonBean) {
                if ("00000000".equals(gsonBean.getCode())) {
                    StatService.trackCustomEvent(getActivity(), "home_ask_for_leave", " ");
                    Util.showToast(getActivity(), ResourceUtil.getString(R.string.ask_leave_success), Toast.LENGTH_SHORT);
                    // index is valid for dataAllList because the adapter items mirror it one to
                    // one. If the list has since become no longer than index, it is left
                    // untouched.
                    if (dataAllList != null && dataAllList.size() > index && gsonBean.getData().isIsAllLeave()) {
                        dataAllList.remove(index);
                        clearDateBuckets();
                        loopDataAllList();
                        adapter.initData(false);
                        if (dataAllList.size() == 0) {
                            dataAllList.clear();
                            if (dataList != null) {
                                dataList.clear();
                            }
                            pageNum = 1;
                            getClassList();
                            getUserInfo();
                        } else {
                            adapter.appendData(dataAllList, true);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else if (dataAllList != null && dataAllList.size() > index) {
                        dataAllList.get(index).setStudentAbnormalState(1);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    getUserInfo();
                } else {
                    Util.showToast(getActivity(), ResourceUtil.getString(R.string.ask_leave_defeat), Toast.LENGTH_SHORT);
                }
            }

            @Override
            protected void onHttpFailure(Throwable e, int errorCode) {
                Util.showToast(getActivity(), ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 1v1请假
     */
    private void askLeave(int id, final int index) {
        // hasClass comes from the first NORMAL period entry that has period info. It is false when
        // that entry's valid periods are 0, true otherwise, and true when no such entry exists. It
        // is read before the request and used after it.
        List<UserInfoBean.StudentInfo.PeriodInfoList> list = new ArrayList<>();
        if (CommCache.getInstance().getUserInfo().getStudentInfo() != null) {
            list = CommCache.getInstance().getUserInfo().getStudentInfo()
                    .getPeriodInfoList();
        }
        boolean hasClass = true;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPeriodType() == LessonType.NORMAL.getTag() && list.get(i).getPeriodInfo() != null) { // 正常的1对1课程
                    if (list.get(i).getPeriodInfo().getVaildPreviwPeriods() == 0) {
                        hasClass = false;
                    } else {
                        hasClass = true;
                    }
                    break;
                }
            }
        }
        if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
            final boolean finalHasClass = hasClass;
            // Cancels the booking with the fixed ask_leave reason text.
            KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.cancelOrder(getActivity(), id, CANCLE_REASON), new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
                @Override
                protected void onHttpFailure(Throwable e, int errorCode) {
                    Util.showToast(getActivity(), ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                }

                @Override
                protected void onHttpSuccess(Response<HttpModel> response, BaseBean gsonBean) {
                    if ("00000000".equals(gsonBean.getTagCode())) {
                        StatService.trackCustomEvent(getActivity(), "home_ask_for_leave", " ");
                        Util.showToast(getActivity(), ResourceUtil.getString(R.string.ask_leave_success), Toast.LENGTH_SHORT);
                        // Removes the row and rebuilds the list the same way as
                        // askLeaveGroupClass, then refreshes user info and posts event 3042.
                        if (dataAllList != null && dataAllList.size() > index) {
                            dataAllList.remove(index);
                            clearDateBuckets();
                            loopDataAllList();
                            adapter.initData(false);
                            if (dataAllList.size() == 0) {
                                dataAllList.clear();
                                if (dataList != null) {
                                    dataList.clear();
                                }
                                pageNum = 1;
                                getClassList();
                                getUserInfo();
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.appendData(dataAllList, true);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        getUserInfo();
                        EventBus.getDefault().post(new EventMainBean(3042, true));
                        // 请假成功后，有正常课且有已取消的课程时打开预约页面
                        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getCancledLessons(getActivity()), new KKTalkeeHttpCallback<CancledLessonsGsonBean>(CancledLessonsGsonBean.class) {
                            @Override
                            protected void onHttpSuccess(Response<HttpModel> response, CancledLessonsGsonBean gsonBean) {
                                // AppointWebActivity opens only if hasClass was true and the
                                // server reports at least one cancelled lesson. A failed request
                                // here is ignored.
                                if (finalHasClass) {
                                    if (gsonBean.getTotal() > 0) {
                                        Intent intent = new Intent(getActivity(), AppointWebActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }

                            @Override
                            protected void onHttpFailure(Throwable e, int errorCode) {

                            }
                        });
                    } else {
                        Util.showToast(getActivity(), ResourceUtil.getString(R.string.ask_leave_defeat), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    /**
     * Star count sent into the classroom. It is 0 before the config loads, for teachType 3 with
     * internalType 1, for publish type 3, and for a teachType 2 lesson with a leave on record.
     * teachType 3 with internalType 2 gets public_class, and everything else gets common. Lesson
     * info is read without a null check for teachType 3.
     */
    private int getConfigStar(GetOrderListGsonBean.DataBean orderLessonListVO) {
        if (getConfigLessonStarBean == null) {
            return 0;
        }
        if (orderLessonListVO.getTeachType() == 3 && orderLessonListVO.getLessonInfo().getInternalType() == 1) {
            return 0;
        }
        if (orderLessonListVO.getPublishType() == 3) {
            return 0;
        }
        if (orderLessonListVO.getTeachType() == 2 && orderLessonListVO.getStudentAbnormalState() != null && orderLessonListVO.getStudentAbnormalState() != 0) { // 请假无星星
            return 0;
        }
        if (orderLessonListVO.getTeachType() == 3 && orderLessonListVO.getLessonInfo().getInternalType() == 2) {
            return getConfigLessonStarBean.getPublic_class();
        }
        return getConfigLessonStarBean.getCommon();
    }

    private void getConfigLessonStar() {
        CommCache.getInstance().getConfigInfo(getActivity(), new CommCache.OnConfigMsgCallBack() {
            @Override
            public void onConfigMsgCallBack(JSONObject jsonObject) {
                try {
                    if (jsonObject != null) {
                        // The lessonStar value is a JSON string that Gson parses a second time.
                        // org.json's get throws JSONException for a missing key. That exception is
                        // caught, so the bean stays null and every star count stays 0.
                        if (jsonObject.get("lessonStar") != null) {
                            String str = (String) jsonObject.get("lessonStar");
                            Gson gson = new GsonBuilder()
                                    .registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter())
                                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .create();
                            getConfigLessonStarBean = gson.fromJson(str, GetConfigLessonStarBean.class);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the poll at once, so the clock and the rows refresh on every resume and then every
        // minute.
        handler.post(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending post on this handler, including the poll and the delayed classroom
        // entry that follows a zip download.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventClassFragment eventClass) {
        // Event 3018 uses getPeriodId as an index into dataAllList, not as a period id. It sets
        // that row's reviewState to 2, so the row shows as previewed.
        if (eventClass.getCode() == 3018) {
            if (eventClass.isSuccess()) {
                if (dataAllList != null && dataAllList.size() >= 0
                        && eventClass.getPeriodId() < dataAllList.size()) {
                    dataAllList.get(eventClass.getPeriodId()).setReviewState(2);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (eventClass.getCode() == 3034) {
            // Event 3034 reloads from page 1 and refreshes user info, like pull-to-refresh but
            // without posting the event.
            if (eventClass.isSuccess()) {
                dataAllList.clear();
                if (dataList != null) {
                    dataList.clear();
                }
                pageNum = 1;
                getClassList();
                getUserInfo();
            }
        } else if (eventClass.getCode() == 3018) {
            if (eventClass.isSuccess()) {
                if (dataAllList != null && dataAllList.size() >= 0
                        && eventClass.getPeriodId() < dataAllList.size()) {
                    dataAllList.get(eventClass.getPeriodId()).setReviewState(2);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (eventClass.getCode() == 3020) {
            if (eventClass.isSuccess()) {
                // Event 3020 carries a leave result for the row at getIndex(). teachType 2 follows
                // the askLeaveGroupClass rules using isAllLeave, and every other type removes the
                // row the way askLeave does.
                if (eventClass.getOrderLessonListVO().getTeachType() == 2) { // 1v2的请假
                    // 请假成功后要判断是全部请假还是只有1个
                    if (dataAllList != null && dataAllList.size() > eventClass.getIndex() && eventClass.isAllLeave()) {
                        dataAllList.remove(eventClass.getIndex());
                        isFutureVisible = false;
                        isTodayVisible = false;
                        isWeekVisible = false;
                        loopDataAllList();
                        adapter.initData(false);
                        if (dataAllList.size() == 0) {
                            dataAllList.clear();
                            if (dataList != null) {
                                dataList.clear();
                            }
                            pageNum = 1;
                            getClassList();
                            getUserInfo();
                        } else {
                            adapter.appendData(dataAllList, true);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        dataAllList.get(eventClass.getIndex()).setStudentAbnormalState(1);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    getUserInfo();
                } else {
                    if (dataAllList != null && dataAllList.size() > eventClass.getIndex()) {
                        dataAllList.remove(eventClass.getIndex());
                        isFutureVisible = false;
                        isTodayVisible = false;
                        isWeekVisible = false;
                        loopDataAllList();
                        adapter.initData(false);
                        if (dataAllList.size() == 0) {
                            dataAllList.clear();
                            if (dataList != null) {
                                dataList.clear();
                            }
                            pageNum = 1;
                            getClassList();
                            getUserInfo();
                        } else {
                            adapter.appendData(dataAllList, true);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    getUserInfo();
                }
            }
        }
    }

    /**
     * 是否有剩余的休息课
     */
    private boolean checkHasRestClass() {
        // Returns true as soon as any period entry of type 7 has curPeriods above 0. No student
        // info, no entries, or all counts at 0 give false. The result decides whether a teachType
        // 2 leave gets the no-rest-class dialog or goes to AskLeaveSelectActivity.
        List<UserInfoBean.StudentInfo.PeriodInfoList> list = null;
        if (CommCache.getInstance().getUserInfo().getStudentInfo() != null) {
            list = CommCache.getInstance().getUserInfo().getStudentInfo()
                    .getPeriodInfoList();
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPeriodType() == 7) {// 休息课
                    if (list.get(i).getPeriodInfo().getCurPeriods() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void getBannerList() {
        // Local drawables only. Position 0 is the page whose click plays the intro video and whose
        // selection shows playView.
        bannerIndexImageList.clear();
        bannerIndexImageList.add(R.drawable.index_banner1);
        bannerIndexImageList.add(R.drawable.index_banner2);
        bannerIndexImageList.add(R.drawable.index_banner3);
    }

    /**
     * 获取系统时间
     */
    private void getSystemTime() {
        // Asynchronous. A good response overwrites systemTime with the server time. A failed call
        // or a tag other than "00000000" resets it to the device time, so an older server value
        // never survives a bad response.
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getSystemTime(), new KKTalkeeHttpCallback<GetSystemTimeGsonBean>(GetSystemTimeGsonBean.class) {
            @Override
            protected void onHttpFailure(Throwable e, int errorCode) {
                systemTime = System.currentTimeMillis();
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetSystemTimeGsonBean gsonBean) {
                if (gsonBean != null && "00000000".equals(gsonBean.getTagCode())) {
                    systemTime = gsonBean.getSystemTime();
                } else {
                    systemTime = System.currentTimeMillis();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner autoplay runs only between onStart and onStop.
        if (bannerIndex != null) {
            bannerIndex.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerIndex != null) {
            bannerIndex.stopAutoPlay();
        }
    }

    /**
     * 首页banner图的设置
     */
    private void initIndexBanner() {
        int windowW = DeviceUtils.getWindowWidth(getActivity());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerIndex.getLayoutParams();
        // Full width, with height equal to width / 1.99789: 1080 px wide gives 540 px tall after
        // truncation.
        layoutParams.width = windowW;
        layoutParams.height = (int) (windowW / 1.99789);
        // May run after every empty load. Each run replaces the listeners and restarts the banner.
        bannerIndex.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only the first page reacts to clicks. It plays the intro video from
                // ServerConfig.atServer(INDEX_VIDEO_URL) and logs home_video.
                if (position == 0) {
                    Intent intent = new Intent(getActivity(), PlayActivity.class);
                    intent.putExtra("record_url", ServerConfig.atServer(INDEX_VIDEO_URL));
                    StatService.trackCustomEvent(getActivity(), "home_video", " ");
                    startActivity(intent);
                }
            }
        });
        bannerIndex.setClipChildren(false);
        bannerIndex.setLayoutParams(layoutParams);
        bannerIndex.setImageLoader(new GlideImageLoader());
        // Pages advance every 4000 ms. Three neighbouring pages stay built, and a 15 dp margin
        // separates them.
        bannerIndex.isAutoPlay(true);
        bannerIndex.setDelayTime(4000);
        bannerIndex.setBannerStyle(1);
        bannerIndex.setIndicatorGravity(6);
        bannerIndex.setImages(bannerIndexImageList);
        bannerIndex.start();
        bannerIndex.startAutoPlay();
        bannerIndex.setOffscreenPageLimit(3);
        bannerIndex.setPageMargin(DensityUtil.dip2px(getActivity(), 15));
        bannerIndex.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // playView is visible only while page 0 is selected.
                if (i == 0) {
                    playView.setVisibility(View.VISIBLE);
                } else {
                    playView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    //指定一个图片的加载方式：如Glide、Picasso、ImageLoader等
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Receives the entries of bannerIndexImageList, which are drawable ids. Glide loads
            // them through the application context, so the load is not bound to the fragment's
            // lifecycle. A placeholder shows meanwhile, and the source is cached on disk.
            Glide.with(context.getApplicationContext())
                    .load(path)
                    .placeholder(R.drawable.unite_item_default)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        }
    }
}
