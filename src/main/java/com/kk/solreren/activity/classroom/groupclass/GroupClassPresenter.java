/*
 * Runs the network and permission requests of a small-class screen and reports each outcome to the
 * IGropClassView it was built with. The lesson-detail and points requests go as tag POSTs and are
 * judged by tagCodeSuccess. The upload token goes as a restful GET and is judged by codeSuccess.
 * In every request a rejected answer and a transport failure end in the same failure call. The
 * photo upload is two steps the caller chains: getSecurityToken first, then asyncPutObject with
 * the token that onSecurityTokenSuccess delivers. The OSS client's results reach the view only
 * after runOnUiThread hands them to the UI thread.
 */
package com.kk.solreren.activity.classroom.groupclass;

import android.Manifest;
import android.app.Activity;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.kk.solreren.R;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetClassRestfulGsonBean;
import com.solreren.framework.model.GetPublicLessonDetailsVO;
import com.solreren.framework.model.GetSecurityTokenGsonBean;

import pub.devrel.easypermissions.EasyPermissions;
import retrofit2.Response;

/**
 * The requests of a small class, each answered through its IGropClassView callback: the
 * students, the stars given in the class, the camera and microphone, and the upload
 * of a file with a token the backend gives.
 */
public class GroupClassPresenter {
    /**
     * Request code given to EasyPermissions; the activity's permission callbacks get it back and
     * can tell this request from others by it.
     */
    static final int REQUEST_PERMISSIONS = 201;
    /**
     * Both are checked and asked for together; EasyPermissions.hasPermissions is true only when
     * every one of them is granted.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /** fileType of a class photo */
    private static final int FILE_TYPE = 3;

    /**
     * Context for the permission check and request, the OSS client, and the hop back to the UI
     * thread.
     */
    private final Activity activity;
    /**
     * Receiver of every outcome; each network callback below ends in one success or one failure
     * call on it.
     */
    private final IGropClassView view;

    public GroupClassPresenter(Activity activity, IGropClassView view) {
        this.activity = activity;
        this.view = view;
    }

    /** The students of the class, handed on with its info. */
    public void getPublicLessonDetail(int periodId, final GetClassRestfulGsonBean classInfo) {
        // classInfo is not sent with the request. The anonymous callback keeps it and hands it
        // back with the answer, so the view gets the students together with the class it asked
        // about.
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getPublicLessonDetail(periodId),
                new KKTalkeeHttpCallback<GetPublicLessonDetailsVO>(GetPublicLessonDetailsVO.class) {
                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetPublicLessonDetailsVO vo) {
                        // A reply that arrived but carries a non-success tag code counts as a
                        // failure, the same as a network error.
                        if (vo.tagCodeSuccess()) {
                            view.getPublicLessonDetailSuccess(vo, classInfo);
                        } else {
                            view.getPublicLessonDetailFailure();
                        }
                    }

                    @Override
                    protected void onHttpFailure(Throwable t, int error) {
                        view.getPublicLessonDetailFailure();
                    }
                });
    }

    /** The stars each student was given so far, and the lesson's state. */
    public void getPointInfoList(int periodId) {
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getClassPointsInfo(periodId),
                new KKTalkeeHttpCallback<GetClassRestfulGsonBean>(GetClassRestfulGsonBean.class) {
                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetClassRestfulGsonBean bean) {
                        if (bean.tagCodeSuccess()) {
                            view.getPointInfoListSuccess(bean);
                        } else {
                            view.getPointInfoListFailure();
                        }
                    }

                    @Override
                    protected void onHttpFailure(Throwable t, int error) {
                        view.getPointInfoListFailure();
                    }
                });
    }

    /**
     * The camera and the microphone: onPermissionsSuccess when they are allowed, else they are
     * asked for (the answer comes to the activity's EasyPermissions callbacks).
     */
    public void checkPermissions() {
        if (EasyPermissions.hasPermissions(activity, PERMISSIONS)) {
            view.onPermissionsSuccess();
        } else {
            EasyPermissions.requestPermissions(activity, ResourceUtil.getString(R.string.classroom_permissions),
                    REQUEST_PERMISSIONS, PERMISSIONS);
        }
    }

    /** A token to upload the class photo named title. */
    public void getSecurityToken(final String title) {
        // FILE_TYPE 3 marks the upload as a class photo. title goes into the request and is also
        // passed back to the view with the token, so the caller can pair the two.
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getUploadSecurityToken(FILE_TYPE, title),
                new KKTalkeeHttpCallback<GetSecurityTokenGsonBean>(GetSecurityTokenGsonBean.class) {
                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetSecurityTokenGsonBean bean) {
                        if (bean.codeSuccess()) {
                            view.onSecurityTokenSuccess(title, bean);
                        } else {
                            view.onSecurityTokenFailure();
                        }
                    }

                    @Override
                    protected void onHttpFailure(Throwable t, int error) {
                        view.onSecurityTokenFailure();
                    }
                });
    }

    /** Puts the file to the token's bucket under its savePath. */
    public void asyncPutObject(GetSecurityTokenGsonBean token, String filePath) {
        // A new client for each upload, built only from the temporary credentials and endpoint in
        // the token passed in. That token must therefore come from an earlier getSecurityToken.
        OSSClient oss = new OSSClient(activity, token.getEndpoint(), new OSSStsTokenCredentialProvider(
                token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurityToken()), new ClientConfiguration());
        // The bucket and the object key (savePath) both come from the token, so the backend
        // decides where the file lands; filePath is the local file that is read.
        oss.asyncPutObject(new PutObjectRequest(token.getBucketName(), token.getSavePath(), filePath),
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The view is only told on the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.asyncPutObjectSuccess();
                            }
                        });
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, final ClientException clientException,
                                          final ServiceException serviceException) {
                        // The OSS SDK passes a ClientException for local or network failures and a
                        // ServiceException for errors the server reports. Either may be null, and
                        // both go to the view as they are.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.asyncPutObjectFailure(clientException, serviceException);
                            }
                        });
                    }
                });
    }
}
