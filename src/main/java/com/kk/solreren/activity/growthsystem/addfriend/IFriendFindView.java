package com.kk.solreren.activity.growthsystem.addfriend;

import com.solreren.framework.model.RecommendFriendsBean;

/**
 * Receives recommended-friend results as a bean, or a failure without details.
 */
public interface IFriendFindView {
    void getRecommendFriendSuccess(RecommendFriendsBean recommendFriendsBean);

    void getRecommendFriendFailure();
}
