package com.kk.solreren.activity.classroom.groupclass;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.kk.solreren.R;
import com.kk.solreren.activity.classroom.ClassOverStarDialog;
import com.kk.solreren.activity.classroom.ClassroomActivity;
import com.kk.solreren.activity.classroom.PointerDialog;
import com.kk.solreren.util.BitmapUtil;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.GroupClassView;
import com.kk.solreren.view.SendStarView;
import com.solreren.framework.model.GetClassRestfulGsonBean;
import com.solreren.framework.model.GetPublicLessonDetailsVO;
import com.solreren.framework.model.GetSecurityTokenGsonBean;
import com.solreren.framework.util.CommCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The classroom of a small class, opened (after its courseware zip is unpacked) like every
 * classroom: the lesson's whiteboard, the teacher's video and one tile (GroupClassView) a student
 * with their video, microphone and stars, and the class chat. The stars are asked for every few
 * seconds: a star given to the student shows in full (PointerDialog), one given to a classmate
 * slides in as a banner (SendStarView). When the lesson is over, the stars the student has with
 * those of this class show (ClassOverStarDialog; closing it closes the classroom) and a picture
 * of the classroom is uploaded as the class photo.
 */
public class GroupClassActivity extends ClassroomActivity implements IGropClassView, EasyPermissions.PermissionCallbacks {
    private static final int POINTS_EVERY = 3000;

    private GroupClassPresenter presenter;
    private GroupClassView teacherView;
    private LinearLayout studentsLayout;
    private SendStarView sendStarView;
    private View chatNewView;
    private ClassChatDialog chatDialog;
    private GetClassRestfulGsonBean classInfo;
    private List<GetPublicLessonDetailsVO.StudentInfoListBean> students;
    private final List<GroupClassViewVO> studentViews = new ArrayList<>();
    /** the stars of each student when last asked for, in studentViews' order; null before */
    private int[] points;

    private final Runnable askPoints = new Runnable() {
        @Override
        public void run() {
            presenter.getPointInfoList(periodId);
        }
    };

    public GroupClassActivity() {
        super(R.layout.activity_group_class);
    }

    /** The kind of class named in the title. */
    protected int classNameRes() {
        return R.string.small_class_title;
    }

    @Override
    protected int roleType() {
        return ROLE_STUDENT;
    }

    @Override
    protected void initContent() {
        presenter = new GroupClassPresenter(this, this);
        titleView = findViewById(R.id.text_group_title);
        numView = findViewById(R.id.text_num);
        webView = findViewById(R.id.webview_audit);
        teacherView = findViewById(R.id.group_teacher);
        studentsLayout = findViewById(R.id.layout_students);
        sendStarView = findViewById(R.id.send_star_view);
        chatNewView = findViewById(R.id.view_chat_new);
        titleView.setText(classNameRes());
        numView.setText(getString(R.string.classroom_stars, 0, awardStar));
        teacherView.setName(teacherName);
        teacherView.setPointVisible(true);
        findViewById(R.id.layout_audit_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.view_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshWhiteBoard();
            }
        });
        findViewById(R.id.text_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatDialog != null) {
                    chatNewView.setVisibility(View.GONE);
                    chatDialog.show();
                }
            }
        });
    }

    /** The class info the classroom asked for on entering. */
    @Override
    protected void onClassInfo(GetClassRestfulGsonBean classInfo) {
        getClassInfoSuccess(classInfo);
    }

    @Override
    public void getClassInfoSuccess(GetClassRestfulGsonBean classInfo) {
        this.classInfo = classInfo;
        titleView.setText(getString(classNameRes()) + " · " + classInfo.getData().getLessonName());
        loadWhiteboard(webView);
        presenter.getPublicLessonDetail(periodId, classInfo);
    }

    @Override
    public void getClassInfoFailure() {
        Util.showToast(R.string.net_not_work);
        finish();
    }

    @Override
    public void getPublicLessonDetailSuccess(GetPublicLessonDetailsVO vo, GetClassRestfulGsonBean lessonDetail) {
        students = vo.getStudentInfoList();
        int size = getResources().getDimensionPixelSize(R.dimen.group_class_view_width);
        for (GetPublicLessonDetailsVO.StudentInfoListBean student : students) {
            GroupClassView studentView = new GroupClassView(this);
            studentView.setName(nickname(student));
            studentsLayout.addView(studentView, new LinearLayout.LayoutParams(size, size * 3 / 4));
            studentViews.add(new GroupClassViewVO(student.getUserId(), studentView));
        }
        chatDialog = new ClassChatDialog(this, periodId, teacherId, teacherName);
        chatDialog.setStudentInfoListBeanList(students);
        chatDialog.setMessageArriveListener(new ClassChatDialog.MessageArriveListener() {
            @Override
            public void onNewMessage() {
                if (!chatDialog.isShowing()) {
                    chatNewView.setVisibility(View.VISIBLE);
                }
            }
        });
        presenter.checkPermissions();
        presenter.getPointInfoList(periodId);
    }

    @Override
    public void getPublicLessonDetailFailure() {
        getClassInfoFailure();
    }

    private static String nickname(GetPublicLessonDetailsVO.StudentInfoListBean student) {
        return TextUtils.isEmpty(student.getEnNickname()) ? student.getCnNickname() : student.getEnNickname();
    }

    private GroupClassViewVO viewOf(int uid) {
        for (GroupClassViewVO vo : studentViews) {
            if (vo.getUid() == uid) {
                return vo;
            }
        }
        return null;
    }

    @Override
    public void onPermissionsSuccess() {
        joinChannel(classInfo.getData());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (perms.size() == GroupClassPresenter.PERMISSIONS.length) {
            onPermissionsSuccess();
        }
    }

    /** Without the camera and the microphone there is no class. */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Util.showToast(R.string.classroom_permissions);
        finish();
    }

    @Override
    protected void onJoined() {
        GroupClassViewVO own = viewOf(userId);
        if (own != null) {
            own.getGroupClassView().setupLocalVideo(userId, rtcEngine);
        }
    }

    @Override
    protected void onUserJoined(int uid) {
        GroupClassViewVO student = viewOf(uid);
        if (uid == teacherId) {
            teacherView.setFirstRemoteVideo(uid, rtcEngine, teacherName);
        } else if (student != null) {
            student.getGroupClassView().setFirstRemoteVideo(uid, rtcEngine, students);
        }
    }

    @Override
    protected void onUserOffline(int uid) {
        GroupClassViewVO student = viewOf(uid);
        if (uid == teacherId) {
            teacherView.onUserOfflineClean();
        } else if (student != null) {
            student.getGroupClassView().onUserOfflineClean();
        }
    }

    @Override
    public void getPointInfoListSuccess(GetClassRestfulGsonBean vo) {
        int[] now = new int[studentViews.size()];
        for (int i = 0; i < now.length; i++) {
            now[i] = vo.getData().getPoint(studentViews.get(i).getUid());
            studentViews.get(i).getGroupClassView().setPoint(now[i]);
            if (points != null && now[i] > points[i]) {
                praise(students.get(i), now[i]);
            }
        }
        points = now;
        int own = vo.getData().getPoint(userId);
        numView.setText(getString(R.string.classroom_stars, own, awardStar));
        if (vo.getData().getLessonState() == GetClassRestfulGsonBean.LESSON_OVER) {
            classOver(own);
        } else {
            askPointsLater();
        }
    }

    @Override
    public void getPointInfoListFailure() {
        askPointsLater();
    }

    private void askPointsLater() {
        if (!isFinishing()) {
            getHandler().postDelayed(askPoints, POINTS_EVERY);
        }
    }

    /** The student's stars in full, a classmate's in a banner. */
    private void praise(GetPublicLessonDetailsVO.StudentInfoListBean student, int point) {
        if (student.getUserId() == userId) {
            new PointerDialog(this, R.style.transparentDialogTheme, point, nickname(student), student.getPortrait()).show();
        } else {
            sendStarView.show(student.getPortrait() == null ? "" : student.getPortrait(), nickname(student));
        }
    }

    private void classOver(int point) {
        ClassOverStarDialog dialog = new ClassOverStarDialog(this,
                CommCache.getInstance().getUserInfo().getStudentInfo().getPoint(), point);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
        uploadClassPhoto();
    }

    /** The classroom as it looks now, saved and uploaded as the class photo. */
    private void uploadClassPhoto() {
        View root = getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String title = "class-" + periodId + "-" + userId + ".jpg";
        BitmapUtil.saveImage(bitmap, new File(getCacheDir(), title).getPath());
        presenter.getSecurityToken(title);
    }

    @Override
    public void onSecurityTokenSuccess(String title, GetSecurityTokenGsonBean getSecurityTokenGsonBean) {
        presenter.asyncPutObject(getSecurityTokenGsonBean, new File(getCacheDir(), title).getPath());
    }

    @Override
    public void onSecurityTokenFailure() {
        log.debug("no token for the class photo");
    }

    @Override
    public void asyncPutObjectSuccess() {
        log.debug("class photo uploaded");
    }

    @Override
    public void asyncPutObjectFailure(ClientException error0, ServiceException error1) {
        log.debug("class photo not uploaded: " + error0 + " " + error1);
    }

    @Override
    public void finish() {
        getHandler().removeCallbacks(askPoints);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (chatDialog != null) {
            chatDialog.destroy();
        }
        super.onDestroy();
    }
}
