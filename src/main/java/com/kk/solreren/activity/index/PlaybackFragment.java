/*
 * Shows the signed-in user's past lessons as a horizontal, paged list, and lets each row open
 * playback, comments, teacher details, course material or a word-review game. getPlaybackList
 * requests one page into dataList and appends it to dataAllList, and the inner adapter is rebuilt
 * from the whole of dataAllList after every page. Pull-to-refresh clears everything and resets
 * pageNum, load-more increments it, and each failure rolls it back. A review tap runs
 * getWordsList, which builds the downLoadUrl audio queue, downloads it one file at a time with a
 * progress HUD, and opens GameActivity once the queue is empty. EventBus messages, registered in
 * initHead and unregistered in onDestroy, patch single rows or reload the list with the review
 * dialog.
 */
package com.kk.solreren.activity.index;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.solreren.R;
import com.kk.solreren.activity.classroom.playback.PlayBackActivity;
import com.kk.solreren.activity.classroom.playback.PublicClassPlaybackActivity;
import com.kk.solreren.activity.comment.AddCommentActivity;
import com.kk.solreren.activity.comment.MyCommentActivity;
import com.kk.solreren.activity.comment.TeacherCommentActivity;
import com.kk.solreren.activity.comment.TeacherCommentEmptyActivity;
import com.kk.solreren.activity.comment.TeacherCommentNormalActivity;
import com.kk.solreren.activity.course.CourseDialog;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.activity.main.dialog.ExercisesDialog;
import com.kk.solreren.activity.playback.GroupPlayBackActivity;
import com.kk.solreren.activity.playback.PlayActivityLan;
import com.kk.solreren.activity.teacher.TeacherDetailsActivity;
import com.kk.solreren.app.BaseFragment;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.NetUtils;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.UpdateDialog;
import com.solreren.framework.core.FrameWorkManager;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetOrderListGsonBean;
import com.solreren.framework.model.LessonType;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.RecordInfoGsonBean;
import com.solreren.framework.model.RecordInfoRestfulGsonBean;
import com.solreren.framework.model.TeacherCommentBean;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.model.event.EventPlaybackFragment;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DateUtils;
import com.solreren.framework.util.NoDoubleClickListener;
import com.solreren.framework.util.StorageUtil;
import com.solreren.framework.view.MultiShapeView;
import com.solreren.framework.view.xrecyclerview.XRecyclerView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import solreren.kk.com.mylibrary.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class PlaybackFragment extends BaseFragment {
    private static final String KEY_START="start";
    /**
     * Intent extra names that getRecordInfo and getRecordInfoSmallClass put on every playback
     * screen they start.
     */
    private static final String KEY_PERIOD_ID="periodId";
    private static final String KEY_LESSON_ID="lessonId";
    private static final String KEY_OFFSET="offset";
    private static final String KEY_ORDER="order";
    /**
     * ORDER, QUERY_STATE and OFF_SET are passed unchanged to HttpRequestFormer.getOrderLesson
     * together with pageNum, so every page request uses the same order, state filter and size
     * argument.
     */
    private static final String ORDER="desc";
    private static final int OFF_SET=10;
    /**
     * 1-based page number for the next request. onLoadMore raises it before requesting, and the
     * offline and failure paths lower it again when it is above 1, so the next load-more asks for
     * the same page. Example: a load-more moves it from 2 to 3, the request fails, it drops back
     * to 2, and the next load-more asks for page 3 again.
     */
    private int pageNum = 1;
    private static final String KEY_QUERY_STATE="queryState";
    private static final int QUERY_STATE=7;
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerView;
    private MyRecyclerAdapter adapter;

    private static final int LESSON_STATE_TIAOSHI=3;

    /**
     * dataList holds only the latest page as returned by the server. dataAllList accumulates every
     * page in order and is the list the adapter shows, so an adapter position is also an index
     * into dataAllList; onMessage relies on this.
     */
    private ArrayList<GetOrderListGsonBean.DataBean> dataList = new ArrayList<>();
    private ArrayList<GetOrderListGsonBean.DataBean> dataAllList = new ArrayList<>();
    /**
     * Queue of audio URLs for the review game. Index 0 is always the file being fetched or checked
     * next, and entries are removed from the front only. maxDownLoadListSize is the queue length
     * right after getDownLoadUrlList built it, and serves as the HUD maximum and the percentage
     * denominator.
     */
    private List<String> downLoadUrl=new ArrayList<>();
    private int maxDownLoadListSize = 0;
    /**
     * Word data from the last successful getWordsList; loadFile hands it to GameActivity once
     * every download has been handled.
     */
    private RePreViewBean reciteWordBean = new RePreViewBean();
    /**
     * Row position of the lesson being reviewed, set by getWordsList and forwarded to GameActivity
     * as "index".
     */
    private int intentIndex = 0;
    private KProgressHUD hud;
    /**
     * Scratch values reused by the download listener to test whether a queued file is already in
     * the word cache directory.
     */
    private File file;
    private String url = "";
    /**
     * Lesson id whose words are being reviewed. It is set before each getWordsList call and read
     * by loadFile when it opens GameActivity.
     */
    private int unitId;
    @BindView(R.id.layout_no_subject_empty)
    RelativeLayout emptyLayout;
    ExercisesDialog exercisesDialog;
    /**
     * The layout id goes to BaseFragment, which inflates it; recyclerView and emptyLayout are
     * bound from that layout.
     */
    public PlaybackFragment() {
        super(R.layout.fragment_recyclerview);
    }

    /**
     * Runs before any download can start. It creates the HUD that startDownLoad, loadFile and the
     * error dialog later use, and registers the EventBus subscriber that onDestroy unregisters.
     */
    @Override
    protected void initHead() {
        EventBus.getDefault().register(this);
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setLabel(getString(R.string.download_word_running));
    }
    @Override
    protected void initContent() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The layout is horizontal, so rows are paged sideways and load-more triggers at the
        // horizontal end of the list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh discards all rows, in the lists and in the adapter, before page 1 is
                // requested. The page reset therefore cannot append page 1 onto rows that are
                // already shown.
                dataAllList.clear();
                if (dataList!=null)dataList.clear();
                adapter.initData(false);
                pageNum = 1;
                // With user id 0, nothing is requested, and the list stays cleared.
                if (CommCache.getInstance().getUserInfo().getUserId()!=0){
                    getPlaybackList(false,-1);
                }

            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request. The failure branches in getPlaybackList
                // undo this, so a failed load-more leaves pageNum where it was.
                pageNum += 1;
                if (CommCache.getInstance().getUserInfo().getUserId()!=0){
                    getPlaybackList(false,-1);
                }

            }
        });

        // The adapter is created after the listener is set. The listener reads the adapter field
        // only when it fires, so the order does not matter for it.
        adapter = new MyRecyclerAdapter();
        recyclerView.setAdapter(adapter);



    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initLogic() {
        // The first load uses no review dialog and -1 as the unit id, the same arguments the
        // refresh and load-more paths use.
        getPlaybackList(false,-1);
    }

    /**
     * 获取回放记录
     */
    private void getPlaybackList(boolean isNeedShowDialog,int reviewUnitId){
        switch (NetUtils.getNetworkState(getActivity())){
            // Network state 0 is handled as offline. The spinner is stopped and the page number is
            // rolled back without sending a request or showing a message.
            case 0:
                recyclerView.refreshComplete();
                if (pageNum > 1) pageNum -= 1;
                break;
            default:
                if (CommCache.getInstance().getUserInfo().getUserId()!=0){
                    // The empty layout is hidden before each request. setEmptyView can only show
                    // it, so this is the only place it is hidden again.
                    emptyLayout.setVisibility(View.GONE);
                    KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getOrderLesson(getActivity(),ORDER,QUERY_STATE, pageNum,OFF_SET,reviewUnitId), new KKTalkeeHttpCallback<GetOrderListGsonBean>(GetOrderListGsonBean.class) {
                        @Override
                        protected void onHttpFailure(Throwable e, int errorCode) {
                            recyclerView.refreshComplete();
                            if (pageNum > 1) pageNum -= 1;
                            Util.showToast(getActivity(), ResourceUtil.getString(R.string.net_not_work),Toast.LENGTH_SHORT);

                        }

                        @Override
                        protected void onHttpSuccess(Response<HttpModel> response, GetOrderListGsonBean bean) {
                            // Only this exact code string leads on to the rows. Any other code,
                            // like an empty or missing data list, goes to setEmptyView(true)
                            // instead.
                            if (TextUtils.equals("00000000",bean.getCode())){
                                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                                    // The popup needs both the server's review flag and the
                                    // caller's request for it. Plain refresh and load-more calls
                                    // never show it.
                                    if (bean.getCommon().isPopupReviewTag()&&isNeedShowDialog){
                                        exercisesDialog = new ExercisesDialog(getActivity(),
                                                R.style.Theme_Dialog_From_Bottom, getString(R.string.review_dialog_content),
                                                new ExercisesDialog.OnExerciseClickLinstner() {
                                                    @Override
                                                    public void onEcerciseClick() {
                                                        StatService.trackCustomEvent(FrameWorkManager.getApplication(), "home_72hourstoreviewthecourse", " ");
                                                        // unitId is copied before the download starts
                                                        // because loadFile reads the field, not the
                                                        // parameter, when it opens GameActivity.
                                                        unitId=reviewUnitId;
                                                        getWordsList(reviewUnitId,0);
                                                    }
                                                });
                                        exercisesDialog.show();
                                    }
                                    dataList = bean.getData();
                                    if (dataList!=null){
                                        if (dataList.size() > 0) {
                                            recyclerView.refreshComplete();
                                            // The new page is added to the accumulated list, which
                                            // is then compared with the server total.
                                            dataAllList.addAll(dataList);
                                            // Loading stops once the accumulated count reaches the
                                            // total. Example: with a total of 23 and 10 rows per
                                            // page, pages 1 to 3 bring the count to 10, 20 and
                                            // then 23, and only the third call turns load-more
                                            // off.
                                            if (dataAllList.size() >= bean.getTotal()) {
                                                recyclerView.noMoreLoading();
                                            }
                                            // The adapter is emptied and refilled with every
                                            // accumulated row, not just the new page. Positions
                                            // therefore always match dataAllList indexes. Example:
                                            // after page 3 it holds 23 rows, built from scratch.
                                            adapter.initData(false);
                                            adapter.appendData(dataAllList);
                                            if (adapter!=null){
                                                adapter.notifyDataSetChanged();
                                            }

                                        } else {
                                            // A response with no rows shows the empty layout,
                                            // whatever page was asked for. Rows already in the
                                            // adapter are left as they are.
                                            setEmptyView(true);
                                        }
                                    }else {
                                        if (dataAllList!= null&&dataAllList.size()> 0) {
                                            LogUtil.e("dataAllList is empty");
                                        } else {
                                            setEmptyView(true);
                                        }
                                    }
                                } else {
                                    setEmptyView(true);
                                }
                            }else {
                                setEmptyView(true);
                            }



                        }
                    });
                }


                break;
        }
    }
    /**
     * Only true has an effect and makes the layout visible. Passing false does nothing, because
     * the layout is hidden in getPlaybackList.
     */
    private void setEmptyView(boolean isEmptyView){
        if (isEmptyView){
            emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Chooses how to play a lesson from its zoomUrl. A URL starting with "http" opens
     * PlayActivityLan with the lesson name and the URL. One starting with "waiting" shows the
     * not-ready message. Any other or empty value falls back to getRecordInfo, which asks the
     * server for a recording.
     */
    private void playZoomUrl(GetOrderListGsonBean.DataBean orderLessonListVO){
        if (orderLessonListVO.getZoomUrl()!=null&&orderLessonListVO.getZoomUrl().length()>0){
           if (orderLessonListVO.getZoomUrl().startsWith("http")){
                    Intent intent = new Intent(getActivity(), PlayActivityLan.class);
                    intent.putExtra("record_name", orderLessonListVO.getLessonInfo().getLessonName());
                    intent.putExtra("record_url", orderLessonListVO.getZoomUrl());
                    startActivity(intent);
           }else if (orderLessonListVO.getZoomUrl().startsWith("waiting")){
               showDialog(ResourceUtil.getString(R.string.playback_birth));
           } else{
               getRecordInfo(orderLessonListVO.getPeriodId(),orderLessonListVO.getPublishType(),orderLessonListVO);
        }
        }else {
            getRecordInfo(orderLessonListVO.getPeriodId(),orderLessonListVO.getPublishType(),orderLessonListVO);
        }
    }
    /**
     * Builds a row's status text. States 0 and 1 index a two-entry array directly. State 2 with
     * both abnormal states 0 is a normal completion. Otherwise a non-zero student state takes
     * priority over a teacher state. Abnormal states are 1-based and clamped into their
     * eight-entry arrays. Example: studentState 3 gives index 2, and studentState 12 gives min(11,
     * 7) = 7. A state above 2 with both abnormal states 0 falls through to the last message.
     */
    private String getStateDesc(int state, Integer studentState, Integer teacherState){
        if (state<2){
            String[] states={ResourceUtil.getString(R.string.already_appointment), ResourceUtil.getString(R.string.classing)};
            return  states[state];
        }
        else if (state==2&&teacherState==0&&studentState==0){
            return  ResourceUtil.getString(R.string.normal_complete);
        }else if (studentState!=0){
            String[] states={ResourceUtil.getString(R.string.student_leave_normal), ResourceUtil.getString(R.string.student_leave_emergency), ResourceUtil.getString(R.string.student_absenteeism), ResourceUtil.getString(R.string.student_late_normal),
                    ResourceUtil.getString(R.string.student_late_serious), ResourceUtil.getString(R.string.leave_early), ResourceUtil.getString(R.string.class_wrong_student), ResourceUtil.getString(R.string.student_ask_leave_free)};
            return states[Math.min(Math.max(0,(studentState-1)),states.length-1)];
        }else if (teacherState!=0){
            String[] states={ResourceUtil.getString(R.string.teacher_ask_leave_normal), ResourceUtil.getString(R.string.teacher_ask_leave_emergency), ResourceUtil.getString(R.string.teacher_absenteeism), ResourceUtil.getString(R.string.teacher_late_normal), ResourceUtil.getString(R.string.teacher_late_serious),
                    ResourceUtil.getString(R.string.leave_early), ResourceUtil.getString(R.string.class_error_teacher), ResourceUtil.getString(R.string.teacher_late_serious1)};
            return  states[Math.min(Math.max(0,(teacherState-1)),states.length-1)];
        }else {
            return ResourceUtil.getString(R.string.class_wrong_not_people);
        }


    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取回放视频
     */
    private void getRecordInfo(final int periodId, final int publishType, final GetOrderListGsonBean.DataBean orderLessonListVO){
        if (CommCache.getInstance().getUserInfo().getUserId()!=0){
            if (orderLessonListVO.getTeachType()==1||orderLessonListVO.getTeachType()==3){
                KKTalkeeHttpApi.requestFuncTagGet(HttpRequestFormer.recordInfo(getActivity(),periodId),new KKTalkeeHttpCallback<RecordInfoGsonBean>(RecordInfoGsonBean.class){
                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, RecordInfoGsonBean bean) {
                        // When the code matches but getLessonRecord() is null, no screen and no
                        // dialog are shown.
                        if (TextUtils.equals("00000000",bean.getTagCode())){
                            if (bean.getLessonRecord()!=null){
                                if (orderLessonListVO.getTeachType()==1||orderLessonListVO.getTeachType()==3){
                                    // At least one of the student or teacher video URLs must be
                                    // non-empty. Otherwise the not-ready dialog is shown instead
                                    // of a player.
                                    if ((bean.getLessonRecord().getStudentVideo().getVideoUrl()!=null&&bean.getLessonRecord().getStudentVideo().getVideoUrl().length()>0)
                                            ||(bean.getLessonRecord().getTeacherVideo().getVideoUrl()!=null&&bean.getLessonRecord().getTeacherVideo().getVideoUrl().length()>0)){
                                        // Public lessons open PublicClassPlaybackActivity and all
                                        // other publish types open PlayBackActivity. Both receive
                                        // the whole response bean, the lesson id from the record
                                        // and the period id.
                                        if (publishType== LessonType.PUBLISH.getTag()){
                                            Intent intent = new Intent(getActivity(), PublicClassPlaybackActivity.class);
                                            intent.putExtra("record_info",bean);
                                            intent.putExtra(KEY_LESSON_ID, bean.getLessonRecord().getLessonId());
                                            intent.putExtra(KEY_PERIOD_ID,periodId);
                                            startActivity(intent);
                                        }else {
                                            Intent intent = new Intent(getActivity(), PlayBackActivity.class);
                                            intent.putExtra("record_info",bean);
                                            intent.putExtra(KEY_LESSON_ID, bean.getLessonRecord().getLessonId());
                                            intent.putExtra(KEY_PERIOD_ID,periodId);
                                            startActivity(intent);
                                        }

                                    }
                                    else {
                                        showDialog(ResourceUtil.getString(R.string.playback_birth));
                                    }

                                }else if (orderLessonListVO.getTeachType()==2){
                                    Intent intent = new Intent(getActivity(), GroupPlayBackActivity.class);
                                    intent.putExtra("record_info",bean);
                                    intent.putExtra(KEY_LESSON_ID, bean.getLessonRecord().getLessonId());
                                    intent.putExtra(KEY_PERIOD_ID,periodId);
                                    startActivity(intent);
                                }


                            }
                        }else if ("50010105".equals(bean.getTagCode())){
                            showDialog(ResourceUtil.getString(R.string.class_not_exit));
                        }else if ("50010501".equals(bean.getTagCode())){
                            showDialog(ResourceUtil.getString(R.string.no_playback));
                        }else if ("50010502".equals(bean.getTagCode())){
                            showDialog(ResourceUtil.getString(R.string.playback_birth));
                        }else if ("50010503".equals(bean.getTagCode())){
                            showDialog(ResourceUtil.getString(R.string.playback_birth));
                        } else {
                            showDialog(ResourceUtil.getString(R.string.play_defeat));
                        }
                    }

                    @Override
                    protected void onHttpFailure(Throwable e, int errorCode) {
                        Util.showToast(getActivity(), ResourceUtil.getString(R.string.net_not_work),Toast.LENGTH_SHORT);
                    }
                });

            }else {
                getRecordInfoSmallClass(periodId,publishType,orderLessonListVO);
            }

        }
    }
    /**
     * Uses the restful record endpoint. A player is opened only when recordUrl is non-null and the
     * row's teach type is 2, and then it is GroupPlayBackActivity with the response bean, lesson
     * id and period id. The code-to-dialog mapping matches getRecordInfo's.
     */
    private void getRecordInfoSmallClass(final int periodId, final int publishType, final GetOrderListGsonBean.DataBean orderLessonListVO){
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.recordInfoSmallClass(getActivity(),periodId),new KKTalkeeHttpCallback<RecordInfoRestfulGsonBean>(RecordInfoRestfulGsonBean.class){
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, RecordInfoRestfulGsonBean bean) {
                if (TextUtils.equals("00000000",bean.getCode())){
                    if (bean.getData().getRecordUrl()!=null){
                       if (orderLessonListVO.getTeachType()==2){
                            Intent intent = new Intent(getActivity(), GroupPlayBackActivity.class);
                            intent.putExtra("record_info",bean);
                            intent.putExtra(KEY_LESSON_ID, bean.getData().getLessonId());
                           intent.putExtra(KEY_PERIOD_ID,periodId);
                            startActivity(intent);
                        }
                    }

                }  else if ("50010105".equals(bean.getCode())){
                    showDialog(ResourceUtil.getString(R.string.class_not_exit));
                }else if ("50010501".equals(bean.getCode())){
                    showDialog(ResourceUtil.getString(R.string.no_playback));
                }else if ("50010502".equals(bean.getCode())){
                    showDialog(ResourceUtil.getString(R.string.playback_birth));
                }else if ("50010503".equals(bean.getCode())){
                    showDialog(ResourceUtil.getString(R.string.playback_birth));
                } else {
                    showDialog(ResourceUtil.getString(R.string.play_defeat));
                }
            }

            @Override
            protected void onHttpFailure(Throwable e, int errorCode) {

            }
        });
    }
    /**
     * 提示弹框
     */
    private void showDialog(final String message){
        UpdateDialog dialog=new UpdateDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setLeftText(ResourceUtil.getString(R.string.i_know));
        dialog.setLeftTextColor(ResourceUtil.getColor(R.color.base));
        dialog.setContentText(message);
        dialog.setLeftClickListener(new UpdateDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(UpdateDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 获取回复单词详情
     *
     * @param unitId 课程ID
     */
    private void getWordsList(final int unitId, final int index) {
        PlaybackFragment.this.intentIndex = index;
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getPreList(unitId, 101), new KKTalkeeHttpCallback<RePreViewBean>(RePreViewBean.class) {
            @Override
            protected void onHttpFailure(Throwable e, int errorCode) {
                Util.showToast(getActivity(), ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, final RePreViewBean bean) {
                if (TextUtils.equals("00000000", bean.getCode())) {
                    reciteWordBean = bean;
                    getDownLoadUrlList(reciteWordBean);
                    // In state 2 the positive button starts the download and the negative button
                    // only closes the dialog, leaving the queue built but unused.
                    if (Util.getNetWorkState(getActivity()) == 2) {
                        Util.showDialog(getActivity(),
                                "",
                                getString(R.string.no_wifi_down_notify),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startDownLoad(bean, unitId);
                                        dialog.dismiss();
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, getString(R.string.countinue_down_load), false);
                    } else {
                        startDownLoad(bean, unitId);
                    }
                }
            }
        });
    }

    /**
     * Each row is a MyItemInfo with a view type and its lesson bean. The fragment always calls
     * initData(false) then appendData(dataAllList), so in this file the items are exactly
     * dataAllList's rows in order, with no footer.
     */
    private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * These constants are the values returned by getItemViewType. Only TYPE_NORMAL produces a
         * view holder.
         */
        private static final int TYPE_HEADER = 4096;
        private static final int TYPE_NORMAL = 8192;
        private static final int TYPE_FOOTER = 12288;
        private static final int TYPE_EMPTY = 16384;
        /**
         * needFooter asks appendData to add a trailing footer item. hasFooter records that the
         * last item is currently that footer, so the next append or appendEmptyView removes it
         * before adding items behind it.
         */
        private boolean needFooter = false;
        private boolean hasFooter = false;
        private ArrayList<MyItemInfo> itemInfos = new ArrayList<MyItemInfo>();

        public MyRecyclerAdapter() {

        }

        /**
         * Empties the item list and reports the removal of the old count, so the RecyclerView sees
         * the removal before the insertions that appendData reports next.
         */
        public void initData(boolean needFooter) {
            this.needFooter = needFooter;
            hasFooter = false; // clear footer state
            int oldSize = itemInfos.size();
            itemInfos.clear();
            notifyItemRangeRemoved(0, oldSize);
        }

        /**
         * New items go where the footer was. Example: 20 rows plus a footer make 21 items. The
         * footer at 20 is removed, 10 rows are inserted at 20 to 29, and, if needFooter is set, a
         * new footer goes in at 30.
         */
        public void appendData(ArrayList<GetOrderListGsonBean.DataBean> list) {
            int start = itemInfos.size();
            if (hasFooter) {
                itemInfos.remove(--start);
                notifyItemRemoved(start);
            }
            int total = list.size();
            for (int i = 0; i < total; i++) {
                this.itemInfos.add(new MyItemInfo(TYPE_NORMAL, list.get(i)));
            }
            notifyItemRangeInserted(start, total);
            if (needFooter) {
                itemInfos.add(new MyItemInfo(TYPE_FOOTER, null));
                notifyItemInserted(itemInfos.size() - 1);
                hasFooter = true;
            }
        }

        /**
         * Removes whatever item is last, so the list must not be empty and its last item should be
         * the footer. hasFooter is not changed here.
         */
        public void removeFooter() {
            int last = itemInfos.size();
            itemInfos.remove(--last);
            notifyItemRemoved(last);
        }

        /**
         * Puts a TYPE_EMPTY marker in place of a footer if one is there, or simply at the end
         * otherwise.
         */
        public void appendEmptyView() {
            int start = itemInfos.size();
            if (hasFooter) {
                itemInfos.remove(--start);
                notifyItemRemoved(start);
            }
            this.itemInfos.add(new MyItemInfo(TYPE_EMPTY, null));
            notifyItemRangeInserted(start, 1);

        }

        @Override
        public int getItemViewType(int position) {
            return itemInfos.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Only TYPE_NORMAL inflates a layout. The header, footer and empty types return null
            // here.
            switch (viewType) {
                case TYPE_HEADER: {
                    return null;
                }
                case TYPE_NORMAL: {
                    View viewItem = inflater.inflate(R.layout.layout_playback_list_item, parent, false);
                    return new NormalViewHolder(viewItem);
                }
                case TYPE_FOOTER: {
                    return null;
                }
                case TYPE_EMPTY: {
                    return null;
                }
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Only normal rows are bound, with their lesson and their adapter position.
            switch (holder.getItemViewType()) {
                case TYPE_HEADER:
                    break;
                case TYPE_NORMAL:
                    ((NormalViewHolder) holder).setContent(itemInfos.get(position).orderLessonListVO,position);
                    break;
            }

        }

        @Override
        public int getItemCount() {
            return itemInfos.size();
        }

        /**
         * Looks up its views once and attaches one listener per clickable area. The listeners read
         * orderLessonListVO and index from the holder, and setContent replaces both on every bind,
         * so a recycled holder always acts on the row it currently shows.
         */
        private class NormalViewHolder extends RecyclerView.ViewHolder {

            private TextView dateView;
            private TextView subjectView;
            private TextView stateView;
            private TextView teacherView;
            private TextView studentCommentTextView;
            private TextView teacherCommentTextView;
            private RelativeLayout studentCommentLayout;
            private RelativeLayout teacherCommentLayout;
            private RelativeLayout playbackLayout2;
            private MultiShapeView imageView;
            private PercentRelativeLayout commentLayout;
            private RelativeLayout courseLayout;
            private TextView reviewTextView;
            private RelativeLayout reviewLayout;
            private RelativeLayout teacherLayout;
            private TextView typeTextView;
            private MultiShapeView contentImageView;
            private GetOrderListGsonBean.DataBean orderLessonListVO;
            private int index;
            public NormalViewHolder(View itemView) {
                super(itemView);
                dateView = (TextView) itemView.findViewById(R.id.text_playback_item_date);
                subjectView = (TextView) itemView.findViewById(R.id.text_playback_item_subject);
                teacherView = (TextView) itemView.findViewById(R.id.text_playback_item_teacher);
                stateView = (TextView) itemView.findViewById(R.id.text_playback_item_state);
                imageView= (MultiShapeView) itemView.findViewById(R.id.image_playback_item_headicon);
                teacherCommentLayout= (RelativeLayout) itemView.findViewById(R.id.layout_playback_item_teacher_comment);
                studentCommentLayout= (RelativeLayout) itemView.findViewById(R.id.layout_playback_item_my_comment);
                studentCommentTextView= (TextView) itemView.findViewById(R.id.text_play_item_my_comment);
                commentLayout= (PercentRelativeLayout) itemView.findViewById(R.id.layout_playback_item_comment);
                teacherCommentTextView= (TextView) itemView.findViewById(R.id.text_playback_item_teacher_comment);
                reviewLayout= (RelativeLayout) itemView.findViewById(R.id.layout_playback_item_my_playback);
                courseLayout= (RelativeLayout) itemView.findViewById(R.id.layout_playback_item2_course);
                contentImageView= (MultiShapeView) itemView.findViewById(R.id.image_playback_item2_content);
                playbackLayout2= (RelativeLayout) itemView.findViewById(R.id.layout_playback_item2_playback);
                teacherLayout= (RelativeLayout) itemView.findViewById(R.id.layout_playback_item2_teacher);
                reviewTextView = (TextView) itemView.findViewById(R.id.text_play_item_my_playback);
                typeTextView = (TextView) itemView.findViewById(R.id.text_playback_item_type);
                courseLayout.setOnClickListener(new OnCourseClickListener());
                playbackLayout2.setOnClickListener(new OnPlaybackClickListener());
                teacherCommentLayout.setOnClickListener(new OnTeacherCommentClickListener());
                studentCommentLayout.setOnClickListener(new OnStudentCommentClickListener());
                teacherLayout.setOnClickListener(new OnTeacherClickListener());
                reviewLayout.setOnClickListener(new OnReviewClickListener());
            }

            /**
             * index is the adapter position, which equals the row's index in dataAllList. It is
             * passed to the comment and game screens so that later EventBus messages can patch the
             * same row.
             */
            public void setContent(GetOrderListGsonBean.DataBean orderLessonListVO,
                                   int index) {
                this.orderLessonListVO=orderLessonListVO;
                this.index = index;
                if (orderLessonListVO.getTeacherPortrait() != null&&orderLessonListVO.getTeacherPortrait().length()>0) {
                    // The teacher portrait is requested at 50 units scaled by
                    // DeviceUtil.getUiScale() on each side. A missing or empty URL shows the
                    // bundled default logo instead.
                    Glide.with(PlaybackFragment.this.getActivity()).load(orderLessonListVO.getTeacherPortrait()).override((int) (50 * DeviceUtil.getUiScale()), (int) (50 * DeviceUtil.getUiScale()))
                            .into(imageView);

                } else {
                    imageView.setImageResource(R.drawable.unite_teacher_logo);
                }
                if (orderLessonListVO.getLessonDate() != 0) {
                    // The date line joins the formatted lesson date with the weekday and HH:mm of
                    // beginTime. It is only written when lessonDate is non-zero.
                    dateView.setText(DateUtils.getDateToString2(orderLessonListVO.getLessonDate()) + " " + DateUtils.getWeekOfDate(new Date(orderLessonListVO.getBeginTime())) + " " + DateUtils.getLongToDateHHmm(orderLessonListVO.getBeginTime()));
                }
                if (orderLessonListVO.getLessonInfo() != null&&orderLessonListVO.getLessonInfo().getLessonName()!=null) {
                    subjectView.setText(orderLessonListVO.getLessonInfo().getLessonName());
                }
                if (orderLessonListVO.getTeacherName() != null) {
                    teacherView.setText(orderLessonListVO.getTeacherName());
                }
                 // Teach type 2 shows the server's own state text in gray, hides the student
                 // comment button, and shows the teacher comment button only for class type 2.
                 if (orderLessonListVO.getTeachType()==2){
                    stateView.setText(orderLessonListVO.getLessonStateStr());
                    stateView.setVisibility(View.VISIBLE);
                    stateView.setTextColor(ResourceUtil.getColor(R.color.font_gray2));
                    commentLayout.setVisibility(View.VISIBLE);
                    if (orderLessonListVO.getClassType()==2){
                        teacherCommentLayout.setVisibility(View.VISIBLE);
                    }else {
                        teacherCommentLayout.setVisibility(View.GONE);
                    }
                    studentCommentLayout.setVisibility(View.GONE);
                }else {
                     // A null abnormal state is replaced by 0 before getStateDesc, so that method
                     // never receives null.
                     if (orderLessonListVO.getStudentAbnormalState() != null && orderLessonListVO.getTeacherAbnormalState() != null) {
                         stateView.setText(getStateDesc(orderLessonListVO.getLessonState(), orderLessonListVO.getStudentAbnormalState(), orderLessonListVO.getTeacherAbnormalState()));
                     } else if (orderLessonListVO.getStudentAbnormalState() == null && orderLessonListVO.getTeacherAbnormalState() != null) {
                         stateView.setText(getStateDesc(orderLessonListVO.getLessonState(), 0, orderLessonListVO.getTeacherAbnormalState()));
                     } else if (orderLessonListVO.getTeacherAbnormalState() == null && orderLessonListVO.getStudentAbnormalState() != null) {
                         stateView.setText(getStateDesc(orderLessonListVO.getLessonState(), orderLessonListVO.getStudentAbnormalState(), 0));
                     } else {
                         stateView.setText(getStateDesc(orderLessonListVO.getLessonState(), 0, 0));
                     }
                     // The colour is chosen by comparing the finished text with string resources,
                     // so it follows the active locale's strings. A normal completion and a normal
                     // student or teacher late arrival are green; every other text is red and
                     // still visible.
                     String stateDesc = stateView.getText().toString();
                     if (stateDesc.equals(ResourceUtil.getString(R.string.normal_complete))) {
                         stateView.setTextColor(ResourceUtil.getColor(R.color.green));
                         stateView.setVisibility(View.VISIBLE);
                     } else if (stateDesc.equals(ResourceUtil.getString(R.string.student_late_normal)) || stateDesc.equals(ResourceUtil.getString(R.string.teacher_late_normal))) {
                         stateView.setVisibility(View.VISIBLE);
                         stateView.setTextColor(ResourceUtil.getColor(R.color.green));
                     } else {
                         if (stateDesc.indexOf(ResourceUtil.getString(R.string.leave)) != -1) {
                             stateView.setVisibility(View.VISIBLE);
                             stateView.setTextColor(ResourceUtil.getColor(R.color.red));
                         } else {
                             stateView.setTextColor(ResourceUtil.getColor(R.color.red));
                             stateView.setVisibility(View.VISIBLE);
                         }
                     }
                     if (stateDesc.equals(ResourceUtil.getString(R.string.normal_complete))) {
                         stateView.setTextColor(ResourceUtil.getColor(R.color.green));
                         stateView.setVisibility(View.VISIBLE);
                     } else if (stateDesc.equals(ResourceUtil.getString(R.string.student_late_normal)) || stateDesc.equals(ResourceUtil.getString(R.string.teacher_late_normal))) {
                         stateView.setVisibility(View.VISIBLE);
                         stateView.setTextColor(ResourceUtil.getColor(R.color.green));
                     } else {
                         if (stateDesc.indexOf(ResourceUtil.getString(R.string.leave)) != -1) {
                             stateView.setVisibility(View.VISIBLE);
                             stateView.setTextColor(ResourceUtil.getColor(R.color.red));
                         } else {
                             stateView.setTextColor(ResourceUtil.getColor(R.color.red));
                             stateView.setVisibility(View.VISIBLE);
                         }
                     }
                     // A status text containing the leave string hides the whole comment area.
                     // Public lessons and publish type 3 show the area but hide both buttons. Any
                     // other lesson shows the teacher button, and shows the student button when
                     // DateUtils.is30days(beginTime) is true or the student has already commented.
                     if (stateDesc.indexOf(ResourceUtil.getString(R.string.leave)) != -1) {
                         commentLayout.setVisibility(View.GONE);
                     } else {
                         if (orderLessonListVO.getPublishType()==3||orderLessonListVO.getPublishType()== LessonType.PUBLISH.getTag()){
                             commentLayout.setVisibility(View.VISIBLE);
                             teacherCommentLayout.setVisibility(View.GONE);
                             studentCommentLayout.setVisibility(View.GONE);
                         }else {
                             commentLayout.setVisibility(View.VISIBLE);
                             teacherCommentLayout.setVisibility(View.VISIBLE);
                             if (DateUtils.is30days(orderLessonListVO.getBeginTime())) {
                                 studentCommentLayout.setVisibility(View.VISIBLE);
                             } else {
                                 if (orderLessonListVO.getIsStudentComment() == 0) {
                                     studentCommentLayout.setVisibility(View.GONE);
                                 } else {
                                     studentCommentLayout.setVisibility(View.VISIBLE);
                                 }
                             }
                         }

                     }
                 }
                 // The badge depends on teach and publish type. Debug lessons show the test badge,
                 // normal lessons hide it, and public lessons show the open-class badge for
                 // internal type 2 and the auxiliary-lesson badge otherwise. For teach type 2,
                 // class types 2, 4 and 6 each show their own small-class badge.
                 if(orderLessonListVO.getTeachType()==1||orderLessonListVO.getTeachType()==3){
                     if (orderLessonListVO.getPublishType()== LessonType.DEBUG.getTag()){
                         typeTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_018af2_corner_28));
                         typeTextView.setTextColor(ResourceUtil.getColor(R.color.color_018af2));
                         typeTextView.setText(ResourceUtil.getString(R.string.test_class));
                         typeTextView.setVisibility(View.VISIBLE);
                     }else if (orderLessonListVO.getPublishType()== LessonType.NORMAL.getTag()){
                         typeTextView.setVisibility(View.GONE);
                     }else if (orderLessonListVO.getPublishType()==LessonType.PUBLISH.getTag()){
                         if (orderLessonListVO.getLessonInfo().getInternalType()==2){
                             typeTextView.setVisibility(View.VISIBLE);
                             typeTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_7c94ff_corner_28));
                             typeTextView.setTextColor(ResourceUtil.getColor(R.color.color_7c94ff));
                             typeTextView.setText(getString(R.string.open_class));
                         }else {
                             typeTextView.setVisibility(View.VISIBLE);
                             typeTextView.setBackground(getResources().getDrawable(R.drawable.bg_c584ff_corner_28));
                             typeTextView.setTextColor(getResources().getColor(R.color.color_ac64ec));
                             typeTextView.setText(ResourceUtil.getString(R.string.hign_auxiliary_lesson));
                         }

                     }else if (orderLessonListVO.getPublishType()==LessonType.AUDITION.getTag()){
                         typeTextView.setVisibility(View.VISIBLE);
                         typeTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_ffb361_corner_28));
                         typeTextView.setTextColor(ResourceUtil.getColor(R.color.color_ff7545));
                         typeTextView.setText(ResourceUtil.getString(R.string.auditions));
                     }
                 }else if (orderLessonListVO.getTeachType()==2){
                     if(orderLessonListVO.getClassType()==2){
                         typeTextView.setVisibility(View.VISIBLE);
                         typeTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_ffebef_corner_28));
                         typeTextView.setTextColor(ResourceUtil.getColor(R.color.color_eb3b3b));
                         typeTextView.setText(ResourceUtil.getString(R.string.small_class_2));
                     }else if (orderLessonListVO.getClassType()==4){
                         typeTextView.setVisibility(View.VISIBLE);
                         typeTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_d5f6f4_corner_28));
                         typeTextView.setTextColor(ResourceUtil.getColor(R.color.color_00908f));
                         typeTextView.setText(ResourceUtil.getString(R.string.small_class_title));
                     }else if (orderLessonListVO.getClassType()==6){
                         typeTextView.setVisibility(View.VISIBLE);
                         typeTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_ffebef_corner_28));
                         typeTextView.setTextColor(ResourceUtil.getColor(R.color.color_eb3b3b));
                         typeTextView.setText(ResourceUtil.getString(R.string.small_class_6));
                     }
                 }



                // The button reads "add" until the student has commented. onMessage sets the flag
                // to 1 for code 3021, and the next bind switches the label.
                if(orderLessonListVO.getIsStudentComment()==0){
                    studentCommentTextView.setText(ResourceUtil.getString(R.string.add_comment));
                }else {
                    studentCommentTextView.setText(ResourceUtil.getString(R.string.my_comment));
                }
                if (orderLessonListVO.getLessonInfo() != null && orderLessonListVO.getLessonInfo().getLessonUrl() != null) {
                    Glide.with(PlaybackFragment.this.getActivity()).load(orderLessonListVO.getLessonInfo().getLessonUrl()).into(contentImageView);
                } else {
                    contentImageView.setImageResource(R.drawable.unite_item_default);
                }
                // The review label is only written when the lesson has material and is not a debug
                // lesson. Review state 3 shows the after-class prompt and any other state shows
                // the done text, so onMessage's change to 4 for code 3019 flips it.
                if (orderLessonListVO.getLessonInfo()!=null&&orderLessonListVO.getLessonInfo().getHasMaterial()!=0
                        &&orderLessonListVO.getPublishType()!=LessonType.DEBUG.getTag()){
                    if (orderLessonListVO.getReviewState()==3){
                        reviewTextView.setText(ResourceUtil.getString(R.string.review_after_class));
                    }else {
                        reviewTextView.setText(ResourceUtil.getString(R.string.already_review));
                    }
                }
                // Without a teacher comment, the button gets a different background and gray text;
                // its click listener still runs and shows a toast in that case.
                if (orderLessonListVO.getIsTeacherComment()==0){
                    teacherCommentLayout.setBackground(ResourceUtil.getDrawable(R.drawable.btn_comment_enable));
                    teacherCommentTextView.setTextColor(ResourceUtil.getColor(R.color.color_999999));
                }else {
                    teacherCommentLayout.setBackground(ResourceUtil.getDrawable(R.drawable.btn_comment));
                    teacherCommentTextView.setTextColor(ResourceUtil.getColor(R.color.base));
                }
            }
            private class OnCourseClickListener implements View.OnClickListener{

                @Override
                public void onClick(View v) {
                    // Opens the course material sheet for this row's lesson id and records a
                    // tracking event.
                    CourseDialog courseDialog = new CourseDialog(getActivity(),R.style.Theme_Dialog_From_Bottom,
                            orderLessonListVO.getLessonInfo().getLessonId());
                    courseDialog.show();
                    StatService.trackCustomEvent(PlaybackFragment.this.getActivity(), "home_material", " ");
                }
            }
            private class OnReviewClickListener implements View.OnClickListener{

                @Override
                public void onClick(View v) {
                    // Rows without lesson info ignore the tap. Lessons with no material, debug
                    // lessons and teach type 3 get a toast; the rest set the fragment's unitId and
                    // start the word download with this row's index.
                    if (orderLessonListVO.getLessonInfo()!=null){
                        if (orderLessonListVO.getLessonInfo().getHasMaterial()==0||
                                orderLessonListVO.getPublishType()==LessonType.DEBUG.getTag()||
                                orderLessonListVO.getTeachType()==3){
                            Util.showToast(R.string.review_no_class);
                        }else {
                            unitId=orderLessonListVO.getLessonInfo().getLessonId();
                            getWordsList(unitId,index);
                        }
                    }
                }
            }

            private class OnPlaybackClickListener extends NoDoubleClickListener {

                @Override
                protected void onNoDoubleClick(View v) {
                    // The action depends on the student's video type. Type 1 always goes through
                    // playZoomUrl. Type 2 does too when zoomUrl is non-empty, and otherwise asks
                    // for the recording directly. Type 0, a missing student info or any other
                    // value opens nothing, though non-zero types are still tracked.
                    if (CommCache.getInstance().getUserInfo().getUserId()!=0){
                        UserInfoBean userInfoBean=CommCache.getInstance().getUserInfo();
                        if (userInfoBean.getStudentInfo()!=null&&userInfoBean.getStudentInfo().getVideoType()!=0){
                            StatService.trackCustomEvent(PlaybackFragment.this.getActivity(), "home_video_review", " ");
                            if (userInfoBean.getStudentInfo().getVideoType()==1){
                                    playZoomUrl(orderLessonListVO);
                            }else if (userInfoBean.getStudentInfo().getVideoType()==2){
                                if (orderLessonListVO.getZoomUrl()!=null&&orderLessonListVO.getZoomUrl().length()>0){
                                    playZoomUrl(orderLessonListVO);
                                }else {
                                    getRecordInfo(orderLessonListVO.getPeriodId(),orderLessonListVO.getPublishType(),orderLessonListVO);
                                }
                            }
                        }
                    }
                }
            }
            private class OnStudentCommentClickListener implements View.OnClickListener{

                @Override
                public void onClick(View v) {
                    // The screen depends on whether the student has commented. The period id,
                    // teacher id and row index are passed, so the comment screen can report back
                    // through EventBus code 3021 for this row.
                    Intent intent = new Intent(PlaybackFragment.this.getActivity(), orderLessonListVO.getIsStudentComment() == 0 ? AddCommentActivity.class : MyCommentActivity.class);
                    intent.putExtra("periodId", orderLessonListVO.getPeriodId());
                    intent.putExtra("teacherId", orderLessonListVO.getTeacherId());
                    intent.putExtra("index", index);
                    startActivity(intent);
                }
            }
            private class OnTeacherCommentClickListener implements View.OnClickListener{

                @Override
                public void onClick(View v) {
                    // Only taps on rows with a teacher comment are tracked. Teach type 2 first
                    // asks the server which comment screen fits; other types open the normal
                    // comment screen directly.
                    if (orderLessonListVO.getIsTeacherComment()==0){
                        Util.showToast(getActivity(),ResourceUtil.getString(R.string.teacher_not_comment),Toast.LENGTH_SHORT);
                    }else {
                        if (orderLessonListVO.getTeachType()==2){
                            getTeacherCommentInfo();
                        }else {
                            Intent intent = new Intent(getActivity(), TeacherCommentNormalActivity.class);
                            intent.putExtra("periodId",orderLessonListVO.getPeriodId());
                            intent.putExtra("teacherId",orderLessonListVO.getTeacherId());
                            intent.putExtra("lessonId",orderLessonListVO.getLessonId());
                            startActivity(intent);
                        }
                        StatService.trackCustomEvent(PlaybackFragment.this.getActivity(), "home_teacher_comment", " ");
                    }
                }
                /**
                 * Runs only when cached user info exists. An attendance value of 2 opens the
                 * empty-comment screen and any other value opens the full one, both with period,
                 * teacher and lesson ids. A non-matching code shows the network toast.
                 */
                private void getTeacherCommentInfo(){
                    if (CommCache.getInstance().getUserInfo()!=null){
                        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getTeacherCommentInfo(getActivity(), orderLessonListVO.getTeacherId(), orderLessonListVO.getPeriodId(), orderLessonListVO.getLessonId()), new KKTalkeeHttpCallback<TeacherCommentBean>(TeacherCommentBean.class) {
                            @Override
                            protected void onHttpFailure(Throwable e, int errorCode) {
                                Util.showToast(getActivity(), ResourceUtil.getString(R.string.net_not_work),Toast.LENGTH_SHORT);
                            }

                            @Override
                            protected void onHttpSuccess(Response<HttpModel> response, TeacherCommentBean bean) {
                                if ("00000000".equals(bean.getCode())){
                                    if(bean.getData().getAttendance()==2){
                                        Intent intent = new Intent(getActivity(), TeacherCommentEmptyActivity.class);
                                        intent.putExtra("periodId",orderLessonListVO.getPeriodId());
                                        intent.putExtra("teacherId",orderLessonListVO.getTeacherId());
                                        intent.putExtra("lessonId",orderLessonListVO.getLessonId());
                                        PlaybackFragment.this.startActivity(intent);

                                    }else {
                                        Intent intent = new Intent(getActivity(), TeacherCommentActivity.class);
                                        intent.putExtra("periodId",orderLessonListVO.getPeriodId());
                                        intent.putExtra("teacherId",orderLessonListVO.getTeacherId());
                                        intent.putExtra("lessonId",orderLessonListVO.getLessonId());
                                        PlaybackFragment.this.startActivity(intent);

                                    }
                                }else {
                                    Util.showToast(getActivity(),ResourceUtil.getString(R.string.net_not_work),Toast.LENGTH_SHORT);
                                }
                            }
                        });
                    }

                }
            }
            private class OnTeacherClickListener implements View.OnClickListener{

                @Override
                public void onClick(View v) {
                    // Debug lessons do not open teacher details; the tap is ignored.
                    if (orderLessonListVO.getPublishType()!=LessonType.DEBUG.getTag()){
                        Intent intent = new Intent(PlaybackFragment.this.getActivity(), TeacherDetailsActivity.class);
                        intent.putExtra("teacherId", orderLessonListVO.getTeacherId());
                        startActivity(intent);
                    }
                }
            }

        }

        private class EmptyItemHolder extends RecyclerView.ViewHolder {

            public EmptyItemHolder(View view) {
                super(view);
            }
        }

        /**
         * Pairs a view type with its lesson. The lesson is null for footer and empty items.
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
     * First step of the review download. A non-empty queue starts fetching its head into the word
     * cache directory, then sizes and shows the HUD; later files are chained by the listener
     * through loadFile. An empty queue skips the HUD and opens GameActivity with the word and
     * unitId passed in.
     */
    private void startDownLoad(RePreViewBean word, int unitId) {
        if (downLoadUrl.size()>0){
            FileDownloader.getImpl().create(StorageUtil.getDownloadFromString(downLoadUrl.get(0)))
                    .setPath(Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(downLoadUrl.get(0)), false)
                    .setCallbackProgressTimes(300)
                    .setMinIntervalUpdateSpeed(400)
                    .setListener(new MyFileDownloadListener())
                    .start();
            // The HUD maximum is the full queue length, and loadFile raises the progress by one
            // file at a time.
            hud.setMaxProgress(maxDownLoadListSize);
            hud.show();
        }else {
            Intent intent = new Intent(getActivity(), GameActivity.class);
            intent.putExtra("word", word);
            intent.putExtra("unitId",unitId);
            intent.putExtra("index", intentIndex);
            intent.putExtra("learn_type",100+1);
            startActivity(intent);
        }

    }

    /**
     * Only completed and error act; the other overrides just call the base implementation. Each
     * new download gets its own listener instance, and all of them share the fragment's queue.
     */
    private class MyFileDownloadListener extends FileDownloadSampleListener {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
        }

        /**
         * The head has just been written, so the loop drops it and any following entries whose
         * cache file already exists, then loadFile fetches the first missing one. Example: with a
         * queue of a, b, c, where a has just finished and b is cached, a and b are removed and c
         * is requested. If the last remaining file exists, the queue empties and loadFile opens
         * the game. If the head's file is not found, nothing is removed and the same head is
         * requested again.
         */
        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            if (downLoadUrl.size() > 0) {
                url = Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                file = new File(url);
                while (file.exists()) {
                    if (downLoadUrl.size() > 1) {
                        downLoadUrl.remove(0);
                        url = Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                        file = new File(url);
                    } else {
                        if (downLoadUrl.size() == 1) {
                            downLoadUrl.remove(0);
                        }
                        break;
                    }
                }
                loadFile();
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            // Offline, a dialog is shown instead of moving on. Its first button retries the current
            // file, and its second clears FileDownloader's task data and hides the HUD before closing.
            if (Util.getNetWorkState(getActivity()) == 0) {
                Util.showDialog(getActivity(),
                        "",
                        getString(R.string.download_error),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                loadFile();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FileDownloader.getImpl().clearAllTaskData();
                                hud.dismiss();
                                dialog.dismiss();
                            }
                        }, getString(R.string.reload), false);
            } else {
                // The failed file is dropped, so the queue moves on instead of requesting it again.
                if (downLoadUrl.size() > 0) {
                    downLoadUrl.remove(0);
                }
                if (downLoadUrl.size() > 0) {
                    url = Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                    file = new File(url);
                    // If nothing exists at the new head's cache path, this loop is skipped and
                    // loadFile requests it. If the last remaining file exists, the
                    // queue empties and loadFile opens the game.
                    while (file.exists()) {
                        if (downLoadUrl.size() > 1) {
                            downLoadUrl.remove(0);
                            url = Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                            file = new File(url);
                        } else {
                            if (downLoadUrl.size() >= 1) {
                                downLoadUrl.remove(0);
                            }
                            break;
                        }
                    }
                }
                // Either downloads the first file that is not yet cached or, with an empty queue,
                // dismisses the HUD and opens the game without the failed files.
                loadFile();
            }
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            super.warn(task);
        }
    }

    /**
     * Downloads the current head and updates the HUD with the number of files already handled. The
     * queue only shrinks after being built, so a non-empty queue means maxDownLoadListSize is at
     * least 1 and the division is safe. Example: with 8 files and 3 left, the progress is 5 and
     * the label shows floor(5 * 100 / 8) = 62%.
     */
    private void loadFile() {
        if (downLoadUrl.size() > 0) {
            String url = Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
            FileDownloader.getImpl().create(StorageUtil.getDownloadFromString(downLoadUrl.get(0)))
                    .setPath(url, false)
                    .setCallbackProgressTimes(300)
                    .setMinIntervalUpdateSpeed(800)
                    .setListener(new MyFileDownloadListener())
                    .start();
            hud.setProgress(maxDownLoadListSize - downLoadUrl.size());
            hud.setLabel(getString(R.string.download_word_running) + (int) Math.floor(((double) (maxDownLoadListSize - downLoadUrl.size()) * (double) 100 / maxDownLoadListSize)) + "%");
        } else {
            // Every queued file has been handled. The game receives the saved word data together
            // with the unitId and intentIndex fields set before the download began.
            hud.dismiss();

            Intent intent = new Intent(getActivity(), GameActivity.class);
            intent.putExtra("word", reciteWordBean);
            intent.putExtra("unitId",unitId);
            intent.putExtra("index", intentIndex);
            intent.putExtra("learn_type",100+1);
            startActivity(intent);


        }
    }

    /**
     * Rebuilds the queue in a fixed order: word, example, example-answer, regroup and example-word
     * pronunciations, then each answer option's pronunciation. Word and example pictures are
     * prefetched through Glide's downloadOnly rather than queued. Duplicate URLs are kept, and
     * later copies are skipped by the listener's cache check once the first one is on disk.
     */
    private void getDownLoadUrlList(RePreViewBean reciteWordBean) {
        downLoadUrl.clear();
        //获取资源数据
        if (reciteWordBean.getData() != null && reciteWordBean.getData().getLessonWordDataList() != null && reciteWordBean.getData().getLessonWordDataList().size() > 0) {
            for (RePreViewBean.DataBean.LessonWordDataListBean listBean : reciteWordBean.getData().getLessonWordDataList()) {
                if (!TextUtils.isEmpty(listBean.getPronounce())) {
                    downLoadUrl.add(listBean.getPronounce());
                }
                Glide.with(getActivity()).load(listBean.getPicture()).downloadOnly(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL);
            }

        }
        //例句数据
        if (reciteWordBean.getData() != null && reciteWordBean.getData().getLessonExampleList() != null && reciteWordBean.getData().getLessonExampleList().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleListBean listBean : reciteWordBean.getData().getLessonExampleList()) {
                if (!TextUtils.isEmpty(listBean.getPronounce())) {
                    downLoadUrl.add(listBean.getPronounce());
                }
                Glide.with(getActivity()).load(listBean.getPicture()).downloadOnly(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL);
            }
        }
        //例句答案录音集合
        if (reciteWordBean.getData() != null && reciteWordBean.getData().getLessonExampleAnswerList() != null && reciteWordBean.getData().getLessonExampleAnswerList().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleAnswerListBean listBean : reciteWordBean.getData().getLessonExampleAnswerList()) {
                if (!TextUtils.isEmpty(listBean.getPronounce())) {
                    downLoadUrl.add(listBean.getPronounce());
                }
            }
        }
        //跟读例句集合
        if (reciteWordBean.getData() != null && reciteWordBean.getData().getLessonExampleRegroup() != null && reciteWordBean.getData().getLessonExampleRegroup().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleRegroupBean lessonExampleRegroupBean : reciteWordBean.getData().getLessonExampleRegroup()) {
                if (!TextUtils.isEmpty(lessonExampleRegroupBean.getPronounce())) {
                    downLoadUrl.add(lessonExampleRegroupBean.getPronounce());
                }
            }
        }
        //例句单词录音列表
        if (reciteWordBean.getData() != null && reciteWordBean.getData().getLessonExampleWordList() != null && reciteWordBean.getData().getLessonExampleWordList().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleWordListBean exampleWordbean : reciteWordBean.getData().getLessonExampleWordList()) {
                if (!TextUtils.isEmpty(exampleWordbean.getPronounce())) {
                    downLoadUrl.add(exampleWordbean.getPronounce());
                }
            }
        }
        //例句答案中各选项的录音
        if (reciteWordBean.getData() != null && reciteWordBean.getData().getLessonExampleAnswerList() != null && reciteWordBean.getData().getLessonExampleAnswerList().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleAnswerListBean dataBean : reciteWordBean.getData().getLessonExampleAnswerList()) {
                for (RePreViewBean.DataBean.LessonExampleAnswerListBean.AnswerListBean answerListBean : dataBean.getAnswerList()) {
                    // Answer options are only checked for null, so an empty pronunciation string
                    // is queued here, unlike in the lists above.
                    if (answerListBean.getPronounce() != null) {
                        downLoadUrl.add(answerListBean.getPronounce());
                    }
                }
            }
        }
        // The queue length is recorded here, before any download removes entries, and fixes the
        // HUD maximum and the percentage base.
        maxDownLoadListSize = downLoadUrl.size();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initHead, so the fragment stops receiving messages once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventPlaybackFragment event){
        // The message index is used as a position in dataAllList, which matches the row that sent
        // it only while the list has not been rebuilt in between. Code 3019 marks the review as
        // done (state 4), 3021 marks the student comment as written, and 3032 reloads the list.
        if (event.getCode()==3019){
            if (event.isSuccess()){
                dataAllList.get(event.getIndex()).setReviewState(4);
                adapter.notifyDataSetChanged();
            }
        }else if (event.getCode()==3021){
            if (event.isSuccess()){
                dataAllList.get(event.getIndex()).setIsStudentComment(1);
                adapter.notifyDataSetChanged();
            }
        }else if (event.getCode()==3032){
            if (event.isSuccess()){
                // Reloads from page 1 with the review dialog for the given lesson, dropping the
                // accumulated rows first as a refresh does.
                dataAllList.clear();
                adapter.initData(false);
                pageNum = 1;
                // Passing true with the lesson id lets page 1 show the review popup, and a tap on
                // it downloads that lesson's words.
                getPlaybackList(true,event.getLessonId());
            }
        }
    }
}
