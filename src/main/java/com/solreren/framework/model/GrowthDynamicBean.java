package com.solreren.framework.model;

/** One thing that happened at a bear's home: type 1 a user collected exp, 2 a user woke the bear. */
public class GrowthDynamicBean implements Comparable<GrowthDynamicBean> {
    /** who did it */
    private int userId;
    private String nickname;
    /** seconds */
    private long time;
    private int type;
    private int expCount;
    /** whether its row shows the day (set by the list) */
    private boolean showItemViewData;

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getExpCount() {
        return expCount;
    }

    public boolean isShowItemViewData() {
        return showItemViewData;
    }

    public void setShowItemViewData(boolean showItemViewData) {
        this.showItemViewData = showItemViewData;
    }

    /** Newest first. */
    @Override
    public int compareTo(GrowthDynamicBean other) {
        return Long.compare(other.time, time);
    }
}
