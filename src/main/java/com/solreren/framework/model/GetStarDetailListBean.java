package com.solreren.framework.model;

import java.util.List;

/**
 * Answer of /app/star/details: one page of the user's star history, newest first.
 */
public class GetStarDetailListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One change of the user's stars: what it was for, how many (negative when spent), when. */
    public static class DataBean {
        private String remark;
        private int starNum;
        private long createTime;

        public String getRemark() {
            return remark;
        }

        public int getStarNum() {
            return starNum;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
