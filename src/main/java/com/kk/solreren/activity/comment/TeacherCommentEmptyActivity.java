/*
 * Shows a teacher's preview and review star ratings for a lesson. When the student taps preview or
 * review, it fetches that lesson's word list, downloads the pronunciation audio one file at a time
 * into the word cache, and then opens GameActivity with the list. onResume calls
 * getTeacherCommentInfo, whose reply supplies the lesson id (kept as unitId) that the click
 * handlers pass to getWordsList. getWordsList fills the downLoadUrl queue through
 * getDownLoadUrlList. startDownLoad, loadFile and MyFileDownloadListener then consume that queue
 * from its head and share maxDownLoadListSize for the progress HUD. A separate path checks storage
 * permissions, shares to QQ or QZone, and records each finished share.
 */
package com.kk.solreren.activity.comment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.solreren.R;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.app.MyApplication;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.ShareManager;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetShareInfoGsonBean;
import com.solreren.framework.model.GetTeacherCommentVO;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.TeacherCommentBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.StorageUtil;
import com.solreren.framework.view.RatingBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.stat.StatService;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Response;

public class TeacherCommentEmptyActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private static final int VERIFY_SHARE_TYPE_QQ = 0;
    private static final int VERIFY_SHARE_TYPE_QZONE = 1;
    /**
     * Selects the share target in shareWithQQ: 0 means QQ and 1 means QZone. The starting value of
     * -1 matches neither, so shareWithQQ does nothing until this field holds one of them.
     */
    private int verifyShare = -1;

    @BindView(R.id.layout_loading_content)
    RelativeLayout loadingLayout;
    @BindView(R.id.image_back)
    ImageView backView;
    @BindView(R.id.ratingbar_preview)
    RatingBar preRatingBar;
    @BindView(R.id.text_preview)
    TextView previewTextView;
    @BindView(R.id.ratingbar_review)
    RatingBar reRatingBar;
    @BindView(R.id.text_review)
    TextView reviewTextView;

    @BindView(R.id.layout_review)
    LinearLayout reviewLayout;


    private static final String title1= ResourceUtil.getString(R.string.teacher_comment_title1);
    private static final String title2= ResourceUtil.getString(R.string.teacher_comment_title2);


    /**
     * Lesson id taken from the teacher-comment reply. It stays 0 until that reply arrives, so a
     * tap made earlier requests the word list for 0.
     */
    private int unitId;
    /**
     * Built in initContent as a determinate ring, so startDownLoad and loadFile can show how many
     * files are done.
     */
    private KProgressHUD hud;


    /**
     * Extra names that initContent reads for the period and teacher ids; a missing extra reads as
     * 0.
     */
    public static final String KEY_PERIODID = "periodId";
    public static final String KEY_TEACHERID = "teacherId";
    public static final String KEY_STUDENTID = "studentId";

    private static final String KEY_TYPE = "type";
    private int periodId;
    private int teacherId;
    private GetTeacherCommentVO getTeacherCommentVO;

    public TeacherCommentEmptyActivity() {
        super(R.layout.activity_teacher_comment_empty);
    }

    @OnClick(R.id.image_back)
    void finishActivity() {
        finish();
    }


    @Override
    protected void initContent() {
        // These ids go unchanged into the teacher-comment request, so a missing extra sends 0.
        periodId = getIntent().getIntExtra(KEY_PERIODID, 0);
        teacherId = getIntent().getIntExtra(KEY_TEACHERID, 0);
        lessonId = getIntent().getIntExtra("lessonId", 0);
        // Falls back to the literal "student" when the cached user has no student info or no
        // English nickname.
        if(CommCache.getInstance().getUserInfo().getStudentInfo() != null && CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname() != null){
            studentName = CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname();
        }else{
            studentName = "student";
        }

        // ANNULAR_DETERMINATE draws a ring for a set progress value rather than an endless
        // spinner, which the file-count progress relies on.
        hud= KProgressHUD.create(this).setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setLabel(getString(R.string.download_word_running));
        // The bars only display the teacher's scores, so taps on them are turned off.
        reRatingBar.setClickable(false);
        preRatingBar.setClickable(false);
    }

    @Override
    protected void initLogic() {

    }

    /**
     * Fetches the teacher's comment for the teacher, period and lesson ids from the intent. On
     * success it fills the star bars, records the reply's lesson id as unitId and decides whether
     * the review entry is shown. Nothing is requested when no user info is cached. Called from
     * onResume, so the screen refreshes each time it returns to the foreground, for example after
     * GameActivity closes.
     */
    private void getTeacherCommentInfo(){
        if(CommCache.getInstance().getUserInfo() != null) {
            KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getTeacherCommentInfo(this, teacherId, periodId,lessonId),
                    new KKTalkeeHttpCallback<TeacherCommentBean>(TeacherCommentBean.class) {

                        @Override
                        protected void onHttpSuccess(Response<HttpModel> response, TeacherCommentBean teacherCommentBean) {
                            // A reply whose code differs from this string, or which carries no
                            // data, leaves the screen as it was.
                            if("00000000".equals(teacherCommentBean.getCode()) ) {
                                if(teacherCommentBean.getData() != null){
                                    // The lesson id from the reply, not the intent's lessonId, is
                                    // what the preview and review taps later send to getWordsList.
                                    unitId = teacherCommentBean.getData().getLessonId();
                                    reRatingBar.setStar(teacherCommentBean.getData().getRePoint());
                                    preRatingBar.setStar(teacherCommentBean.getData().getPrPoint());

                                    // hasMaterial 0 hides the review row and 1 shows it; any other
                                    // value keeps the row's current visibility.
                                    if(teacherCommentBean.getData().getHasMaterial() ==0) {
                                        reviewLayout.setVisibility(View.GONE);
                                    }else if(teacherCommentBean.getData().getHasMaterial() == 1){
                                        reviewLayout.setVisibility(View.VISIBLE);
                                    }
                                }


                            }
                        }

                        @Override
                        protected void onHttpFailure(Throwable t, int errorCode) {
                            // A network failure only toasts, so the bars and unitId keep their
                            // previous values.
                            Util.showToast(TeacherCommentEmptyActivity.this, ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                        }

                    });
        }
    }






    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity; this pairs with the result forwarding in
        // onActivityResult.
        UMShareAPI.get(this).release();
    }
    /**
     * Reports a finished share to the server. Both callbacks are empty, so the outcome is not
     * checked and nothing is retried.
     */
    private void recordShareTimes(int shareInfoType){
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getRecordShareTimes(shareInfoType, 7),
                new KKTalkeeHttpCallback<GetShareInfoGsonBean>(GetShareInfoGsonBean.class) {

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetShareInfoGsonBean gsonBean) {

                    }

                    @Override
                    protected void onHttpFailure(Throwable t, int errorCode) {
                    }

                });
    }


    /**
     * learnType is set before the request because the retry dialog and the GameActivity launch
     * both read this field, not the type argument.
     */
    @OnClick(R.id.text_preview)
    void enterPreviewActivity() {
        learnType = 100;
        getWordsList(unitId, 0, 100);
    }
    /**
     * Same flow as preview, but with type 101; both taps start at index 0.
     */
    @OnClick(R.id.text_review)
    void enterReviewActivity() {
        learnType = 101;
        getWordsList(unitId, 0, 101);
    }

    /**
     * Requests the unit's word list for type 100 or 101, keeps it in reciteWordBean, builds the
     * audio queue and starts downloading, asking first when on mobile data. The index argument is
     * only passed on to startDownLoad and to the retry.
     */
    private void getWordsList(final int unitId, final int index, final int type){
        // Each call takes a new sequence number, and a reply is used only if no later call has
        // started. Example: tap preview (seq 1) then review (seq 2); if reply 1 arrives late, 1 !=
        // 2 and it is dropped, so the queue is not rebuilt from the wrong list.
        final int seq = ++wordsRequestSeq;
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getPreList(unitId, type),
                new KKTalkeeHttpCallback<RePreViewBean>(RePreViewBean.class) {

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, final RePreViewBean bean) {
                        if (seq != wordsRequestSeq) {
                            return;
                        }
                        if (TextUtils.equals("00000000", bean.getCode()) ) {
                            // Saved so that loadFile can pass the same list to GameActivity after
                            // the last file finishes.
                            reciteWordBean = bean;
                            // The queue must be built before startDownLoad, which reads
                            // downLoadUrl and maxDownLoadListSize.
                            getDownLoadUrlList(bean);
                            // state 2: mobile data, ask before downloading
                            if(Util.getNetWorkState(TeacherCommentEmptyActivity.this) == 2){
                                // Only the confirm button downloads. The other button just closes
                                // the dialog, leaving the built queue idle until the next tap
                                // rebuilds it.
                                Util.showDialog(TeacherCommentEmptyActivity.this, "", getString(R.string.no_wifi_down_notify),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startDownLoad(bean,unitId, index);
                                                dialog.dismiss();
                                            }
                                        }, new DialogInterface.OnClickListener(){
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }, getString(R.string.countinue_down_load), false);
                            }else{
                                startDownLoad(bean,unitId, index);
                            }
                        }else{
                            // The request reached the server, but the reply's code was not the
                            // expected one.
                            Util.showToast(TeacherCommentEmptyActivity.this, ResourceUtil.getString(R.string.request_error2), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    protected void onHttpFailure(Throwable t, int errorCode) {
                        // On a transport failure, both a toast and a reload dialog appear. Reload
                        // repeats the request with the current learnType, and cancel clears
                        // FileDownloader's stored task data.
                        Util.showToast(TeacherCommentEmptyActivity.this, ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                        Util.showDialog(TeacherCommentEmptyActivity.this, "", ResourceUtil.getString(R.string.download_error), new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getWordsList(unitId, index, learnType);
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FileDownloader.getImpl().clearAllTaskData();
                                dialog.dismiss();
                            }
                        }, ResourceUtil.getString(R.string.reload), false);
                    }

                });
    }

    /**
     * Starts the first download from the queue head and shows the HUD with the total count as its
     * maximum; the listener then drives the rest. With an empty queue, meaning the list has no
     * pronunciation audio, GameActivity opens at once with index 0.
     */
    private void startDownLoad(RePreViewBean bean,int unitId, int index){
        if(downLoadUrl.size() > 0) {
            String filePath = Util.getWordCacheDir(this) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
            // setPath with false treats the path as a file, not a directory. Progress callbacks
            // are capped at 300, and speed is refreshed at most every 800 ms.
            FileDownloader.getImpl().create(StorageUtil.getDownloadFromString(downLoadUrl.get(0))).setPath(filePath, false).setCallbackProgressTimes(300).setMinIntervalUpdateSpeed(800)
                    .setListener(new MyFileDownloadListener())
                    .start();
            // Unlike the listener, this does not check the head's file against the cache, so it is
            // fetched even if an earlier session saved it.
            hud.setMaxProgress(maxDownLoadListSize);
            hud.show();
        }else{
            Intent intent=new Intent(TeacherCommentEmptyActivity.this,GameActivity.class);
            intent.putExtra("word",bean);
            intent.putExtra("unitId",unitId);
            intent.putExtra("index",0);
            intent.putExtra("learn_type",learnType);
            StatService.trackCustomEvent(this,"home_preview"," ");
            startActivity(intent);
        }
    }



    private String studentName = "";
    /**
     * Last word list accepted by getWordsList; it starts as an empty bean.
     */
    private RePreViewBean reciteWordBean = new RePreViewBean();
    /**
     * Queue of pronunciation URLs. Index 0 is the file being fetched or the next one to fetch, and
     * entries leave from the front as files finish, fail or are found already cached.
     */
    private List<String> downLoadUrl = new ArrayList<>();
    /**
     * Queue length right after getDownLoadUrlList; it serves as the HUD maximum and as the divisor
     * for the percentage.
     */
    private int maxDownLoadListSize = 0;
    /**
     * 100 for preview and 101 for review; sent to GameActivity as learn_type.
     */
    private int learnType = 100;
    /**
     * Incremented by every getWordsList call, so stale replies can be recognised.
     */
    private int wordsRequestSeq = 0;
    /**
     * Scratch file handle reused by the listener's cache checks.
     */
    private File file;
    private int lessonId = 0;
    /**
     * Continues the chain after the listener trims the queue. It downloads the new head and
     * updates the HUD, or, once the queue is empty, hides the HUD and opens GameActivity with
     * reciteWordBean.
     */
    private void loadFile() {
        if(downLoadUrl.size() > 0 ) {
            String filePath = Util.getWordCacheDir(this) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
            FileDownloader.getImpl().create(StorageUtil.getDownloadFromString(downLoadUrl.get(0))).setPath(filePath, false).setCallbackProgressTimes(300).setMinIntervalUpdateSpeed(800)
                    .setListener(new MyFileDownloadListener())
                    .start();
            // Progress counts files taken off the queue. Example: 20 URLs with 5 left gives
            // progress 15 and a label of floor(15*100/20) = 75%. The divisor is nonzero here
            // because a nonempty queue was counted when it was built.
            hud.setProgress(maxDownLoadListSize - downLoadUrl.size());
            hud.setLabel(getString(R.string.download_word_running) +
                    (int)(Math.floor((double)(maxDownLoadListSize - downLoadUrl.size()) * 100 /maxDownLoadListSize)) + "%");
        }else {
            hud.dismiss();
            Intent intent=new Intent(TeacherCommentEmptyActivity.this,GameActivity.class);
            intent.putExtra("word",reciteWordBean);
            intent.putExtra("unitId",unitId);
            intent.putExtra("index",0);
            intent.putExtra("learn_type",learnType);
            StatService.trackCustomEvent(this,"home_preview"," ");
            startActivity(intent);
        }
    }


    /**
     * Rebuilds the queue in a fixed order: word pronunciations, example pronunciations, example
     * answers, regroup items, example words, and last the nested answers of each example answer.
     * Sections that are null or empty are skipped. Duplicate URLs are kept; once the first copy is
     * saved, the listener's cache checks find its file and drop the rest.
     */
    private void getDownLoadUrlList(RePreViewBean bean){
        downLoadUrl.clear();
        if(bean.getData() != null && bean.getData().getLessonWordDataList() != null && bean.getData().getLessonWordDataList().size() > 0){
            for(RePreViewBean.DataBean.LessonWordDataListBean sub_bean: bean.getData().getLessonWordDataList()){
                if(!TextUtils.isEmpty(sub_bean.getPronounce())) {
                    downLoadUrl.add(sub_bean.getPronounce());
                }
                // Pictures for words and examples are prefetched at full size into Glide's cache
                // through the application context, so the load is not tied to this activity. The
                // later sections add audio only.
                Glide.with(MyApplication.getApplicationInstance()).load(sub_bean.getPicture())
                        .downloadOnly(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL);
            }
        }
        if(bean.getData() != null && bean.getData().getLessonExampleList() != null && bean.getData().getLessonExampleList().size() > 0){
            for(RePreViewBean.DataBean.LessonExampleListBean sub_bean: bean.getData().getLessonExampleList()){
                if(!TextUtils.isEmpty(sub_bean.getPronounce())) {
                    downLoadUrl.add(sub_bean.getPronounce());
                }
                Glide.with(MyApplication.getApplicationInstance()).load(sub_bean.getPicture())
                        .downloadOnly(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL);
            }
        }
        if(bean.getData() != null && bean.getData().getLessonExampleAnswerList() != null && bean.getData().getLessonExampleAnswerList().size() > 0){
            for(RePreViewBean.DataBean.LessonExampleAnswerListBean sub_bean: bean.getData().getLessonExampleAnswerList()){
                if(!TextUtils.isEmpty(sub_bean.getPronounce())) {
                    downLoadUrl.add(sub_bean.getPronounce());
                }
            }
        }
        if(bean.getData() != null && bean.getData().getLessonExampleRegroup() != null && bean.getData().getLessonExampleRegroup().size() > 0){
            for(RePreViewBean.DataBean.LessonExampleRegroupBean sub_bean: bean.getData().getLessonExampleRegroup()){
                if(!TextUtils.isEmpty(sub_bean.getPronounce())) {
                    downLoadUrl.add(sub_bean.getPronounce());
                }
            }
        }
        if(bean.getData() != null && bean.getData().getLessonExampleWordList() != null && bean.getData().getLessonExampleWordList().size() > 0){
            for(RePreViewBean.DataBean.LessonExampleWordListBean sub_bean: bean.getData().getLessonExampleWordList()){
                if(!TextUtils.isEmpty(sub_bean.getPronounce())) {
                    downLoadUrl.add(sub_bean.getPronounce());
                }
            }
        }
        if(bean.getData() != null && bean.getData().getLessonExampleAnswerList() != null && bean.getData().getLessonExampleAnswerList().size() > 0){
            for(RePreViewBean.DataBean.LessonExampleAnswerListBean sub_bean: bean.getData().getLessonExampleAnswerList()){
                for(RePreViewBean.DataBean.LessonExampleAnswerListBean.AnswerListBean ans_bean : sub_bean.getAnswerList()) {
                    if(ans_bean.getPronounce() !=null ) {
                        downLoadUrl.add(ans_bean.getPronounce());
                    }
                }
            }
        }
        // Taken after every section is added, so it is the total before any download starts.
        maxDownLoadListSize = downLoadUrl.size();
    }



    /**
     * 下载监听
     */
    private  class MyFileDownloadListener extends FileDownloadSampleListener {
        /**
         * pending, progress, connected, paused and warn only call the base methods. The HUD tracks
         * whole files through loadFile, not bytes.
         */
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
        }

        /**
         * Handles a failed file. With no network, the HUD closes and a dialog offers to reload the
         * whole word list from index 0. Otherwise the failed URL is dropped, cached ones after it
         * are skipped, and loadFile moves on, so one bad file does not stop the rest.
         */
        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            // state 0: no network
            if(Util.getNetWorkState(TeacherCommentEmptyActivity.this) == 0){
                if(hud.isShowing()) {
                    hud.dismiss();
                }
                Util.showDialog(TeacherCommentEmptyActivity.this, "", getString(R.string.download_error), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getWordsList(unitId, 0, learnType);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FileDownloader.getImpl().clearAllTaskData();
                        dialog.dismiss();
                    }
                }, getString(R.string.reload), false);
            }else{
                if(downLoadUrl.size() > 0) {
                    // The failed head is removed before the cache check, so it is not retried in
                    // this run.
                    downLoadUrl.remove(0);
                    if(downLoadUrl.size() > 0 && downLoadUrl.get(0) != null) {
                        String filePath = Util.getWordCacheDir(TeacherCommentEmptyActivity.this) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                        file = new File(filePath);
                        // Skips each following entry whose file already exists. If only one entry
                        // is left and it is cached, it is removed and the loop ends with an empty
                        // queue, which makes loadFile open GameActivity.
                        while(file.exists()){
                            if(downLoadUrl.size() > 1){
                                downLoadUrl.remove(0);
                                filePath = Util.getWordCacheDir(TeacherCommentEmptyActivity.this) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                                file = new File(filePath);
                            }else if(downLoadUrl.size() >= 1){
                                downLoadUrl.remove(0);
                                break;
                            }
                        }
                    }
                }
                // Runs in both outcomes, including with an empty queue, which finishes the chain.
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
            if(downLoadUrl.size() > 0 ) {
                String filePath = Util.getWordCacheDir(TeacherCommentEmptyActivity.this) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                file = new File(filePath);
                while(file.exists()){
                    if(downLoadUrl.size() > 1){
                        downLoadUrl.remove(0);
                        filePath = Util.getWordCacheDir(TeacherCommentEmptyActivity.this) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                        file = new File(filePath);
                    }else if(downLoadUrl.size() == 1){
                        downLoadUrl.remove(0);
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




    @Override
    protected void onResume() {
        // The ratings are reloaded on every resume, not only on first start.
        super.onResume();
        getTeacherCommentInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 10;
    /**
     * Shares at once when both storage permissions are held. Otherwise it asks for them with
     * request code 10, and the answer arrives through onRequestPermissionsResult at
     * onPermissionsGranted or onPermissionsDenied.
     */
    public void verifyStoragePermissions(Activity activity) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            shareWithQQ();
        } else {
            // 如果没有权限申请权限
            EasyPermissions.requestPermissions(activity, ResourceUtil.getString(R.string.rationale_storage), REQUEST_EXTERNAL_STORAGE, perms);
        }
    }

    private UMWeb web;
    private String url;
    private SHARE_MEDIA share_media;
    /**
     * Shares to the target chosen by verifyShare. QZone proceeds if either the QZone or the QQ app
     * is installed, and otherwise a toast says no app is available; QQ is shared without that
     * check.
     */
    private void shareWithQQ(){
        if(verifyShare == VERIFY_SHARE_TYPE_QQ) {
            share_media = SHARE_MEDIA.QQ;
            ShareManager.getInstance().share(this, web, share_media, shareListener);
        } else if (verifyShare == VERIFY_SHARE_TYPE_QZONE) {
            if(!(UMShareAPI.get(this).isInstall(TeacherCommentEmptyActivity.this, SHARE_MEDIA.QZONE) || UMShareAPI.get(this).isInstall(TeacherCommentEmptyActivity.this, SHARE_MEDIA.QQ) )){
                Util.showToast(TeacherCommentEmptyActivity.this, ResourceUtil.getString(R.string.share_no_app), Toast.LENGTH_SHORT);
            }else{
                share_media = SHARE_MEDIA.QZONE;
                ShareManager.getInstance().share(this, web, share_media, shareListener);
            }
        }
    }
    /**
     * Used for both targets: a finished share is reported through recordShareTimes, an error shows
     * the SDK's message, a cancel shows a toast, and onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            recordShareTimes(7);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Util.showToast(TeacherCommentEmptyActivity.this, ResourceUtil.getString(R.string.share_error)+t.getMessage(), Toast.LENGTH_LONG);

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Util.showToast(TeacherCommentEmptyActivity.this, ResourceUtil.getString(R.string.share_cancle), Toast.LENGTH_LONG);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if(perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            shareWithQQ();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(TeacherCommentEmptyActivity.this, perms)) {
            Util.showToast(ResourceUtil.getString(R.string.check_perms_storage));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
