/*
 * Sends the friend-list requests through KKTalkeeHttpApi and forwards each reply to the view the
 * presenter was built with. Each constructor stores only one view, so one presenter serves either
 * the find page (recommendations) or the apply page (application lists).
 */
package com.kk.solreren.activity.growthsystem.addfriend;

import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.FriendsApplyListBean;
import com.solreren.framework.model.RecommendFriendsBean;

import retrofit2.Response;

public class FriendPresenter {

    /**
     * Only one of these two fields is set. Calling the request method for the other view would
     * dereference null inside its callback.
     */
    private IFriendFindView friendFindView;
    private IFriendApplyView friendApplyView;

    public FriendPresenter(IFriendFindView view) {
        this.friendFindView = view;
    }

    public FriendPresenter(IFriendApplyView view) {
        this.friendApplyView = view;
    }

    /**
     * Both outcomes go to the find view; success also carries beans whose tag code signals a
     * server-side error, and the view checks that.
     */
    public void requestRecommendFriendList() {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.recommendFriend(), new KKTalkeeHttpCallback<RecommendFriendsBean>(
                RecommendFriendsBean.class) {
            @Override
            protected void onHttpFailure(Throwable arg0, int responseCode) {
                friendFindView.getRecommendFriendFailure();
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, RecommendFriendsBean bean) {
                friendFindView.getRecommendFriendSuccess(bean);
            }
        });
    }

    /**
     * applyType is passed back to both callbacks, so the view can tell which list a reply belongs
     * to when several requests are pending.
     */
    public void requestFriendApplyList(int start, int pageSize, int applyType) {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getApplyList(start, pageSize, applyType),
                new KKTalkeeHttpCallback<FriendsApplyListBean>(FriendsApplyListBean.class) {
            @Override
            protected void onHttpFailure(Throwable arg0, int responseCode) {
                friendApplyView.getApplyListFailure(applyType);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, FriendsApplyListBean bean) {
                friendApplyView.getApplyListSuccess(bean, applyType);
            }
        });
    }
}
