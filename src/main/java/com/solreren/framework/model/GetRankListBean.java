package com.solreren.framework.model;

import java.util.List;

/**
 * Answer of /app/learnCenter/getRankList: the star ranking, whether the user is on it, the user's
 * stars and how many more it takes to climb (-1: first place).
 */
public class GetRankListBean extends BaseBean {
    private int differ;
    private int isOnRank;
    private int myPoint;
    private List<RankListBean> rankList;

    public int getDiffer() {
        return differ;
    }

    public int getIsOnRank() {
        return isOnRank;
    }

    public int getMyPoint() {
        return myPoint;
    }

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public static class RankListBean {
        private int rank;
        private String portrait;
        private String nickname;
        private int point;
        private int userId;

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

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
