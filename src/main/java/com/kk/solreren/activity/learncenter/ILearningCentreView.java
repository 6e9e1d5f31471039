/*
 * Callback contract a learning-centre screen implements to receive the results of its data
 * requests. These cover schedules, lesson lists, preview and review word lists, tasks, learn days,
 * config, treasure opening and growth data. Most results come as a success and failure pair, and
 * each failure either carries a message string or nothing. A few methods report taps on list items
 * and on the share button rather than request results.
 */
package com.kk.solreren.activity.learncenter;

import com.solreren.framework.model.GetConfigGsonBean;
import com.solreren.framework.model.GetDynamicBean;
import com.solreren.framework.model.GrowthExpListBean;
import com.solreren.framework.model.GrowthHomeBean;
import com.solreren.framework.model.LearningCenterInfoBean;
import com.solreren.framework.model.LearningTaskBean;
import com.solreren.framework.model.LessonInfoBean;
import com.solreren.framework.model.OpenTreasureBean;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.UserLearnDaysBean;

public interface ILearningCentreView {

    //获取学习中心信息成功
    void getLearnScheduleSuccess(LearningCenterInfoBean bean, boolean getLast);

    //获取学习中心信息失败
    void getLearnScheduleFailure(String msg);

    //刷新学习中心信息成功
    void refreshLearnScheduleSuccess(LearningCenterInfoBean bean, LessonInfoBean.LessonInfoListBean lessonInfoListBean);

    //获取学习中心课列表信息成功
    void getLessonInfoListSuccess(LessonInfoBean lessonInfoBean);

    //获取预习列表信息成功
    void getLessonPreviewWordListSuccess(RePreViewBean lessonPreViewBean, int course_id, boolean showLoading);

    //刷新学习中心信息失败
    void refreshLearnScheduleFailure(String msg);

    //获取学习中心课列表信息失败
    void getLessonInfoListFailure(String msg);

    //获取预习列表信息失败
    void getLessonPreviewWordListFailure();

    //点击预习列表
    void onClickPreView(LessonInfoBean.LessonInfoListBean itemData);



    //获取学习任务成功
    void getLearnTaskSuccess(LearningTaskBean lessonInfoBean);
    //获取学习任务失败
    void getLearnTaskFailure(String msg);



    //获取复习列表信息成功
    void getLessonReviewWordListSuccess(RePreViewBean lessonReviewBean, int course_id, boolean showLoading);

    //获取复习列表信息失败
    void getLessonReviewWordListFailure();

    //点击复习列表
    void onClickReView(LessonInfoBean.LessonInfoListBean itemData);

    //获取用户学习信息成功
    void getUserLearnDaysSuccess(UserLearnDaysBean learnDaysBean);

    //获取用户学习信息失败
    void getUserLearnDaysFailure(String msg);

    //获取配置文件成功
    void getConfigSuccess(GetConfigGsonBean getConfigGsonBean, int lessonId, int levelId);

    //获取配置文件信息失败
    void getConfigFailure();

    //点击分享，去邀请好友好友界面
    void onClickShare();

    //开启宝箱
    void getOpenTreasureSuccess(OpenTreasureBean openTreasureBean, int levelId);

    //开启宝箱失败
    void getOpenTreasureFailure(String msg);


    /**
     * Delivers the GetDynamicBean result; its counterpart onDynamicListFailed carries no message,
     * unlike the String-taking failures above.
     */
    void onDynamicList(GetDynamicBean getDynamicBean);

    void onDynamicListFailed();

    /**
     * Delivers the GrowthExpListBean result; onExpListFailed signals failure without a reason.
     */
    void onExpList(GrowthExpListBean growthExpListBean);

    void onExpListFailed();

    /**
     * Delivers the GrowthHomeBean result; getHomeDataFailure is its message-less counterpart.
     */
    void getHomeDataSuccess(GrowthHomeBean growthHomeBean);

    void getHomeDataFailure();
}
