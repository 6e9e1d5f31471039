package com.solreren.framework.model;

import java.util.List;

/**
 * Answer of the lessons of a learning-centre level (FuncTag 70000028): its lessons in order, the
 * user's current lesson there and whether the level's chest is open (hasOpen 1).
 */
public class LessonInfoBean extends BaseBean {
    private int myLessonId;
    private int hasOpen;
    private List<LessonInfoListBean> lessonInfoList;

    public int getMyLessonId() {
        return myLessonId;
    }

    public int getHasOpen() {
        return hasOpen;
    }

    public List<LessonInfoListBean> getLessonInfoList() {
        return lessonInfoList;
    }

    /** A lesson (a unit) of the level: its place (rank) and the user's preview and review stars. */
    public static class LessonInfoListBean {
        private int lessonId;
        private String lessonName;
        private int rank;
        private int prPoint;
        private int rePoint;

        public int getLessonId() {
            return lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public int getRank() {
            return rank;
        }

        public int getPrPoint() {
            return prPoint;
        }

        public int getRePoint() {
            return rePoint;
        }
    }
}
