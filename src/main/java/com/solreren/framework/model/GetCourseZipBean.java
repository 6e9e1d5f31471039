package com.solreren.framework.model;

/**
 * Answer of /material/lesson/course/zip: where a small class's courseware zip is.
 */
public class GetCourseZipBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String zipUrl;
        private int lessonId;
        /** the zip's version: it unpacks into lessonId/update */
        private long update;

        public String getZipUrl() {
            return zipUrl;
        }

        public int getLessonId() {
            return lessonId;
        }

        public long getUpdate() {
            return update;
        }
    }
}
