/*
 * Fetches data for a learning-centre screen over HTTP and passes each outcome to the view given at
 * construction. Every public method builds a request with HttpRequestFormer, sends it as a
 * func-tag or a restful GET through KKTalkeeHttpApi, and attaches an anonymous
 * KKTalkeeHttpCallback typed to that response's bean class. In onHttpSuccess the callback checks a
 * response code, and for some calls that a list is non-empty, then calls the matching success or
 * failure method on the view. onHttpFailure sends transport errors to the same failure method,
 * passing the numeric code as text, the throwable's message, or nothing. The methods share only
 * the view reference, so this class puts no order on calls and each result comes back through its
 * own callback.
 */
package com.kk.solreren.activity.learncenter;

import android.text.TextUtils;

import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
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
import com.solreren.framework.util.CommCache;

import retrofit2.Response;

public class LearningCentrePresenter {

    /**
     * Every callback reports here. It is set once in the constructor and never replaced, so a null
     * view would make any completed request throw when its callback reaches it.
     */
    private ILearningCentreView ilearningCentreView;

    public LearningCentrePresenter(ILearningCentreView ilearningCentreView) {
        this.ilearningCentreView = ilearningCentreView;
    }



    /**
     * 获得某列的课程信息
     */
    public void getLessonInfoList(int serials) {
        // A request succeeds only if the tag code equals "00000000" and the lesson list is
        // non-null and non-empty. For example, tag "00000000" with an empty list calls
        // getLessonInfoListFailure("00000000"). The view therefore receives that same string for
        // an empty result.
        KKTalkeeHttpApi.requestFuncTagGet(HttpRequestFormer.getLearnInfoList(serials), new KKTalkeeHttpCallback<LessonInfoBean>(LessonInfoBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, LessonInfoBean info) {
                if (TextUtils.equals("00000000", info.getTagCode())) {
                    if(info.getLessonInfoList() == null ||  info.getLessonInfoList().size() == 0){
                        ilearningCentreView.getLessonInfoListFailure(info.getTagCode());
                        return;
                    }
                    ilearningCentreView.getLessonInfoListSuccess(info);
                } else {
                    ilearningCentreView.getLessonInfoListFailure(info.getTagCode());
                }
            }

            @Override
            protected void onHttpFailure(Throwable throwable, int code) {
                // The int transport code becomes text, so a code of 500 reaches the view as "500".
                ilearningCentreView.getLessonInfoListFailure(String.valueOf(code));
            }
        });

    }

    /**
     * 获取学习课程安排
     */
    public void getLearnSchedule(boolean onlyupdate) {
        // onlyupdate is not part of the request. The callback captures it and hands it back to
        // getLearnScheduleSuccess unchanged. Unlike the lesson list, no empty-content check is
        // made here.
        KKTalkeeHttpApi.requestFuncTagGet(HttpRequestFormer.getLearnSchedule(),
                new KKTalkeeHttpCallback<LearningCenterInfoBean>(LearningCenterInfoBean.class) {
                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, LearningCenterInfoBean info) {
                        if (TextUtils.equals("00000000", info.getTagCode())) {
                            ilearningCentreView.getLearnScheduleSuccess(info,onlyupdate);
                        } else {
                            ilearningCentreView.getLearnScheduleFailure(info.getTagCode());
                        }
                    }

                    @Override
                    protected void onHttpFailure(Throwable throwable, int code) {
                        ilearningCentreView.getLearnScheduleFailure(String.valueOf(code));
                    }
                });
    }

    /**
     * 获取学习课程安排
     */
    public void refreshLearnSchedule(LessonInfoBean.LessonInfoListBean lessonInfoListBean) {
        // Sends the same request as getLearnSchedule. It differs only in carrying the caller's
        // lesson item back to refreshLearnScheduleSuccess, so the caller gets it back with the new
        // schedule.
        KKTalkeeHttpApi.requestFuncTagGet(HttpRequestFormer.getLearnSchedule(),
                new KKTalkeeHttpCallback<LearningCenterInfoBean>(LearningCenterInfoBean.class) {
                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, LearningCenterInfoBean info) {
                        if (TextUtils.equals("00000000", info.getTagCode())) {
                            ilearningCentreView.refreshLearnScheduleSuccess(info,lessonInfoListBean);
                        } else {
                            ilearningCentreView.refreshLearnScheduleFailure(info.getTagCode());
                        }
                    }

                    @Override
                    protected void onHttpFailure(Throwable throwable, int code) {
                        ilearningCentreView.refreshLearnScheduleFailure(String.valueOf(code));
                    }
                });
    }

    /**
     * 获取当前单元课程可复习单词列表
     */
    public void getWordsList(int navid) {
        // Review list: getPreList gets 101, and on success navid and true go back to the view.
        // Success needs codeSuccess() and a non-empty type list from getData(). Every failure
        // callback here takes no argument, so the view cannot tell a server error from an empty
        // list or a network error.
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getPreList(navid, 101), new KKTalkeeHttpCallback<RePreViewBean>(RePreViewBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, RePreViewBean bean) {
                if(bean.codeSuccess()) {
                    if(bean.getData().getTypeList()==null || bean.getData().getTypeList().size() ==0) {
                        ilearningCentreView.getLessonReviewWordListFailure();
                        return;
                    }
                    ilearningCentreView.getLessonReviewWordListSuccess(bean, navid,true);
                }else {
                    ilearningCentreView.getLessonReviewWordListFailure();
                }

            }

            @Override
            protected void onHttpFailure(Throwable throwable, int code) {
                ilearningCentreView.getLessonReviewWordListFailure();
            }
        });
    }

    /**
     * 获取当前单元课程可预习单词列表
     */
    public void getPrWordsList(int navid) {
        // Preview counterpart of getWordsList. It passes 100 to getPreList and false to the
        // success callback, with the same empty-list and failure handling.
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getPreList(navid, 100), new KKTalkeeHttpCallback<RePreViewBean>(RePreViewBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, RePreViewBean bean) {

                if(bean.codeSuccess()) {
                    if(bean.getData().getTypeList()==null || bean.getData().getTypeList().size() ==0) {
                        ilearningCentreView.getLessonPreviewWordListFailure();
                        return;
                    }
                    ilearningCentreView.getLessonPreviewWordListSuccess(bean, navid,false);
                }else {
                    ilearningCentreView.getLessonPreviewWordListFailure();
                }

            }
            @Override
            protected void onHttpFailure(Throwable throwable, int code) {
                ilearningCentreView.getLessonPreviewWordListFailure();
            }
        });
    }

    /**
     * 开启宝箱
     */
    public void getOpenTreasure(int navid,int treasureId) {

        // Both ids go into the request. Only treasureId is echoed to getOpenTreasureSuccess, so
        // the view knows which treasure the result belongs to.
        KKTalkeeHttpApi.requestFuncTagGet(HttpRequestFormer.getOpenTreasure( navid, treasureId), new KKTalkeeHttpCallback<OpenTreasureBean>(OpenTreasureBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, OpenTreasureBean bean) {
              // The literal is the receiver of equals, so a null tag code takes the else branch
              // and is handed to the view as null rather than throwing.
              if("00000000".equals(bean.getTagCode())){
                  if(bean==null) {
                      ilearningCentreView.getOpenTreasureFailure("");
                      return;
                  }
                  ilearningCentreView.getOpenTreasureSuccess(bean, treasureId);
              }else {
                  ilearningCentreView.getOpenTreasureFailure(bean.getTagCode());
              }

            }
            @Override
            protected void onHttpFailure(Throwable throwable, int code) {
                ilearningCentreView.getOpenTreasureFailure(String.valueOf(code));
            }
        });
    }

    /**
     * 获取配置
     */
    public void getConfig(String format,int navid,int treasureId) {

        // Only format is sent. navid and treasureId are not sent; they only go to
        // getConfigSuccess. Success is judged on getCode() instead of getTagCode(), unlike the
        // other func-tag style checks.
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getRestfulConfig( format), new KKTalkeeHttpCallback<GetConfigGsonBean>(GetConfigGsonBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetConfigGsonBean bean) {
                if("00000000".equals(bean.getCode())){
                    if(bean==null) {
                        ilearningCentreView.getConfigFailure();
                        return;
                    }
                    ilearningCentreView.getConfigSuccess(bean, navid,treasureId);
                }else {
                    ilearningCentreView.getConfigFailure();
                }

            }
            @Override
            protected void onHttpFailure(Throwable throwable, int code) {
                ilearningCentreView.getConfigFailure();
            }
        });
    }


    public void getDynamicList(){
        // The user id is read from CommCache and getUserId() is called on it right away, before
        // the request is built. User info must therefore already be cached when this runs. The
        // other two arguments are fixed at 0 and 20.
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getDynamicList(CommCache.getInstance().getUserInfo().getUserId(),0,20), new KKTalkeeHttpCallback<GetDynamicBean>(GetDynamicBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetDynamicBean getDynamicBean) {
                // The null body is checked before the tag code is read. A missing body then goes
                // to onDynamicListFailed instead of throwing.
                if(getDynamicBean == null){
                    ilearningCentreView.onDynamicListFailed();
                    return;
                }
                if("00000000".equals(getDynamicBean.getTagCode())){
                    ilearningCentreView.onDynamicList(getDynamicBean);
                }
                else{
                    ilearningCentreView.onDynamicListFailed();

                }
            }

            @Override
            protected void onHttpFailure(Throwable throwable, int code) {
                ilearningCentreView.onDynamicListFailed();
            }
        });
    }
    /**
     * 学习成就列表
     */
    public void getExpList() {
        // The cached user id is joined to an empty string to make the String argument, so id 42 is
        // sent as "42". The same cached user info must exist at call time.
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getExpList(""+CommCache.getInstance().getUserInfo().getUserId()), new KKTalkeeHttpCallback<GrowthExpListBean>(GrowthExpListBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GrowthExpListBean expListBean) {

                // Same null-first check as the dynamic list. Both failure paths and the transport
                // failure call onExpListFailed with no detail.
                if(expListBean == null){
                    ilearningCentreView.onExpListFailed();
                    return;
                }
                if("00000000".equals(expListBean.getTagCode())){
                    ilearningCentreView.onExpList(expListBean);
                }
                else{
                    ilearningCentreView.onExpListFailed();

                }
            }

            @Override
            protected void onHttpFailure(Throwable throwable, int code) {
                ilearningCentreView.onExpListFailed();
            }
        });
    }
    /**
     * 获取用户学习天数
     */
    public void getUserLearnDays() {
        // The success call takes no parameters; the request comes only from
        // HttpRequestFormer.getUserLearnDays().
        KKTalkeeHttpApi.requestFuncTagGet(HttpRequestFormer.getUserLearnDays(), new KKTalkeeHttpCallback<UserLearnDaysBean>(UserLearnDaysBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, UserLearnDaysBean userLearnDaysBean) {
                // A null body reports "" as the code. A server rejection reports its tag code, and
                // a transport error reports the number as text. This lets the view tell these
                // three cases apart.
                if(userLearnDaysBean == null){
                    ilearningCentreView.getUserLearnDaysFailure("");
                    return;
                }
               if("00000000".equals(userLearnDaysBean.getTagCode())){
                   ilearningCentreView.getUserLearnDaysSuccess(userLearnDaysBean);
               }
               else{
                   ilearningCentreView.getUserLearnDaysFailure(userLearnDaysBean.getTagCode());
               }
            }

            @Override
            protected void onHttpFailure(Throwable throwable, int code) {
                ilearningCentreView.getUserLearnDaysFailure(String.valueOf(code));
            }
        });
    }
    /**
     * 获取主页数据
     */
    public void getHomeData(int userid){
        // Unlike getExpList, the user id comes from the caller, not the cache. String.valueOf
        // turns it into text, so 7 is sent as "7".
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getHome(String.valueOf(userid)), new KKTalkeeHttpCallback<GrowthHomeBean>(GrowthHomeBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GrowthHomeBean growthHomeBean) {
                if(growthHomeBean == null){
                    ilearningCentreView.getHomeDataFailure();
                    return;
                }
                if("00000000".equals(growthHomeBean.getTagCode())){
                    ilearningCentreView.getHomeDataSuccess(growthHomeBean);
                }
                else{
                    ilearningCentreView.getHomeDataFailure();
                }
            }

            @Override
            protected void onHttpFailure(Throwable throwable, int code) {
                ilearningCentreView.getHomeDataFailure();
            }
        });
    }

    public void getLearningTask() {
        // Uses isSuccess() and getErrorMsg() on the bean instead of a tag-code comparison, and
        // passes the fixed argument 1 to getLearnTask. A successful response with a null or empty
        // task list is reported as getLearnTaskFailure("").
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getLearnTask(1), new KKTalkeeHttpCallback<LearningTaskBean>(LearningTaskBean.class) {
            @Override
            protected void onHttpSuccess(Response response, LearningTaskBean bean) {
                if(bean.isSuccess()){
                    if(bean.getData().getTaskList() ==null || bean.getData().getTaskList().size() ==0){
                        ilearningCentreView.getLearnTaskFailure("");
                    }else {
                        ilearningCentreView.getLearnTaskSuccess(bean);
                    }
                }else {
                    ilearningCentreView.getLearnTaskFailure(bean.getErrorMsg());
                }


            }

            @Override
            protected void onHttpFailure(Throwable throwable, int code) {
                // The throwable's message goes to the view, not the int code. A throwable built
                // without a message gives null here.
                ilearningCentreView.getLearnTaskFailure(throwable.getMessage());
            }
        });
    }
}
