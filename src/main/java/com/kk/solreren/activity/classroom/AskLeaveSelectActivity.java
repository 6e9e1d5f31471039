/*
 * Lets a student ask for leave from one lesson and optionally give a date and time they prefer
 * instead. initContent reads the lesson and its list position from the intent and builds the date
 * and time dialogs; their callbacks fill the two text views and set isDateOk and isTimeOk. Both
 * the "no time" and "ok" clicks lead to showCustomDialog. Once confirmed, that dialog sends either
 * the group-class leave request (teach type 2) or the single-lesson cancel. On success it opens
 * AskLeaveShowActivity with the chosen time, finishes, and posts an EventClassFragment carrying
 * the position so the class list can update that item.
 */
package com.kk.solreren.activity.classroom;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.DateDialogTodayGo;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.AskLeaveGsonBean;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.GetOrderListGsonBean;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.model.event.EventClassFragment;
import com.solreren.framework.util.Callback;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DateUtils;
import com.solreren.framework.view.CustomDialog;
import com.solreren.framework.view.TimeDialog;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

//选择请假时间
public class AskLeaveSelectActivity extends BaseActivity {
    /**
     * Reason text sent with cancelOrder; it is resolved once, when the class is first loaded.
     */
    private static final String CANCLE_REASON = ResourceUtil.getString(R.string.ask_leave);

    /**
     * Set by the date dialog callback; it is only used to build the displayed date text.
     */
    private Date date;
    private DateDialogTodayGo dateDialog;
    private TimeDialog timeDialog;

    @BindView(R.id.text_time)
    TextView timeView;

    @BindView(R.id.text_date)
    TextView dateView;

    @BindView(R.id.text_content)
    TextView contentView;

    private CustomDialog customDialog;

    /**
     * Both flags must be true before selectOk goes on and before expectTime is built. Nothing
     * resets them, so a date or time once chosen stays counted.
     */
    private boolean isDateOk = false;
    private boolean isTimeOk = false;

    /**
     * Lesson passed under "messageBean"; every path reads it. If the extra is missing the cast
     * gives null and getTeachType below throws.
     */
    private GetOrderListGsonBean.DataBean orderLessonListVO;

    /**
     * Position passed back in the event so the receiver can find the item; it defaults to 0.
     */
    private int index;

    /**
     * Filled by checkHasRestClass as a side effect, just before it is formatted into the dialog
     * text.
     */
    private int restClassTime=0;
    /**
     * Stays empty unless both date and time were chosen, so the result screen then receives "".
     */
    private String expectTime="";

    public AskLeaveSelectActivity() {
        super(R.layout.activity_ask_leave_select);
    }

    @Override
    protected void initContent() {
        orderLessonListVO = (GetOrderListGsonBean.DataBean) getIntent().getSerializableExtra("messageBean");
        index = getIntent().getIntExtra("index", 0);

        // Teach type 2 is the group case; it picks the 1v2 wording here and the group request
        // later.
        if(orderLessonListVO.getTeachType()==2) {
            contentView.setText(ResourceUtil.getString(R.string.ask_leave_content_1v2));
        }else {
            contentView.setText(ResourceUtil.getString(R.string.ask_leave_content_1v1));
        }

        timeDialog = new TimeDialog(this, new Callback() {
            @Override
            public void callback(Object... args) {
                // The time dialog passes its formatted time string as the first argument.
                String str = (String) args[0];
                timeView.setText(str);
                isTimeOk = true;
            }
        });

        dateDialog = new DateDialogTodayGo(this, new Callback() {
            @Override
            public void callback(Object... args) {
                // The date dialog passes year, month and day as ints. How the month is counted is
                // left to DateUtils.getDate.
                int year = (int) args[0];
                int month = (int) args[1];
                int day = (int) args[2];
                date = DateUtils.getDate(year, month, day);
                // Date plus weekday. This same text is later joined into expectTime, so a change
                // in format shows up on the result screen.
                String s = DateUtils.date2StringByDay(date) + " " + DateUtils.getWeekOfDate(date);
                dateView.setText(s);
                isDateOk = true;
            }
        });

    }

    @OnClick(R.id.image_close)
    void closeActivity() {
        finish();
    }

    @OnClick(R.id.layout_date)
    void showDateDialog() {
        dateDialog.show();
    }

    @OnClick(R.id.layout_time)
    void showTimeDialog() {
        timeDialog.show();
    }

    @OnClick(R.id.text_no)
    void noTimeEnter() {
        // Skips the date and time choice. The flags are unchanged, so a time counts only if both
        // parts were picked before.
        showCustomDialog();
    }

    @OnClick(R.id.layout_ok)
    void selectOk() {
        // Both parts are needed; a date alone or a time alone only shows a toast.
        if (isDateOk && isTimeOk) {
            showCustomDialog();
        } else {
            Util.showToast(R.string.please_choose_add_time);
        }
    }


    private void showCustomDialog() {
        // A new dialog is built on each call and replaces the earlier reference.
        customDialog = new CustomDialog(this);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.setTitleText(ResourceUtil.getString(R.string.are_you_sure_ask_leave));

        // Because of short-circuit evaluation, checkHasRestClass runs only for group lessons. When
        // it returns true, restClassTime is already set for the format argument.
        if(orderLessonListVO.getTeachType()==2&& checkHasRestClass()){
            customDialog.setContentText(ResourceUtil.getString(R.string.ask_leave_1v2_content_have_class, restClassTime));
        }else {
            // Otherwise the wording depends on whether DateUtils.is12 returns true for the
            // lesson's begin time.
            if (DateUtils.is12(orderLessonListVO.getBeginTime())) {
                customDialog.setContentText(ResourceUtil.getString(R.string.ask_leave_desc));
            } else {
                // When checkin is null no content text is set, and the dialog shows only its title
                // and buttons.
                if (CommCache.getInstance().getUserInfo().getCheckin() != null) {
                    // Remaining free leaves = all minus used. For example, 3 and 1 give 2, which
                    // goes into ask_leave_desc2. A result of 0 or less shows ask_leave_desc3.
                    if ((CommCache.getInstance().getUserInfo().getCheckin().getAllFreeAskForLeave() - CommCache.getInstance().getUserInfo().getCheckin().getFreeAskForLeave()) > 0) {
                        customDialog.setContentText(String.format(ResourceUtil.getString(R.string.ask_leave_desc2),
                                CommCache.getInstance().getUserInfo().getCheckin().getAllFreeAskForLeave() - CommCache.getInstance().getUserInfo().getCheckin().getFreeAskForLeave()));
                    } else {
                        customDialog.setContentText(ResourceUtil.getString(R.string.ask_leave_desc3));
                    }
                }

            }
        }

        customDialog.setLeftText(ResourceUtil.getString(R.string.think));
        customDialog.setLeftTextColor(ResourceUtil.getColor(R.color.base));
        customDialog.setRightText(ResourceUtil.getString(R.string.yes));
        customDialog.setRightTextColor(ResourceUtil.getColor(R.color.base));
        customDialog.setRightClickListener(new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(CustomDialog customDialog) {
                // The dialog is dismissed before the request is sent; the request's result is
                // reported by toast or by the next screen.
                customDialog.dismiss();
                if(orderLessonListVO.getTeachType()==2){
                    // The group request is sent only when the abnormal state is null or 0; any
                    // other value means a leave is already recorded.
                    if(orderLessonListVO.getStudentAbnormalState()==null||orderLessonListVO.getStudentAbnormalState()==0) {
                        askLeaveGroupClass(orderLessonListVO.getClassId(), orderLessonListVO.getPeriodId(), index);
                    }else{
                        Util.showToast(R.string.you_have_already_ask);
                    }
                }else {
                    askLeave(orderLessonListVO.getPeriodId(), index);
                }
            }
        });

        customDialog.setLeftClickListener(new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(CustomDialog customDialog) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Cancels one lesson by period id. It sends nothing when the cached user id is 0.
     */
    private void askLeave(int periodId, int index) {
        if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
            if(isDateOk&&isTimeOk){
                // For example, "<date> <weekday> <time>", built from the displayed texts.
                expectTime = dateView.getText().toString() + " " + timeView.getText().toString();
            }
            KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.cancelOrder(AskLeaveSelectActivity.this, periodId,
                    CANCLE_REASON),
                    new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {

                        @Override
                        protected void onHttpSuccess(Response<HttpModel> response, BaseBean baseBean) {
                            // The request counts as successful only when the tag code equals
                            // "00000000". Any other code shows the failure toast and the screen
                            // stays open.
                            if ("00000000".equals(baseBean.getTagCode())) {

                                Intent intent = new Intent(AskLeaveSelectActivity.this, AskLeaveShowActivity.class);
                                intent.putExtra("isSelect",isDateOk&&isTimeOk);
                                intent.putExtra("time",expectTime);
                                startActivity(intent);
                                // The result screen is started before finish. The event then tells
                                // listeners (code 3020, flag true) which item at index changed.
                                finish();

                                EventBus.getDefault().post(new EventClassFragment(3020, true, index,orderLessonListVO));
                            } else {
                                Util.showToast(ResourceUtil.getString(R.string.ask_leave_defeat));
                            }
                        }

                        @Override
                        protected void onHttpFailure(Throwable throwable, int errorEvent) {
                            // Network or parse failure. Nothing is retried and the screen stays
                            // open for another attempt.
                            Util.showToast(ResourceUtil.getString(R.string.net_not_work));
                        }
                    }
            );
        }
    }

    /**
     * Group-class variant. It has no user id check, uses a restful post, and reads getCode instead
     * of getTagCode.
     */
    private void askLeaveGroupClass(int classId, int periodId, int index) {
        if(isDateOk&&isTimeOk){
            expectTime = dateView.getText().toString() + " " + timeView.getText().toString();
        }
        KKTalkeeHttpApi.requestRestfulPost(HttpRequestFormer.askLeaveGroupClass(AskLeaveSelectActivity.this, classId,
                periodId),
                new KKTalkeeHttpCallback<AskLeaveGsonBean>(AskLeaveGsonBean.class) {

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, AskLeaveGsonBean baseBean) {
                        if ("00000000".equals(baseBean.getCode())) {
                            Intent intent = new Intent(AskLeaveSelectActivity.this, AskLeaveShowActivity.class);
                            intent.putExtra("isSelect",isDateOk&&isTimeOk);
                            intent.putExtra("time",expectTime);
                            startActivity(intent);
                            finish();
                            // Also passes isIsAllLeave from the response data, so the success
                            // response must carry a data object.
                            EventBus.getDefault().post(new EventClassFragment(3020, true, index,orderLessonListVO,baseBean.getData().isIsAllLeave()));
                        } else {
                            Util.showToast(ResourceUtil.getString(R.string.ask_leave_defeat));
                        }
                    }

                    @Override
                    protected void onHttpFailure(Throwable throwable, int errorEvent) {
                        Util.showToast(ResourceUtil.getString(R.string.net_not_work));
                    }
                }
        );
    }

    /**
     * Scans the cached student's period list for the first entry of type 7 with a positive current
     * count. For example, such an entry with 4 sets restClassTime to 4 and returns true. Type-7
     * entries with 0 are skipped and the scan goes on; a missing or empty list gives false.
     */
    private boolean checkHasRestClass() {
        List<UserInfoBean.StudentInfo.PeriodInfoList> list = null;

        if (CommCache.getInstance().getUserInfo().getStudentInfo() != null) {
            list = CommCache.getInstance().getUserInfo().getStudentInfo().getPeriodInfoList();
        }

        if (list == null || list.size() <= 0) {
            return false;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPeriodType() == 7) {
                    if (list.get(i).getPeriodInfo().getCurPeriods() > 0) {
                        restClassTime = list.get(i).getPeriodInfo().getCurPeriods();
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    protected void initLogic() {

    }
}
