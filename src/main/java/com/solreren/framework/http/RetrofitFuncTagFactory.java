/*
 * Builds an HttpApi like RetrofitFactory, but its client also rewrites each request URL. The value
 * of the first query parameter is cut from its place and appended at the end, re-encoded with
 * URLEncoder, while the rest of the URL is left decoded.
 */
package com.solreren.framework.http;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;

public class RetrofitFuncTagFactory {

    private static final Logger logger = LoggerFactory.getLogger("net");

    public static HttpApi getApi(String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.addConverterFactory(new KKTalkeeConverterFactory());
        HttpLoggingInterceptor.Logger okHttpLoger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                logger.info(s);
            }
        };
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(okHttpLoger);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The logging interceptor is added first, so the log shows each request URL as it was
        // before this rewrite.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                final Request request = chain.request();
                // queryParameterValue already decodes the value, and signKey decodes it once more;
                // the URL text is fully decoded too, so replace can find the value inside it.
                final String signValue = request.url().queryParameterValue(0);//第一个查询参数的值
                String signKey = URLDecoder.decode(signValue, "UTF-8");
                String oldUrl = request.url().toString();//原始URL
                oldUrl = URLDecoder.decode(oldUrl, "UTF-8");
                oldUrl = oldUrl.replace(signValue, "");//去掉该参数原值后的url
                // Example: a URL ending in ?k=a%20b gives signValue "a b" and the decoded URL
                // ending ?k=a b. Removing "a b" leaves ?k=, and appending URLEncoder's "a+b"
                // yields ?k=a+b.
                String newUrl = oldUrl + URLEncoder.encode(signKey);
                //修改url
                Request.Builder builder = request.newBuilder();
                builder.url(newUrl);
                return chain.proceed(builder.build());
            }
        }).build();
        builder.client(okHttpClient);
        return builder.build().create(HttpApi.class);
    }
}
