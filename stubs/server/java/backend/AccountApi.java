/*
 * Backend stand-in (see BackendServer): log-in, the user's own record, token refresh, the
 * remote configuration, the launcher's splash images, and the SMS codes that registration and
 * password recovery rest on (sent codes are kept in SMS_CODES, where a test reads them as the
 * user reads the SMS).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

public class AccountApi {
    static final String PWD_ACCOUNT_WRONG = "20010305";
    static final String ACCOUNT_DIE = "20010306";
    /** the phone has an account already (registration) */
    static final String PHONE_REGISTERED = "10010103";
    /** no account has the phone (password recovery) */
    static final String PHONE_UNKNOWN = "10010104";
    static final String WRONG_CODE = "00000011";
    private static final int LOGIN_BY_EMAIL = 2;
    private static final int SMS_REGISTER = 1;
    private static final int SMS_FIND_PASSWORD = 3;

    /** the last SMS code sent to each phone number */
    public static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final BackendServer server;

    AccountApi(BackendServer server) {
        this.server = server;
        server.on("20110103", this::login);
        server.on("20110105", this::userInfo);
        server.on("20110106", this::refreshToken);
        server.on("/app/config/list", this::config);
        server.on("/talkee/public/configs/device/splashscreen", this::splashScreens);
        server.on("10110101", this::sendSms);
        server.on("10110102", this::checkVerifyCode);
        server.on("20110101", this::register);
        server.on("20110104", this::changePassword);
    }

    /** by phone (loginType 3) or email (2) and the password's digest */
    private JsonObject login(Request request) throws ApiError {
        boolean byEmail = request.intParam("loginType") == LOGIN_BY_EMAIL;
        String name = byEmail ? request.param("email") : request.param("phoneNum");
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            JsonElement account = user.get(byEmail ? "email" : "phoneNum");
            if (account == null || !account.getAsString().equalsIgnoreCase(name)) continue;
            if (!user.get("pwd").getAsString().equals(request.param("pwd"))) break;
            if (user.has("disabled") && user.get("disabled").getAsBoolean()) throw new ApiError(ACCOUNT_DIE);
            JsonObject info = user.getAsJsonObject("userInfo").deepCopy();
            info.addProperty("token", server.issueToken(info.get("userId").getAsInt()));
            JsonObject answer = BackendServer.ok();
            answer.add("loginResult", info);
            answer.addProperty("status", 200);
            return answer;
        }
        throw new ApiError(PWD_ACCOUNT_WRONG);
    }

    private JsonObject userInfo(Request request) throws ApiError {
        JsonObject info = server.user(request.userId()).getAsJsonObject("userInfo").deepCopy();
        info.addProperty("token", request.token());
        JsonObject answer = BackendServer.ok();
        answer.add("userInfo", info);
        return answer;
    }

    /** the user's last token, even when its lifetime is over, for a new one */
    private JsonObject refreshToken(Request request) throws ApiError {
        int userId = server.checkToken(request.param("token"), request.param("userId"), true);
        JsonObject answer = BackendServer.ok();
        answer.addProperty("token", server.issueToken(userId));
        return answer;
    }

    /** all settings, or the one named by configKey */
    private JsonObject config(Request request) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("config")) {
            String key = e.getAsJsonObject().get("configKey").getAsString();
            if (request.param("configKey") == null || key.equals(request.param("configKey"))) list.add(e);
        }
        JsonObject data = new JsonObject();
        data.add("configInfoList", list);
        JsonObject answer = BackendServer.ok();
        answer.add("data", data);
        return answer;
    }

    /** the splash images the launcher picks one of */
    private JsonObject splashScreens(Request request) {
        JsonObject answer = BackendServer.ok();
        answer.add("splashscreenList", server.data.getAsJsonArray("splashScreens").deepCopy());
        return answer;
    }

    /** a new 4-digit code for the phone: registration needs a new phone, recovery a known one */
    private JsonObject sendSms(Request request) throws ApiError {
        String phone = request.param("phoneNum");
        int type = request.intParam("smsType");
        if (type == SMS_REGISTER && userByPhone(phone) != null) throw new ApiError(PHONE_REGISTERED);
        if (type == SMS_FIND_PASSWORD && userByPhone(phone) == null) throw new ApiError(PHONE_UNKNOWN);
        SMS_CODES.put(phone, String.format("%04d", RANDOM.nextInt(10000)));
        return BackendServer.ok();
    }

    /** whether the code is the one sent to the phone (it stays valid for the next step) */
    private JsonObject checkVerifyCode(Request request) throws ApiError {
        checkCode(request);
        return BackendServer.ok();
    }

    /** a new user with the phone and the password's digest, logged in at once */
    private JsonObject register(Request request) throws ApiError {
        String phone = request.param("phoneNum");
        if (userByPhone(phone) != null) throw new ApiError(PHONE_REGISTERED);
        checkCode(request);
        SMS_CODES.remove(phone);
        int userId = 0;
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            userId = Math.max(userId, e.getAsJsonObject().getAsJsonObject("userInfo").get("userId").getAsInt());
        }
        JsonObject info = server.data.getAsJsonObject("newUserInfo").deepCopy();
        info.addProperty("userId", ++userId);
        JsonObject user = new JsonObject();
        user.addProperty("phoneNum", phone);
        user.addProperty("pwd", request.param("pwd"));
        if (request.param("recommended") != null) user.addProperty("recommended", request.param("recommended"));
        user.add("userInfo", info);
        server.data.getAsJsonArray("users").add(user);
        JsonObject result = info.deepCopy();
        result.addProperty("token", server.issueToken(userId));
        JsonObject answer = BackendServer.ok();
        answer.add("loginResult", result);
        answer.addProperty("status", 200);
        return answer;
    }

    /** a forgotten password (type 2): the phone's code sets the new password's digest */
    private JsonObject changePassword(Request request) throws ApiError {
        String phone = request.param("phoneNum");
        JsonObject user = userByPhone(phone);
        if (user == null) throw new ApiError(PHONE_UNKNOWN);
        checkCode(request);
        SMS_CODES.remove(phone);
        user.addProperty("pwd", request.param("newpwd"));
        return BackendServer.ok();
    }

    private static void checkCode(Request request) throws ApiError {
        String sent = SMS_CODES.get(request.param("phoneNum"));
        if (sent == null || !sent.equals(request.param("verifyCode"))) throw new ApiError(WRONG_CODE);
    }

    private JsonObject userByPhone(String phone) {
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            JsonElement number = e.getAsJsonObject().get("phoneNum");
            if (number != null && number.getAsString().equals(phone)) return e.getAsJsonObject();
        }
        return null;
    }
}
