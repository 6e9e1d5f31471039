package com.solreren.framework.model;

/**
 * A public (group) lesson and the students in it.
 */
public class GetPublicLessonDetailsVO extends BaseBean {
    public static class StudentInfoListBean {
        private int userId;
        private String enNickname;
        private String cnNickname;

        public int getUserId() {
            return userId;
        }

        public String getEnNickname() {
            return enNickname;
        }

        public String getCnNickname() {
            return cnNickname;
        }
    }
}
