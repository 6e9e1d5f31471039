package com.solreren.framework.model;

/**
 * One honour (achievement) of the user: its name (key), how it is won (condition), the stars it
 * gives (point), its icon (twoIcon) and its state (type): 0 not won, 1 won and not claimed,
 * 2 claimed.
 */
public class HonourVO {
    private int achievementId;
    private String key;
    private String condition;
    private int point;
    private String twoIcon;
    private int type;

    public int getAchievementId() {
        return achievementId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCondition() {
        return condition;
    }

    public int getPoint() {
        return point;
    }

    public String getTwoIcon() {
        return twoIcon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
