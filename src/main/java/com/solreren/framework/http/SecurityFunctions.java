/*
 * Signs request parameters with EncodeString.EncodeMD5. Both entry points sort keys
 * case-insensitively and join them as key:value pairs into one source string. The value of the
 * last sorted key is held back and passed to EncodeMD5 as the second argument instead. The
 * JSONObject form writes the signature into the body under "s" and returns the whole body as text,
 * while the Map form returns only the signature.
 */
package com.solreren.framework.http;

import com.melot.engine.utils.EncodeString;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全请求
 */
public class SecurityFunctions {

    private static final String KEY_S = "s";

    /**
     * 为请求体添加签名字段 s
     */
    public static String getSVRequestString(JSONObject requestBody) {
        if (requestBody == null) {
            return null;
        }
        Iterator<String> it = requestBody.keys();
        HashMap<String, Object> params = new HashMap<String, Object>();
        while (it.hasNext()) {
            String name = it.next(); //得到每个键名
            try {
                Object o = requestBody.get(name);//根据键名得到对应值
                // Each value is flattened with toString, so nested objects and arrays are signed
                // as their JSON text.
                params.put(name, o.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String s = slist(params, requestBody);
        return s;
    }

    private static String slist(Map<String, Object> args, JSONObject jsonrequestBody) {

        // An empty body returns null, not "{}".
        if (args == null || args.size() == 0) {
            return null;
        }

        String md5Src = "";

        Set<String> keySet = args.keySet();
        String keys[] = new String[keySet.size()];
        keySet.toArray(keys);
        Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);

        String skey = "";
        // Example: {b:2, A:1, c:k} sorts to A, b, c, which gives the source A:1b:2c: and the
        // second argument k.
        for (int i = 0; i < keys.length; i++) {
            md5Src += keys[i] + ":";
            Object valObj = args.get(keys[i]);
            if (valObj != null) {
                if (i == (keys.length - 1)) {
                    skey = valObj.toString();
                } else {
                    md5Src += valObj.toString();
                }
            }
        }

        String signString = EncodeString.EncodeMD5(md5Src, skey);
        try {
            // A key "s" already in the body is part of the signed source and is then overwritten
            // by the new signature.
            jsonrequestBody.put(KEY_S, signString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonrequestBody.toString();
    }

    /**
     * sv请求签名
     */
    public static String getSVRequestString(Map<String, String> args) {

        if (args == null || args.size() == 0) {
            return null;
        }

        String md5Src = "";

        Set<String> keySet = args.keySet();
        String keys[] = new String[keySet.size()];
        keySet.toArray(keys);
        Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);

        String skey = "";
        for (int i = 0; i < keys.length; i++) {
            md5Src += keys[i] + ":";
            String valObj = args.get(keys[i]);
            // A null value still writes its key and colon but adds no value.
            if (valObj != null) {
                if (i == (keys.length - 1)) {
                    skey = valObj;
                } else {
                    md5Src += valObj;
                }
            }
        }
        return EncodeString.EncodeMD5(md5Src, skey);
    }
}
