package com.solreren.framework.model;

import java.util.List;

/** Answer of /bear/friendList/get: one page of the user's friends and the user, heaviest bear first. */
public class GrowthFriendsListBean extends BaseBean {
    /** 1: the user has shared an invitation */
    private int hasShare;
    /** applications waiting for the user */
    private int applyCount;
    private List<GrowthFriendBean> friendList;
    private int count;

    public int getHasShare() {
        return hasShare;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public List<GrowthFriendBean> getFriendList() {
        return friendList;
    }

    public int getCount() {
        return count;
    }
}
