package com.kk.solreren.activity.growthsystem.addfriend;

import com.solreren.framework.model.SearchBean;

/**
 * Receives a search response bean, or a failure without details; GrowthSearchFriendActivity
 * implements it.
 */
public interface ISearchView {
    void requestSearchSuccess(SearchBean searchBean);

    void requestSearchFailure();
}
