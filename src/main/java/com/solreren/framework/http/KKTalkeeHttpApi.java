/*
 * Sends requests three ways: enqueued Retrofit calls to a path-based server, enqueued calls to a
 * tag-based entrance, and one blocking OkHttp JSON POST. Both Retrofit proxies are built when the
 * class loads and rebuilt lazily after clearHttpMain nulls them, so later calls pick up whatever
 * ServerConfig then returns. Results reach the caller through KKTalkeeHttpCallback.
 */
package com.solreren.framework.http;

import com.google.gson.Gson;
import com.solreren.framework.model.BaseBean;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class KKTalkeeHttpApi {

    private static HttpApi restfulMain = null;
    private static HttpApi functagMain = null;
    /**
     * Shared logger named "net"; the blocking POST logs each response body at debug level.
     */
    private final static Logger logger = LoggerFactory.getLogger("net");

    static {
        restfulMain = RetrofitFactory.getApi(ServerConfig.HTTP_SERVER_RESTFUL_URL.value());
        functagMain = RetrofitFuncTagFactory.getApi(ServerConfig.HTTP_SERVER.value());
    }


    private static Call<HttpModel> getMainCallPost(RestfulEntity entity) {
        if (restfulMain == null) {
            restfulMain = RetrofitFactory.getApi(ServerConfig.HTTP_SERVER_RESTFUL_URL.value());
        }
        // The form fields in formbody are encoded by the FormUrlEncoded method, and entity.path
        // may be absolute or relative to the base URL.
        return restfulMain.mainInterfacePost(entity.path,entity.header, entity.formbody);
    }

    private static Call<HttpModel> getMainCallGet(RestfulEntity entity) {
        if (restfulMain == null) {
            restfulMain = RetrofitFactory.getApi(ServerConfig.HTTP_SERVER_RESTFUL_URL.value());
        }
        // path and param are joined as text, e.g. /classroom/lesson/ plus 7 gives
        // /classroom/lesson/7; a null param would append the word null.
        return restfulMain.mainInterfaceGet(entity.path + entity.param,entity.header);
    }
    public static void requestRestfulPostBody(RestfulEntity entity, KKTalkeeHttpCallback listener) {
        // Reads the base URL on every call and never uses the cached proxies, so clearHttpMain has
        // no effect here.
        String url = ServerConfig.HTTP_SERVER_RESTFUL_URL.value() + entity.path;
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity.param);
        Request.Builder builder = new Request.Builder().url(url).post(body);
        builder.header("c",entity.header.get("c"));
        builder.header("v",entity.header.get("v"));
        builder.header("p",entity.header.get("p"));
        builder.header("a",entity.header.get("a"));
        builder.header("s",entity.header.get("s"));
        builder.header("t",entity.header.get("t"));
        // Only userId and token are skipped when absent; the six short headers above go straight
        // to the builder, so the map is expected to hold them.
        if (null != entity.header.get("userId"))
            builder.header("userId",entity.header.get("userId"));
        if (null != entity.header.get("token"))
            builder.header("token",entity.header.get("token"));
        Request request = builder.build();

        OkHttpClient client = new OkHttpClient();
        try {
            // execute() blocks the calling thread until the exchange finishes, and a new client is
            // built for every call.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()){
                String s = response.body().string();
                logger.debug("res:" + s);
                try {
                    // This catch also wraps onSuccess itself, so a listener that throws gets
                    // onHttpFailure right after its own onSuccess ran.
                    listener.onSuccess(null,(BaseBean) new Gson().fromJson(s, listener.classType));
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onHttpFailure(null,-1);
                }

            }else {
                // Any non-2xx status collapses to -1, the same code as a parse or I/O failure.
                listener.onHttpFailure(null,-1);
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.onHttpFailure(null,-1);
        }
    }


    public static Call requestRestfulPost(RestfulEntity entity, KKTalkeeHttpCallback listener) {
        Call call = getMainCallPost(entity);
        // Asynchronous; the returned Call lets the caller cancel it.
        call.enqueue(listener);
        return call;
    }

    public static Call requestRestfulGet(RestfulEntity entity, KKTalkeeHttpCallback listener) {
        Call call = getMainCallGet(entity);
        call.enqueue(listener);
        return call;
    }

    private static Call<HttpModel> getMainCallFuncTag( String funcTag) {
        if (functagMain == null) {
            functagMain = RetrofitFuncTagFactory.getApi(ServerConfig.HTTP_SERVER.value());
        }
        return functagMain.mainInterfaceFuntag(funcTag);
    }



    public static Call requestFuncTagPost(String funcTag, KKTalkeeHttpCallback listener) {
        Call call = getMainCallFuncTag(funcTag);
        call.enqueue(listener);
        return call;
    }



    public static Call requestFuncTagGet(String funcTag, KKTalkeeHttpCallback listener) {
        if(functagMain == null){
            functagMain = RetrofitFuncTagFactory.getApi(ServerConfig.HTTP_SERVER.value());
        }
        Call call = functagMain.mainInterfaceFuntagGet(funcTag);
        call.enqueue(listener);
        return call;
    }
    public static void clearHttpMain(){
        // Both proxies are rebuilt from ServerConfig on the next request that needs them.
        restfulMain = null;
        functagMain = null;
    }
}
