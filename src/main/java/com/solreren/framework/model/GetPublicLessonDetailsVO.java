/*
 * Holds the students of a public lesson as a read-only list, each student carrying an id, English
 * and Chinese nicknames and a portrait.
 */
package com.solreren.framework.model;

import java.util.List;

/**
 * A public (group) lesson and the students in it.
 */
public class GetPublicLessonDetailsVO extends BaseBean {
    private List<StudentInfoListBean> studentInfoList;

    public List<StudentInfoListBean> getStudentInfoList() {
        return studentInfoList;
    }

    public static class StudentInfoListBean {
        /**
         * A field the data never sets keeps its Java default: 0 for the id, null for the nicknames
         * and portrait.
         */
        private int userId;
        private String enNickname;
        private String cnNickname;
        private String portrait;

        public int getUserId() {
            return userId;
        }

        public String getEnNickname() {
            return enNickname;
        }

        public String getCnNickname() {
            return cnNickname;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
