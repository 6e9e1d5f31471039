/*
 * Shows a full-screen prompt inviting the user to review a lesson. checkClassEvaluate is the entry
 * point: it reads the millisecond stamp stored under KEY_NOTIFICATION and requests lesson data
 * only when that stamp is at least seven days old. It then builds the dialog from the reply. The
 * tick box in initView reads and writes that same stamp: ticking stores the current time, which
 * silences the check for a week, and unticking stores 0. The evaluate button hands the lesson's
 * periodId to AddCommentActivity.
 */
package com.kk.solreren.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.activity.comment.AddCommentActivity;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.ClassEvaluateBean;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.CacheUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Response;

public class ClassEvaluateDialog extends BaseDialog {

    /**
     * Kept for Glide, for display metrics and for starting AddCommentActivity.
     */
    private Context context;
    private ImageView mThumb;
    private TextView mClasstitle;
    private TextView mClassdesc;
    private ImageView mCheck;
    private ImageView mClose;

    /**
     * Prefix joined to lesson image paths that do not start with "http".
     */
    private static final String IMG_URL = "http://cdn.example/";

    /**
     * Tick box state, set from the stored stamp and flipped by the shared click listener.
     */
    private boolean checked;
    private ClassEvaluateBean.DataBean dataBean;
    /**
     * CacheUtil key holding the time the box was ticked, or 0 after unticking.
     */
    private static final String KEY_NOTIFICATION = "week_notif";

    public ClassEvaluateDialog(@NonNull Context context, ClassEvaluateBean.DataBean dataBean) {
        super(context, R.style.Theme_KKDialog);
        this.context = context;
        this.dataBean = dataBean;
        // The back key closes the dialog; a touch outside it does not.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Static entry point: decides whether to ask the server at all, and shows the dialog only for
     * a usable reply.
     */
    public static void checkClassEvaluate(Context context) {

        long timeStamp = CacheUtil.getInstance().readLong(KEY_NOTIFICATION);
        long current = System.currentTimeMillis();
        // The limit is 7*24*60*60*1000 = 604,800,000 ms. A stamp three days old leaves a
        // difference of 259,200,000, so no request is made. A stored 0 makes the difference the
        // whole current epoch time, so the request goes out.
        boolean b = current - timeStamp < 7 * 24 * 60 * 60 * 1000L;
        if (b) {
            return;
        }

        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getClassEvaluate(), new KKTalkeeHttpCallback<ClassEvaluateBean>(ClassEvaluateBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, ClassEvaluateBean model) {
                // A success flag and non-null data are both required; failures fall through to the
                // empty onHttpFailure, so nothing is shown.
                if (model.isSuccess() && model.getData() != null) {
                    new ClassEvaluateDialog(context, model.getData()).show();
                }
            }

            @Override
            protected void onHttpFailure(Throwable e, int errorCode) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_class_evaluate);
        // initValues resizes the window after setContentView, and initView's lookups rely on the
        // layout set just above.
        initValues();
        initView();

    }

    private void initValues() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        final DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // The window takes the display's full pixel width and height and is centred, so the dialog
        // covers the screen.
        layoutParams.width = dm.widthPixels;
        layoutParams.height = dm.heightPixels;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    private void initView() {
        mThumb = (ImageView) findViewById(R.id.thumb);
        mClasstitle = (TextView) findViewById(R.id.classtitle);
        mClassdesc = (TextView) findViewById(R.id.classdesc);
        mCheck = (ImageView) findViewById(R.id.check);
        mClose = (ImageView) findViewById(R.id.close);


        // With null data, the thumbnail, title and description keep their layout defaults.
        if (dataBean != null) {
            if (!TextUtils.isEmpty(dataBean.getLessonUrl())) {
                // A relative path such as "lesson/a.png" is appended to IMG_URL; full URLs are
                // loaded as given.
                String lessonUrl = dataBean.getLessonUrl().startsWith("http") ? dataBean.getLessonUrl() : (IMG_URL + dataBean.getLessonUrl());
                Glide.with(context).load(lessonUrl).into(mThumb);
            }
            mClasstitle.setText(dataBean.getLessonName());

            mClassdesc.setText(getStart(dataBean.getBeginTime()));
        }

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        long timeStamp = CacheUtil.getInstance().readLong(KEY_NOTIFICATION);
        long current = System.currentTimeMillis();
        // This is the same seven-day rule as checkClassEvaluate, so the box shows ticked while the
        // stamp is recent.
        boolean b = current - timeStamp < 7 * 24 * 60 * 60 * 1000L;
        checked = b;
        mCheck.setImageResource(b ? R.drawable.comment_condition_radiobutton : R.drawable.comment_condition_not);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = !checked;
                mCheck.setImageResource(checked ? R.drawable.comment_condition_radiobutton : R.drawable.comment_condition_not);
                // Ticking saves the current time, suppressing checkClassEvaluate for the next
                // 604,800,000 ms. Unticking saves 0, so the next check requests again.
                CacheUtil.getInstance().commitLong(KEY_NOTIFICATION, checked ? System.currentTimeMillis() : 0);
            }
        };

        // The icon and its label share one listener, so a click on either flips the same state and
        // stored stamp.
        mCheck.setOnClickListener(onClickListener);
        findViewById(R.id.check_txt).setOnClickListener(onClickListener);

        findViewById(R.id.evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddCommentActivity.class);
                // The lesson's period id travels under the "periodId" extra; the dialog closes
                // once the activity is started.
                intent.putExtra("periodId", dataBean.getPeriodId());
                context.startActivity(intent);
                dismiss();
            }
        });
    }

    /**
     * Builds "date weekday time" from epoch milliseconds, using the device's default time zone.
     */
    private String getStart(long time) {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the resource looked up is
        // "class_week1" through "class_week7".
        int dayFWeek = calendar.get(Calendar.DAY_OF_WEEK);

        SimpleDateFormat simpleDateFormatA = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = simpleDateFormatA.format(date);

        SimpleDateFormat simpleDateFormatB = new SimpleDateFormat("HH:mm");
        String startTime = simpleDateFormatB.format(date);

        StringBuilder stringBuilder = new StringBuilder();
        // Example: a Monday 14:30 start gives "yyyy-MM-dd", a space, the text of "class_week2", a
        // space, then "14:30".
        stringBuilder.append(startDate).append(" ")
                .append(ResourceUtil.getString("class_week" + dayFWeek))
                .append(" ").append(startTime);

        return stringBuilder.toString();
    }


}
