package com.solreren.framework.model;

import java.util.List;

/** Answer of /bear/friendList/getApplyList: one page of friend applications to the user. */
public class FriendsApplyListBean extends BaseBean {
    /** applications still waiting */
    private int applyCount;
    private List<ApplyListBean> applyList;

    public int getApplyCount() {
        return applyCount;
    }

    public List<ApplyListBean> getApplyList() {
        return applyList;
    }

    /** One application: who applied, state 0 waiting, 1 agreed, 2 rejected. */
    public static class ApplyListBean {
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
