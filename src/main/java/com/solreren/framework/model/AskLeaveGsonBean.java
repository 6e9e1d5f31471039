package com.solreren.framework.model;

/**
 * Answer of /app/lessonClassRoom/userLeave (leave from a group lesson).
 */
public class AskLeaveGsonBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** Every student of the lesson is now on leave, so the lesson does not take place. */
        private boolean isAllLeave;

        public boolean isIsAllLeave() {
            return isAllLeave;
        }
    }
}
