/*
 * Callbacks a screen implements to receive the results of LearningTaskPresenter's task-list and
 * reward requests, each reported as either a success or a failure.
 */
package com.kk.solreren.activity.learncenter.learntask.presenter;

import com.solreren.framework.model.GetRewardBean;
import com.solreren.framework.model.LearningTaskBean;

public interface ILearningTaskView {

    public void getLearnTaskSuccess(LearningTaskBean learningTaskBean);

    public void getLearnTaskFailure(String errorMessage);

    public void onClickGetReward();

    public void getRewardSuccess(GetRewardBean getRewardBean);

    public void getRewardFailure(String errorMessage);
}
