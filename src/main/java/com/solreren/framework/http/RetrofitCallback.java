/*
 * Adapts Retrofit's Callback to a parse-then-dispatch flow and reports each failure with an int
 * code. The codes are the HTTP status for non-2xx replies, -1 for transport failures, and -2 when
 * parsing or the success handler throws.
 */
package com.solreren.framework.http;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetrofitCallback<T> implements Callback<HttpModel> {

    private static final Logger logger = LoggerFactory.getLogger("net");

    protected void onFailure(Call<HttpModel> call, Throwable t, int error) {
        logger.error("onFailure:interface = ", t);
    }

    @Override
    public void onResponse(Call<HttpModel> call, Response<HttpModel> response) {

        if (!response.isSuccessful()) {
            onFailure(call, new IOException("code = " + response.code()), response.code());
            return;
        }

        try {
            // onSuccess runs inside the try, so an exception it throws after a good parse also
            // ends in onFailure with -2.
            onSuccess(response, parseResponse(response));
            logger.info("onSuccess");
        } catch (Exception e) {
            onFailure(call, e, -2);
        }
    }

    @Override
    public void onFailure(Call<HttpModel> call, Throwable t) {
        onFailure(call, t, -1);
    }

    protected abstract T parseResponse(Response<HttpModel> response) throws Exception;

    protected void onSuccess(Response<HttpModel> httpModelResponse, T response) {

    }
}
