package com.solreren.framework.model;

import java.util.ArrayList;

/**
 * Answer of /marketing/reward/list (the user's invite rewards, a page of them) and of the
 * reward list 70000010 (the newest rewards of everyone, with who earned them).
 */
public class GetRewardListGsonBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalSize;
        private ArrayList<DataListBean> dataList;

        public int getTotalSize() {
            return totalSize;
        }

        public ArrayList<DataListBean> getDataList() {
            return dataList;
        }

        /** One reward: its kind (typeInt 5: trial lessons of friends, a gift at 3), the amount and unit. */
        public static class DataListBean {
            private int typeInt;
            private String type;
            private int rewardNum;
            private String descPrefix;
            private String descSuffix;
            private String enNickname;
            private ArrayList<RewardDetailVo> rewardDetailVoList;

            public int getTypeInt() {
                return typeInt;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getRewardNum() {
                return rewardNum;
            }

            public String getDescPrefix() {
                return descPrefix;
            }

            public String getDescSuffix() {
                return descSuffix;
            }

            /** who earned it (70000010 only) */
            public String getEnNickname() {
                return enNickname;
            }

            public ArrayList<RewardDetailVo> getRewardDetailVoList() {
                return rewardDetailVoList;
            }
        }

        /** A friend behind a reward and when the friend earned it. */
        public static class RewardDetailVo {
            private String enNickname;
            private long createTime;

            public String getEnNickname() {
                return enNickname;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
