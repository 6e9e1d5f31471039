package com.solreren.framework.model;

/** One exp bubble: its exp and state (3: ripe, it can be collected). */
public class GrowthExpBean {
    private int expId;
    private int exp;
    private int state;

    public int getExpId() {
        return expId;
    }

    public int getExp() {
        return exp;
    }

    public int getState() {
        return state;
    }
}
