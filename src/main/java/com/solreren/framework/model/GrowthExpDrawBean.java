package com.solreren.framework.model;

/** Answer of /bear/expList/draw: the exp taken from a friend's bubble, what the bubble has left of its total. */
public class GrowthExpDrawBean extends BaseBean {
    private int addExp;
    private int restExp;
    private int totalExp;

    public int getAddExp() {
        return addExp;
    }

    public int getRestExp() {
        return restExp;
    }

    public int getTotalExp() {
        return totalExp;
    }
}
