package com.solreren.framework.model;

import java.util.List;

/** Answer of /bear/friendList/getRecommendFriends: users the user might add. */
public class RecommendFriendsBean extends BaseBean {
    private List<RecommendListBean> recommendList;

    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    /** A recommended user: state 0, or 2 once the user has applied. */
    public static class RecommendListBean extends SearchBean.SearchListBean {
    }
}
