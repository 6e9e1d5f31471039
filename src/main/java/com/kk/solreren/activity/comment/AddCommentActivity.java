/*
 * Loads the lesson and teacher for the period through getLessonInfo, which fills the two titles
 * and stores teacherId. On submit it sends the four star values and the trimmed remark with that
 * teacherId. teacherId stays 0 until the lesson info arrives, so submit treats 0 as "not loaded
 * yet" and fetches again instead of sending. Network failures show as a toast. A rejected rating
 * keeps the screen open, so the user can send again.
 */
package com.kk.solreren.activity.comment;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.ClassEvaluateBean;
import com.solreren.framework.model.event.EventBusConfig;
import com.solreren.framework.model.event.EventPlaybackFragment;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.RatingBar;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * The student rates the teacher of one lesson (extra "periodId"): video, sound, interaction and
 * atmosphere from one to five stars, plus a remark. A sent rating closes the screen and, opened
 * from a row of the past-lessons list (extra "index"), tells that list (3021).
 */
public class AddCommentActivity extends BaseActivity {

    /**
     * A missing extra leaves periodId at 0, and the requests are still made with it.
     */
    public static final String KEY_PERIOD_ID = "periodId";
    /**
     * Present only when the screen was opened from the past-lessons list; its value is the row
     * that was rated.
     */
    private static final String KEY_INDEX = "index";

    @BindView(R.id.image_back)
    ImageView backView;
    @BindView(R.id.text_lesson_name)
    TextView lessonNameView;
    @BindView(R.id.text_teacher_name)
    TextView teacherNameView;
    @BindView(R.id.ratingbar_add_comment1)
    RatingBar ratingBar1;
    @BindView(R.id.ratingbar_add_comment2)
    RatingBar ratingBar2;
    @BindView(R.id.ratingbar_add_comment3)
    RatingBar ratingBar3;
    @BindView(R.id.ratingbar_add_comment4)
    RatingBar ratingBar4;
    @BindView(R.id.edit_comment)
    EditText commentEditText;

    private int periodId;
    /**
     * Stays 0 until getLessonInfo succeeds with data.
     */
    private int teacherId;

    public AddCommentActivity() {
        super(R.layout.activity_add_comment);
    }

    @Override
    protected void initContent() {
        periodId = getIntent().getIntExtra(KEY_PERIOD_ID, 0);
        getLessonInfo();
    }

    @Override
    protected void initLogic() {
    }

    @OnClick(R.id.image_back)
    void finishActivity() {
        finish();
    }

    /** Sends the rating. */
    @OnClick(R.id.text_submit)
    void submit() {
        // With no teacher yet, the rating is not sent. The user sees the network message while the
        // info is fetched again, and must tap submit once more after it arrives.
        if (teacherId == 0) {
            Util.showToast(this, ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
            getLessonInfo();
            return;
        }
        // Trimmed, so a remark of only spaces is sent empty.
        String remark = commentEditText.getText().toString().trim();
        // The bars go in argument order 4, 3, then periodId, 2, the user info, teacherId, 1. Which
        // bar counts as video, sound, interaction or atmosphere is fixed only by this order.
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.createStudentComment(this, ratingBar4.getStar(), ratingBar3.getStar(), periodId,
                ratingBar2.getStar(), CommCache.getInstance().getUserInfo(), teacherId, ratingBar1.getStar(), null, remark),
                new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, BaseBean bean) {
                        if (bean.tagCodeSuccess()) {
                            Util.showToast(AddCommentActivity.this, ResourceUtil.getString(R.string.rating_success), Toast.LENGTH_SHORT);
                            // Only a screen opened from the list posts the event; the event
                            // carries the row index so the list knows which row was rated.
                            if (getIntent().hasExtra(KEY_INDEX)) {
                                EventBus.getDefault().post(new EventPlaybackFragment(EventBusConfig.EVENT_ADD_COMMENT, true, getIntent().getIntExtra(KEY_INDEX, 0), 0));
                            }
                            finish();
                        } else {
                            Util.showToast(AddCommentActivity.this, ResourceUtil.getString(R.string.rating_failed), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    protected void onHttpFailure(Throwable t, int error) {
                        Util.showToast(AddCommentActivity.this, ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                    }
                });
    }

    /** The lesson and the teacher to rate. */
    private void getLessonInfo() {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getClassEvaluateList(periodId), new KKTalkeeHttpCallback<ClassEvaluateBean>(ClassEvaluateBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, ClassEvaluateBean model) {
                // A success without data leaves teacherId at 0 and the titles empty, with no
                // message; a later submit fetches again.
                if (model.isSuccess() && model.getData() != null) {
                    teacherId = model.getData().getTeacherId();
                    lessonNameView.setText(model.getData().getLessonName());
                    // The teacher's name is filled into the rating_teacher format string.
                    teacherNameView.setText(ResourceUtil.getString(R.string.rating_teacher, model.getData().getTeacherName()));
                }
            }

            @Override
            protected void onHttpFailure(Throwable t, int error) {
                Util.showToast(AddCommentActivity.this, ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
            }
        });
    }
}
