package com.solreren.framework.model;

/**
 * Answer of /app/point (a unit's game score sent): the stars the score earned.
 */
public class FeedbackGsonBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** stars added to the user's total for this score */
        private int addPoint;

        public int getAddPoint() {
            return addPoint;
        }
    }
}
