/*
 * Mirrors the answer of one page of the student's lessons, read from JSON. Besides the page's
 * lessons it gives the overall count and the popup state in common. Each lesson in data carries
 * its schedule, its states, its teacher and its meeting, plus a nested LessonInfo with the
 * lesson's own content. Common, DataBean and LessonInfo are Serializable, so a single lesson can
 * be written out whole with Java serialization.
 */
package com.solreren.framework.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of /teaching/lesson/student/order: one page of the student's lessons.
 */
public class GetOrderListGsonBean extends BaseBean {
    /**
     * The count the answer reports; data holds only this page, so the two can differ.
     */
    private int total;
    private Common common;
    /**
     * Null when the answer has no data, so check it before iterating.
     */
    private ArrayList<DataBean> data;

    public int getTotal() {
        return total;
    }

    public Common getCommon() {
        return common;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /** Whether the preview/review popup is due, and for which unit. */
    public static class Common implements Serializable {
        private boolean needPopup;
        private boolean popupReviewTag;
        private int popUnitId;

        public boolean isNeedPopup() {
            return needPopup;
        }

        public boolean isPopupReviewTag() {
            return popupReviewTag;
        }

        public int getPopUnitId() {
            return popUnitId;
        }
    }

    /** One lesson of the student. */
    public static class DataBean implements Serializable {
        /**
         * No constructor sets these fields, and most have no setter, so they get their values only
         * from the parsed answer, matched by field name; renaming a field loses its value.
         */
        private int lessonId;
        private int periodId;
        private int classId;
        private long beginTime;
        private long lessonDate;
        private int lessonState;
        private String lessonStateStr;
        private int publishType;
        private int teachType;
        private int classType;
        private String classPeriodTypeStr;
        private int crammingType;
        private int dynamicBuild;
        private int reviewState;
        private int isStudentComment;
        private int isTeacherComment;
        /**
         * Boxed, unlike the other states: it is null when the answer leaves the field out, and
         * unboxing it into an int without a check throws NullPointerException.
         */
        private Integer studentAbnormalState;
        /**
         * Same rule as studentAbnormalState: null when absent, so check before unboxing.
         */
        private Integer teacherAbnormalState;
        private int teacherId;
        private String teacherName;
        private String teacherPortrait;
        private String meetingNumber;
        private String zoomUrl;
        private LessonInfo lessonInfo;

        public int getLessonId() {
            return lessonId;
        }

        public int getPeriodId() {
            return periodId;
        }

        public int getClassId() {
            return classId;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getLessonDate() {
            return lessonDate;
        }

        public int getLessonState() {
            return lessonState;
        }

        public String getLessonStateStr() {
            return lessonStateStr;
        }

        public int getPublishType() {
            return publishType;
        }

        public int getTeachType() {
            return teachType;
        }

        public int getClassType() {
            return classType;
        }

        public String getClassPeriodTypeStr() {
            return classPeriodTypeStr;
        }

        public int getCrammingType() {
            return crammingType;
        }

        public int getDynamicBuild() {
            return dynamicBuild;
        }

        public int getReviewState() {
            return reviewState;
        }

        /**
         * DataBean has four setters, for reviewState, isStudentComment, studentAbnormalState and
         * meetingNumber; only these fields can change after parsing, and every other field keeps
         * the parsed value.
         */
        public void setReviewState(int reviewState) {
            this.reviewState = reviewState;
        }

        public int getIsStudentComment() {
            return isStudentComment;
        }

        public void setIsStudentComment(int isStudentComment) {
            this.isStudentComment = isStudentComment;
        }

        public int getIsTeacherComment() {
            return isTeacherComment;
        }

        public Integer getStudentAbnormalState() {
            return studentAbnormalState;
        }

        /**
         * Takes null as well, which puts back the absent state that the getter reports.
         */
        public void setStudentAbnormalState(Integer studentAbnormalState) {
            this.studentAbnormalState = studentAbnormalState;
        }

        public Integer getTeacherAbnormalState() {
            return teacherAbnormalState;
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

        public String getMeetingNumber() {
            return meetingNumber;
        }

        public void setMeetingNumber(String meetingNumber) {
            this.meetingNumber = meetingNumber;
        }

        public String getZoomUrl() {
            return zoomUrl;
        }

        public LessonInfo getLessonInfo() {
            return lessonInfo;
        }

        /**
         * Must stay Serializable, since writing a DataBean with Java serialization also writes
         * this object; otherwise a lesson with lessonInfo set throws NotSerializableException. Its
         * lessonId comes from the answer separately from the outer lessonId.
         */
        public static class LessonInfo implements Serializable {
            private int lessonId;
            private String lessonName;
            private String lessonUrl;
            private int hasMaterial;
            private int internalType;
            private int playTool;

            public int getLessonId() {
                return lessonId;
            }

            public String getLessonName() {
                return lessonName;
            }

            public String getLessonUrl() {
                return lessonUrl;
            }

            public int getHasMaterial() {
                return hasMaterial;
            }

            public int getInternalType() {
                return internalType;
            }

            public int getPlayTool() {
                return playTool;
            }
        }
    }
}
