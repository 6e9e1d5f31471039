package com.solreren.framework.model;

import java.util.List;

/** Answer of /bear/friendList/getApplyList: one page of friend applications to the user. */
public class FriendsApplyListBean extends BaseBean {
    /** applications still waiting */
    private int applyCount;
    private List<ApplyListBean> applyList;

    public int getApplyCount() {
        return applyCount;
    }

    public List<ApplyListBean> getApplyList() {
        return applyList;
    }

    /** One application: who applied, state 0 waiting, 1 agreed, 2 rejected. */
    public static class ApplyListBean extends SearchBean.SearchListBean {
    }
}
