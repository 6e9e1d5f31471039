package com.solreren.framework.model;

/** A friend in the friendship list. */
public class GrowthFriendBean {
    private int userId;
    private String portrait;
    private String nickname;
    /** the weight of the user's bear, in g */
    private int expCount;
    /** 1: the friend is the user's apprentice, 2: the user's master */
    private int relation;
    /** 1: the friend's bear has exp to collect */
    private int hasDynamic;

    public int getUserId() {
        return userId;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getNickname() {
        return nickname;
    }

    public int getExpCount() {
        return expCount;
    }

    public int getRelation() {
        return relation;
    }

    public int getHasDynamic() {
        return hasDynamic;
    }
}
