package com.solreren.framework.model;

/**
 * Answer of /app/lessonClassRoom/getReward: the reward of a learning-task stage just claimed,
 * honey (rewardType 1) or stars, and how much.
 */
public class GetRewardBean extends BaseBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int rewardType;
        private int rewardCount;

        public int getRewardType() {
            return rewardType;
        }

        public int getRewardCount() {
            return rewardCount;
        }
    }
}
