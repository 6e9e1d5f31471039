package com.solreren.framework.model;

import java.util.List;

/** Answer of /bear/friendList/searchFriend: the users whose name holds the keyword. */
public class SearchBean extends BaseBean {
    private List<SearchListBean> searchList;

    public List<SearchListBean> getSearchList() {
        return searchList;
    }

    /**
     * A user found: state 0, 1 a friend already, 2 applied to. Recommended users and applications
     * come in the same shape.
     */
    public static class SearchListBean {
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
