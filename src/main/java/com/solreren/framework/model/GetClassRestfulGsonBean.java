package com.solreren.framework.model;

import java.util.List;

/**
 * A lesson period's classroom (/classroom/lesson/{periodId}, and the class points): the lesson's
 * name, the video channel to join, the lesson's state and the stars each student was given in it.
 */
public class GetClassRestfulGsonBean extends BaseBean {
    /** lessonState of a lesson that is over */
    public static final int LESSON_OVER = 2;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int periodId;
        private String lessonName;
        private String appId;
        private String channelName;
        private int lessonState;
        private List<PointInfoBean> pointInfoList;

        public int getPeriodId() {
            return periodId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getAppId() {
            return appId;
        }

        public String getChannelName() {
            return channelName;
        }

        public int getLessonState() {
            return lessonState;
        }

        public List<PointInfoBean> getPointInfoList() {
            return pointInfoList;
        }

        /** The stars this student was given in the lesson. */
        public int getPoint(int userId) {
            if (pointInfoList != null) {
                for (PointInfoBean info : pointInfoList) {
                    if (info.getUserId() == userId) {
                        return info.getPoint();
                    }
                }
            }
            return 0;
        }
    }

    public static class PointInfoBean {
        private int userId;
        private int point;

        public int getUserId() {
            return userId;
        }

        public int getPoint() {
            return point;
        }
    }
}
