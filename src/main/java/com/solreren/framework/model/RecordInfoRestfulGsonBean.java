/*
 * Carries one small-class recording and its students. DataBean and UsersBean implement
 * Serializable, so a DataBean with its user list can be written into an Intent as a whole. Any
 * type later added inside DataBean must also be Serializable, or writing the extra fails.
 */
package com.solreren.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /classroom/class/record/info: the recording of a small-class lesson and the people
 * in it. Passed to GroupPlayBackActivity as "record_info".
 */
public class RecordInfoRestfulGsonBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int lessonId;
        private String lessonName;
        private String teacherName;
        /**
         * One URL for the whole class, unlike the 1v1 record, which holds separate teacher and
         * student videos.
         */
        private String recordUrl;
        /**
         * Null when the key is absent, empty when there are no students.
         */
        private List<UsersBean> users;

        public int getLessonId() {
            return lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getRecordUrl() {
            return recordUrl;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        /** A student of the lesson. */
        public static class UsersBean implements Serializable {
            private String enNickname;
            private String cnNickname;

            public String getEnNickname() {
                return enNickname;
            }

            public String getCnNickname() {
                return cnNickname;
            }
        }
    }
}
