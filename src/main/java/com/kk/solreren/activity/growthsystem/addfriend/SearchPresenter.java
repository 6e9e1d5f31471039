/*
 * Sends a search request for a term and forwards the outcome to the ISearchView given at
 * construction. Every onHttpSuccess result is passed on unchecked, so the view must check the
 * response's tag code itself. onHttpFailure calls requestSearchFailure with no error details.
 */
package com.kk.solreren.activity.growthsystem.addfriend;

import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.SearchBean;

import retrofit2.Response;

public class SearchPresenter {
    private ISearchView searchView;

    public SearchPresenter(ISearchView searchView) {
        this.searchView = searchView;
    }

    public void requestSearch(String str) {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.search(str), new KKTalkeeHttpCallback<SearchBean>(SearchBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, SearchBean bean) {
                searchView.requestSearchSuccess(bean);
            }

            @Override
            protected void onHttpFailure(Throwable error, int errorNo) {
                searchView.requestSearchFailure();
            }
        });
    }
}
