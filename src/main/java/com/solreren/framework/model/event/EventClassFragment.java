/*
 * Carries an event for the upcoming-lessons list. The shortest constructor sets only the code and
 * success flag. The next one also records the lesson's index, its order data and its period id,
 * and the longest adds allLeave. Each constructor calls the shorter one first, so the earlier
 * fields are always set.
 */
package com.solreren.framework.model.event;

import com.solreren.framework.model.GetOrderListGsonBean;

/**
 * Event for the upcoming-lessons list: 3020 a lesson at index was left (allLeave when no lesson
 * of its kind is left), 3034 the list must be reloaded.
 */
public class EventClassFragment extends SuperBean {
    private int code;
    private boolean success;
    private int index;
    private int periodId;
    private boolean allLeave;
    private GetOrderListGsonBean.DataBean orderLessonListVO;

    public EventClassFragment(int code, boolean success) {
        this.code = code;
        this.success = success;
    }

    public EventClassFragment(int code, boolean success, int index, GetOrderListGsonBean.DataBean orderLessonListVO) {
        this(code, success);
        this.index = index;
        this.orderLessonListVO = orderLessonListVO;
        // The period id is copied from the lesson when the event is built. A null
        // orderLessonListVO therefore throws NullPointerException here.
        this.periodId = orderLessonListVO.getPeriodId();
    }

    public EventClassFragment(int code, boolean success, int index, GetOrderListGsonBean.DataBean orderLessonListVO, boolean allLeave) {
        this(code, success, index, orderLessonListVO);
        this.allLeave = allLeave;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getIndex() {
        return index;
    }

    public int getPeriodId() {
        return periodId;
    }

    public boolean isAllLeave() {
        return allLeave;
    }

    public GetOrderListGsonBean.DataBean getOrderLessonListVO() {
        return orderLessonListVO;
    }
}
