/*
 * Backend stand-in (see BackendServer): the user's profile (names, gender, birthday) and the
 * portrait upload: an STS token for one upload, the OSS bucket the file is put to (OssBucket), and
 * the upload callback that makes the uploaded file the user's portrait.
 */
package backend;

import com.google.gson.JsonObject;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

class ProfileApi {
    static final String BUCKET = "portraits";
    /** upload callback for a file that was never put to the bucket */
    static final String FILE_NOT_UPLOADED = "30010101";

    private final BackendServer server;
    private final OssBucket portraits;

    ProfileApi(BackendServer server) {
        this.server = server;
        server.on("30110102", this::securityToken);
        server.on("30110101", this::uploadCallback);
        server.on("20000102", this::changeUserInfo);
        portraits = new OssBucket(server, BUCKET, "portrait");
    }

    /** credentials for putting fileName into the user's folder of the bucket */
    private JsonObject securityToken(Request request) throws ApiError {
        return portraits.token(request.userId(), request.param("fileName"));
    }

    /** the uploaded portrait (fileType 1) becomes the user's portrait */
    private JsonObject uploadCallback(Request request) throws ApiError {
        int userId = request.userId();
        String key = request.param("fileName");
        if (key == null || !key.startsWith("portrait/" + userId + "/") || !server.files.containsKey(key)) {
            throw new ApiError(FILE_NOT_UPLOADED);
        }
        server.user(userId).getAsJsonObject("userInfo").addProperty("portrait", "{server}/files/" + key);
        return BackendServer.ok();
    }

    /** the names, gender and birthday (ms) that are sent */
    private JsonObject changeUserInfo(Request request) throws ApiError {
        JsonObject student = server.user(request.userId()).getAsJsonObject("userInfo").getAsJsonObject("studentInfo");
        if (request.param("birthday") != null) {
            student.addProperty("birthday", Long.parseLong(request.param("birthday")));
        }
        student.addProperty("cnNickname", request.param("cnUserName"));
        if (request.param("enUserName") != null) student.addProperty("enNickname", request.param("enUserName"));
        if (request.param("gender") != null) student.addProperty("gender", request.intParam("gender"));
        return BackendServer.ok();
    }
}
