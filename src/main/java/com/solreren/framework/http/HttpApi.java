/*
 * Retrofit service with two styles: the @Url methods take a full or base-relative path plus a
 * header map, while the entrance methods hit a fixed relative path and carry everything in one
 * query value.
 */
package com.solreren.framework.http;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HttpApi {
	
	@Headers("Content-Type:application/json;charset=UTF-8")
	@POST
    Call<HttpModel> mainInterfaceBodyPost(@Url String url, @HeaderMap Map<String,String> heard,@Body String param);

	@FormUrlEncoded
	@POST
    Call<HttpModel> mainInterfacePost(@Url String path, @HeaderMap Map<String, String> header , @FieldMap Map<String, String> param);
	
	@GET
	Call<HttpModel> mainInterfaceGet(@Url String path, @HeaderMap Map<String, String> header);
	
	/**
	 * The POST sends no body; Retrofit URL-encodes parameter into the query string, the same as in
	 * the GET below.
	 */
	@POST("entrance")
	Call<HttpModel> mainInterfaceFuntag(@Query("parameter") String parameter);
	
	@GET("entrance")
	Call<HttpModel> mainInterfaceFuntagGet(@Query("parameter") String parameter);
	
}
