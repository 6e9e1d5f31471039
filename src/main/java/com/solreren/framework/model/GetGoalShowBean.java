package com.solreren.framework.model;

/**
 * Answer of /marketing/goal: a learning goal the user has reached and not yet been shown (show
 * true), with its name, description, the day it was reached and its picture.
 */
public class GetGoalShowBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean show;
        private String goalName;
        private String goalDesc;
        private String created;
        private String picUrl;

        public boolean isShow() {
            return show;
        }

        public String getGoalName() {
            return goalName;
        }

        public String getGoalDesc() {
            return goalDesc;
        }

        public String getCreated() {
            return created;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
