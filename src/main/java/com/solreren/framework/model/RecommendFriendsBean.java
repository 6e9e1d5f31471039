package com.solreren.framework.model;

import java.util.List;

/** Answer of /bear/friendList/getRecommendFriends: users the user might add. */
public class RecommendFriendsBean extends BaseBean {
    private List<RecommendListBean> recommendList;

    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    /** A recommended user: state 0, or 2 once the user has applied. */
    public static class RecommendListBean {
        private int userId;
        private String portrait;
        private String nickname;
        /** the weight of the user's bear, in g */
        private int expCount;
        private int state;

        public int getUserId() {
            return userId;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getNickname() {
            return nickname;
        }

        public int getExpCount() {
            return expCount;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
