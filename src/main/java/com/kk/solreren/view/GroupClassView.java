/*
 * A single participant tile for a group class. It inflates its layout and attaches an RtcEngine
 * video surface to a container, showing either a remote user or the local camera. It also shows a
 * nickname, microphone state with a three-level volume indicator, a paint icon and a point count.
 * Each video-binding method adds a surface only while the container is empty. onUserOfflineClean
 * empties the container and restores the placeholder image so the tile can be bound again. All
 * state lives in the views except userId, which records the uid most recently bound.
 */
package com.kk.solreren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.kk.solreren.R;
import com.kk.solreren.util.RandomUtil;
import com.solreren.framework.model.GetPublicLessonDetailsVO;
import com.solreren.framework.util.CommCache;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.List;

public class GroupClassView extends PercentRelativeLayout {

    private Context context;
    private TextView nameView;
    private View soundView1;
    private View soundView2;
    private View soundView3;
    private ImageView defaultView;
    private ImageView microphoneView;
    private FrameLayout contentLayout;
    private ImageView paintView;
    private TextView numView;
    private ImageView micView;
    private RelativeLayout pointLayout;

    /**
     * Overwritten by each binding method, including calls that then return early because a surface
     * is already present.
     */
    private int userId;

    public GroupClassView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public GroupClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public GroupClassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init(){
        LayoutInflater.from(context).inflate(R.layout.layout_group_class_view,this);
        nameView = findViewById(R.id.text_teacher_name);
        microphoneView = findViewById(R.id.image_microphone_teacher);
        soundView1 = findViewById(R.id.view_sound_4);
        soundView2 = findViewById(R.id.view_sound_5);
        soundView3 = findViewById(R.id.view_sound_6);
        defaultView = findViewById(R.id.image_audit_teacher);
        contentLayout = findViewById(R.id.remote_video_view_container);
        paintView = findViewById(R.id.image_paint);
        numView = findViewById(R.id.text_num);
        // Uses the same id as microphoneView, so both fields refer to the same ImageView.
        micView = findViewById(R.id.image_microphone_teacher);
        pointLayout = findViewById(R.id.layout_point);
    }

    /**
     * Muting takes priority over volume. When unmuted, at most one level view is shown: under 85
     * shows soundView3, 85 to 169 shows soundView2, and 170 or more shows soundView1. For example,
     * vol 100 shows only soundView2, and vol 0 or less shows none with the mic-on icon.
     */
    public void setAudio(int vol, boolean muted) {
        if (muted) {
            microphoneView.setImageResource(R.drawable.classroom_mic_off);
            soundView1.setVisibility(GONE);
            soundView2.setVisibility(GONE);
            soundView3.setVisibility(GONE);
        } else if (vol <= 0) {
            microphoneView.setImageResource(R.drawable.classroom_mic_on);
            soundView1.setVisibility(GONE);
            soundView2.setVisibility(GONE);
            soundView3.setVisibility(GONE);
        } else {
            microphoneView.setImageResource(R.drawable.classroom_mic_voice);
            if (vol < 85) {
                soundView3.setVisibility(VISIBLE);
                soundView1.setVisibility(GONE);
                soundView2.setVisibility(GONE);
            } else if (vol < 170) {
                soundView2.setVisibility(VISIBLE);
                soundView1.setVisibility(GONE);
                soundView3.setVisibility(GONE);
            } else {
                soundView1.setVisibility(VISIBLE);
                soundView2.setVisibility(GONE);
                soundView3.setVisibility(GONE);
            }
        }
    }



    public void setFirstRemoteVideo(int uid, RtcEngine rtcEngine, List<GetPublicLessonDetailsVO.StudentInfoListBean> studentInfoList){
        userId = uid;
        FrameLayout remoteContainer = (FrameLayout) findViewById(R.id.remote_video_view_container);
        // Only one surface is allowed per tile. If one exists, the method returns before changing
        // the placeholder, the mic icon or the name.
        if (remoteContainer.getChildCount() >= 1) {
            return;
        }
        SurfaceView surface = RtcEngine.CreateRendererView(context);
        remoteContainer.addView(surface);
        rtcEngine.setupRemoteVideo(new VideoCanvas(surface, 3, uid));
        defaultView.setVisibility(GONE);
        microphoneView.setVisibility(VISIBLE);
        // studentInfoList must not be null. The English nickname is preferred, then the Chinese
        // one, else an empty name. The loop does not stop at a match, so the last matching entry
        // wins, and if no entry matches, the name is left unchanged.
        for (int i=0;i<studentInfoList.size();i++){
            if (uid==studentInfoList.get(i).getUserId()){
                if (RandomUtil.checkStringNull(studentInfoList.get(i).getEnNickname())){
                    nameView.setText(studentInfoList.get(i).getEnNickname());
                }else if (RandomUtil.checkStringNull(studentInfoList.get(i).getCnNickname())){
                    nameView.setText(studentInfoList.get(i).getCnNickname());
                }else {
                    nameView.setText("");
                }
            }
        }
    }

    /**
     * Same binding as the list-based version, but the name is given directly.
     */
    public void setFirstRemoteVideo(int uid, RtcEngine rtcEngine, String Nickname){
        userId = uid;
        FrameLayout remoteContainer = (FrameLayout) findViewById(R.id.remote_video_view_container);
        if (remoteContainer.getChildCount() >= 1) {
            return;
        }
        SurfaceView surface = RtcEngine.CreateRendererView(context);
        remoteContainer.addView(surface);
        rtcEngine.setupRemoteVideo(new VideoCanvas(surface, 3, uid));
        defaultView.setVisibility(GONE);
        microphoneView.setVisibility(VISIBLE);
        nameView.setText(Nickname);
    }

    public void setName(String nickname){
        nameView.setText(nickname);
    }

    public void setupLocalVideo(int uid, RtcEngine rtcEngine) {
        userId = uid;
        // Unlike the remote versions, the placeholder is hidden before the early return, so it is
        // hidden even when a surface already exists.
        defaultView.setVisibility(GONE);
        microphoneView.setVisibility(VISIBLE);
        FrameLayout localContainer = (FrameLayout) findViewById(R.id.remote_video_view_container);
        if (localContainer.getChildCount() >= 1) {
            return;
        }
        SurfaceView surface = RtcEngine.CreateRendererView(context);
        // Puts this local preview surface above other surface views in the window.
        surface.setZOrderMediaOverlay(true);
        localContainer.addView(surface);
        rtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        rtcEngine.startPreview();
        String Nickname="";
        // Needs the cached user info and its student info to be present; with neither nickname
        // set, the name is empty.
        if (RandomUtil.checkStringNull(CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname())){
            Nickname=CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname();
        }else if (RandomUtil.checkStringNull(CommCache.getInstance().getUserInfo().getStudentInfo().getCnNickname())){
            Nickname=CommCache.getInstance().getUserInfo().getStudentInfo().getCnNickname();
        }
        nameView.setText(Nickname);
    }

    public void onUserOfflineClean() {
        // Clear render view
        FrameLayout remoteContainer = (FrameLayout) findViewById(R.id.remote_video_view_container);
        // Removing every child lets the next binding call pass its empty-container check.
        remoteContainer.removeAllViews();
        defaultView.setVisibility(VISIBLE);
        microphoneView.setVisibility(GONE);
    }
    public void setMutePaint(boolean isPaint) {
        if (isPaint) {
            paintView.setVisibility(VISIBLE);
        } else {
            paintView.setVisibility(GONE);
        }
    }


    /**
     * The icon changes for any tile, but the local audio stream is muted or unmuted only when
     * userId is the logged-in user. The level views are hidden in both cases until setAudio shows
     * them again.
     */
    public void setMuteMicrophone(boolean muted, RtcEngine rtcEngine,int userId) {
        if (muted) {
            microphoneView.setImageResource(R.drawable.classroom_mic_off);
            soundView1.setVisibility(GONE);
            soundView2.setVisibility(GONE);
            soundView3.setVisibility(GONE);
            if (userId== CommCache.getInstance().getUserInfo().getUserId()){
                rtcEngine.muteLocalAudioStream(true);
            }
        } else {
            microphoneView.setImageResource(R.drawable.classroom_mic_on);
            soundView1.setVisibility(GONE);
            soundView2.setVisibility(GONE);
            soundView3.setVisibility(GONE);
            if (userId==CommCache.getInstance().getUserInfo().getUserId()){
                rtcEngine.muteLocalAudioStream(false);
            }
        }
    }

    public void setPoint(int point){
        numView.setText(point+"");
    }

    public void setPointVisible(boolean isPrivate){
        if (isPrivate){
            pointLayout.setVisibility(GONE);
        }else {
            pointLayout.setVisibility(VISIBLE);
        }
    }
}
