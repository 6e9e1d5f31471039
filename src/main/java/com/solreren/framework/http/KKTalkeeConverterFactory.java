/*
 * Retrofit converter factory that ignores the declared types: each request body is sent as the raw
 * bytes passed in, labelled form-urlencoded, and each response body is read whole into an
 * HttpModel.
 */
package com.solreren.framework.http;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class KKTalkeeConverterFactory extends Converter.Factory {

	public static final MediaType MEDIA_TYPE_TEXT = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
	public static KKTalkeeConverterFactory create() {
		return new KKTalkeeConverterFactory();
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
														 Annotation[] methodAnnotations, Retrofit retrofit) {
		return new MdmRequestConvert<>();
	}

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		return new MdmResponseConvert<>();
	}
	
	private final class MdmRequestConvert<T> implements Converter<T, RequestBody> {

		@Override
        @SuppressWarnings("unchecked")
		public RequestBody convert(T value) throws IOException {
			// The value must be a byte[]; any other body type fails this cast with
			// ClassCastException.
			return RequestBody.create(MEDIA_TYPE_TEXT, (byte[])value);
		}
	}
	
	private final class MdmResponseConvert<T> implements Converter<ResponseBody, T> {

		@Override
		@SuppressWarnings("unchecked")
		public T convert(ResponseBody value) throws IOException {
			HttpModel mdm = new HttpModel();
			// bytes() loads the entire body into memory at once.
			byte[] bs = value.bytes();
			mdm.data = bs;
			// Unchecked: the service method's declared result must accept HttpModel, or the cast
			// fails where the value is used.
			return (T)mdm;
		}
		
	}
}
