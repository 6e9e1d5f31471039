/*
 * Builds a fresh HttpApi on each call, using a new OkHttpClient that logs requests and replies to
 * the "net" logger and a Retrofit that uses KKTalkeeConverterFactory.
 */
package com.solreren.framework.http;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;

public class RetrofitFactory {

    private static final Logger logger = LoggerFactory.getLogger("net");

    public static HttpApi getApi(String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit rejects a base URL whose path does not end in a slash.
        builder.baseUrl(baseUrl);
        builder.addConverterFactory(new KKTalkeeConverterFactory());
        HttpLoggingInterceptor.Logger okHttpLoger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                logger.info(s);
            }
        };
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(okHttpLoger);
        // BODY level writes the headers and the full body of every request and reply to the log.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).build();
        builder.client(okHttpClient);
        return builder.build().create(HttpApi.class);
    }
}
