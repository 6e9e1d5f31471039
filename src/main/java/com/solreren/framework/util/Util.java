package com.solreren.framework.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.solreren.framework.core.FrameWorkManager;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetShareInfoGsonBean;

import retrofit2.Response;

public class Util {

    public static void showToast(int resId) {
        Toast.makeText(FrameWorkManager.getApplication(), resId, Toast.LENGTH_SHORT).show();
    }

    public static int px2dip(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /** The share kind of a teacher's comment (the referType of the share info). */
    public static final int SHARE_TEACHER_COMMENT = 7;

    public interface OnUrlCallBack {
        /** url is empty when there is nothing to share. */
        void onUrlCallBack(String url);
    }

    /**
     * The page that shows the cached student's teacher comment on a lesson: the share address
     * the backend gives for teacher comments, with the lesson and the student.
     */
    public static void getTeacherCommentUrl(final Activity activity, final int periodId, final OnUrlCallBack callBack) {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getShareInfo(SHARE_TEACHER_COMMENT),
                new KKTalkeeHttpCallback<GetShareInfoGsonBean>(GetShareInfoGsonBean.class) {
                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetShareInfoGsonBean bean) {
                        if (activity.isFinishing()) return;
                        String url = "";
                        if (bean.codeSuccess() && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getShareAddr())) {
                            url = bean.getData().getShareAddr() + "?periodId=" + periodId
                                    + "&studentId=" + CommCache.getInstance().getUserInfo().getUserId();
                        }
                        callBack.onUrlCallBack(url);
                    }

                    @Override
                    protected void onHttpFailure(Throwable t, int error) {
                        if (!activity.isFinishing()) callBack.onUrlCallBack("");
                    }
                });
    }
}
