package com.solreren.framework.model;

/** Answer of /app/userinfo/expiredStars/get: how many stars expire next, and when. */
public class ExpiredTimeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int stars;
        private String expiredTime;

        public int getStars() {
            return stars;
        }

        public String getExpiredTime() {
            return expiredTime;
        }
    }
}
