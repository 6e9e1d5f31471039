package com.kk.solreren.activity.classroom;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.ScaleX5WebView;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.http.ServerConfig;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.GetClassRestfulGsonBean;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DeviceUtils;
import com.solreren.framework.util.SystemUtil;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import retrofit2.Response;

/**
 * What every classroom does with the lesson period it is opened for (the extras periodId,
 * teacherId, teacherName and awardStar, the stars the lesson can award): it enters the class (a
 * refusal is told and closes the screen), asks for the class info, loads the lesson's whiteboard
 * page, joins the class's video channel, leaves the class and the channel when the screen closes
 * and releases the video engine when it is destroyed. The channel's news come to onJoined,
 * onUserJoined and onUserOffline on the main thread. Unless a screen does otherwise, it shows the
 * lesson's number, title, teacher and stars, the whiteboard and the teacher's video in the views
 * below, which a screen's binding fills (public: the bindings are in the screens' packages) or the
 * screen looks up.
 */
public abstract class ClassroomActivity extends BaseActivity {
    public static final int ROLE_STUDENT = 1;
    public static final int ROLE_AUDIT = 2;
    private static final int ENTER_TYPE = 1;
    private static final int EXIT_TYPE = 1;

    protected int periodId;
    protected int teacherId;
    protected String teacherName;
    protected int awardStar;
    protected int userId;
    protected RtcEngine rtcEngine;
    private boolean entered;

    @BindView(R.id.webview_audit)
    public ScaleX5WebView webView;
    @BindView(R.id.text_audit_title)
    public TextView titleView;
    @BindView(R.id.image_audit_teacher)
    public ImageView teacherImageView;
    @BindView(R.id.text_num)
    public TextView numView;
    @BindView(R.id.text_teacher_name)
    public TextView teacherNameView;
    @BindView(R.id.text_periodid)
    public TextView periodIdView;
    @BindView(R.id.layout_cpu)
    public RelativeLayout cpuLayout;

    protected ClassroomActivity(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        periodId = getIntent().getIntExtra("periodId", 0);
        teacherId = getIntent().getIntExtra("teacherId", 0);
        teacherName = getIntent().getStringExtra("teacherName");
        awardStar = getIntent().getIntExtra("awardStar", 0);
        userId = CommCache.getInstance().getUserInfo().getUserId();
        super.onCreate(savedInstanceState);
    }

    /** ROLE_STUDENT, or ROLE_AUDIT for a class the user only watches. */
    protected abstract int roleType();

    @Override
    protected void initContent() {
        periodIdView.setText(String.valueOf(periodId));
        teacherNameView.setText(teacherName);
        numView.setText(getString(R.string.classroom_stars, 0, awardStar));
    }

    @Override
    protected void initLogic() {
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.enterClass(this, periodId, DeviceUtils.getMacid(this),
                ENTER_TYPE, roleType(), SystemUtil.getSystemVersion()), new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, BaseBean bean) {
                if (bean.tagCodeSuccess()) {
                    entered = true;
                    // closed meanwhile: leave the class again rather than go on into it
                    if (isFinishing()) finish();
                    else onEntered();
                } else {
                    Util.showToast(R.string.classroom_enter_refused);
                    finish();
                }
            }

            @Override
            protected void onHttpFailure(Throwable t, int error) {
                Util.showToast(R.string.net_not_work);
                finish();
            }
        });
    }

    /** In the class: asks for its info, for onClassInfo. */
    protected void onEntered() {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getClassInfoRestful(periodId),
                new KKTalkeeHttpCallback<GetClassRestfulGsonBean>(GetClassRestfulGsonBean.class) {
                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetClassRestfulGsonBean bean) {
                        if (isFinishing()) return;
                        if (bean.codeSuccess()) {
                            onClassInfo(bean);
                        } else {
                            onHttpFailure(null, 0);
                        }
                    }

                    @Override
                    protected void onHttpFailure(Throwable t, int error) {
                        Util.showToast(R.string.net_not_work);
                        finish();
                    }
                });
    }

    protected void onClassInfo(GetClassRestfulGsonBean classInfo) {
        GetClassRestfulGsonBean.DataBean data = classInfo.getData();
        titleView.setText(data.getLessonName());
        numView.setText(getString(R.string.classroom_stars, data.getPoint(userId), awardStar));
        loadWhiteboard(webView);
        joinChannel(data);
    }

    /** The lesson's whiteboard page, for this user. */
    protected void loadWhiteboard(WebView webView) {
        UserInfoBean user = CommCache.getInstance().getUserInfo();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(ServerConfig.WB_URL.value() + "index.html?periodId=" + periodId + "&userId=" + userId
                + "&token=" + user.getToken());
    }

    protected void joinChannel(GetClassRestfulGsonBean.DataBean data) {
        rtcEngine = RtcEngine.create(this, data.getAppId(), new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onJoined();
                    }
                });
            }

            @Override
            public void onUserJoined(final int uid, int elapsed) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClassroomActivity.this.onUserJoined(uid);
                    }
                });
            }

            @Override
            public void onUserOffline(final int uid, int reason) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClassroomActivity.this.onUserOffline(uid);
                    }
                });
            }
        });
        rtcEngine.enableVideo();
        rtcEngine.joinChannel(null, data.getChannelName(), null, userId);
    }

    protected void onJoined() {
    }

    protected void onUserJoined(int uid) {
        if (uid == teacherId) {
            showVideo((FrameLayout) findViewById(R.id.layout_video_teacher), teacherImageView, uid);
        }
    }

    protected void onUserOffline(int uid) {
        if (uid == teacherId) {
            hideVideo((FrameLayout) findViewById(R.id.layout_video_teacher), teacherImageView);
        }
    }

    /** The video of uid, or this device's camera for 0, in the container over its picture. */
    protected void showVideo(FrameLayout container, View pictureView, int uid) {
        SurfaceView surface = RtcEngine.CreateRendererView(this);
        container.removeAllViews();
        container.addView(surface);
        if (uid == 0) {
            rtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
            rtcEngine.startPreview();
        } else {
            rtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        pictureView.setVisibility(View.GONE);
    }

    protected void hideVideo(FrameLayout container, View pictureView) {
        container.removeAllViews();
        pictureView.setVisibility(View.VISIBLE);
    }

    /** Loads the whiteboard again. */
    @OnClick(R.id.view_refresh)
    public void refreshWhiteBoard() {
        webView.reload();
    }

    @OnClick(R.id.image_cpu_close)
    public void closeCpuLayout() {
        cpuLayout.setVisibility(View.GONE);
    }

    /** Leaves the class and its channel. */
    @Override
    public void finish() {
        if (entered) {
            entered = false;
            KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.leaveClass(this, periodId, DeviceUtils.getMacid(this),
                    EXIT_TYPE, roleType(), SystemUtil.getSystemVersion()), new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
                @Override
                protected void onHttpSuccess(Response<HttpModel> response, BaseBean bean) {
                    log.debug("leaveClass " + bean.getTagCode());
                }

                @Override
                protected void onHttpFailure(Throwable t, int error) {
                    log.debug("leaveClass failed " + error);
                }
            });
        }
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        super.finish();
    }

    /** Releases the video engine, also when the system closes the screen without finish. */
    @Override
    protected void onDestroy() {
        if (rtcEngine != null) {
            RtcEngine.destroy();
        }
        super.onDestroy();
    }
}
