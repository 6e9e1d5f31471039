package com.solreren.framework.model;

/**
 * Answer of /marketing/reward/survey: how many friends the user invited registered, listened to
 * a lesson and paid.
 */
public class GetRewardSurveyGsonBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int registeredNum;
        private int listenedNum;
        private int costedNum;

        public DataBean() {
        }

        public int getRegisteredNum() {
            return registeredNum;
        }

        public int getListenedNum() {
            return listenedNum;
        }

        public int getCostedNum() {
            return costedNum;
        }
    }
}
