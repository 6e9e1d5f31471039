package com.solreren.framework.model;

/**
 * Answer of the lesson-evaluation calls (/common/public/kpi/...): the lesson the student is asked
 * to evaluate, or no data when there is none.
 */
public class ClassEvaluateBean extends BaseBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int periodId;
        private String lessonName;
        private String lessonUrl;
        private long beginTime;
        private int teacherId;
        private String teacherName;

        public int getPeriodId() {
            return periodId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getLessonUrl() {
            return lessonUrl;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }
    }
}
