/*
 * Turns a raw HttpModel reply into a typed bean and hands it to the subclass hooks.
 * RetrofitCallback drives the flow: it calls parseResponse, then onSuccess, which logs and
 * forwards to onHttpSuccess. Any failure reaches onFailure, which logs through the base class
 * before calling onHttpFailure. While parsing, the reply's result code is also checked, and some
 * codes post an EventMainBean on the default EventBus whatever the subclass then does.
 */
package com.solreren.framework.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.event.EventMainBean;

import solreren.kk.com.mylibrary.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

public abstract class KKTalkeeHttpCallback<T extends BaseBean> extends RetrofitCallback<T> {
    private static final Logger log = LoggerFactory.getLogger("net");

    /**
     * classType is not checked against T: Gson builds whatever class is passed here, and the cast
     * in parseResponse is unchecked.
     */
    public KKTalkeeHttpCallback(Class<? extends BaseBean> classType) {
        this.classType = classType;
    }

    /** The bean the answer is read into (KKTalkeeHttpApi reads a synchronous answer into it too). */
    Class classType;

    /**
     * Result codes that make parseResponse post the EventMainBean, compared as exact strings.
     */
    private static final String TOKEN_Q1 = "00000008";
    private static final String TOKEN_Q2 = "00000017";
    private static final String TOKEN_Q3 = "00000007";

    @Override
    protected final void onSuccess(Response<HttpModel> httpModelResponse, T response) {
        log.debug("onSuccess:responseData = {}", response);
        onHttpSuccess(httpModelResponse, response);
    }

    /**
     * Final, so no subclass can replace the dispatch in RetrofitCallback.onResponse.
     */
    @Override
    public final void onResponse(Call<HttpModel> call, Response<HttpModel> response) {
        super.onResponse(call, response);
    }

    @Override
    protected T parseResponse(Response<HttpModel> response) throws Exception {
        // An empty or missing payload throws, and RetrofitCallback turns that into onFailure with
        // error -2; a null body ends the same way through a NullPointerException.
        byte[] data = response.body().data;
        if (data == null || data.length == 0) {
            throw new Exception("data = " + data);
        }
        String dataString = new String(data);

        try {
            // This first pass only peeks at code and tagCode; if it throws, the error is logged
            // and Gson parsing still goes on below.
            final BaseBean baseBean = JSON.parseObject(dataString, BaseBean.class);
            String tag = "";
            if (!TextUtils.isEmpty(baseBean.getTagCode())) {
                tag = baseBean.getTagCode();
            }
            //code 非空时优先于 tagCode
            if (!TextUtils.isEmpty(baseBean.getCode())) {
                tag = baseBean.getCode();
            }
            // Example: an empty code with tagCode equal to TOKEN_Q2 still posts the event, because
            // an empty code does not override the tag.
            if (TextUtils.equals(TOKEN_Q1, tag)
                    || TextUtils.equals(TOKEN_Q2, tag)
                    || TextUtils.equals(TOKEN_Q3, tag)) {
                EventBus.getDefault().post(new EventMainBean(3000, true));
            }

        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        return (T) new Gson().fromJson(new String(data), classType);
    }

    @Override
    public final void onFailure(Call<HttpModel> call, Throwable t, int error) {
        super.onFailure(call, t, error);
        onHttpFailure(t, error);
    }

    protected abstract void onHttpSuccess(Response<HttpModel> httpModelResponse, T response);

    protected abstract void onHttpFailure(Throwable t, int error);
}
