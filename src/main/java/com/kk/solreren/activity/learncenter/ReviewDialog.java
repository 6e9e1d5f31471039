/*
 * Shows a full-screen dialog for one lesson: the class name, an optional teacher block, and two
 * rows of three stars built from the lesson's preview and review points. onCreate sets the window
 * flags before super.onCreate, then initView inflates the layout and looks up its views, and
 * setData fills them, so setData depends on the views initView found. Taps on the preview or
 * review text are passed to ILearningCentreView along with the lesson bean. The close icon or the
 * root background dismisses the dialog.
 */
package com.kk.solreren.activity.learncenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.solreren.framework.model.LessonInfoBean;
import com.solreren.framework.model.TeacherInfoBean;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.view.MultiShapeView;

public class ReviewDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Used to inflate the layout and as the Glide context; only the five-argument constructor sets
     * it.
     */
    private Context context;
    private RelativeLayout layoutRootView;
    private PercentRelativeLayout layoutContent;
    private ImageView imgClose;
    private ImageView imgPreviewStar1;
    private ImageView imgPreviewStar2;
    private ImageView imgPreviewStar3;
    private TextView tvPreview;
    private TextView tvReview;
    private ImageView imgReviewStar1;
    private ImageView imgReviewStar2;
    private ImageView imgReviewStar3;
    private MultiShapeView imgTeacherPoster;
    private TextView tvTeacherName;
    private TextView tvClassName;
    /**
     * Receives the preview and review taps together with lessonInfoListBean, so it can tell which
     * lesson was chosen.
     */
    private ILearningCentreView learningCentreView;
    private LessonInfoBean.LessonInfoListBean lessonInfoListBean;
    private TeacherInfoBean teacherInfoBean;
    private LinearLayout layoutTeacherInfo;
    /**
     * Holds whichever of the two layouts initView inflated; both layouts must contain every id
     * that is looked up unconditionally below.
     */
    private View rootView;


    @Override
    protected void onStart() {
        super.onStart();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //添加透明导航栏样式
    }

    /**
     * Leaves context, the listener and both beans unset, while initView and setData read them; a
     * dialog that will be shown needs the five-argument constructor.
     */
    public ReviewDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ReviewDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Stores the collaborators that onCreate reads, so they must be non-null when show() first
     * triggers onCreate.
     */
    public ReviewDialog(@NonNull Context context, int themeResId, ILearningCentreView iReviewDialog,
                        LessonInfoBean.LessonInfoListBean lessonListBean
            , TeacherInfoBean teacherInfoBean) {
        super(context, themeResId);
        this.context = context;
        this.learningCentreView = iReviewDialog;
        this.lessonInfoListBean = lessonListBean;
        this.teacherInfoBean = teacherInfoBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, which is why this call
        // comes before super.onCreate and the setContentView inside init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //取消状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        super.onCreate(savedInstanceState);
        init();
    }


    private void init() {
        initView();
        // Runs after initView because it writes into the views initView assigned.
        setData();
    }


    private void initView() {

        // The teacher layout is used only when both the portrait and the name are non-empty
        // (TextUtils.isEmpty also counts null as empty). For example, a portrait URL with an empty
        // name selects dialog_review_no_teacher.
        if (TextUtils.isEmpty(teacherInfoBean.getTeacherPortrait())
                || TextUtils.isEmpty(teacherInfoBean.getTeacherName())) {
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_review_no_teacher, null);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_review, null);
        }
        setContentView(rootView);
        // The casts require layout_root_view to be a RelativeLayout and layout_content to be a
        // PercentRelativeLayout in both layouts.
        layoutRootView = (RelativeLayout) rootView.findViewById(R.id.layout_root_view);
        layoutContent = (PercentRelativeLayout) rootView.findViewById(R.id.layout_content);
        // onClick has no case for layout_content, so a tap handled by the content panel reaches no
        // dismiss branch.
        layoutContent.setOnClickListener(this);
        layoutRootView.setOnClickListener(this);
        Window dialogWindow = this.getWindow();
        // Stretches the dialog window to fill the screen, centered, after the content has been
        // set.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; //设置高度
        dialogWindow.setAttributes(lp);
        // Uses the same test as the layout choice. In the no-teacher layout these two fields stay
        // null, and setData touches them only under the same condition.
        if (!TextUtils.isEmpty(teacherInfoBean.getTeacherPortrait()) && !TextUtils.isEmpty(teacherInfoBean.getTeacherName())) {
            imgTeacherPoster = rootView.findViewById(R.id.img_teacher_poster);
            tvTeacherName = rootView.findViewById(R.id.tv_teacher_name);
        }
        tvClassName = rootView.findViewById(R.id.tv_class_name);
        // Looked up in both layouts; setData makes it visible only in the teacher case.
        layoutTeacherInfo = rootView.findViewById(R.id.layout_teacher_info);
        imgPreviewStar1 = rootView.findViewById(R.id.img_preview_star1);
        imgPreviewStar2 = rootView.findViewById(R.id.img_preview_star2);
        imgPreviewStar3 = rootView.findViewById(R.id.img_preview_star3);
        tvPreview = rootView.findViewById(R.id.tv_preview);
        imgReviewStar1 = rootView.findViewById(R.id.img_review_star1);
        imgReviewStar2 = rootView.findViewById(R.id.img_review_star2);
        imgReviewStar3 = rootView.findViewById(R.id.img_review_star3);
        tvReview = rootView.findViewById(R.id.tv_review);
        imgClose = rootView.findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);
        tvReview.setOnClickListener(this);
        tvPreview.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // The close icon and the root background dismiss the dialog. The preview and review texts
        // do not dismiss it; they only notify the listener.
        switch (v.getId()) {
            case R.id.img_close: //关闭图标
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.layout_root_view:  //根布局
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_preview:
                learningCentreView.onClickPreView(lessonInfoListBean);
                break;
            case R.id.tv_review:
                learningCentreView.onClickReView(lessonInfoListBean);
                break;

        }
    }

    /**
     * 设置点击事件
     */
    public void setClickEnable() {
        tvPreview.setEnabled(true);
        tvReview.setEnabled(true);
    }

    public void setClickDisEnable() {
        tvPreview.setEnabled(false);
        tvReview.setEnabled(false);
    }

    private void setData() {
        String lessonName = lessonInfoListBean.getLessonName();
        // An empty or null lesson name leaves the layout's own text in place.
        if (!TextUtils.isEmpty(lessonName)) {
            tvClassName.setText(lessonName);
        }
        if (!TextUtils.isEmpty(teacherInfoBean.getTeacherPortrait()) && !TextUtils.isEmpty(teacherInfoBean.getTeacherName())) {
            layoutTeacherInfo.setVisibility(View.VISIBLE);
            // Glide loads the portrait asynchronously, so the image may appear after the dialog is
            // already visible.
            Glide.with(context).load(teacherInfoBean.getTeacherPortrait()).into(imgTeacherPoster);
            tvTeacherName.setText(teacherInfoBean.getTeacherName());
        }
        // Maps preview points to lit stars: 0 or less lights none, 1 lights the first, 2 the first
        // two, and 3 or more all three. For example, 2 passes >0 and >1 but fails >2, so star 3
        // gets the unlit image. Every branch sets all three images explicitly.
        if (lessonInfoListBean.getPrPoint() > 0) {
            imgPreviewStar1.setImageResource(R.drawable.lesson_center_review_dialog_star_light);
            if (lessonInfoListBean.getPrPoint() > 1) {
                imgPreviewStar2.setImageResource(R.drawable.lesson_center_review_dialog_star_light);
                if (lessonInfoListBean.getPrPoint() > 2) {
                    imgPreviewStar3.setImageResource(R.drawable.lesson_center_review_dialog_star_light);
                } else {
                    imgPreviewStar3.setImageResource(R.drawable.lesson_center_review_dialog_star_unlight);
                }
            } else {
                imgPreviewStar2.setImageResource(R.drawable.lesson_center_review_dialog_star_unlight);
                imgPreviewStar3.setImageResource(R.drawable.lesson_center_review_dialog_star_unlight);
            }
        } else {
            imgPreviewStar1.setImageResource(R.drawable.lesson_center_review_dialog_star_unlight);
            imgPreviewStar2.setImageResource(R.drawable.lesson_center_review_dialog_star_unlight);
            imgPreviewStar3.setImageResource(R.drawable.lesson_center_review_dialog_star_unlight);
        }
        // Same mapping for review points, capped at three. For example, 5 lights all three stars
        // and 0 lights none.
        if (lessonInfoListBean.getRePoint() > 0) {
            imgReviewStar1.setImageResource(R.drawable.lesson_center_review_dialog_star_light);
            if (lessonInfoListBean.getRePoint() > 1) {
                imgReviewStar2.setImageResource(R.drawable.lesson_center_review_dialog_star_light);
                if (lessonInfoListBean.getRePoint() > 2) {
                    imgReviewStar3.setImageResource(R.drawable.lesson_center_review_dialog_star_light);
                } else {
                    imgReviewStar3.setImageResource(R.drawable.lesson_center_review_dialog_star_unlight);
                }
            } else {
                imgReviewStar2.setImageResource(R.drawable.lesson_center_review_dialog_star_unlight);
                imgReviewStar3.setImageResource(R.drawable.lesson_center_review_dialog_star_unlight);
            }
        } else {
            imgReviewStar1.setImageResource(R.drawable.lesson_center_review_dialog_star_unlight);
            imgReviewStar2.setImageResource(R.drawable.lesson_center_review_dialog_star_unlight);
            imgReviewStar3.setImageResource(R.drawable.lesson_center_review_dialog_star_unlight);
        }

    }
}
