package com.solreren.framework.model;

/** Answer of opening a level's chest (FuncTag 70000011): the stars it gave. */
public class OpenTreasureBean extends BaseBean {
    private int point;

    public int getPoint() {
        return point;
    }
}
