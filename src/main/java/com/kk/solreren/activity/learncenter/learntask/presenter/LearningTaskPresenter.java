/*
 * Requests a stage's learning tasks and its reward over HTTP, and turns each response into a
 * success or failure call on the view given to the constructor. Both requests are asynchronous
 * GETs built by HttpRequestFormer from the stage id. Results arrive later through the callbacks,
 * not as return values.
 */
package com.kk.solreren.activity.learncenter.learntask.presenter;

import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetRewardBean;
import com.solreren.framework.model.LearningTaskBean;

import retrofit2.Response;

public class LearningTaskPresenter {
    /**
     * Held for the presenter's whole lifetime and never cleared here; every callback below reports
     * to it.
     */
    private ILearningTaskView learningTaskView;

    public LearningTaskPresenter(ILearningTaskView learningTaskView) {
        this.learningTaskView = learningTaskView;
    }

    public void getLearningTask(int stageId) {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getLearnTask(stageId), new KKTalkeeHttpCallback<LearningTaskBean>(LearningTaskBean.class) {

            @Override
            protected void onHttpFailure(Throwable t, int errorNo) {
                learningTaskView.getLearnTaskFailure(t.getMessage());
            }

            @Override
            protected void onHttpSuccess(Response response, LearningTaskBean httpModel) {
                // A result counts as success only when the body parsed, is flagged successful and
                // carries at least one task. For example, a successful body with an empty task
                // list still goes to getLearnTaskFailure, with an empty message.
                if (httpModel != null && httpModel.isSuccess()) {
                    if (httpModel.getData() != null && httpModel.getData().getTaskList() != null && httpModel.getData().getTaskList().size() != 0) {
                        learningTaskView.getLearnTaskSuccess(httpModel);
                    } else {
                        learningTaskView.getLearnTaskFailure("");
                    }
                } else {
                    // With no parsed body, the view gets an empty string instead of a server
                    // message.
                    learningTaskView.getLearnTaskFailure(httpModel != null ? httpModel.getErrorMsg() : "");
                }

            }
        });
    }

    /**
     * 获取奖励
     */
    public void getReward(int stageId) {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getLearnTaskReward(stageId), new KKTalkeeHttpCallback<GetRewardBean>(GetRewardBean.class) {

            @Override
            protected void onHttpFailure(Throwable t, int errorNo) {
                learningTaskView.getRewardFailure(t.getMessage());
            }

            @Override
            protected void onHttpSuccess(Response response, GetRewardBean httpModel) {
                if(httpModel!=null&&httpModel.isSuccess()) {
                    learningTaskView.getRewardSuccess(httpModel);
                }else {

                    // Unlike the task request, a failed reward response reports the body's code
                    // rather than its error message, or an empty string when there is no body.
                    learningTaskView.getRewardFailure(httpModel != null ? httpModel.getCode() : "");
                }
            }

        });
    }
}
