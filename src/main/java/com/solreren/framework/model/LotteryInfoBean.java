package com.solreren.framework.model;

import java.util.List;

/** Answer of /app/activity/lottery/info: the prizes the user won in the lottery (my trophies). */
public class LotteryInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemAwardListBean> itemAwardList;

        public List<ItemAwardListBean> getItemAwardList() {
            return itemAwardList;
        }

        /** A prize won: shared once the user shared it, acquired once claimed. */
        public static class ItemAwardListBean {
            private String histId;
            private String name;
            private String picUrl;
            private String bigPicUrl;
            /** when it was won, ms */
            private long date;
            private boolean shared;
            private boolean acquired;

            public String getHistId() {
                return histId;
            }

            public String getName() {
                return name;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getBigPicUrl() {
                return bigPicUrl;
            }

            public long getDate() {
                return date;
            }

            public boolean isShared() {
                return shared;
            }

            public boolean isAcquired() {
                return acquired;
            }
        }
    }
}
