package com.solreren.framework.model;

/**
 * Answer of /comments/app/1v2/comment: the teacher's comment on a group lesson, with the
 * student's preview and review stars of its unit.
 */
public class TeacherCommentBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** the unit (lessonInfo.lessonId) whose preview and review the page offers */
        private int lessonId;
        /** 2: the student missed the lesson */
        private int attendance;
        /** 1: the unit has preview and review material, 0: it has none */
        private int hasMaterial;
        private int prPoint;
        private int rePoint;
        private int pronunciation;
        private int expressiveDesire;
        private int listeningComprehension;
        private int concertration;
        private String cnLessonContent;
        private String enLessonContent;
        private String cnPerfermence;
        private String enPerfermence;
        private String cnOtherSuggestion;
        private String enOtherSuggestion;

        public int getLessonId() {
            return lessonId;
        }

        public int getAttendance() {
            return attendance;
        }

        public int getHasMaterial() {
            return hasMaterial;
        }

        public int getPrPoint() {
            return prPoint;
        }

        public int getRePoint() {
            return rePoint;
        }

        public int getPronunciation() {
            return pronunciation;
        }

        public int getExpressiveDesire() {
            return expressiveDesire;
        }

        public int getListeningComprehension() {
            return listeningComprehension;
        }

        public int getConcertration() {
            return concertration;
        }

        public String getCnLessonContent() {
            return cnLessonContent;
        }

        public String getEnLessonContent() {
            return enLessonContent;
        }

        public String getCnPerfermence() {
            return cnPerfermence;
        }

        public String getEnPerfermence() {
            return enPerfermence;
        }

        public String getCnOtherSuggestion() {
            return cnOtherSuggestion;
        }

        public String getEnOtherSuggestion() {
            return enOtherSuggestion;
        }
    }
}
