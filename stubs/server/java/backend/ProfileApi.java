/*
 * Backend stand-in (see BackendServer): the user's profile (names, gender, birthday) and the
 * portrait upload: an STS token for one upload, the OSS bucket the file is put to (an OSS
 * PutObject, path style /<bucket>/<key>, as the OSS SDK sends it to an IP endpoint), and the
 * upload callback that makes the uploaded file the user's portrait.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

class ProfileApi {
    static final String BUCKET = "portraits";
    /** upload callback for a file that was never put to the bucket */
    static final String FILE_NOT_UPLOADED = "30010101";

    private final BackendServer server;
    /** security token -> the object key it may put */
    private final Map<String, String> uploads = new ConcurrentHashMap<>();

    ProfileApi(BackendServer server) {
        this.server = server;
        server.on("30110102", this::securityToken);
        server.on("30110101", this::uploadCallback);
        server.on("20000102", this::changeUserInfo);
        server.context("/" + BUCKET + "/", this::putObject);
    }

    /** credentials for putting fileName into the user's folder of the bucket */
    private JsonObject securityToken(Request request) throws ApiError {
        int userId = request.userId();
        String key = "portrait/" + userId + "/" + request.param("fileName");
        String token = UUID.randomUUID().toString();
        uploads.put(token, key);
        JsonObject answer = BackendServer.ok();
        answer.addProperty("accessKeyId", "STS." + userId);
        answer.addProperty("accessKeySecret", UUID.randomUUID().toString());
        answer.addProperty("securityToken", token);
        answer.addProperty("bucketName", BUCKET);
        answer.addProperty("endpoint", "{server}");
        answer.addProperty("savePath", key);
        return answer;
    }

    /** PUT /<bucket>/<key> with a security token issued for that key; served at /files/<key> */
    private void putObject(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(BUCKET.length() + 2);
        String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
        int status;
        if (!"PUT".equals(exchange.getRequestMethod())) {
            status = 405;
        } else if (exchange.getRequestHeaders().getFirst("Authorization") == null || token == null
                || !key.equals(uploads.get(token))) {
            status = 403;
        } else {
            server.files.put(key, exchange.getRequestBody().readAllBytes());
            exchange.getResponseHeaders().set("ETag", "\"" + UUID.randomUUID() + "\"");
            status = 200;
        }
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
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
