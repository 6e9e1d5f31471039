/*
 * Backend stand-in (see BackendServer): log-in, the user's own record, token refresh and the
 * remote configuration.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

class AccountApi {
    static final String PWD_ACCOUNT_WRONG = "20010305";
    static final String ACCOUNT_DIE = "20010306";
    private static final int LOGIN_BY_EMAIL = 2;

    private final BackendServer server;

    AccountApi(BackendServer server) {
        this.server = server;
        server.on("20110103", this::login);
        server.on("20110105", this::userInfo);
        server.on("20110106", this::refreshToken);
        server.on("/app/config/list", this::config);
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
}
