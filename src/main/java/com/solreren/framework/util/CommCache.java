/*
 * Holds app-level state in a lazily created singleton: the current user, a cleanup timestamp, a
 * once-per-day ranking counter and a server config map. Everything except the config is stored as
 * JSON text through CacheUtil, each under its own key, so CacheUtil.init must have run first.
 * getConfigInfo sends an HTTP request only while the static configJson is null. It turns the reply
 * into a flat key-to-value JSONObject via saveConfigInfo and passes it to the callback, and later
 * calls reuse the cached object.
 */
package com.solreren.framework.util;

import android.content.Context;
import android.text.TextUtils;

import com.solreren.framework.R;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetConfigGsonBean;
import com.solreren.framework.model.UserInfoBean;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

@SuppressWarnings("unused")
public class CommCache {

    @SuppressWarnings("unused")
    private Logger log = LoggerFactory.getLogger(getClass().getName());

    private static CommCache instance;

    /**
     * 用户信息
     */
    private static final String KEY_USERINFO = "user_info";
    /**
     * 清除App缓存时间
     */
    private static final String KEY_CLEAN_DATE = "clean_date";
    private static final String KEY_MY_RANKING_TIME_YEAR = "my_ranking_time_year";//排行榜未加入次数年 月 日 存在SP
    private static final String KEY_MY_RANKING_TIME_MONTH = "my_ranking_time_month";//排行榜未加入次数年 月 日 存在SP
    private static final String KEY_MY_RANKING_TIME_DAY = "my_ranking_time_day";//排行榜未加入次数年 月 日 存在SP
    private static final String KEY_MY_RANKING_TIME = "my_ranking_time";//排行榜未加入次数存在SP
    public static final String KEY_MY_RANKING_TIME_LAST = "my_ranking_time_last";

    /**
     * Static and shared by all callers. Null means the config has not been fetched, which makes
     * getConfigInfo request it again.
     */
    private static JSONObject configJson;
    private UserInfoBean userInfoBean;

    private CommCache() {

    }

    public static CommCache getInstance() {
        if (instance == null) {
            instance = new CommCache();
        }
        return instance;
    }

    public UserInfoBean getUserInfo() {
        // Reloads from storage when no user is held or when String.valueOf of its id is empty.
        if (userInfoBean == null || TextUtils.isEmpty(String.valueOf(userInfoBean.getUserId()))) {
            userInfoBean = getCacheData(UserInfoBean.class, KEY_USERINFO);
        }
        // When nothing is stored, a blank UserInfoBean is kept and returned, so callers never
        // receive null.
        if (userInfoBean == null) {
            userInfoBean = new UserInfoBean();
        }
        return userInfoBean;
    }

    /**
     * Stores JSON null as the user and resets every ranking field, keeping memory and storage in
     * step.
     */
    public void clear() {
        saveUserInfo(null);
        clearMyRankingTime();
    }

    public void saveUserInfo(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        saveCacheData(userInfoBean, KEY_USERINFO);
    }

    public void saveCleanDate() {
        saveCacheData(System.currentTimeMillis(), KEY_CLEAN_DATE);
    }

    public long getCleanDate() {
        // A null parse result, as when nothing has been saved, is reported as 0.
        Long date = getCacheData(Long.class, KEY_CLEAN_DATE);
        return date == null ? 0 : date;
    }

    /**
     * Identical to saveUserInfo: it sets the same field and writes the same user_info key.
     */
    public void saveServerTag(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        saveCacheData(userInfoBean, KEY_USERINFO);
    }

    /**
     * 取josn 转换成相应的bean
     */
    private <T> T getCacheData(Class<T> clazz, String cacheKey) {
        String str = CacheUtil.getInstance().readString(cacheKey);
        return ParseUtil.fromJson(str, clazz);
    }

    /**
     * 将数据转换成json保存到sp
     */
    private void saveCacheData(Object json, String cacheKey) {
        // Every value, even a number or null, is stored as JSON text. It must be read back through
        // getCacheData with the matching class, because CacheUtil's typed readers would find a
        // String.
        CacheUtil.getInstance().commitString(cacheKey, ParseUtil.getGson().toJson(json));
    }

    /**
     * Counts distinct days, not calls: the counter rises by one only when today's date differs
     * from the stored date. For example, a counter of 2 with yesterday's date stored becomes 3
     * with today's date, and a second call today returns early.
     */
    public void setMyRankingTime() {
        Integer ranking = getCacheData(Integer.class, KEY_MY_RANKING_TIME);
        int times = ranking == null ? 0 : ranking;
        Calendar curr = Calendar.getInstance();
        int year = curr.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 makes January 1.
        int month = curr.get(Calendar.MONTH) + 1;

        int day = curr.get(Calendar.DATE);
        if (year == getMyRankingTimeYear() && month == getMyRankingTimeMonth() && day == getMyRankingTimeDay()) {
            return;
        }
        saveCacheData(times + 1, KEY_MY_RANKING_TIME);
        saveCacheData(year, KEY_MY_RANKING_TIME_YEAR);
        saveCacheData(month, KEY_MY_RANKING_TIME_MONTH);
        saveCacheData(day, KEY_MY_RANKING_TIME_DAY);
    }

    public int getMyRankingTimeYear() {
        Integer year = getCacheData(Integer.class, KEY_MY_RANKING_TIME_YEAR);
        return year == null ? 0 : year;
    }

    public int getMyRankingTimeMonth() {
        Integer month = getCacheData(Integer.class, KEY_MY_RANKING_TIME_MONTH);
        return month == null ? 0 : month;
    }

    public int getMyRankingTimeDay() {
        Integer day = getCacheData(Integer.class, KEY_MY_RANKING_TIME_DAY);
        return day == null ? 0 : day;
    }

    public int getMyRankingTimeLast() {
        // Returns 0 when nothing parses, while clear stores -1 here, so the two states can be told
        // apart.
        Integer day = getCacheData(Integer.class, KEY_MY_RANKING_TIME_LAST);
        return day == null ? 0 : day;
    }

    public void setMyRankingTimeLast(int count) {
        saveCacheData(count, KEY_MY_RANKING_TIME_LAST);
    }

    public int getMyRankingTime() {
        Integer ranking = getCacheData(Integer.class, KEY_MY_RANKING_TIME);
        return ranking == null ? 0 : ranking;
    }

    private void clearMyRankingTime() {
        // No real date has year 0, so after this reset the next setMyRankingTime always counts.
        // The counter's JSON null is read back as 0 by the null checks.
        saveCacheData(0, KEY_MY_RANKING_TIME_YEAR);
        saveCacheData(0, KEY_MY_RANKING_TIME_MONTH);
        saveCacheData(0, KEY_MY_RANKING_TIME_DAY);
        saveCacheData(null, KEY_MY_RANKING_TIME);
        saveCacheData(-1, KEY_MY_RANKING_TIME_LAST);
    }

    /**
     * 获取config信息
     */
    public static void getConfigInfo(final Context context, final OnConfigMsgCallBack onConfigMsgCallBack) {
        // Fetches only while configJson is null; otherwise the callback runs at once on the
        // caller's thread with the cached object.
        if (configJson == null) {
            //需要重新获取config
            KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getRestfulConfig(null), new KKTalkeeHttpCallback<GetConfigGsonBean>(GetConfigGsonBean.class) {
                @Override
                protected void onHttpFailure(Throwable throwable, int errorCode) {
                    Util.showToast(R.string.net_not_work);
                    // The callback runs on failure too, so callers must handle a null JSONObject.
                    onConfigMsgCallBack.onConfigMsgCallBack(configJson);
                }

                @Override
                protected void onHttpSuccess(Response response, GetConfigGsonBean getConfigGsonBean) {
                    // A missing body, missing data or empty list skips saving, leaving configJson
                    // as it was, and shows the same toast as a failure.
                    if (getConfigGsonBean != null && getConfigGsonBean.getData() != null && getConfigGsonBean.getData().getConfigInfoList() != null && getConfigGsonBean.getData().getConfigInfoList().size() > 0) {
                        saveConfigInfo(getConfigGsonBean);
                    } else {
                        Util.showToast(R.string.net_not_work);
                    }
                    onConfigMsgCallBack.onConfigMsgCallBack(configJson);
                }
            });
        } else {
            onConfigMsgCallBack.onConfigMsgCallBack(configJson);
        }
    }

    /**
     * 保存config信息
     */
    public static void saveConfigInfo(GetConfigGsonBean getConfigGsonBean) {
        // Flattens the list into one JSONObject that maps each configKey to its configValue, and a
        // repeated key keeps its last value because put overwrites. A null bean, null data or
        // empty list sets configJson to null, so the next getConfigInfo fetches again.
        JSONObject jsonObject = new JSONObject();
        if (getConfigGsonBean != null && getConfigGsonBean.getData() != null) {
            if (getConfigGsonBean.getData().getConfigInfoList() != null && getConfigGsonBean.getData().getConfigInfoList().size() > 0) {
                for (int i = 0; i < getConfigGsonBean.getData().getConfigInfoList().size(); i++) {
                    try {
                        jsonObject.put(getConfigGsonBean.getData().getConfigInfoList().get(i).getConfigKey(), getConfigGsonBean.getData().getConfigInfoList().get(i).getConfigValue());
                    } catch (JSONException e) {
                        // An entry that put rejects is printed and skipped, and the other entries
                        // are still stored.
                        e.printStackTrace();
                    }
                }
                // Assigned only after the loop, so configJson never refers to a half-filled
                // object.
                configJson = jsonObject;
            } else {
                configJson = null;
                return;
            }
        } else {
            configJson = null;
            return;
        }
    }

    public interface OnConfigMsgCallBack {
        void onConfigMsgCallBack(JSONObject jsonObject);
    }
}
