/*
 * Builds the request parameters for the app's backend calls, in two styles. JSON-style builders
 * start from getBaseJson, add a FuncTag holding the HTTP_REQUEST API name plus the call's own
 * fields, and often add the cached user's token and userId from CommCache. They return whatever
 * SecurityFunctions.getSVRequestString derives from that object. Form-style builders fill a string
 * map and pass it to getRestfulEntity, which packs path, query string, form body and a header map
 * whose "s" entry is computed over header and body together. getJsonEntity and getMessage are
 * variants that carry a raw JSON body, and no member keeps state between calls.
 */
package com.solreren.framework.http;

import android.content.Context;
import android.text.TextUtils;

import com.solreren.framework.core.FrameWorkManager;
import com.solreren.framework.model.SaveCommentBean;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DeviceUtils;
import com.solreren.framework.util.RequestVO;
import com.solreren.framework.util.SystemUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestFormer {
    public static final int PRODUCT_ID = 1;
    /**
     * Sent only by enterClass and leaveClass, as a JSON number taken from their roleType argument.
     */
    private static final String KEY_ROLE_TYPE = "roleType";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_TOKEN = "token";

    private static final String KEY_ACCESSTOKEN = "accessToken";
    private static final String KEY_OPENID = "openId";
    private static final String KEY_OLD_PWD = "oldpwd";
    private static final String KEY_NEW_PWD = "newpwd";
    private static final String KEY_ORDER = "order";
    private static final String KEY_ENTER_TYPE = "enterType";
    private static final String KEY_CN_USERNAME = "cnUserName";
    private static final String KEY_EN_USERNAME = "enUserName";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_BIRTH = "birthday";
    private static final String KEY_FILE_TYPE = "fileType";
    private static final String KEY_FILE_NAME = "fileName";
    private static final String KEY_STUDENT_ID = "studentId";
    /**
     * Holds the same key string as KEY_STUDENT_ID, just as KEY_TEACHERID matches KEY_TEACHER_ID
     * and KEY_PERIODID matches KEY_PERIOD_ID. Whichever spelling a builder uses, the server
     * receives the identical key.
     */
    private static final String KEY_STUDENTID = "studentId";
    private static final String KEY_TEACHER_ID = "teacherId";
    private static final String KEY_TEACHERID = "teacherId";
    private static final String KEY_START = "start";
    private static final String KEY_OFFSET = "offset";
    private static final String KEY_CANCLE_REASON = "cancleReason";
    private static final String KEY_QUERY_STATE = "queryState";
    public static final String KEY_CONFIG_KEY = "configKey";
    private static final String KEY_LESSON_ID = "lessonId";
    private static final String KEY_ATMOSPHERE = "atmosphere";
    private static final String KEY_INTERACTION = "interaction";
    private static final String KEY_VIDEO_SHARPNESS = "videoSharpness";
    private static final String KEY_SOUND_ARTICULATION = "soundArticulation";
    private static final String KEY_RECOMMEND = "recommended";
    private static final String KEY_TYPE = "type";
    private static final String KEY_SMS_TYPE = "smsType";
    public static final String KEY_LEVEL_ID = "levelId";
    /**
     * Holds the same "t" string as KEY_T, so a timestamp written under either constant lands on
     * one key.
     */
    private static final String KEY_TIME_STAMP = "t";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_REQUIRE_IDS = "requireIds";
    private static final String KEY_DEVICE_ID = "deviceUid";
    private static final String KEY_CITY_ID = "cityId";
    private static final String KEY_VERIFYCODE = "verifyCode";
    public static final String KEY_INTRODUCER = "introducer";
    private static final String KEY_PERIOD_ID = "periodId";
    private static final String KEY_PERIODID = "periodId";
    /**
     * Key under which getRestfulEntity and getJsonEntity store the string from
     * SecurityFunctions.getSVRequestString in the header map. It is written after that string is
     * computed, so it never feeds into its own value.
     */
    public static final String KEY_S = "s";
    /**
     * The constants KEY_T, KEY_V, KEY_C, KEY_P and KEY_A are the header keys written by
     * getHeaderMap. getBaseJson and putBaseJson write the same names as string literals, so
     * changing a constant here alone would make the header and JSON styles use different keys.
     */
    public static final String KEY_T = "t";
    public static final String KEY_V = "v";
    public static final String KEY_C = "c";
    public static final String KEY_P = "p";
    public static final String KEY_A = "a";
    public static final String KEY_HIST_ID = "histId";
    /**
     * JSON-style builders put the API name here, so the called function is named inside the body
     * rather than through a URL path.
     */
    public static final String KEY_FUNCTION_TAG = "FuncTag";
    public static final String KEY_PHONE_NUMBER = "phoneNum";
    public static final String KEY_PWD = "pwd";
    public static final String KEY_LOGIN_TYPE = "loginType";
    public static final String KEY_POSITION = "position";

    /**
     * Sent as loginType by login, which identifies the user by phone number. LOGIN_TYPE_EMAIL is
     * sent by loginEmail, which uses an email instead.
     */
    private static final int LOGIN_TYPE = 3;
    private static final int LOGIN_TYPE_EMAIL = 2;

    /**
     * Builds a new map on each call, so every request gets its own millisecond timestamp under "t"
     * and callers can add entries without touching other requests. All values are strings because
     * the map is typed Map<String,String>. The channel is converted with String.valueOf for that
     * reason.
     */
    private static Map<String,String> getHeaderMap(){
        Map<String,String> paramHeaders = new HashMap<>();
        paramHeaders.put(KEY_P,"4");
        paramHeaders.put(KEY_A,"1");
        paramHeaders.put(KEY_V,ReleaseConfig.getAppVersion());
        paramHeaders.put(KEY_C,String.valueOf(ReleaseConfig.getChannel()));
        paramHeaders.put(KEY_T,System.currentTimeMillis()+"");
        UserInfoBean userinfo = CommCache.getInstance().getUserInfo();
        // userId is added only when it is above zero, so a cached user whose id is 0 or negative
        // sends no userId header.
        if (userinfo!=null&&userinfo.getUserId()>0) {
            paramHeaders.put(KEY_USER_ID, String.valueOf(userinfo.getUserId()));
        }
        // TextUtils.isEmpty treats null and "" alike, so the token header is left out in both
        // cases rather than being sent empty.
        if (userinfo!=null&&!TextUtils.isEmpty(userinfo.getToken())) {
            paramHeaders.put(KEY_TOKEN, userinfo.getToken());
        }
        return paramHeaders;
    }

    /**
     * Turns the form body into a query string: the first entry opens with "?" and later entries
     * are joined with "&". For {a=1, b=2} the result is "?a=1&b=2" or "?b=2&a=1", because HashMap
     * iteration order is not insertion order. An empty map gives "" with no "?". Keys and values
     * are appended exactly as given, and a null value becomes the text "null".
     */
    private static String getRequestStr(Map<String, String> formbody) {
        StringBuilder builder=new StringBuilder();
        for(Map.Entry<String,String> entry : formbody.entrySet()){
            // An empty builder marks the first entry. Replacing the builder there gives the same
            // result as appending "?" to it.
            if (builder.length()==0) {
                builder =new StringBuilder("?" + entry.getKey() + "=" + entry.getValue());
            } else {
                builder.append("&");
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(entry.getValue());
            }
        }
        return builder.toString();
    }

    /**
     * Packs one form-style request: path is the API name, param is the query string from
     * getRequestStr, and formbody keeps the map itself. The header comes from getHeaderMap. The
     * "s" entry is computed over a merge of header and body so that both sets of fields take part,
     * but it is stored only in the header.
     */
    private static RestfulEntity getRestfulEntity(Map<String, String> formbody,String path) {
        RestfulEntity restfulEntity=new RestfulEntity();

        restfulEntity.path=path;
        restfulEntity.param=getRequestStr(formbody);
        restfulEntity.formbody=formbody;

        // entity.header holds this same map object, so the "s" entry added to map further down
        // also appears in entity.header.
        Map<String, String> map = getHeaderMap();
        //这里是用于最终存储的
        restfulEntity.header=map;

        //这里是用于生成加密参数的
        HashMap<String, String> m=new HashMap<>(map);
        // putAll lets body values replace header values that share a key. Where a builder repeats
        // token and userId in the body, or getBearResource sends a="1", the values match the
        // header, so nothing changes.
        m.putAll(formbody);
        // m was copied before this put, so the value is computed over header plus body without any
        // "s" entry. It goes only into the header, never into formbody or param.
        map.put(KEY_S,SecurityFunctions.getSVRequestString(m));
        return restfulEntity;
    }

    /**
     * Packs a request whose body is a ready JSON string: param carries that text as given and
     * formbody is not set. The "s" value is computed from the header fields alone, so the JSON
     * body plays no part in it.
     */
    private static RestfulEntity getJsonEntity(String param,String path) {
        RestfulEntity entity=new RestfulEntity();
        entity.path=path;
        entity.param=param;

        Map<String, String> map = getHeaderMap();
        entity.header=map;

        // Passing map itself is safe because getSVRequestString is evaluated before put runs, so
        // the map it receives has no "s" yet.
        map.put(KEY_S,SecurityFunctions.getSVRequestString(map));
        return entity;
    }

    /**
     * Phone-and-password login built in JSON style, with loginType set to LOGIN_TYPE. No user
     * token is added, so the call works before any user is cached. A JSONException leaves param as
     * "".
     */
    public static String login(String phoneNum, String pwd) {
        JSONObject jsonObject = getBaseJson();
        String param = "";
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.LOGIN.getApiName());
            jsonObject.put(KEY_LOGIN_TYPE,LOGIN_TYPE);
            jsonObject.put(KEY_PHONE_NUMBER, phoneNum);
            jsonObject.put(KEY_PWD, pwd);
            // The password enters the object in plain form, and only this call's output leaves the
            // method.
            param = SecurityFunctions.getSVRequestString(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }


    /**
     * Token and userId are added only when a user is cached; without one the body carries only the
     * base fields, FuncTag and teacherId. userId goes in as a JSON number, whereas form-style
     * builders turn it into a string.
     */
    public static String getTeacherInfos(int teacherId) {
        String param = "";
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_TEACHER_INFOS.getApiName());
            jsonObject.put(KEY_TEACHERID, teacherId);

            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                jsonObject.put(KEY_TOKEN, userInfo.getToken());
                jsonObject.put(KEY_USER_ID, userInfo.getUserId());
            }

            param = SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Shares the LOGIN API name with login. The server receives loginType LOGIN_TYPE_EMAIL and an
     * email field where login sends phoneNum.
     */
    public static String loginEmail(String email, String pwd) {
        JSONObject jsonObject = getBaseJson();
        String param = "";
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.LOGIN.getApiName());
            jsonObject.put(KEY_LOGIN_TYPE, LOGIN_TYPE_EMAIL);
            jsonObject.put(KEY_EMAIL, email);
            jsonObject.put(KEY_PWD, pwd);
            param = SecurityFunctions.getSVRequestString(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Carries no user fields, so it can be built before login. smsType is sent as a JSON number;
     * sendViCode sends the form-style version as a string.
     */
    public static String sendSMS(int smsType, String phoneNum) {
        JSONObject jsonObject = getBaseJson();
        String param = "";
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.SEND_SMS.getApiName());
            jsonObject.put(KEY_SMS_TYPE, smsType);
            jsonObject.put(KEY_PHONE_NUMBER, phoneNum);
            param = SecurityFunctions.getSVRequestString(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * a is put again after getBaseJson already set it to 1. JSONObject.put replaces the entry, so
     * it stays 1. The added t is the current time in milliseconds, a field that getBaseJson itself
     * never adds.
     */
    public static String addStudentIntroducer(String introducer) {
        JSONObject jsonObject = getBaseJson();
        String param = "";
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.ADD_STUDENT_INTRODUCER.getApiName());
            jsonObject.put(KEY_INTRODUCER, introducer);

            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                jsonObject.put(KEY_TOKEN, userInfo.getToken());
                jsonObject.put(KEY_USER_ID, userInfo.getUserId());
            }
            jsonObject.put(KEY_A, 1);
            jsonObject.put(KEY_T, System.currentTimeMillis());

            param = SecurityFunctions.getSVRequestString(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * deviceUid comes from DeviceUtils.getMacid, called on the application object from
     * FrameWorkManager, so no Context argument is needed. As in addStudentIntroducer, a is
     * rewritten to the same 1 and a millisecond t is added.
     */
    public static String bindWeChat(String openId, String accessToken) {
        JSONObject jsonObject = getBaseJson();
        String param = "";
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.BIND_WECHAT.getApiName());

            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                jsonObject.put(KEY_TOKEN, userInfo.getToken());
                jsonObject.put(KEY_USER_ID, userInfo.getUserId());
            }
            jsonObject.put(KEY_OPENID, openId);
            jsonObject.put(KEY_ACCESSTOKEN, accessToken);
            jsonObject.put(KEY_DEVICE_ID, DeviceUtils.getMacid(FrameWorkManager.getApplication()));

            jsonObject.put(KEY_A, 1);
            jsonObject.put(KEY_T, System.currentTimeMillis());
            param = SecurityFunctions.getSVRequestString(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Only accessToken and openId go into the form body. getHeaderMap still adds userId and token
     * to the header whenever a user is cached, because it checks the cache on its own.
     */
    public static RestfulEntity weChatLogin(String openId, String accessToken) {
        Map<String ,String> formbody = new HashMap<>();
        formbody.put(KEY_ACCESSTOKEN,accessToken);
        formbody.put(KEY_OPENID,openId);
        return  getRestfulEntity(formbody, HTTP_REQUEST.WECHAT_LOGIN.getApiName());
    }
    //绑定
    public static RestfulEntity weChatBind(String openId, String accessToken) {
        // All four fields are added only inside the null check, so with no cached user the body is
        // empty and only the header and "s" are sent. String.valueOf turns a null token into the
        // text "null" rather than leaving it out.
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo= CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_ACCESSTOKEN,accessToken);
            formbody.put(KEY_OPENID,openId);
            formbody.put(KEY_USER_ID, String.valueOf(userInfo.getUserId()));
            formbody.put(KEY_TOKEN, String.valueOf(userInfo.getToken()));
        }
        return  getRestfulEntity(formbody, HTTP_REQUEST.WECHAT_BIND.getApiName());
    }

    //获取课堂题
    public static RestfulEntity getClassDynamic(int periodId) {

        // Token and userId are added only when a user is cached, but periodId is always added. A
        // periodId of 12 becomes the string "12" in the body and "periodId=12" in the query
        // string.
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID, String.valueOf(userInfo.getUserId()));
        }

        formbody.put(KEY_PERIODID, periodId + "");
        return getRestfulEntity(formbody,HTTP_REQUEST.GET_CLASS_PERIODID_DYNAMIC.getApiName());
    }

    /**
     * phoneNum and smsType sit inside the null check with the user fields, so without a cached
     * user none of them is sent. This differs from sendSMS, which always sends them.
     */
    public static RestfulEntity sendViCode(String phoneNum, int smsType) {

        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_PHONE_NUMBER,phoneNum);
            formbody.put(KEY_SMS_TYPE, String.valueOf(smsType));
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }

        return  getRestfulEntity(formbody,HTTP_REQUEST.SEND_SMS_VICODE.getApiName());

    }
    //绑定手机号码
    public static RestfulEntity bindPhone(String phoneNum, int checkPhoneNum, String verifyCode) {
        // Every field, including the phone number and verification code, depends on a cached user.
        // checkPhoneNum is sent under a literal key as a string, for example 1 becomes "1".
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_PHONE_NUMBER,phoneNum);
            formbody.put("checkPhoneNum", String.valueOf(checkPhoneNum));
            formbody.put(KEY_VERIFYCODE,verifyCode);
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
            formbody.put(KEY_TOKEN,String.valueOf(userInfo.getToken()));
        }

        return  getRestfulEntity(formbody,HTTP_REQUEST.BIND_PHONE.getApiName());
    }


    //获取取消的课程
    public static RestfulEntity getCancledLessons(Context context) {
        // Reads the cached user with no null check, so the caller must have a user cached;
        // otherwise a NullPointerException escapes the method. Only userId goes into the body,
        // while getHeaderMap may still add the token to the header.
        Map<String ,String> formbody = new HashMap<>();
        formbody.put(KEY_USER_ID,String.valueOf(CommCache.getInstance().getUserInfo().getUserId()));
        return getRestfulEntity(formbody,HTTP_REQUEST.GET_ORDER_LESSON_CANCLE_LESSONS.getApiName());
    }


    /**
     * param has no initial value, so the catch block has to return "" itself. Java's
     * definite-assignment rule would reject the final return otherwise. Besides phone and code,
     * the body gets the device id from DeviceUtils.getMacid and a millisecond timestamp under t.
     */
    public static String loginViaPhoneNum(String phoneNum,String verifyCode) {
        String param;
        JSONObject vo = getBaseJson();
        try {
            vo.put(KEY_FUNCTION_TAG, HTTP_REQUEST.LOGIN_VIA_PHONENUM.getApiName());
            vo.put(KEY_PHONE_NUMBER, phoneNum);
            vo.put(KEY_VERIFYCODE, verifyCode);
            vo.put(KEY_DEVICE_ID, DeviceUtils.getMacid(FrameWorkManager.getApplication()));

            vo.put(KEY_A, 1);
            vo.put(KEY_T, System.currentTimeMillis());

            param = SecurityFunctions.getSVRequestString(vo);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        return param;
    }

    /**
     * recommended is added only when TextUtils.isEmpty is false, so null and "" both leave the key
     * out. The other fields are always put, although org.json's put removes a key whose value is
     * null.
     */
    public static String register(String recommended, String pwd, String verifyCode, String phoneNum) {
        JSONObject jsonObject = getBaseJson();
        String param = "";
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.REGISTER.getApiName());
            if (!TextUtils.isEmpty(recommended)) {
                jsonObject.put(KEY_RECOMMEND, recommended);
            }
            jsonObject.put(KEY_PWD, pwd);
            jsonObject.put(KEY_VERIFYCODE, verifyCode);
            jsonObject.put(KEY_PHONE_NUMBER, phoneNum);
            param = SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Carries no user fields, so it can run before login. smsType is a JSON number, and the phone
     * and code are strings as passed.
     */
    public static String checkVerifyCode(int smsType, String phoneNum, String verifyCode) {
        JSONObject vo = getBaseJson();
        String param = "";
        try {
            vo.put(KEY_FUNCTION_TAG, HTTP_REQUEST.CHECK_VERIFYCODE.getApiName());
            vo.put(KEY_SMS_TYPE, smsType);
            vo.put(KEY_PHONE_NUMBER, phoneNum);
            vo.put(KEY_VERIFYCODE, verifyCode);

            param = SecurityFunctions.getSVRequestString(vo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * This overload sends CHANGE_PWD with a phone number and verification code and no token. The
     * Context overload sends the old password together with the cached user's token and userId.
     */
    public static String changePWD(int type, String newpwd, String phoneNum, String verifyCode) {
        JSONObject vo = getBaseJson();
        String param = "";
        try {
            vo.put(KEY_FUNCTION_TAG, HTTP_REQUEST.CHANGE_PWD.getApiName());
            vo.put(KEY_TYPE, type);
            vo.put(KEY_NEW_PWD, newpwd);
            vo.put(KEY_PHONE_NUMBER, phoneNum);
            vo.put(KEY_VERIFYCODE, verifyCode);
            param = SecurityFunctions.getSVRequestString(vo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * The form body is empty, so param is "" and "s" is computed from header fields only. The
     * lesson id travels only in the path: lessonId 7 gives the API name followed by "7", with no
     * separator added.
     */
    public static RestfulEntity recordInfoSmallClass(Context context, int lessonId) {
        Map<String ,String> formbody = new HashMap<>();
        return getRestfulEntity(formbody,HTTP_REQUEST.RECORD_INFO_SMALL_CLASS.getApiName() + lessonId);
    }

    /**
     * Uses the same CHANGE_PWD tag as the phone overload. The server can tell the two apart only
     * by the fields present: oldpwd plus token and userId here, phoneNum plus verifyCode there.
     * type is sent as a JSON number in both.
     */
    public static String changePWD(Context context, int type, String oldpwd, String newpwd) {
        String param = "";
        JSONObject vo = getBaseJson();

        try {
            vo.put(KEY_FUNCTION_TAG, HTTP_REQUEST.CHANGE_PWD.getApiName());


            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                vo.put(KEY_TOKEN, userInfo.getToken());
                vo.put(KEY_USER_ID, userInfo.getUserId());
            }
            vo.put(KEY_TYPE, type);
            vo.put(KEY_OLD_PWD, oldpwd);
            vo.put(KEY_NEW_PWD, newpwd);
            param = SecurityFunctions.getSVRequestString(vo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * The user fields depend on a cached user, and the birthday depends on a non-null Date. The
     * other three fields are always put, but a null name string is dropped by org.json's put.
     */
    public static String changeUserInfo(Context context, Date birthday, String cnUserName, String enUserName, int gender) {
        String param = "";
        JSONObject vo = getBaseJson();

        try {
            vo.put(KEY_FUNCTION_TAG, HTTP_REQUEST.CHANGE_USERINFO.getApiName());


            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                vo.put(KEY_TOKEN, userInfo.getToken());
                vo.put(KEY_USER_ID, userInfo.getUserId());
            }
            if (birthday != null) {
                // Date.getTime gives milliseconds since the epoch, so the birthday goes out as a
                // JSON number, not formatted text.
                vo.put(KEY_BIRTH, birthday.getTime());
            }
            vo.put(KEY_CN_USERNAME, cnUserName);
            vo.put(KEY_EN_USERNAME, enUserName);
            vo.put(KEY_GENDER, gender);
            param = SecurityFunctions.getSVRequestString(vo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }
    /**
     * Reads the cached user without a null check, so a user must be cached before calling. classId
     * and periodId use literal keys and are sent as strings; "periodId" is the same string as
     * KEY_PERIOD_ID.
     */
    public static RestfulEntity askLeaveGroupClass(Context context, int classId, int periodId) {
        Map<String ,String> formbody = new HashMap<>();
        formbody.put("classId",String.valueOf(classId));
        formbody.put("periodId",String.valueOf(periodId));
        formbody.put(KEY_USER_ID,String.valueOf(CommCache.getInstance().getUserInfo().getUserId()));
        return getRestfulEntity(formbody,HTTP_REQUEST.ASK_LEAVE_GROUP_CLASS.getApiName());
    }

    /**
     * Uses the same CHANGE_USERINFO tag as changeUserInfo and changeUserInfo3, with a different
     * set of fields. The shoujianren argument is sent under the literal key "cnsignee", and
     * detailedAddress under its own literal key. A null string argument drops its key.
     */
    public static String changeUserInfo2(Context context, int cityId, String email, String phoneNum, String detailedAddress, String shoujianren) {
        String param = "";
        JSONObject vo = getBaseJson();

        try {
            vo.put(KEY_FUNCTION_TAG, HTTP_REQUEST.CHANGE_USERINFO.getApiName());


            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                vo.put(KEY_TOKEN, userInfo.getToken());
                vo.put(KEY_USER_ID, userInfo.getUserId());
            }
            vo.put(KEY_CITY_ID, cityId);
            vo.put(KEY_EMAIL, email);
            vo.put(KEY_PHONE_NUMBER, phoneNum);
            vo.put("detailedAddress", detailedAddress);
            vo.put("cnsignee", shoujianren);
            param = SecurityFunctions.getSVRequestString(vo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * A shorter form of changeUserInfo: the same tag, user fields and optional birthday in
     * milliseconds, plus cnUserName only. The English name and gender are not sent.
     */
    public static String changeUserInfo3(Context context, Date birthday, String cnUserName) {
        String param = "";
        JSONObject vo = getBaseJson();

        try {
            vo.put(KEY_FUNCTION_TAG, HTTP_REQUEST.CHANGE_USERINFO.getApiName());


            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                vo.put(KEY_TOKEN, userInfo.getToken());
                vo.put(KEY_USER_ID, userInfo.getUserId());
            }
            if (birthday != null) {
                vo.put(KEY_BIRTH, birthday.getTime());
            }
            vo.put(KEY_CN_USERNAME, cnUserName);
            param = SecurityFunctions.getSVRequestString(vo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }


    //get Security token
    public static String getSecurityToken(int fileType, String fileName) {
        // JSON-style request with fileType as a number and fileName as given.
        // getUploadSecurityToken sends the same two fields in form style, with fileType turned
        // into a string.
        JSONObject vo = getBaseJson();
        String param = "";
        try {
            vo.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_SECURITY_TOKEN.getApiName());

            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                vo.put(KEY_TOKEN, userInfo.getToken());
                vo.put(KEY_USER_ID, userInfo.getUserId());
            }
            vo.put(KEY_FILE_TYPE, fileType);
            vo.put(KEY_FILE_NAME, fileName);

            param = SecurityFunctions.getSVRequestString(vo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;

    }

    /**
     * Sends the same UPLOAD_CALLBACK tag and fields as uploadCallbackLog, minus periodId.
     */
    public static String uploadCallback(Context context, int fileType, String fileName) {
        String param = "";
        JSONObject vo = getBaseJson();

        try {
            vo.put(KEY_FUNCTION_TAG, HTTP_REQUEST.UPLOAD_CALLBACK.getApiName());


            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                vo.put(KEY_TOKEN, userInfo.getToken());
                vo.put(KEY_USER_ID, userInfo.getUserId());
            }
            vo.put(KEY_FILE_TYPE, fileType);
            vo.put(KEY_FILE_NAME, fileName);


            param = SecurityFunctions.getSVRequestString(vo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * periodId + "" turns the id into a string, so this body carries "periodId":"12" while
     * builders such as cancelOrder send a JSON number.
     */
    public static String uploadCallbackLog(Context context, int fileType, String fileName, int periodId) {
        String param = "";
        JSONObject vo = getBaseJson();

        try {
            vo.put(KEY_FUNCTION_TAG, HTTP_REQUEST.UPLOAD_CALLBACK.getApiName());


            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                vo.put(KEY_TOKEN, userInfo.getToken());
                vo.put(KEY_USER_ID, userInfo.getUserId());
            }
            vo.put(KEY_FILE_TYPE, fileType);
            vo.put(KEY_FILE_NAME, fileName);
            vo.put(KEY_PERIODID, periodId + "");


            param = SecurityFunctions.getSVRequestString(vo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * Apart from its tag, the output matches refreshToken: base fields, FuncTag and, when a user
     * is cached, token and userId. With no cached user the body has no identity fields at all.
     */
    public static String getUserInfo(Context context) {
        String param = "";
        JSONObject jsonObject = getBaseJson();

        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_USERINFO.getApiName());

            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                jsonObject.put(KEY_TOKEN, userInfo.getToken());
                jsonObject.put(KEY_USER_ID, userInfo.getUserId());
            }

            param = SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }


    /**
     * Sends the cached token and userId under the REFRESH_TOKEN tag. With no cached user only the
     * base fields and tag are sent.
     */
    public static String refreshToken(Context context) {
        String param = "";
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.REFRESH_TOKEN.getApiName());

            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                jsonObject.put(KEY_TOKEN, userInfo.getToken());
                jsonObject.put(KEY_USER_ID, userInfo.getUserId());
            }

            param = SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return param;

    }

    /**
     * order is added only when orderBy is non-null, and reviewUnitId only when it is above 0.
     * subjectType is always "1". For example, orderBy null, queryState 2, pageNum 1, pageSize 20
     * and reviewUnitId 0 give a body of token, userId, queryState=2, pageNum=1, pageSize=20 and
     * subjectType=1.
     */
    public static RestfulEntity getOrderLesson(Context context, String orderBy, int queryState, int pageNum, int pageSize, int reviewUnitId) {
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        if (orderBy!=null)
        {
            formbody.put(KEY_ORDER,orderBy);
        }
        formbody.put(KEY_QUERY_STATE,String.valueOf(queryState));
        formbody.put("pageNum",String.valueOf(pageNum));
        formbody.put("pageSize",String.valueOf(pageSize));
        if (reviewUnitId>0)
        {
            formbody.put("reviewUnitId",String.valueOf(reviewUnitId));
        }
        formbody.put("subjectType","1");
        return getRestfulEntity(formbody,HTTP_REQUEST.GET_ORDER_LESSON.getApiName());

    }

    /**
     * The periodId argument is sent under the lessonId key. Only userId is added from the cached
     * user; no token goes into the body.
     */
    public static String getCourseWare(Context context, int periodId) {
        String param = "";
        JSONObject jsonObject = getBaseJson();

        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_COURSE_WARE.getApiName());
            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                jsonObject.put(KEY_USER_ID, userInfo.getUserId());
            }
            jsonObject.put(KEY_LESSON_ID, periodId);

            param = SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Adds token and userId only when a user is cached, on top of the base fields and the
     * GET_ADVISER_INFO tag.
     */
    public static String getAdviserInfo(Context context) {
        String param = "";
        JSONObject jsonObject = getBaseJson();

        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_ADVISER_INFO.getApiName());
            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                jsonObject.put(KEY_TOKEN, userInfo.getToken());
                jsonObject.put(KEY_USER_ID, userInfo.getUserId());
            }

            param = SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * Carries only the base fields and the tag, with no user data, so it can be built at any time,
     * including before login.
     */
    public static String getLatestVersion() {
        String param = "";
        JSONObject jsonObject = getBaseJson();

        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_LATEST_VERSION.getApiName());
            param = SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * The lessonId argument is sent under the periodId key, and the reason text under
     * cancleReason. A null text removes that key, because org.json's put drops null values.
     */
    public static String cancelOrder(Context context, int lessonId, String text) {
        String param = "";
        JSONObject jsonObject = getBaseJson();

        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.CANCLE_ORDER.getApiName());
            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                jsonObject.put(KEY_TOKEN, userInfo.getToken());
                jsonObject.put(KEY_USER_ID, userInfo.getUserId());
            }
            jsonObject.put(KEY_PERIOD_ID, lessonId);
            jsonObject.put(KEY_CANCLE_REASON, text);

            param = SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * A null configKey leaves the key out, so the body then holds only the base fields and
     * FuncTag. getRestfulConfig applies the same rule in form style.
     */
    public static String getConfig(String configKey) {
        String param = "";
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_CONFIG.getApiName());
            if (configKey != null)
                jsonObject.put(KEY_CONFIG_KEY, configKey);
            param = SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    //获取当前老师
    public static RestfulEntity getTeacherCommentInfo(Context context, int teacherId, int periodId, int studentId) {
        // The form body holds token, userId and studentId, all taken from the cached user when one
        // exists, and periodId. The studentId value equals the cached user's id; the method's
        // teacherId and studentId arguments are not added to the body.
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
            formbody.put(KEY_STUDENT_ID,String.valueOf(userInfo.getUserId()));
        }
        formbody.put(KEY_PERIOD_ID,String.valueOf(periodId));
        return getRestfulEntity(formbody,HTTP_REQUEST.GET_TEACHER_COMMENT_INFO.getApiName());
    }

    /**
     * This overload uses the GET_TEACHER_COMMENT_INFO1 tag rather than the tag of the form-style
     * overload. studentId repeats the cached user's id, and teacherId and periodId come from the
     * arguments as JSON numbers.
     */
    public static String getTeacherCommentInfo(Context context, int teacherId, int periodId) {
        String param = "";
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_TEACHER_COMMENT_INFO1.getApiName());

            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                jsonObject.put(KEY_TOKEN, userInfo.getToken());
                jsonObject.put(KEY_USER_ID, userInfo.getUserId());
            }
            if (userInfo != null) {
                jsonObject.put(KEY_STUDENT_ID, userInfo.getUserId());
            }

            jsonObject.put(KEY_TEACHER_ID, teacherId);
            jsonObject.put(KEY_PERIOD_ID, periodId);

            param = SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Besides the base fields and tag, only token and userId are sent, and only when a user is
     * cached.
     */
    public static String getRequirementList(Context context) {
        String param = "";
        JSONObject jsonObject = getBaseJson();

        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_REQUIREMENT_LIST.getApiName());
            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                jsonObject.put(KEY_TOKEN, userInfo.getToken());
                jsonObject.put(KEY_USER_ID, userInfo.getUserId());
            }

            param = SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    //学生评价
    public static String createStudentComment(Context context, int atmosphere, int interaction, int lessonUnitId, int soundArticulation, UserInfoBean currentClick, int teacherId, int videoSharpness, String atmosphereDescribe, String interactionDescribe) {
        // lessonUnitId is sent under the periodId key. studentId comes from currentClick and is
        // left out when currentClick is null. The four ratings and teacherId go as JSON numbers.
        String param = "";
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.CREATE_STUDENT_COMMENT.getApiName());
            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                jsonObject.put(KEY_TOKEN, userInfo.getToken());
                jsonObject.put(KEY_USER_ID, userInfo.getUserId());
            }
            jsonObject.put(KEY_ATMOSPHERE, atmosphere);
            jsonObject.put(KEY_INTERACTION, interaction);
            jsonObject.put(KEY_PERIOD_ID, lessonUnitId);
            jsonObject.put(KEY_SOUND_ARTICULATION, soundArticulation);

            if (currentClick != null) {
                jsonObject.put(KEY_STUDENT_ID, currentClick.getUserId());
            }
            jsonObject.put(KEY_TEACHER_ID, teacherId);
            jsonObject.put(KEY_VIDEO_SHARPNESS, videoSharpness);


            //评论内容为可选，为空时不传

            if (atmosphereDescribe != null && atmosphereDescribe.length() > 0)
                jsonObject.put("atmosphereDescribe", atmosphereDescribe);

            if (interactionDescribe != null && interactionDescribe.length() > 0)
                jsonObject.put("interactionDescribe", interactionDescribe);


            param = SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Has the same shape as createStudentComment, without the ratings. studentId comes from
     * currentClick when that is non-null, and lessonUnitId goes under periodId.
     */
    public static String getStudentCommentInfo(Context context, UserInfoBean currentClick, int teacherId, int lessonUnitId) {
        String param = "";
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_STUDENT_COMMENT_INFO.getApiName());
            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo != null) {
                jsonObject.put(KEY_TOKEN, userInfo.getToken());
                jsonObject.put(KEY_USER_ID, userInfo.getUserId());
            }
            if (currentClick != null) {
                jsonObject.put(KEY_STUDENT_ID, currentClick.getUserId());
            }
            jsonObject.put(KEY_TEACHER_ID, teacherId);
            jsonObject.put(KEY_PERIOD_ID, lessonUnitId);
            param = SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }





    /**
     * The period id is sent twice: appended to the path and placed in the body. periodId 57 gives
     * a path of the API name followed by "57", plus "57" under periodId in the body.
     */
    public static RestfulEntity getClassInfoRestful(int periodId) {
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        formbody.put(KEY_PERIODID, periodId + "");
        return getRestfulEntity(formbody,HTTP_REQUEST.GET_CLASS_INFO_RESTFUL.getApiName()+periodId);
    }

    /**
     * Sends periodId as a JSON number. Token and userId are added only when a user is cached.
     */
    public static String recordInfo(Context context, int periodId) {
        String param = "";
        JSONObject jsonObject = getBaseJson();

        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.RECORD_INFO.getApiName());
            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();

            if (userInfo != null) {
                jsonObject.put(KEY_TOKEN, userInfo.getToken());
                jsonObject.put(KEY_USER_ID, userInfo.getUserId());
            }

            jsonObject.put(KEY_PERIOD_ID, periodId);

            param = SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * The jsonString argument is sent under the deviceUid key and api_version under systemVersion;
     * a null api_version drops that key. enterType and roleType go out as JSON numbers.
     */
    public static String enterClass(Context context, int periodId, String jsonString, int enterType, int roleType, String api_version) {
        String param = "";
        JSONObject jsonObject = getBaseJson();

        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.ENTER_CLASS.getApiName());
            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();

            if (userInfo != null) {
                jsonObject.put(KEY_TOKEN, userInfo.getToken());
                jsonObject.put(KEY_USER_ID, userInfo.getUserId());
            }
            jsonObject.put("systemVersion", api_version);
            jsonObject.put(KEY_PERIOD_ID, periodId);
            jsonObject.put(KEY_DEVICE_ID, jsonString);
            jsonObject.put(KEY_ENTER_TYPE, enterType);
            jsonObject.put(KEY_ROLE_TYPE, roleType);


            param = SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * Mirrors enterClass under the LEAVE_CLASS tag. An exit type replaces the enter type, and its
     * key comes from a local variable, not a class constant.
     */
    public static String leaveClass(Context context, int periodId, String jsonString, int exitType, int roleType, String api_version) {
        String KEY_EXIT_TYPE = "exitType";
        String param = "";
        JSONObject jsonObject = getBaseJson();

        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.LEAVE_CLASS.getApiName());
            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();

            if (userInfo != null) {
                jsonObject.put(KEY_TOKEN, userInfo.getToken());
                jsonObject.put(KEY_USER_ID, userInfo.getUserId());
            }
            jsonObject.put("systemVersion", api_version);
            jsonObject.put(KEY_PERIOD_ID, periodId);
            jsonObject.put(KEY_DEVICE_ID, jsonString);
            jsonObject.put(KEY_EXIT_TYPE, exitType);
            jsonObject.put(KEY_ROLE_TYPE, roleType);

            param = SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }


    /**
     * Returns a new object on each call, so builders never share or leak fields into each other.
     * If a put throws, the stack trace is printed and the partly filled object is still returned.
     */
    private static JSONObject getBaseJson()
    {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("p", 4);
            // 客户端内部版本号
            jsonObject.put("v", ReleaseConfig.getAppVersion());
            // 发布渠道号
            jsonObject.put("c", ReleaseConfig.getChannel());
            // 应用id，默认为1
            jsonObject.put("a", 1);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //给已有的json参数体补上p,v,c,a四个基础参数
    private static JSONObject putBaseJson(JSONObject jsonObject)
    {
        // Writes the same four base fields into the caller's object and returns that same object,
        // not a copy. getMessage relies on this: it takes the body text first and then adds the
        // base fields.
        try {
            jsonObject.put("p", 4);
            // 客户端内部版本号
            jsonObject.put("v", ReleaseConfig.getAppVersion());
            // 发布渠道号
            jsonObject.put("c", ReleaseConfig.getChannel());
            // 应用id，默认为1
            jsonObject.put("a", 1);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject;
    }





    /**
     * Returns straight from the try block, so "" comes back only after a JSONException. The cached
     * user is read with no null check, so a user must be cached; a NullPointerException is not
     * caught by the JSONException handler.
     */
    public static String getClassInfo(int periodId) {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_CLASS_INFO.getApiName());

            jsonObject.put(KEY_PERIODID,periodId);

            jsonObject.put(KEY_TOKEN, CommCache.getInstance().getUserInfo().getToken());
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());

            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";

    }

    /**
     * type is fixed at 102 and only the token is added, with no userId. As in getClassInfo, a
     * cached user is required.
     */
    public static String getClassPointsInfo(int periodId) {

        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_CLASS_POINT.getApiName());

            jsonObject.put(KEY_PERIODID,periodId);
            jsonObject.put(KEY_TYPE,102);

            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());

            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The periodId argument is sent under lessonId, with token and userId from the cached user,
     * which must exist.
     */
    public static String getCourseWareNew(int periodId) {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_COURSE_WARE_NEW.getApiName());
            jsonObject.put(KEY_LESSON_ID,periodId);
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends periodId plus the cached user's token and userId under the TRANSLATE tag. A cached
     * user is required because the cache is read without a null check.
     */
    public static String translate(int periodId) {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.TRANSLATE.getApiName());
            jsonObject.put(KEY_PERIODID,periodId);
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * lessonType is added only when it is above 0, so 0 or -1 leaves it out. A null queryType is
     * dropped by org.json's put. pageNum and pageSize are always sent as numbers.
     */
    public static String getUserPeriodAllList(String queryType, int pageNum, int pageSize, int lessonType) {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_USER_PERIOD_ALL_LIST.getApiName());
            jsonObject.put("queryType", queryType);
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize",pageSize);

            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());

            if (lessonType > 0) {
                jsonObject.put("lessonType", lessonType);
            }
            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * status is left out only when orderStatus is exactly 0; negative values are still sent. A
     * cached user is required for the token and userId.
     */
    public static String getStudentOrderList(int orderStatus, int pageNum, int pageSize) {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_STUDENT_ORDER_LIST.getApiName());
            if(orderStatus != 0){
                jsonObject.put("status", orderStatus);  //订单状态
            }
            jsonObject.put("pageNum", pageNum);  //页码
            jsonObject.put("pageSize", pageSize);//- 页大小

            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());

            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * orderId is sent as the given string, and a null orderId removes the key. A cached user must
     * exist.
     */
    public static String getStudentOrderDetails(String orderId) {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_STUDENT_ORDER_DETAILS.getApiName());
            jsonObject.put("orderId", orderId);

            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());

            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends paging values as numbers with the cached user's identity. The cache is read without a
     * null check, so a user must be cached.
     */
    public static String getPublicClassList(int pageNum, int pageSize) {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_PUBLIC_CLASS_LIST.getApiName());
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);

            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the same content as getPublicLessonDetail: the same tag and the same three fields, so
     * the two differ only in call time.
     */
    public static String getPublicClassDetails(int periodId) {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_PUBLIC_CLASS_DETAILS.getApiName());
            jsonObject.put(KEY_PERIODID, periodId);
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());

            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends periodId with the cached user's userId and token under APPOINT_LESSON. A user must be
     * cached.
     */
    public static String appointLesson(int periodId) {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG,HTTP_REQUEST.APPOINT_LESSON.getApiName());
            jsonObject.put(KEY_PERIODID,periodId);
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());

            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Carries only identity fields besides the base fields and tag. The cache is read directly, so
     * a user must be cached.
     */
    public static String getAchievementList() {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG,HTTP_REQUEST.GET_ACHIEVEMENT_LIST.getApiName());
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Token and userId are added only when a user is cached. achievementId and point are always
     * sent, turned into strings.
     */
    public static RestfulEntity obtainAchievement(int achievementId,int point) {

        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }

        formbody.put("achievementId", String.valueOf(achievementId));
        formbody.put("point", String.valueOf(point));
        return getRestfulEntity(formbody,HTTP_REQUEST.OBTAIN_ACHIEVEMENT.getApiName());
    }






    /**
     * Returns "" directly from the catch block instead of falling through. point, unitId and type
     * go as JSON numbers. newPointFeedback sends the same fields in form style to a different API.
     */
    public static String pointFeedback(int point, int unitId,int type) {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG,HTTP_REQUEST.POINT_FEEDBACK.getApiName());
            jsonObject.put("unitId",unitId);
            jsonObject.put("point",point);  //得分
            jsonObject.put("type",type);
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * The form-style counterpart of pointFeedback, sent to POINT_NEW_FEEDBACK. The three values
     * are turned into strings, so a point of 5 travels as "5".
     */
    public static RestfulEntity newPointFeedback(int point, int unitId,int type) {

        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }

        formbody.put("unitId", String.valueOf(unitId));
        formbody.put("point", String.valueOf(point));
        formbody.put("type", String.valueOf(type));
        return getRestfulEntity(formbody,HTTP_REQUEST.POINT_NEW_FEEDBACK.getApiName());
    }


    /**
     * The periodId argument is sent under lessonId, as in getReviewWordsList, which differs only
     * in its tag.
     */
    public static String getPreviewWordsList(int periodId) {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG,HTTP_REQUEST.GET_PREVIEW_WORDS_LIST.getApiName());
            jsonObject.put(KEY_LESSON_ID,periodId);
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the same field layout as getPreviewWordsList, with periodId under lessonId, under the
     * GET_REVIEW_WORDS_LIST tag. A cached user is required.
     */
    public static String getReviewWordsList(int periodId) {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG,HTTP_REQUEST.GET_REVIEW_WORDS_LIST.getApiName());
            jsonObject.put(KEY_LESSON_ID,periodId);
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends only identity fields with the base fields and tag; a user must be cached.
     */
    public static String getDistributorAccountInfo() {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG,HTTP_REQUEST.GET_DISTRIBUTOR_ACCOUNT_INFO.getApiName());
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取学习进度
    public static String getLearnSchedule() {
        // Sends only identity fields with the base fields and the GET_LEARN_SCHEDULE tag; a cached
        // user must exist.
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG,HTTP_REQUEST.GET_LEARN_SCHEDULE.getApiName());
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取该等级下面的列表
    public static String getLearnInfoList(int levelId) {
        // levelId is sent as a JSON number under the public KEY_LEVEL_ID key, together with the
        // cached user's identity.
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG,HTTP_REQUEST.GET_LEARN_INFO_LIST.getApiName());
            jsonObject.put(KEY_LEVEL_ID,levelId);
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Differs from getLearnSchedule only in its tag; both send just userId and token.
     */
    public static String getUserLearnDays() {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG,HTTP_REQUEST.GET_LEARN_DAYS.getApiName());
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    //获取老师信息
    public static String getTeacherInfo(int periodId) {
        // periodId goes under lessonId, as in getCourseWare, but here both token and userId are
        // sent and a cached user is required.
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG,HTTP_REQUEST.GET_TEACHER_INFO.getApiName());
            jsonObject.put(KEY_LESSON_ID,periodId);
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * referType is left out when it is 0. platform is always the string "4". The user fields
     * depend on a cached user.
     */
    public static RestfulEntity getShareInfo(int referType) {
        Map<String ,String> formbody = new HashMap<>();
        if (referType != 0)
        {
            formbody.put("referType", String.valueOf(referType));
        }
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }

        formbody.put("platform", String.valueOf(4));


        return getRestfulEntity(formbody,HTTP_REQUEST.GET_SHARE_INFO.getApiName());
    }

    //奖励列表
    public static String getRewardList(int pageNum, int pageSize) {
        // pageSize and pageNum go as JSON numbers, and the order they are put in does not matter
        // to the object.
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG,HTTP_REQUEST.GET_REWARD_LIST.getApiName());
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("pageNum",pageNum);
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * levelId and position go as JSON numbers, together with the cached user's identity.
     */
    public static String getOpenTreasure(int levelId, int position) {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG,HTTP_REQUEST.GET_OPEN_TREASURE.getApiName());
            jsonObject.put(KEY_LEVEL_ID,levelId);
            jsonObject.put(KEY_POSITION,position);  //- 宝藏位置
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the same object as getPublicClassDetails: the GET_PUBLIC_CLASS_DETAILS tag, periodId,
     * userId and token.
     */
    public static String getPublicLessonDetail(int periodId) {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG,HTTP_REQUEST.GET_PUBLIC_CLASS_DETAILS.getApiName());
            jsonObject.put(KEY_PERIODID,periodId);
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * shareType goes as a JSON number. getRecordShareTimes sends a similar body to
     * SHARE_RECORED_2, with an optional type.
     */
    public static String shareRecord(int shareType) {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG,HTTP_REQUEST.SHARE_RECORD.getApiName());
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            jsonObject.put("shareType",shareType);
            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only identity fields go into the body, and only when a user is cached. With no user the body
     * is empty and the query string is "".
     */
    public static RestfulEntity getPropList() {
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        return getRestfulEntity(formbody,HTTP_REQUEST.GET_PROPLIST.getApiName());
    }

    /**
     * propId is always sent and sent as a string, to the EXCHANGE_PROP API.
     */
    public static RestfulEntity useProp(int propId) {
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        formbody.put("propId",String.valueOf(propId));
        return getRestfulEntity(formbody,HTTP_REQUEST.EXCHANGE_PROP.getApiName());
    }

    /**
     * Paging uses the keys current and pageSize, while several JSON builders use pageNum instead.
     */
    public static RestfulEntity getFriendList(int current, int pageSize) {
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        formbody.put("current",String.valueOf(current));
        formbody.put("pageSize",String.valueOf(pageSize));
        return getRestfulEntity(formbody,HTTP_REQUEST.GET_FRIENDLIST.getApiName());
    }

    /**
     * manageType and toUserId are always sent as strings, whether or not a user is cached.
     */
    public static RestfulEntity manageApply(int manageType, int toUserId) {
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        formbody.put("manageType",String.valueOf(manageType));
        formbody.put("toUserId",String.valueOf(toUserId));
        return getRestfulEntity(formbody,HTTP_REQUEST.MANAGE_APPLY.getApiName());
    }

    /**
     * String.valueOf turns a null keyword into the text "null", so the server then receives
     * keyword=null instead of a missing key.
     */
    public static RestfulEntity search(String keyword) {
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        formbody.put("keyword",String.valueOf(keyword));
        return getRestfulEntity(formbody,HTTP_REQUEST.SEARCH_FRIEND.getApiName());
    }

    /**
     * toUserId is sent as a string; the user fields depend on a cached user.
     */
    public static RestfulEntity applyAddFriend(int toUserId) {
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        formbody.put("toUserId",String.valueOf(toUserId));
        return getRestfulEntity(formbody,HTTP_REQUEST.ADD_APPLY_FRIEND.getApiName());
    }

    /**
     * current, pageSize and type are always sent as strings, whether or not a user is cached.
     */
    public static RestfulEntity getApplyList(int current,int pageSize,int type) {
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        formbody.put("current",String.valueOf(current));
        formbody.put("pageSize",String.valueOf(pageSize));
        formbody.put("type",String.valueOf(type));
        return getRestfulEntity(formbody,HTTP_REQUEST.GET_APPLY_LIST.getApiName());
    }

    /**
     * Only identity fields go into the body; with no cached user it is empty and only the header
     * is sent.
     */
    public static RestfulEntity recommendFriend() {
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        return getRestfulEntity(formbody,HTTP_REQUEST.RECOMMEND_FRIEND.getApiName());
    }

    /**
     * The tranType argument is sent under the status key, stored as given. A null stays null in
     * the map and shows as "null" in the query string.
     */
    public static RestfulEntity getTradeList(String tranType) {
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        formbody.put("status",tranType);
        return getRestfulEntity(formbody,HTTP_REQUEST.GET_TRADE_LIST.getApiName());
    }



    /**
     * ownerUserId is the userId argument, the home being requested. It is separate from the cached
     * user's own userId, which identifies the caller.
     */
    public static RestfulEntity getHome(String userId) {
        Map<String ,String> formbody = new HashMap<>();
        formbody.put("ownerUserId",userId);
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        return getRestfulEntity(formbody,HTTP_REQUEST.GET_HOME.getApiName());
    }

    /**
     * Sends only identity fields, when a user is cached, to GET_APPRENTICESHIPLIST.
     */
    public static RestfulEntity getApprenticeshipList() {
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        return getRestfulEntity(formbody,HTTP_REQUEST.GET_APPRENTICESHIPLIST.getApiName());
    }
    //获取课程压缩包
    public static RestfulEntity getCourseZip(int courseType, int lessonId) {

        // No user fields go into the body. The header from getHeaderMap still carries userId and
        // token when a user is cached.
        Map<String ,String> formbody = new HashMap<>();
        formbody.put("lessonId",lessonId+"");
        formbody.put("courseType",courseType+"");
        return getRestfulEntity(formbody,HTTP_REQUEST.GET_COURSE_ZIP.getApiName());
    }

    /**
     * Writes the literals "token" and "userId", which equal KEY_TOKEN and KEY_USER_ID, so the wire
     * format matches the other builders.
     */
    public static RestfulEntity addFriend(String code) {
        Map<String,String> hashMap=new HashMap<>();
        hashMap.put("code",code);
        UserInfoBean userinfo = CommCache.getInstance().getUserInfo();
        if (userinfo!=null)
        {
            hashMap.put("token",userinfo.getToken());
            hashMap.put("userId",String.valueOf(userinfo.getUserId()));
        }
        return getRestfulEntity(hashMap,HTTP_REQUEST.ADD_FRIEND.getApiName());
    }

    /**
     * The str argument is sent as ownerUserId, the user whose list is requested, next to the
     * caller's own identity.
     */
    public static RestfulEntity getExpList(String str) {
        Map<String,String> paramMap=new HashMap<>();
        paramMap.put("ownerUserId",str);
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_EXP_LIST .getApiName());
    }

    /**
     * goodsId is sent under defaultGoodsId and the beanName argument under bearName.
     */
    public static RestfulEntity setBearName(int goodsId,String beanName) {
        Map<String,String> paramMap=new HashMap<>();
        paramMap.put("defaultGoodsId",String.valueOf(goodsId));
        paramMap.put("bearName",beanName);
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        return getRestfulEntity(paramMap,HTTP_REQUEST.SET_BEARNAME .getApiName());
    }

    /**
     * The bearId argument is sent under the expId key, and userId becomes ownerUserId.
     */
    public static RestfulEntity drawExp(String userId,String bearId) {
        Map<String,String> paramMap=new HashMap<>();
        paramMap.put("ownerUserId",userId);
        paramMap.put("expId",bearId);
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        return getRestfulEntity(paramMap,HTTP_REQUEST.DRAW_EXP .getApiName());

    }



    /**
     * Sends only the cached user's identity, if any, to GET_EXCHANGE.
     */
    public static RestfulEntity getExchangeList() {
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_EXCHANGE.getApiName());

    }




    /**
     * Every field, including ownerUserId and paging, sits inside the null check, so without a
     * cached user the body is empty. start goes under current and offset under pageSize.
     */
    public static RestfulEntity getDynamicList(long userId,int start,int offset) {
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
            paramMap.put("ownerUserId",String.valueOf(userId));
            paramMap.put("current",String.valueOf(start));
            paramMap.put("pageSize",String.valueOf(offset));
        }
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_DYNAMIC.getApiName());

    }




    /**
     * clientId is added only together with the user fields, so with no cached user it is not sent
     * at all.
     */
    public static RestfulEntity getClientId(String clientId) {
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
            paramMap.put("clientId",clientId);
        }
        return getRestfulEntity(paramMap,HTTP_REQUEST.BIND_CLIENT_ID.getApiName());

    }


    /**
     * ownerUserId depends on a cached user, like the identity fields; userId is a long turned into
     * a string.
     */
    public static RestfulEntity awakeBear(long userId) {
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
            paramMap.put("ownerUserId",String.valueOf(userId));
        }
        return getRestfulEntity(paramMap,HTTP_REQUEST.AWAKEN_BEAR.getApiName());

    }






    /**
     * goodsId is always sent, as the string form of the long argument.
     */
    public static RestfulEntity exchange(long goodsId) {
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        paramMap.put("goodsId",String.valueOf(goodsId));

        return getRestfulEntity(paramMap,HTTP_REQUEST.EXCHANGE.getApiName());

    }



    /**
     * ownerUserId is added only inside the null check, along with token and userId.
     */
    public static RestfulEntity getPokedex(int ownerUserId) {
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
            paramMap.put("ownerUserId",String.valueOf(ownerUserId));
        }
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_POKE_DEX.getApiName());

    }



    //不带token和userId,登录前也可使用
    public static RequestVO getMessage(String phoneNum, int smtype) {
        // Returns a RequestVO pairing the body text with the security string. The body holds only
        // phoneNum and smsType, because toString runs before putBaseJson adds p, v, c and a to the
        // same object. The security string is computed over the object after those base fields are
        // added. If a put throws, an empty RequestVO from the no-argument constructor is returned.
        RequestVO requestVO;
        String params = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNum",phoneNum);
            jsonObject.put("smsType",smtype);

            // This must come before putBaseJson, which changes jsonObject itself; swapping the two
            // lines would put the base fields into the body text.
            params = jsonObject.toString();
            String path = SecurityFunctions.getSVRequestString(putBaseJson(jsonObject));
            requestVO = new RequestVO(params,path);
        } catch (JSONException e) {
            e.printStackTrace();
            requestVO=new RequestVO();
        }
        return requestVO;
    }


    //用于记录分享第三方的次数
    public static String getRecordShareTimes(int shareType, int type) {
        // type is left out when it is 0. shareType is always sent, and a cached user is required.
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG,HTTP_REQUEST.SHARE_RECORED_2.getApiName());
            jsonObject.put("shareType",shareType);
            if(type != 0)
                jsonObject.put("type",type);

            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取首页轮播图的数据
    public static String getBannerInfo() {
        // Adds only userId from the cached user, with no token, and requires the user to exist.
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG,HTTP_REQUEST.GET_BANNER_INFO.getApiName());
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());

            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * As in addStudentIntroducer, a is rewritten to the same 1 and a millisecond t is added.
     * teacherId goes under a literal key equal to KEY_TEACHER_ID.
     */
    public static String getOrderStarTeacher(int teacherId) {
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG,HTTP_REQUEST.ORDER_STAR_TEACHER.getApiName());
            jsonObject.put(KEY_USER_ID,CommCache.getInstance().getUserInfo().getUserId());
            jsonObject.put(KEY_A,1);
            jsonObject.put("teacherId",teacherId);
            jsonObject.put(KEY_TOKEN,CommCache.getInstance().getUserInfo().getToken());
            jsonObject.put(KEY_T,System.currentTimeMillis());
            return SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }



    //首页--分类导购区
    public static RestfulEntity getIndexCategoryList() {
        // Sends only identity fields when a user is cached.
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_INDEX_CATEGORYLIST.getApiName());
    }





    //获取选课大厅里面儿童课部分的分类
    public static RestfulEntity getChildClassList() {
        // lockedShow is always "1", whether or not a user is cached.
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        paramMap.put("lockedShow","1");

        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_CHILD_CLASS_LIST.getApiName());
    }

    //根据《选课大厅》里面儿童课部分获取
    //type
    public static RestfulEntity getChildClassDetails(int type, int start, int offset) {
        // type, current and pageSize are always sent, each turned into a string by adding "".
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        paramMap.put("type",type+"");
        paramMap.put("current",start+"");
        paramMap.put("pageSize",offset+"");
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_CHILD_CLASS_DETAILS.getApiName());

    }


//新闻相关
    public static RestfulEntity getNewsList(String type, int start, int offset) {
        // type here is a String, stored as given. start and offset become current and pageSize.
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        paramMap.put("type",type);
        paramMap.put("current",start+"");
        paramMap.put("pageSize",offset+"");
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_NEWS_LIST.getApiName());

    }
    //通过videoId
    public static RestfulEntity addViewCount(int id) {
        // The id argument is sent as videoId.
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        paramMap.put("videoId",id+"");
        return getRestfulEntity(paramMap,HTTP_REQUEST.ADD_VIEW_COUNT.getApiName());

    }


    //获取测评相关的图片
    public static RestfulEntity getLevelPictures(int professionType) {
        // professionType is sent under the key "profession" as a string.
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        paramMap.put("profession",professionType+"");
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_LEVEL_PICTURES.getApiName());
    }

    //获取服务器时间
    public static RestfulEntity getSystemTime() {
        // The body is empty, so param is "" and "s" is computed from the header fields only. A
        // user id and token still reach the header when a user is cached.
        Map<String,String> paramMap=new HashMap<>();
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_SYSTEM_TIME.getApiName());
    }



    //排行接口
    public static RestfulEntity getRankList() {
        // Sends only identity fields, when a user is cached, to GET_RANK_LIST.
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_RANK_LIST.getApiName());
    }
    /**
     * Same shape as getRankList, sent to GET_REWARD_SURVEY.
     */
    public static RestfulEntity getRewardSurvey() {
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_REWARD_SURVEY.getApiName());
    }

    //邀请好友奖励
    public static RestfulEntity getRewardsList(int start, int offset) {

        // Paging uses the keys page and pageSize; the friend and news builders use current
        // instead.
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        paramMap.put("page",start+"");
        paramMap.put("pageSize",offset+"");
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_REWARDS_LIST.getApiName());

    }

    /**
     * type is fixed at "5" and code is sent as given, whether or not a user is cached.
     */
    public static RestfulEntity lockClass(String code) {
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
            paramMap.put(KEY_TOKEN,userInfo.getToken());
        }
        paramMap.put(KEY_TYPE,String.valueOf(5));
        paramMap.put("code",code);
        return getRestfulEntity(paramMap,HTTP_REQUEST.LOCK_CLASS.getApiName());
    }


    /**
     * The arguments are relabelled: start goes under days, offset under stars and queryType under
     * words. Calling getGoal(7, 3, 20) sends days=7, stars=3, words=20.
     */
    public static RestfulEntity getGoal(int start, int offset,int queryType) {

        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
            paramMap.put(KEY_TOKEN,userInfo.getToken());
        }
        paramMap.put("days",start+"");
        paramMap.put("stars",offset+"");
        paramMap.put("words",queryType+"");
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_GOAL.getApiName());
    }

    //获取上传文件用的token
    public static RestfulEntity getUploadSecurityToken(int type,String filePath) {
        // The form-style counterpart of getSecurityToken. fileType becomes a string and filePath
        // is sent under the fileName key.
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        paramMap.put(KEY_FILE_TYPE,String.valueOf(type));
        paramMap.put(KEY_FILE_NAME,filePath);
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_OSS_TOKEN.getApiName());

    }


    /**
     * The arguments are relabelled: start goes under lessonId and offset under type. No user
     * fields go into the body.
     */
    public static RestfulEntity getPreList(int start, int offset) {

        Map<String,String> paramMap=new HashMap<>();
        paramMap.put("lessonId",start+"");
        paramMap.put("type",offset+"");
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_PRE_LIST.getApiName());
    }

    /**
     * shareTimes is sent under the type key. String.valueOf turns a null url into "null" under
     * videoUrl.
     */
    public static RestfulEntity shareSave(int periodId, int shareTimes, String url) {
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
            paramMap.put(KEY_TOKEN,userInfo.getToken());
        }
        paramMap.put(KEY_PERIODID,String.valueOf(periodId));
        paramMap.put("videoUrl",String.valueOf(url));
        paramMap.put(KEY_TYPE,String.valueOf(shareTimes));
        return getRestfulEntity(paramMap,HTTP_REQUEST.SHARE_SAVE.getApiName());
    }

    /**
     * The periodId argument is sent under lessonId; no user fields go into the body.
     */
    public static RestfulEntity getNextLesson(int periodId) {
        Map<String,String> paramMap=new HashMap<>();
        paramMap.put("lessonId",periodId+"");
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_NEXT_LESSON.getApiName());
    }

    /**
     * Sends only identity fields when a user is cached.
     */
    public static RestfulEntity getSplash() {
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
            paramMap.put(KEY_TOKEN,userInfo.getToken());
        }
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_SPLASH.getApiName());
    }

    /**
     * The body's a="1" equals the header's a, so the merge in getRestfulEntity leaves the value
     * unchanged.
     */
    public static RestfulEntity getBearResource() {
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        paramMap.put("a","1");
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_BEAR_RESOURCE.getApiName());
    }



    //转盘抽奖
    public static RestfulEntity getLottery(String histId) {
        // histId is always sent, ahead of the optional identity fields.
        Map<String,String> paramMap=new HashMap<>();
        paramMap.put(KEY_HIST_ID,histId);
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_LOTTERY.getApiName());
    }

    //获取抽奖的次数
    public static RestfulEntity getUserLotteryInfo() {
        // Sends only identity fields, when a user is cached, to GET_USER_LOTTERY_INFO.
        Map<String,String> paramMap=new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            paramMap.put(KEY_TOKEN,userInfo.getToken());
            paramMap.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_USER_LOTTERY_INFO.getApiName());
    }
    //获取融云聊天室信息
    public static String getRongChatRoomInfo(int periodId) {

        // userId and periodId are put as strings here, unlike most JSON builders, which use
        // numbers. systemVersion comes from SystemUtil.getSystemVersion instead of a caller
        // argument.
        String params = "";
        JSONObject jsonObject = getBaseJson();
        try {
            jsonObject.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_RONG_ROOM_INFO.getApiName());
            UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
            if (userInfo!=null)
            {
                jsonObject.put("token",userInfo.getToken());
                jsonObject.put("userId",String.valueOf(userInfo.getUserId()));
            }
            jsonObject.put("periodId",String.valueOf(periodId));
            jsonObject.put("systemVersion",SystemUtil.getSystemVersion());
            params = SecurityFunctions.getSVRequestString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    //获取学习任务
    public static RestfulEntity getLearnTask(int type) {
        // Only type is in the body; user data reaches the server through the header alone.
        Map<String,String> paramMap=new HashMap<>();
        paramMap.put(KEY_TYPE,type+"");
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_LEARNING_TASK_LIST.getApiName());

    }
    //获取学习任务奖励
    public static RestfulEntity getLearnTaskReward(int type) {
        // Same shape as getLearnTask, sent to GET_LEARNING_TASK_REWARD.
        Map<String,String> paramMap=new HashMap<>();
        paramMap.put(KEY_TYPE,type+"");
        return getRestfulEntity(paramMap,HTTP_REQUEST.GET_LEARNING_TASK_REWARD.getApiName());

    }
    //删除好友(针对单个)
    public static RestfulEntity deleteFriend(int id) {
        // The id argument is sent as friendUserId, the friend to remove.
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        formbody.put("friendUserId",String.valueOf(id));
        return getRestfulEntity(formbody,HTTP_REQUEST.DELETE_FRIEND .getApiName());
    }

    /**
     * A null configKey leaves the body empty, so the query string is "". No user fields go into
     * the body.
     */
    public static RestfulEntity getRestfulConfig(String configKey) {
        Map<String ,String> formbody = new HashMap<>();
        if (configKey != null)
            formbody.put("configKey", configKey);

        return getRestfulEntity(formbody,HTTP_REQUEST.GET_RESTFUL_CONFIG .getApiName());
    }

    /**
     * The paging values sit inside the null check, so without a cached user no pageNum or pageSize
     * is sent.
     */
    public static RestfulEntity getStarDetail(int start, int offset) {
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
            formbody.put("pageNum",String.valueOf(start));
            formbody.put("pageSize",String.valueOf(offset));
        }
        return getRestfulEntity(formbody,HTTP_REQUEST.GET_STAR_DETAIL .getApiName());
    }
    /**
     * Sends only identity fields when a user is cached.
     */
    public static RestfulEntity getExpiredTime() {
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put(KEY_TOKEN,userInfo.getToken());
            formbody.put(KEY_USER_ID,String.valueOf(userInfo.getUserId()));
        }
        return getRestfulEntity(formbody,HTTP_REQUEST.GET_EXPIREDTIME .getApiName());
    }

    //课程评价
    public static RestfulEntity getClassEvaluate() {
        // Only studentId, the cached user's id, goes into the body, with no token or userId. With
        // no cached user the body is empty.
        Map<String ,String> formbody = new HashMap<>();
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if (userInfo!=null)
        {
            formbody.put("studentId",String.valueOf(userInfo.getUserId()));
        }
        return getRestfulEntity(formbody,HTTP_REQUEST.GET_CLASS_EVALUATE.getApiName());
    }


    /**
     * kpiTarget and kpiRole are fixed at "1". The cached user is read without a null check, so a
     * user must be cached.
     */
    public static RestfulEntity getClassEvaluateList(int periodId) {
        Map<String ,String> formbody = new HashMap<>();
        formbody.put("periodId",String.valueOf(periodId));
        formbody.put("kpiTarget",String.valueOf(1));
        formbody.put("kpiRole",String.valueOf(1));
        formbody.put("studentId",String.valueOf(CommCache.getInstance().getUserInfo().getUserId()));
        return getRestfulEntity(formbody,HTTP_REQUEST.GET_CLASS_EVALUATE_LIST.getApiName());
    }

    /**
     * The body is whatever SaveCommentBean.toString returns, and it is passed to getJsonEntity
     * unchanged. A null bean throws NullPointerException before anything is built.
     */
    public static RestfulEntity saveClassEvaluate(SaveCommentBean clickSaveCommentBean) {
        return getJsonEntity(clickSaveCommentBean.toString(),HTTP_REQUEST.SAVE_CLASS_EVALUATE_LIST.getApiName());
    }
}
