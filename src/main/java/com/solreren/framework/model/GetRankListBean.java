/*
 * Carries the star ranking and, separately, the user's own stars, portrait and nickname, so the
 * user can be shown even without a row in rankList. The outer class only reads, while each
 * RankListBean row has setters, so rows can be built or changed after parsing.
 */
package com.solreren.framework.model;

import java.util.List;

/**
 * Answer of /app/learnCenter/getRankList: the learning ranking by stars, and the user's own
 * standing: on the board (isOnRank 1) or not, and the stars between the user and the next place
 * up (differ).
 */
public class GetRankListBean extends BaseBean {
    private List<RankListBean> rankList;
    /**
     * Kept as an int rather than a boolean; only 1 is named as being on the board.
     */
    private int isOnRank;
    private int differ;
    /**
     * The user's own stars, held apart from the rows so they are known whether or not the user
     * ranks.
     */
    private int myPoint;
    private String myPortrait;
    private String myNickname;

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public int getIsOnRank() {
        return isOnRank;
    }

    public int getDiffer() {
        return differ;
    }

    public int getMyPoint() {
        return myPoint;
    }

    public String getMyPortrait() {
        return myPortrait;
    }

    public String getMyNickname() {
        return myNickname;
    }

    public static class RankListBean {
        private int userId;
        /**
         * The place as stored in the row; nothing here ties it to the row's index in rankList.
         */
        private int rank;
        private String portrait;
        private String nickname;
        private int point;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }
    }
}
