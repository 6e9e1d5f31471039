/*
 * Shows a teacher's evaluation of one lesson period and lets the student share it or start
 * preview/review practice. On every resume it fetches the comment and fills the rating bars and
 * the Chinese and English text views, hiding optional sections that come back empty. A share link
 * built once in initContent feeds the WeChat Moments button and the QQ/QZone path. The QQ/QZone
 * path is gated by storage permission, and a successful share is reported back to the server.
 * Tapping preview or review fetches a word list, turns its pronunciation URLs into the downLoadUrl
 * queue, and downloads them one at a time, skipping files already cached. GameActivity opens once
 * the queue is empty. getDownLoadUrlList must fill downLoadUrl and maxDownLoadListSize before
 * startDownLoad runs, because the download listener and loadFile consume that shared state.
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
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Response;

/**
 * Implements EasyPermissions.PermissionCallbacks so the storage request made in
 * verifyStoragePermissions reports its grant or denial back to this activity.
 */
public class TeacherCommentActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    // input data
    public static final String KEY_PERIODID = "periodId";
    public static final String KEY_TEACHERID = "teacherId";
    public static final String KEY_STUDENTID = "studentId";
    private static final String KEY_TYPE = "type";
    /**
     * Compared against verifyShare in shareWithQQ: 0 selects plain QQ sharing, 1 selects QZone.
     */
    private static final int VERIFY_SHARE_TYPE_QQ = 0;
    private static final int VERIFY_SHARE_TYPE_QZONE = 1;
    /**
     * Request code handed to EasyPermissions for the storage permission request and echoed back in
     * the permission callbacks.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 10;
    /**
     * Resolved once when the class is initialised; title1 and title2 wrap the student name to form
     * the share description.
     */
    private static final String title1 = ResourceUtil.getString(R.string.teacher_comment_title1);
    private static final String title2 = ResourceUtil.getString(R.string.teacher_comment_title2);
    private GetTeacherCommentVO getTeacherCommentVO;
    private int teacherId;
    private int periodId;
    /**
     * Starts empty and is replaced by the last successful word-list response, so loadFile can pass
     * it to GameActivity after the asynchronous downloads finish.
     */
    private RePreViewBean reciteWordBean = new RePreViewBean();
    /**
     * Filled from the lessonId of the comment response, and 0 until that response arrives; both
     * the preview and review requests and the GameActivity launch use it.
     */
    private int unitId;
    /**
     * Share payload; it stays null until the URL callback yields a non-empty URL, and only then is
     * the share button made visible.
     */
    private UMWeb web;
    private String url;

    // view
    @BindView(R.id.image_back)
    ImageView backView;
    @BindView(R.id.ratingbar_teacher_comment1)
    RatingBar ratingBar1;
    @BindView(R.id.ratingbar_teacher_comment2)
    RatingBar ratingBar2;
    @BindView(R.id.ratingbar_teacher_comment3)
    RatingBar ratingBar3;
    @BindView(R.id.ratingbar_teacher_comment4)
    RatingBar ratingBar4;
    @BindView(R.id.text_content_cn1)
    TextView cnView1;
    @BindView(R.id.text_content_cn2)
    TextView cnView2;
    @BindView(R.id.text_content_cn3)
    TextView cnView3;
    @BindView(R.id.text_content_en1)
    TextView enView1;
    @BindView(R.id.text_content_en2)
    TextView enView2;
    @BindView(R.id.text_content_en3)
    TextView enView3;
    @BindView(R.id.ratingbar_review)
    RatingBar reRatingBar;
    @BindView(R.id.ratingbar_preview)
    RatingBar preRatingBar;
    @BindView(R.id.text_review)
    TextView reviewTextView;
    @BindView(R.id.text_preview)
    TextView previewTextView;
    @BindView(R.id.title_other)
    TextView otherTitleView;
    @BindView(R.id.title_other_en)
    TextView enOtherTitleView;
    @BindView(R.id.layout_loading_content)
    RelativeLayout loadingLayout;
    @BindView(R.id.layout_review)
    LinearLayout reviewLayout;
    @BindView(R.id.layout_show_off)
    RelativeLayout showOffLayout;

    /**
     * Supplies this screen's layout resource to BaseActivity.
     */
    public TeacherCommentActivity() {
        super(R.layout.activity_teacher_comment);
    }

    @OnClick(R.id.image_back)
    void finishActivity() {
        finish();
    }

    @Override
    protected void initLogic() {


    }

    @Override
    protected void initContent() {
        // Missing intent extras default to 0 for the period, teacher and lesson ids.
        periodId = getIntent().getIntExtra(KEY_PERIODID, 0);
        teacherId = getIntent().getIntExtra(KEY_TEACHERID, 0);
        lessonId = getIntent().getIntExtra("lessonId",0);
        // Falls back to the literal "student" when no English nickname is cached; the name is only
        // used inside the share description.
        if (CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname() != null) {
            studentName = CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname();
        } else {
            studentName = "student";
        }
        // Looks up the shareable comment URL for this period. An empty or null URL hides the share
        // button, otherwise the UMWeb is built with the app name as title, a logo thumbnail and a
        // description such as title1 + "Tom" + title2 for a student named Tom.
        com.solreren.framework.util.Util.getTeacherCommentUrl(this, periodId,
                new com.solreren.framework.util.Util.OnUrlCallBack() {
            @Override
            public void onUrlCallBack(String url) {
                if (TextUtils.isEmpty(url)) {
                    showOffLayout.setVisibility(View.GONE);
                } else {
                    showOffLayout.setVisibility(View.VISIBLE);
                    web = new UMWeb(url);
                    web.setTitle(ResourceUtil.getString(R.string.app_name));
                    web.setDescription(title1 + studentName
                            + title2);
                    web.setThumb(new UMImage(TeacherCommentActivity.this,
                            R.drawable.share_logo));
                }
            }
        });

        // Created once here; startDownLoad sets its maximum to the queue size and loadFile
        // advances its progress and percentage label.
        hud = KProgressHUD.create(TeacherCommentActivity.this)
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setLabel(getString(R.string.download_word_running));

        // The rating bars are display-only, so clicks are disabled on all six.
        ratingBar1.setClickable(false);
        ratingBar2.setClickable(false);
        ratingBar3.setClickable(false);
        ratingBar4.setClickable(false);
        reRatingBar.setClickable(false);
        preRatingBar.setClickable(false);
    }

    /**
     * Selects the branch in shareWithQQ; it starts at -1, which matches neither the QQ nor the
     * QZone constant.
     */
    private int verifyShare = -1;

    /**
     * Called from onResume, so the comment is re-fetched every time the screen returns to the
     * foreground; the request is skipped entirely when no user info is cached.
     */
    private void getTeacherCommentInfo() {
        if (CommCache.getInstance().getUserInfo() != null) {
            KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getTeacherCommentInfo(TeacherCommentActivity.this, teacherId, periodId, lessonId),
                    new KKTalkeeHttpCallback<TeacherCommentBean>(TeacherCommentBean.class) {
                        @Override
                        protected void onHttpFailure(Throwable e, int errorCode) {
                            Util.showToast(TeacherCommentActivity.this, ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                        }

                        @Override
                        protected void onHttpSuccess(Response<HttpModel> response, TeacherCommentBean bean) {
                            // Only the code "00000000" counts as success; any other code shows the
                            // same network toast as a transport failure, and null data leaves
                            // every view unchanged.
                            if ("00000000".equals(bean.getCode())) {
                                if (bean.getData() != null) {
                                    // The lesson id from the comment becomes the unit id used
                                    // later by the preview and review word-list requests.
                                    unitId = bean.getData().getLessonId();
                                    reRatingBar.setStar(bean.getData().getRePoint());
                                    preRatingBar.setStar(bean.getData().getPrPoint());
                                    ratingBar1.setStar(bean.getData().getPronunciation());
                                    ratingBar2.setStar(bean.getData().getExpressiveDesire());
                                    ratingBar3.setStar(bean.getData().getListeningComprehension());
                                    ratingBar4.setStar(bean.getData().getConcertration());

                                    // Empty strings leave the text view with whatever it already
                                    // showed instead of blanking it.
                                    if (!TextUtils.isEmpty(bean.getData().getCnLessonContent()))
                                        cnView1.setText(bean.getData().getCnLessonContent());
                                    if (!TextUtils.isEmpty(bean.getData().getCnPerfermence()))
                                        cnView2.setText(bean.getData().getCnPerfermence());
                                    // The "other suggestion" text and its title are shown or
                                    // hidden together, so the section never appears as a bare
                                    // title or untitled text.
                                    if (!TextUtils.isEmpty(bean.getData().getCnOtherSuggestion())) {
                                        cnView3.setText(bean.getData().getCnOtherSuggestion());
                                        cnView3.setVisibility(View.VISIBLE);
                                        otherTitleView.setVisibility(View.VISIBLE);
                                    } else {
                                        cnView3.setVisibility(View.GONE);
                                        otherTitleView.setVisibility(View.GONE);
                                    }
                                    if (!TextUtils.isEmpty(bean.getData().getEnLessonContent()))
                                        enView1.setText(bean.getData().getEnLessonContent());
                                    if (!TextUtils.isEmpty(bean.getData().getEnPerfermence()))
                                        enView2.setText(bean.getData().getEnPerfermence());
                                    if (!TextUtils.isEmpty(bean.getData().getEnOtherSuggestion())) {
                                        enView3.setText(bean.getData().getEnOtherSuggestion());
                                        enOtherTitleView.setVisibility(View.VISIBLE);
                                        enView3.setVisibility(View.VISIBLE);
                                    } else {
                                        enOtherTitleView.setVisibility(View.GONE);
                                        enView3.setVisibility(View.GONE);
                                    }
                                    // hasMaterial 0 hides the review/preview block and 1 shows it;
                                    // any other value keeps the current visibility.
                                    if (bean.getData().getHasMaterial() == 0) {
                                        reviewLayout.setVisibility(View.GONE);
                                    } else if (bean.getData().getHasMaterial() == 1) {
                                        reviewLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                Util.showToast(TeacherCommentActivity.this, ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                            }
                        }
                    }

            );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the share SDK's hold on this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }


    /**
     * Reports one share to the server with the given type and a fixed second argument of 7; both
     * callbacks are empty, so the outcome never affects the UI.
     */
    private void recordShareTimes(int shareType) {
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getRecordShareTimes(shareType, 7),
                new KKTalkeeHttpCallback<GetShareInfoGsonBean>(GetShareInfoGsonBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable e, int errorCode) {

                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetShareInfoGsonBean bean) {

                    }
                });
    }

    @OnClick(R.id.text_preview)
    void enterPreviewActivity() {
        // learnType is stored in the field as well as passed, because the retry dialogs and the
        // GameActivity intent read the field rather than the parameter.
        learnType = 100;
        getWordsList(unitId, 0, 100);
    }

    @OnClick(R.id.text_review)
    void enterReviewActivity() {
        learnType = 101;
        getWordsList(unitId, 0, 101);
    }

    @OnClick(R.id.layout_show_off)
    void showOff() {
        // 微信分享
        if (UMShareAPI.get(this).isInstall(TeacherCommentActivity.this,
                SHARE_MEDIA.WEIXIN)) {
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
            ShareManager.getInstance().share(this, web, share_media, shareListener);

        } else {
            // 如果手机没有安装微信
            Util.showToast(this,
                    ResourceUtil.getString(R.string.share_no_app),
                    Toast.LENGTH_SHORT);
        }
    }

    private int learnType = 100;//100预习、101复习

    /**
     * Fetches the word list for a unit and learn type, builds the download queue, and starts
     * downloading, with a confirmation dialog when the network state calls for one; index is only
     * carried through to startDownLoad.
     */
    private void getWordsList(final int unitId, final int index, final int learn_type) {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getPreList(unitId, learn_type),
                new KKTalkeeHttpCallback<RePreViewBean>(RePreViewBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable e, int errorCode) {
                        Util.showToast(TeacherCommentActivity.this, ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                        // On failure a toast and a dialog appear. Reload repeats the request using
                        // the learnType field, and the other button clears FileDownloader's stored
                        // task data.
                        Util.showDialog(TeacherCommentActivity.this, "", ResourceUtil.getString(R.string.download_error), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getWordsList(unitId, index, learnType);
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FileDownloader.getImpl().clearAllTaskData();
                                dialog.dismiss();
                            }
                        }, ResourceUtil.getString(R.string.reload), false);
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, final RePreViewBean wordBean) {
                        if (TextUtils.equals("00000000", wordBean.getCode())) {
                            // Kept in the field because the final launch in loadFile happens after
                            // several asynchronous download callbacks and needs this response.
                            reciteWordBean = wordBean;
                            // The queue is built before the network check so that both the
                            // confirmed path and the direct path start from the same list.
                            getDownLoadUrlList(wordBean);
                            // Network state 2 triggers the no_wifi_down_notify confirmation, which
                            // downloads only if the user continues; cancelling just closes the
                            // dialog.
                            if (Util.getNetWorkState(TeacherCommentActivity.this) == 2) {
                                Util.showDialog(TeacherCommentActivity.this, "",
                                        getString(R.string.no_wifi_down_notify),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startDownLoad(wordBean, unitId, index);
                                                dialog.dismiss();
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }, getString(R.string.countinue_down_load), false);
                            } else {
                                startDownLoad(wordBean, unitId, index);
                            }
                        } else {
                            Util.showToast(TeacherCommentActivity.this, ResourceUtil.getString(R.string.request_error2), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Starts only the head of the queue; the listener drives the rest one file at a time. With an
     * empty queue, for example a list with no pronunciations, it opens GameActivity directly with
     * the given bean and no progress HUD.
     */
    private void startDownLoad(RePreViewBean bean, int unitId, int index) {
        if (downLoadUrl.size() > 0) {
            String savePath = Util.getWordCacheDir(TeacherCommentActivity.this) +
                    StorageUtil.getFileNameFromString(downLoadUrl.get(0));
            // The save path joins the word cache dir with a name derived from the URL;
            // setPath(..., false) treats it as a file path rather than a directory. The same
            // derivation is reused in the listener's cache checks.
            FileDownloader.getImpl().create(StorageUtil.getDownloadFromString(downLoadUrl.get(0)))
                    .setPath(savePath, false)
                    .setCallbackProgressTimes(300)
                    .setMinIntervalUpdateSpeed(800)
                    .setListener(new MyFileDownloadListener())
                    .start();

            // The HUD maximum equals the total queue size, so progress steps count files rather
            // than bytes.
            hud.setMaxProgress(maxDownLoadListSize);
            hud.show();
        } else {
            Intent intent = new Intent(TeacherCommentActivity.this, GameActivity.class);
            intent.putExtra("word", bean);
            intent.putExtra("unitId", unitId);
            intent.putExtra("index", 0);
            intent.putExtra("learn_type", learnType);
            StatService.trackCustomEvent(TeacherCommentActivity.this, "home_preview", " ");

            startActivity(intent);
        }
    }

    /**
     * Called by the listener after the finished or failed head has been removed and cached entries
     * skipped. It starts the next download and updates the HUD, or launches the game when nothing
     * remains.
     */
    private void loadFile() {
        if (downLoadUrl.size() > 0) {
            String savePath = Util.getWordCacheDir(TeacherCommentActivity.this) +
                    StorageUtil.getFileNameFromString(downLoadUrl.get(0));

            FileDownloader.getImpl().create(StorageUtil.getDownloadFromString(downLoadUrl.get(0)))
                    .setPath(savePath, false)
                    .setCallbackProgressTimes(300)
                    .setMinIntervalUpdateSpeed(800)
                    .setListener(new MyFileDownloadListener())
                    .start();
            // Progress is files already handled. For example, with 10 queued and 4 left, progress
            // is 6 and the label ends in 60%; with 3 queued and 2 left, 33.33 is floored to 33%.
            hud.setProgress(maxDownLoadListSize - downLoadUrl.size());
            double value = (maxDownLoadListSize - downLoadUrl.size()) * 100.0 / maxDownLoadListSize;
            hud.setLabel(getString(R.string.download_word_running) +
                    (int) Math.floor(value) + "%");
        } else {
            // Queue exhausted: the HUD is dismissed and GameActivity receives the stored response,
            // the unit id, index 0 and the current learnType. The same "home_preview" event is
            // tracked for preview and review.
            hud.dismiss();
            Intent intent = new Intent(TeacherCommentActivity.this, GameActivity.class);
            intent.putExtra("word", reciteWordBean);
            intent.putExtra("unitId", unitId);
            intent.putExtra("index", 0);
            intent.putExtra("learn_type", learnType);
            StatService.trackCustomEvent(TeacherCommentActivity.this, "home_preview", " ");

            startActivity(intent);
        }
    }

    /**
     * FIFO queue of pronunciation URLs; element 0 is always the file currently being downloaded,
     * and the listener removes entries from the front.
     */
    private List<String> downLoadUrl = new ArrayList<>();
    private File file;

    /**
     * Clears the queue, then appends non-empty pronunciation URLs in a fixed order: words,
     * examples, example answers, regroup items, example words, and finally the nested answers.
     * Duplicates are kept; the cache-existence skip in the listener absorbs repeats. Word and
     * example pictures are prefetched into Glide's cache through the application context, so the
     * prefetch is not tied to this activity.
     */
    private void getDownLoadUrlList(RePreViewBean bean) {
        downLoadUrl.clear();
        if (bean.getData() != null && bean.getData().getLessonWordDataList() != null //单词
                && bean.getData().getLessonWordDataList().size() > 0) {
            for (RePreViewBean.DataBean.LessonWordDataListBean item :
                    bean.getData().getLessonWordDataList()) {
                if (!TextUtils.isEmpty(item.getPronounce()))
                    downLoadUrl.add(item.getPronounce());
                Glide.with(MyApplication.getApplicationInstance())
                        .load(item.getPicture())
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            }
        }
        if (bean.getData() != null && bean.getData().getLessonExampleList() != null
                && bean.getData().getLessonExampleList().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleListBean item :
                    bean.getData().getLessonExampleList()) {
                if (!TextUtils.isEmpty(item.getPronounce()))
                    downLoadUrl.add(item.getPronounce());
                Glide.with(MyApplication.getApplicationInstance())
                        .load(item.getPicture())
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            }
        }
        if (bean.getData() != null && bean.getData().getLessonExampleAnswerList() != null
                && bean.getData().getLessonExampleAnswerList().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleAnswerListBean item :
                    bean.getData().getLessonExampleAnswerList()) {
                if (!TextUtils.isEmpty(item.getPronounce()))
                    downLoadUrl.add(item.getPronounce());
            }
        }
        if (bean.getData() != null && bean.getData().getLessonExampleRegroup() != null
                && bean.getData().getLessonExampleRegroup().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleRegroupBean item :
                    bean.getData().getLessonExampleRegroup()) {
                if (!TextUtils.isEmpty(item.getPronounce()))
                    downLoadUrl.add(item.getPronounce());
            }
        }
        if (bean.getData() != null && bean.getData().getLessonExampleWordList() != null
                && bean.getData().getLessonExampleWordList().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleWordListBean item :
                    bean.getData().getLessonExampleWordList()) {
                if (!TextUtils.isEmpty(item.getPronounce()))
                    downLoadUrl.add(item.getPronounce());
            }
        }
        // The answer list is walked a second time to collect the URLs of its nested answers. Here
        // only null is filtered, so an empty-string URL would still be queued.
        if (bean.getData() != null && bean.getData().getLessonExampleAnswerList() != null
                && bean.getData().getLessonExampleAnswerList().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleAnswerListBean item :
                    bean.getData().getLessonExampleAnswerList()) {
                for (RePreViewBean.DataBean.LessonExampleAnswerListBean.AnswerListBean itemBean : item.getAnswerList()) {
                    if (itemBean.getPronounce() != null)
                        downLoadUrl.add(itemBean.getPronounce());
                }
            }
        }
        // The total is recorded before any download, giving loadFile a fixed denominator for the
        // percentage.
        maxDownLoadListSize = downLoadUrl.size();
    }

    /**
     * Queue length at build time; the HUD maximum and the base for the progress percentage.
     */
    private int maxDownLoadListSize = 0;

    /**
     * Chains the queued downloads. Only error and completed add behaviour; every other override
     * just delegates to the library's default.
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

        /**
         * Network state 0 stops the chain with a reload dialog. Reload restarts from the word-list
         * request with index 0; the other button clears stored task data. In any other state the
         * failed file is skipped and the chain continues.
         */
        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            if (Util.getNetWorkState(TeacherCommentActivity.this) == 0) {
                if (hud.isShowing()) hud.dismiss();
                Util.showDialog(TeacherCommentActivity.this, "", getString(R.string.download_error),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getWordsList(unitId, 0, learnType);
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FileDownloader.getImpl().clearAllTaskData();
                                dialog.dismiss();
                            }
                        }, getString(R.string.reload), false);
            } else {
                if (downLoadUrl.size() > 0) {
                    // Drops the failed head so the chain moves past it instead of retrying the
                    // same URL.
                    downLoadUrl.remove(0);
                    if (downLoadUrl.size() > 0) {
                        if (downLoadUrl.get(0) != null) {
                            String savePath = Util.getWordCacheDir(TeacherCommentActivity.this) +
                                    StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                            file = new File(savePath);
                            // Skips entries already in the cache. For example, with [a failed, b
                            // cached, c missing], a is removed, b exists and is popped, c does not
                            // exist, and loadFile downloads c. If the last remaining entry exists,
                            // it is removed and the empty queue makes loadFile launch the game.
                            while (file.exists()) {
                                if (downLoadUrl.size() > 1) {
                                    downLoadUrl.remove(0);
                                    String nextPath = Util.getWordCacheDir(TeacherCommentActivity.this) +
                                            StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                                    file = new File(nextPath);
                                } else {
                                    if (downLoadUrl.size() >= 1) downLoadUrl.remove(0);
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

        /**
         * The head is still the file just written, so its path exists and the loop pops it first
         * before skipping any further cached entries. For example, [a done, b cached, c missing]
         * leaves [c]; [a done] alone becomes empty and loadFile opens GameActivity.
         */
        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            if (downLoadUrl.size() > 0) {
                String savePath = Util.getWordCacheDir(TeacherCommentActivity.this) +
                        StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                file = new File(savePath);
                while (file.exists()) {
                    if (downLoadUrl.size() > 1) {
                        downLoadUrl.remove(0);
                        String nextPath = Util.getWordCacheDir(TeacherCommentActivity.this) +
                                StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                        file = new File(nextPath);
                    } else {
                        // Removing the last entry empties the queue; this is how a finished chain
                        // reaches the launch branch of loadFile.
                        if (downLoadUrl.size() == 1) downLoadUrl.remove(0);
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
     * Progress HUD shared by startDownLoad, loadFile and the listener's error path.
     */
    private KProgressHUD hud;
    /**
     * Lesson id read from the intent and sent with the teacher-comment request.
     */
    private int lessonId = 0;
    private SHARE_MEDIA share_media;
    private String studentName = "";


    /**
     * A successful share reports type 7 through recordShareTimes. Errors show the SDK's message in
     * a long toast, cancellation shows its own toast, and the start callback is ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            recordShareTimes(7);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Util.showToast(TeacherCommentActivity.this, ResourceUtil.getString(R.string.share_error) + t.getMessage(), Toast.LENGTH_LONG);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Util.showToast(TeacherCommentActivity.this, ResourceUtil.getString(R.string.share_cancle),Toast.LENGTH_LONG);

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches the comment on every resume, so the views reflect the latest server data
        // after returning from the game.
        getTeacherCommentInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it can complete and fire shareListener
        // after returning from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shares at once when both storage permissions are already held. Otherwise it requests them
     * with a rationale, and the outcome arrives in onPermissionsGranted or onPermissionsDenied.
     */
    public void verifyStoragePermissions(Activity activity) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //权限已申请
            shareWithQQ();
        } else {
            //没有权限，去申请权限
            EasyPermissions.requestPermissions(activity, ResourceUtil.getString(R.string.rationale_storage), REQUEST_EXTERNAL_STORAGE, perms);
        }
    }


    /**
     * The QQ branch shares without an install check. The QZone branch requires either QZone or QQ
     * to be installed and otherwise shows the no-app toast.
     */
    private void shareWithQQ() {
        if (verifyShare == VERIFY_SHARE_TYPE_QQ) {
            share_media = SHARE_MEDIA.QQ;
            ShareManager.getInstance().share(this, web, share_media, shareListener);

        } else if (verifyShare == VERIFY_SHARE_TYPE_QZONE) {
            // 检验是否安装了QQ空间或QQ
            if (UMShareAPI.get(this).isInstall(this,
                    SHARE_MEDIA.QZONE)
                    || UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                share_media = SHARE_MEDIA.QZONE;
                ShareManager.getInstance().share(this, web, share_media, shareListener);
            } else {
                Util.showToast(this,
                        ResourceUtil.getString(R.string.share_no_app),
                        Toast.LENGTH_SHORT);

            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Shares only when both storage permissions appear in the granted list; a partial grant
        // does nothing.
        if (perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            shareWithQQ();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A toast appears only for a permanent denial; an ordinary denial is silent, and the next
        // attempt can ask again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //存储权限被永久拒绝时提示
            Util.showToast(ResourceUtil.getString(R.string.check_perms_storage));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required for EasyPermissions to dispatch the result to
        // onPermissionsGranted and onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
