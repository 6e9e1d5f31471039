package com.solreren.framework.model;

/** The bear's picture at one level of a profession. */
public class LllustrantionsBearVO {
    private int level;
    private String name;
    private String picture;

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }
}
