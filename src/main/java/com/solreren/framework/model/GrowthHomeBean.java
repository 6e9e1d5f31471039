/*
 * Wraps the bear home state in a single DataBean that holds every value, and the outer class only
 * returns it. Most DataBean fields stay as parsed, but myExp, canExchangeExp, status, restTime and
 * totalTime have setters, so those can be changed in place and the object passed on with the new
 * values.
 */
package com.solreren.framework.model;

import java.io.Serializable;

/**
 * Answer of the bear home (/app/bear/home/get): the bear's level, profession and name, the
 * user's exp within the level, stars, exchange and lottery state. Passed between screens as an
 * extra.
 */
public class GrowthHomeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable works here because every field is a primitive or a String; a field of any other
     * type would need that type to be Serializable too.
     */
    public static class DataBean implements Serializable {
        private int level;
        private int profession;
        /**
         * Kept as its own flag beside level; nothing here derives it from level or maxExp.
         */
        private boolean fullLevel;
        private String bearName;
        /** the goal gift picked in the guide or on the exchange screen */
        private int defaultGoodsId;
        private String picture;
        /**
         * Among myExp, totalExp and lastTotalExp only myExp has a setter, so it can move while the
         * other two keep their parsed values.
         */
        private int myExp;
        private int totalExp;
        private int lastTotalExp;
        private int myPoint;
        /**
         * canExchangeExp can be set while canExchange cannot, so changing one never changes the
         * other.
         */
        private int canExchangeExp;
        private int canExchange;
        private int lottery;
        private String lotteryAddr;
        private int lastWeekStar;
        private long revisionTime;
        private int compensateStar;
        /** 0 idle, 1 reading (restTime of totalTime seconds left), 2 asleep until a friend wakes it */
        private int status;
        /**
         * Set together with status and totalTime: in status 1, restTime 120 of totalTime 600 means
         * 480 seconds have been read, and a restTime above totalTime would make that negative.
         */
        private int restTime;
        private int totalTime;
        /** the exp of the top level */
        private int maxExp;

        public int getLevel() {
            return level;
        }

        public int getProfession() {
            return profession;
        }

        public boolean isFullLevel() {
            return fullLevel;
        }

        public String getBearName() {
            return bearName;
        }

        public int getDefaultGoodsId() {
            return defaultGoodsId;
        }

        public String getPicture() {
            return picture;
        }

        public int getMyExp() {
            return myExp;
        }

        public void setMyExp(int myExp) {
            this.myExp = myExp;
        }

        public int getTotalExp() {
            return totalExp;
        }

        public int getLastTotalExp() {
            return lastTotalExp;
        }

        public int getMyPoint() {
            return myPoint;
        }

        public int getCanExchangeExp() {
            return canExchangeExp;
        }

        public void setCanExchangeExp(int canExchangeExp) {
            this.canExchangeExp = canExchangeExp;
        }

        public int getCanExchange() {
            return canExchange;
        }

        public int getLottery() {
            return lottery;
        }

        public String getLotteryAddr() {
            return lotteryAddr;
        }

        public int getLastWeekStar() {
            return lastWeekStar;
        }

        public long getRevisionTime() {
            return revisionTime;
        }

        public int getCompensateStar() {
            return compensateStar;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getRestTime() {
            return restTime;
        }

        public void setRestTime(int restTime) {
            this.restTime = restTime;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public int getMaxExp() {
            return maxExp;
        }
    }
}
