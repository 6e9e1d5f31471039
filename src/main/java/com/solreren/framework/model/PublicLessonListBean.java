/*
 * Describes one bookable period together with this student's booking state. orderNum and isOrder
 * are the only fields with setters, so a booking made on the device can raise the seat count and
 * set the flag in place. Every other value stays as it was read from the answer.
 */
package com.solreren.framework.model;

/**
 * An assistant or public lesson open for booking, and the student's booking of it.
 */
public class PublicLessonListBean {
    private int periodId;
    /**
     * Holds a LessonType tag, for example 2 for PUBLISH. Compare it with getTag() rather than an
     * enum ordinal: the tags start at 1 and skip 5, so GROUP_CLASS_NORMAL has ordinal 4 but tag 6.
     */
    private int publishType;
    private int teacherId;
    private String teacherName;
    private String teacherPortrait;
    private long beginTime;
    private long endTime;
    /** seats booked */
    private int orderNum;
    /**
     * Capacity of the period, compared against orderNum; the two are set independently.
     */
    private int maxNum;
    /** 1 when this student has booked it */
    private int isOrder;
    /** 1 in class, 2 over */
    private int lessonState;
    /** 2 closed for booking */
    private int state;
    private LessonInfo lessonInfo;

    public int getPeriodId() {
        return periodId;
    }

    public int getPublishType() {
        return publishType;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherPortrait() {
        return teacherPortrait;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getOrderNum() {
        return orderNum;
    }

    /**
     * There is no check against maxNum here. A caller that adds a seat after booking, for example
     * from 7 to 8 when maxNum is 8, must keep the count within maxNum itself.
     */
    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getIsOrder() {
        return isOrder;
    }

    /**
     * Set to 1 after a booking so the item reads as booked without reloading the list.
     */
    public void setIsOrder(int isOrder) {
        this.isOrder = isOrder;
    }

    public int getLessonState() {
        return lessonState;
    }

    public int getState() {
        return state;
    }

    public LessonInfo getLessonInfo() {
        return lessonInfo;
    }

    /**
     * Nested lesson details. getLessonInfo returns null when the answer carries no lessonInfo
     * object, so check it before reading the name or URL.
     */
    public static class LessonInfo {
        private String lessonName;
        private String content;
        private String lessonUrl;
        /**
         * A separate value from the outer publishType; the two are read independently.
         */
        private int lessonType;
        /** 1 assistant lesson, 2 open class */
        private int internalType;
        private int minLevel;
        private int maxLevel;

        public String getLessonName() {
            return lessonName;
        }

        public String getContent() {
            return content;
        }

        public String getLessonUrl() {
            return lessonUrl;
        }

        public int getLessonType() {
            return lessonType;
        }

        public int getInternalType() {
            return internalType;
        }

        public int getMinLevel() {
            return minLevel;
        }

        public int getMaxLevel() {
            return maxLevel;
        }
    }
}
