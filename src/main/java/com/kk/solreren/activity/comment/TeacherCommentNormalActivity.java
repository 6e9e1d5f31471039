/*
 * Shows a teacher's comment on one lesson period and lets the student act on it. Each resume
 * reloads the star ratings and comment texts, and a translate button can replace the comment area
 * with Chinese text. The show-off button shares a web link whose URL is looked up at start. The
 * preview and review buttons fetch a word list and queue its pronunciation audio URLs in
 * downLoadUrl. MyFileDownloadListener and loadFile then download that queue one file at a time
 * behind a progress HUD before opening GameActivity. The comment request must have set unitId
 * before either word list is fetched.
 */
package com.kk.solreren.activity.comment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.solreren.R;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.app.MyApplication;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.ShareManager;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.UpdateDialog;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetShareInfoGsonBean;
import com.solreren.framework.model.GetTeacherCommentVO;
import com.solreren.framework.model.MyCommentGsonBean;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.TranslateGsonBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.StorageUtil;
import com.solreren.framework.view.CenterImageSpannable;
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
 * Implements the EasyPermissions callbacks so the storage request made in verifyStoragePermissions
 * ends in onPermissionsGranted or onPermissionsDenied.
 */
public class TeacherCommentNormalActivity extends BaseActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    /**
     * Request code passed to EasyPermissions when asking for the two storage permissions.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 10;

    @BindView(R.id.image_back)
    ImageView backView;
    @BindView(R.id.text_teacher_comment_class_summary_cn)
    TextView cnSummaryTextView;
    @BindView(R.id.text_teacher_comment_teacher_advise_cn)
    TextView cnAdviseTextView;
    /**
     * Translate button; it is hidden once a translation has been shown.
     */
    @BindView(R.id.layout_teacher_comment_translate)
    RelativeLayout translateLayout;
    @BindView(R.id.layout_teacher_comment_summary)
    LinearLayout summaryLayout;
    @BindView(R.id.layout_teacher_comment_advise)
    LinearLayout adviseLayout;
    @BindView(R.id.text_teacher_comment_reference)
    TextView referenceTextView;

    @BindView(R.id.text_teacher_comment_class_summary)
    TextView summaryTextView;
    @BindView(R.id.text_teacher_comment_teacher_advise)
    TextView adviseTextView;
    @BindView(R.id.layout_loading_content)
    RelativeLayout loadingLayout;
    /**
     * Preview and review stars; their values come from the outer response model, not from the
     * parsed comment object.
     */
    @BindView(R.id.ratingbar_preview)
    RatingBar preRatingBar;
    @BindView(R.id.ratingbar_review)
    RatingBar reRatingBar;
    @BindView(R.id.text_preview)
    TextView previewTextView;
    @BindView(R.id.text_review)
    TextView reviewTextView;
    @BindView(R.id.ratingbar_teacher_comment1)
    RatingBar ratingBar1;
    @BindView(R.id.ratingbar_teacher_comment2)
    RatingBar ratingBar2;
    @BindView(R.id.ratingbar_teacher_comment3)
    RatingBar ratingBar3;
    @BindView(R.id.ratingbar_teacher_comment4)
    RatingBar ratingBar4;
    @BindView(R.id.ratingbar_teacher_comment5)
    RatingBar ratingBar5;
    /**
     * Share button; initContent shows it only when the share URL lookup returns a non-empty URL.
     */
    @BindView(R.id.layout_show_off)
    RelativeLayout showOffLayout;
    /**
     * Holds the preview/review buttons; its visibility follows the hasMaterial flag of the comment
     * response.
     */
    @BindView(R.id.layout_review)
    LinearLayout reviewLayout;

    private static final String KEY_TYPE = "type";
    public static final String KEY_PERIODID = "periodId";
    public static final String KEY_TEACHERID = "teacherId";
    public static final String KEY_STUDENTID = "studentId";
    /**
     * Compared against verifyShare in shareWithQQ to choose between plain QQ and QZone sharing.
     */
    private static final int VERIFY_SHARE_TYPE_QQ = 0;
    private static final int VERIFY_SHARE_TYPE_QZONE = 1;

    private GetTeacherCommentVO getTeacherCommentVO;
    private int periodId;
    private int teacherId;
    /**
     * Scratch handle reused by the download listener to test whether a queued URL is already in
     * the word cache.
     */
    private File file;
    private KProgressHUD hud;
    /**
     * Lesson id taken from the comment response and passed to the word list request; it stays 0
     * until that response arrives.
     */
    private int unitId;
    /**
     * Starts at -1, which matches neither share constant, so shareWithQQ does nothing while it
     * keeps this value.
     */
    private int verifyShare = -1;
    /**
     * Resolved once when the class loads; the share description is title1 + studentName + title2.
     */
    private static final String title1 = ResourceUtil.getString(R.string.teacher_comment_title1);
    private static final String title2 = ResourceUtil.getString(R.string.teacher_comment_title2);
    private String url;
    private String studentName = "";

    /**
     * Last word list returned successfully; it is handed to GameActivity once every download is
     * done.
     */
    private RePreViewBean reciteWordBean = new RePreViewBean();
    /**
     * Download queue of pronunciation URLs. The head is the file being fetched, and entries are
     * removed as they finish, fail or are found already cached.
     */
    private List<String> downLoadUrl = new ArrayList<>();
    /**
     * Queue length right after it is built; it is the denominator of the progress percentage.
     */
    private int maxDownLoadListSize = 0;
    /**
     * Set to 100 by preview and 101 by review, then sent to the server request and to GameActivity
     * as "learn_type".
     */
    private int learnType = 100;

    public TeacherCommentNormalActivity() {
        super(R.layout.activity_teacher_comment_normal);
    }

    /**
     * Platform of the most recent share call.
     */
    private SHARE_MEDIA share_media;
    /**
     * Share payload; it is built only when the URL lookup returns a non-empty URL and stays null
     * otherwise.
     */
    private UMWeb web;

    @OnClick(R.id.image_back)
    void finishActivity() {
        finish();
    }

    @Override
    protected void initContent() {
        // Both extras default to 0 when the intent lacks them.
        periodId = getIntent().getIntExtra(KEY_PERIODID, 0);
        teacherId = getIntent().getIntExtra(KEY_TEACHERID, 0);
        // Falls back to "student" when the cached student has no English nickname; the name feeds
        // only the share description.
        if (CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname() != null) {
            studentName = CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname();
        } else {
            studentName = "student";
        }
        // The URL arrives through a callback. The callback hides the share button for an empty or
        // null URL; otherwise it shows the button and builds the share page with the app name as
        // title and the share logo as thumbnail.
        com.solreren.framework.util.Util.getTeacherCommentUrl(this, periodId, new com.solreren.framework.util.Util.OnUrlCallBack() {
            @Override
            public void onUrlCallBack(String url) {
                if (TextUtils.isEmpty(url)) {
                    showOffLayout.setVisibility(View.GONE);
                } else {
                    showOffLayout.setVisibility(View.VISIBLE);
                    web = new UMWeb(url);
                    web.setTitle(ResourceUtil.getString(R.string.app_name));
                    web.setDescription(title1 + studentName + title2);
                    web.setThumb(new UMImage(TeacherCommentNormalActivity.this, R.drawable.share_logo));
                }
            }
        });
        // Determinate ring HUD; startDownLoad sets its maximum and shows it, and loadFile advances
        // and dismisses it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setLabel(getString(R.string.download_word_running));
        // The stars only display values here, so taps on them are turned off.
        ratingBar1.setClickable(false);
        ratingBar2.setClickable(false);
        ratingBar3.setClickable(false);
        ratingBar4.setClickable(false);
        ratingBar5.setClickable(false);
        reRatingBar.setClickable(false);
        preRatingBar.setClickable(false);
    }

    @OnClick(R.id.layout_teacher_comment_translate)
    void translate() {
        // Only a user with a non-zero id can request a translation; otherwise the tap does
        // nothing.
        if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
            // The loading overlay is shown before the request, and both callbacks hide it again.
            loadingLayout.setVisibility(View.VISIBLE);
            KKTalkeeHttpApi.requestFuncTagGet(HttpRequestFormer.translate(periodId),
                    new KKTalkeeHttpCallback<TranslateGsonBean>(TranslateGsonBean.class) {
                        @Override
                        protected void onHttpFailure(Throwable t, int resultCode) {
                            loadingLayout.setVisibility(View.GONE);
                            Util.showToast(TeacherCommentNormalActivity.this, ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                        }

                        @Override
                        protected void onHttpSuccess(Response<HttpModel> response, TranslateGsonBean requestModel) {
                            loadingLayout.setVisibility(View.GONE);
                            // Only the expected tag code counts as success; any other code opens
                            // the retry dialog.
                            if (requestModel.getTagCode().equals("00000000")) {
                                TranslateGsonBean.ResultBean bean = requestModel.getResult();
                                // One image span object is reused for every translated block.
                                CenterImageSpannable span = new CenterImageSpannable(TeacherCommentNormalActivity.this, R.drawable.comment_translate_title);
                                if (bean != null) {
                                    if (bean.getCnSummary() != null && bean.getCnSummary().length() > 0) {
                                        cnSummaryTextView.setText(bean.getCnSummary());
                                        // The text is prefixed with three spaces and the drawable
                                        // span covers only index 0, so the icon takes the first
                                        // space's place, e.g. "   abc" spans [0,1).
                                        SpannableString spannable = new SpannableString("   " + bean.getCnSummary());
                                        spannable.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        cnSummaryTextView.setText(spannable);
                                    }
                                    if (bean.getCnSuggestion() != null && bean.getCnSuggestion().length() > 0) {
                                        SpannableString spannable = new SpannableString("   " + bean.getCnSuggestion());
                                        spannable.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        cnAdviseTextView.setText(spannable);
                                    }
                                    if (bean.getCnOther() != null && bean.getCnOther().length() > 0) {
                                        SpannableString spannable = new SpannableString("   " + bean.getCnOther());
                                        spannable.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    }
                                    // Each translated layout is shown only when its text is
                                    // non-empty, using the same tests as above.
                                    if (bean.getCnSummary() != null && bean.getCnSummary().length() > 0) {
                                        summaryLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        summaryLayout.setVisibility(View.GONE);
                                    }
                                    if (bean.getCnSuggestion() != null && bean.getCnSuggestion().length() > 0) {
                                        adviseLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        adviseLayout.setVisibility(View.GONE);
                                    }
                                    // After a result is shown, the translate button is hidden and
                                    // the reference label appears. A null result leaves the screen
                                    // as it was, apart from hiding the loading overlay.
                                    translateLayout.setVisibility(View.GONE);
                                    referenceTextView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                showTranslateErrorDialog();
                            }
                        }
                    });
        }
    }

    /**
     * Error dialog for a translate response with the wrong tag code. It can be cancelled with back
     * but not by touching outside it.
     */
    private void showTranslateErrorDialog() {
        loadingLayout.setVisibility(View.GONE);
        final UpdateDialog dialog = new UpdateDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setLeftText(ResourceUtil.getString(R.string.close));
        dialog.setRightText(ResourceUtil.getString(R.string.try_again));
        dialog.setLeftTextColor(ResourceUtil.getColor(R.color.font_gray));
        dialog.setRightTextColor(ResourceUtil.getColor(R.color.base));
        dialog.setContentText(ResourceUtil.getString(R.string.translate_error));
        // The retry button calls translate again, which shows the loading overlay and repeats the
        // request.
        dialog.setRightClickListener(new UpdateDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(UpdateDialog dialog) {
                dialog.dismiss();
                translate();
            }
        });
        dialog.setLeftClickListener(new UpdateDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(UpdateDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Left empty; the comment data is loaded in onResume instead.
     */
    @Override
    protected void initLogic() {
    }

    /**
     * Fetches the comment for teacherId and periodId and fills the ratings, texts and review
     * visibility. A failure only shows a toast.
     */
    private void getTeacherCommentInfo() {
        if (CommCache.getInstance().getUserInfo() != null) {
            KKTalkeeHttpApi.requestFuncTagGet(HttpRequestFormer.getTeacherCommentInfo(this, teacherId, periodId),
                    new KKTalkeeHttpCallback<MyCommentGsonBean>(MyCommentGsonBean.class) {

                        @Override
                        protected void onHttpFailure(Throwable t, int resultCode) {
                            Util.showToast(TeacherCommentNormalActivity.this, ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                        }

                        @Override
                        protected void onHttpSuccess(Response<HttpModel> response, MyCommentGsonBean requestModel) {
                            if (requestModel.getTagCode().equals("00000000")) {
                                Gson gson = new Gson();
                                // The result field is parsed again with Gson into the comment
                                // object.
                                getTeacherCommentVO = gson.fromJson(requestModel.getResult(), GetTeacherCommentVO.class);
                                // unitId is stored before the null check, so preview and review
                                // can use it even when the comment object fails to parse.
                                unitId = requestModel.getLessonId();
                                if (getTeacherCommentVO != null) {
                                    reRatingBar.setStar(requestModel.getRePoint());
                                    preRatingBar.setStar(requestModel.getPrPoint());
                                    // The five category stars are, in order, pronunciation,
                                    // participation, comprehension, fluency and creativity.
                                    ratingBar1.setStar(getTeacherCommentVO.getPronunciation());
                                    ratingBar2.setStar(getTeacherCommentVO.getParticipation());
                                    ratingBar3.setStar(getTeacherCommentVO.getComprehension());
                                    ratingBar4.setStar(getTeacherCommentVO.getFluency());
                                    ratingBar5.setStar(getTeacherCommentVO.getCreativity());
                                    // A null or empty summary or suggestion is shown as the string
                                    // resource R.string.no.
                                    if (getTeacherCommentVO.getSummary() != null && getTeacherCommentVO.getSummary().length() > 0) {
                                        summaryTextView.setText(getTeacherCommentVO.getSummary());
                                    } else {
                                        summaryTextView.setText(ResourceUtil.getString(R.string.no));
                                    }
                                    if (getTeacherCommentVO.getSuggestion() != null && getTeacherCommentVO.getSuggestion().length() > 0) {
                                        adviseTextView.setText(getTeacherCommentVO.getSuggestion());
                                    } else {
                                        adviseTextView.setText(ResourceUtil.getString(R.string.no));
                                    }
                                    // A value of 0 hides the preview/review area and 1 shows it;
                                    // any other value leaves its visibility unchanged.
                                    if (requestModel.getHasMaterial() == 0) {
                                        reviewLayout.setVisibility(View.GONE);
                                    } else if (requestModel.getHasMaterial() == 1) {
                                        reviewLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Reloading on every resume refreshes the page after returning from GameActivity or any other
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getTeacherCommentInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share SDK's hold on this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from the external share app to the share SDK so that shareListener gets
        // its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Reports a completed share to the server with the given type and a fixed second argument of
     * 7. Both callbacks are empty, so the outcome is ignored.
     */
    private void recordShareTimes(int type) {
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getRecordShareTimes(type, 7),
                new KKTalkeeHttpCallback<GetShareInfoGsonBean>(GetShareInfoGsonBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable t, int resultCode) {
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetShareInfoGsonBean requestModel) {
                    }
                });
    }

    /**
     * Each button sets learnType first, because the word list request and GameActivity both read
     * it.
     */
    @OnClick(R.id.text_preview)
    void enterPreviewActivity() {
        learnType = 100;
        getWordsList(unitId, 0, learnType);
    }

    @OnClick(R.id.text_review)
    void enterReviewActivity() {
        learnType = 101;
        getWordsList(unitId, 0, learnType);
    }

    @OnClick(R.id.layout_show_off)
    void showOff() {
        // Checks that WeChat is installed and then shares to WEIXIN_CIRCLE; otherwise it shows a
        // no-app toast.
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
            ShareManager.getInstance().share(this, web, share_media, shareListener);
        } else {
            Util.showToast(this, ResourceUtil.getString(R.string.share_no_app), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shared by every share call. Only a successful result records the share; errors and cancels
     * just show a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            recordShareTimes(7);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The SDK's error message is appended to the localized error text.
            Util.showToast(TeacherCommentNormalActivity.this, ResourceUtil.getString(R.string.share_error) + t.getMessage(), Toast.LENGTH_LONG);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Util.showToast(TeacherCommentNormalActivity.this, ResourceUtil.getString(R.string.share_cancle), Toast.LENGTH_LONG);
        }
    };

    /**
     * Fetches the words for unitId and learning type. On success it stores the list, builds the
     * download queue, and then starts downloading, either directly or after a confirmation dialog.
     */
    private void getWordsList(final int unitId, final int index, final int type) {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getPreList(unitId, type),
                new KKTalkeeHttpCallback<RePreViewBean>(RePreViewBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable t, int resultCode) {
                        Util.showToast(TeacherCommentNormalActivity.this, ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                        // The reload button repeats the request with the current learnType field
                        // rather than the type argument. The other button clears FileDownloader's
                        // stored task data.
                        Util.showDialog(TeacherCommentNormalActivity.this, "", ResourceUtil.getString(R.string.download_error), new DialogInterface.OnClickListener() {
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
                                }, ResourceUtil.getString(R.string.reload),
                                false);
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, final RePreViewBean reciteWordBean) {
                        // Only the expected code counts as success; any other code shows a
                        // request-error toast.
                        if (TextUtils.equals("00000000", reciteWordBean.getCode())) {
                            TeacherCommentNormalActivity.this.reciteWordBean = reciteWordBean;
                            // The queue has to be built before startDownLoad, which decides from
                            // its size whether anything needs downloading.
                            getDownLoadUrlList(reciteWordBean);
                            // When the network state is 2, the user must confirm before the
                            // download starts; any other state starts it at once.
                            if (Util.getNetWorkState(TeacherCommentNormalActivity.this) == 2) {
                                Util.showDialog(TeacherCommentNormalActivity.this, "", getString(R.string.no_wifi_down_notify), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startDownLoad(reciteWordBean, unitId, index);
                                        dialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, getString(R.string.countinue_down_load), false);
                            } else {
                                startDownLoad(reciteWordBean, unitId, index);
                            }
                        } else {
                            Util.showToast(TeacherCommentNormalActivity.this, ResourceUtil.getString(R.string.request_error2), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Starts the download chain with the queue head, or opens GameActivity directly when nothing
     * is queued. Later files are started by loadFile from the listener.
     */
    private void startDownLoad(RePreViewBean reciteWordBean, int unitId, int index) {
        if (downLoadUrl.size() > 0) {
            // Each file is saved in the word cache directory under a name derived from its URL.
            // The false passed to setPath marks that path as a file, not a directory.
            String path = Util.getWordCacheDir(this) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
            FileDownloader.getImpl().create(StorageUtil.getDownloadFromString(downLoadUrl.get(0))).
                    setPath(path, false).
                    setCallbackProgressTimes(300).
                    setMinIntervalUpdateSpeed(800).
                    setListener(new MyFileDownloadListener()).start();
            // The HUD counts files, so its maximum is the number of queued URLs.
            hud.setMaxProgress(maxDownLoadListSize);
            hud.show();
        } else {
            // No audio to fetch, so the game opens at once with index 0 and the current learnType.
            Intent intent = new Intent(this, GameActivity.class);
            intent.putExtra("word", reciteWordBean);
            intent.putExtra("unitId", unitId);
            intent.putExtra("index", 0);
            intent.putExtra("learn_type", learnType);
            StatService.trackCustomEvent(TeacherCommentNormalActivity.this, "home_preview", " ");
            startActivity(intent);
        }
    }

    /**
     * Called after each file finishes or is skipped. It downloads the new queue head and updates
     * the HUD, or dismisses the HUD and opens GameActivity when the queue is empty.
     */
    private void loadFile() {
        if (downLoadUrl.size() > 0) {
            String path = Util.getWordCacheDir(this) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
            FileDownloader.getImpl().create(StorageUtil.getDownloadFromString(downLoadUrl.get(0))).
                    setPath(path, false).
                    setCallbackProgressTimes(300).
                    setMinIntervalUpdateSpeed(800).
                    setListener(new MyFileDownloadListener()).start();
            // Progress is the number of files already removed. For example, with 8 queued and 3
            // left, progress is 5 and the label shows floor(100*5/8) = 62%. The denominator is at
            // least 1 here because the queue is not empty.
            hud.setProgress(maxDownLoadListSize - downLoadUrl.size());
            hud.setLabel(getString(R.string.download_word_running) + (int) Math.floor(100 * (double) (maxDownLoadListSize - downLoadUrl.size()) / (double) maxDownLoadListSize) + "%");
        } else {
            hud.dismiss();
            // The game gets the stored word list and the unitId field, not the arguments passed to
            // getWordsList.
            Intent intent = new Intent(this, GameActivity.class);
            intent.putExtra("word", reciteWordBean);
            intent.putExtra("unitId", unitId);
            intent.putExtra("index", 0);
            intent.putExtra("learn_type", learnType);
            StatService.trackCustomEvent(TeacherCommentNormalActivity.this, "home_preview", " ");
            startActivity(intent);
        }
    }

    /**
     * Rebuilds the download queue from the word list's sections and then records its size.
     * Pronounce URLs are added in order: words, examples, example answers, regroup items, example
     * words, then each example answer's own answer list. Duplicate URLs are kept.
     */
    private void getDownLoadUrlList(RePreViewBean reciteWordBean) {
        downLoadUrl.clear();
        if (reciteWordBean.getData() != null && reciteWordBean.getData().getLessonWordDataList() != null && reciteWordBean.getData().getLessonWordDataList().size() > 0) {
            for (RePreViewBean.DataBean.LessonWordDataListBean lessonWordDataListBean : reciteWordBean.getData().getLessonWordDataList()) {
                // Only non-empty pronounce URLs are queued in the first five sections; the answer
                // list items below need only be non-null.
                if (!TextUtils.isEmpty(lessonWordDataListBean.getPronounce())) {
                    downLoadUrl.add(lessonWordDataListBean.getPronounce());
                }
                // Word and example pictures are fetched in full size into Glide's cache through
                // the application context, outside the audio queue and the HUD.
                Glide.with(MyApplication.getApplicationInstance()).load(lessonWordDataListBean.getPicture())
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            }
        }
        if (reciteWordBean.getData() != null && reciteWordBean.getData().getLessonExampleList() != null && reciteWordBean.getData().getLessonExampleList().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleListBean lessonExampleListBean : reciteWordBean.getData().getLessonExampleList()) {
                if (!TextUtils.isEmpty(lessonExampleListBean.getPronounce())) {
                    downLoadUrl.add(lessonExampleListBean.getPronounce());
                }
                Glide.with(MyApplication.getApplicationInstance()).load(lessonExampleListBean.getPicture())
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            }
        }
        if (reciteWordBean.getData() != null && reciteWordBean.getData().getLessonExampleAnswerList() != null && reciteWordBean.getData().getLessonExampleAnswerList().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleAnswerListBean lessonExampleAnswerListBean : reciteWordBean.getData().getLessonExampleAnswerList()) {
                if (!TextUtils.isEmpty(lessonExampleAnswerListBean.getPronounce())) {
                    downLoadUrl.add(lessonExampleAnswerListBean.getPronounce());
                }
            }
        }
        if (reciteWordBean.getData() != null && reciteWordBean.getData().getLessonExampleRegroup() != null && reciteWordBean.getData().getLessonExampleRegroup().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleRegroupBean lessonExampleRegroupBean : reciteWordBean.getData().getLessonExampleRegroup()) {
                if (!TextUtils.isEmpty(lessonExampleRegroupBean.getPronounce())) {
                    downLoadUrl.add(lessonExampleRegroupBean.getPronounce());
                }
            }
        }
        if (reciteWordBean.getData() != null && reciteWordBean.getData().getLessonExampleWordList() != null && reciteWordBean.getData().getLessonExampleWordList().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleWordListBean lessonExampleWordListBean : reciteWordBean.getData().getLessonExampleWordList()) {
                if (!TextUtils.isEmpty(lessonExampleWordListBean.getPronounce())) {
                    downLoadUrl.add(lessonExampleWordListBean.getPronounce());
                }
            }
        }
        if (reciteWordBean.getData() != null && reciteWordBean.getData().getLessonExampleAnswerList() != null && reciteWordBean.getData().getLessonExampleAnswerList().size() > 0) {
            for (RePreViewBean.DataBean.LessonExampleAnswerListBean lessonExampleAnswerListBean : reciteWordBean.getData().getLessonExampleAnswerList()) {
                List<RePreViewBean.DataBean.LessonExampleAnswerListBean.AnswerListBean> answerListBeen = lessonExampleAnswerListBean.getAnswerList();
                for (RePreViewBean.DataBean.LessonExampleAnswerListBean.AnswerListBean answerListBean : answerListBeen) {
                    if (answerListBean.getPronounce() != null) {
                        downLoadUrl.add(answerListBean.getPronounce());
                    }
                }
            }
        }
        // Taken once after every section is added, so it holds the full count that the progress
        // math divides by.
        maxDownLoadListSize = downLoadUrl.size();
    }

    /**
     * Drives the sequential download; only completed and error change state, and the other
     * callbacks just call the superclass.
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
         * The queue head is the file just downloaded, so its path exists. The loop pops it and
         * every following entry already in the cache, stops at the first missing file, then calls
         * loadFile. For example, with [a,b,c] where a just finished, b is cached and c is not, it
         * removes a and b and loadFile fetches c.
         */
        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            if (downLoadUrl.size() > 0) {
                String path = Util.getWordCacheDir(TeacherCommentNormalActivity.this) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                file = new File(path);
                while (file.exists()) {
                    if (downLoadUrl.size() > 1) {
                        downLoadUrl.remove(0);
                        String path2 = Util.getWordCacheDir(TeacherCommentNormalActivity.this) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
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
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            // A network state of 0 stops the chain: the HUD closes and a dialog offers to reload,
            // which rebuilds the queue through getWordsList, or to clear FileDownloader's task
            // data.
            if (Util.getNetWorkState(TeacherCommentNormalActivity.this) == 0) {
                if (hud.isShowing()) {
                    hud.dismiss();
                }
                Util.showDialog(TeacherCommentNormalActivity.this, "", getString(R.string.download_error), new DialogInterface.OnClickListener() {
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
                // In any other network state the failed file is dropped without a retry. Cached
                // files that follow are skipped as in completed, and loadFile continues with the
                // next one or opens the game.
                if (downLoadUrl.size() > 0) {
                    downLoadUrl.remove(0);
                    if (downLoadUrl.size() > 0 && downLoadUrl.get(0) != null) {
                        String path = Util.getWordCacheDir(TeacherCommentNormalActivity.this) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                        file = new File(path);
                        while (file.exists()) {
                            if (downLoadUrl.size() > 1) {
                                downLoadUrl.remove(0);
                                String path2 = Util.getWordCacheDir(TeacherCommentNormalActivity.this) + StorageUtil.getFileNameFromString(downLoadUrl.get(0));
                                file = new File(path2);
                            } else if (downLoadUrl.size() >= 1) {
                                downLoadUrl.remove(0);
                                break;
                            } else {
                                break;
                            }
                        }
                    }
                }
                loadFile();
            }
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isResume, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isResume, soFarBytes, totalBytes);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            super.warn(task);
        }
    }

    /**
     * Shares through shareWithQQ right away if both storage permissions are held; otherwise it
     * asks for them with a rationale, and the answer arrives in onPermissionsGranted or
     * onPermissionsDenied.
     */
    public void verifyStoragePermissions(Activity activity) {
        String[] perms = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            shareWithQQ();
        } else {
            EasyPermissions.requestPermissions(activity,
                    ResourceUtil.getString(R.string.rationale_storage),
                    REQUEST_EXTERNAL_STORAGE, perms);
        }
    }

    /**
     * The target depends on verifyShare. The QQ branch shares without an install check, while the
     * QZone branch needs either QZone or QQ installed and shows a no-app toast otherwise.
     */
    private void shareWithQQ() {
        if (verifyShare == VERIFY_SHARE_TYPE_QQ) {
            share_media = SHARE_MEDIA.QQ;
            ShareManager.getInstance().share(TeacherCommentNormalActivity.this, web, share_media, shareListener);
        } else if (verifyShare == VERIFY_SHARE_TYPE_QZONE) {
            //判断是否已经安装QQ或者QQ空间
            if (UMShareAPI.get(TeacherCommentNormalActivity.this).isInstall(TeacherCommentNormalActivity.this, SHARE_MEDIA.QZONE) || UMShareAPI.get(TeacherCommentNormalActivity.this).isInstall(TeacherCommentNormalActivity.this, SHARE_MEDIA.QQ)) {
                share_media = SHARE_MEDIA.QZONE;
                ShareManager.getInstance().share(TeacherCommentNormalActivity.this, web, share_media, shareListener);
            } else {
                Util.showToast(TeacherCommentNormalActivity.this, ResourceUtil.getString(R.string.share_no_app), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                TeacherCommentNormalActivity.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Shares only when this grant list holds both permissions; a grant of just one does
        // nothing.
        if (list.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                && list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            shareWithQQ();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // A toast is shown only when a permission was permanently denied; an ordinary denial is
        // silent.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            Util.showToast(ResourceUtil.getString(R.string.check_perms_storage));
        }
    }
}
