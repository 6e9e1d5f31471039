package com.kk.solreren.activity.growthsystem.addfriend;

import com.solreren.framework.model.FriendsApplyListBean;

/**
 * Receives apply-list results or failures, each with a state value, plus a count-refresh notice.
 */
public interface IFriendApplyView {
    void getApplyListSuccess(FriendsApplyListBean friendsApplyListBean, int state);

    void getApplyListFailure(int state);

    void onApplyCountRefresh();
}
