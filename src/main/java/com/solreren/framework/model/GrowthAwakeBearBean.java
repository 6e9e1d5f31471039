package com.solreren.framework.model;

/** Answer of /bear/home/awaken: the exp the woken bear got and its reading time (seconds). */
public class GrowthAwakeBearBean extends BaseBean {
    private int addExp;
    private int restTime;
    private int totalTime;

    public int getAddExp() {
        return addExp;
    }

    public int getRestTime() {
        return restTime;
    }

    public int getTotalTime() {
        return totalTime;
    }
}
