package com.solreren.framework.model;

/** Answer of /bear/prop/exchange: the exp the prop gave the bear. */
public class UsePropBean extends BaseBean {
    private int addExp;

    public int getAddExp() {
        return addExp;
    }
}
