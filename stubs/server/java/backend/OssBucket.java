/*
 * Backend stand-in (see BackendServer): an OSS bucket the app puts files to with the OSS SDK
 * (PutObject, path style /<bucket>/<key>, as the SDK sends it to an IP endpoint). An STS token
 * allows one upload into a user's folder; what is put is served at /files/<key>.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class OssBucket {
    private final BackendServer server;
    private final String name;
    private final String folder;
    /** security token -> the object key it may put */
    private final Map<String, String> uploads = new ConcurrentHashMap<>();

    OssBucket(BackendServer server, String name, String folder) {
        this.server = server;
        this.name = name;
        this.folder = folder;
        server.context("/" + name + "/", this::putObject);
    }

    /** credentials for putting fileName into the user's folder of the bucket */
    JsonObject token(int userId, String fileName) {
        String key = folder + "/" + userId + "/" + fileName;
        String token = UUID.randomUUID().toString();
        uploads.put(token, key);
        JsonObject answer = BackendServer.ok();
        answer.addProperty("accessKeyId", "STS." + userId);
        answer.addProperty("accessKeySecret", UUID.randomUUID().toString());
        answer.addProperty("securityToken", token);
        answer.addProperty("bucketName", name);
        answer.addProperty("endpoint", "{server}");
        answer.addProperty("savePath", key);
        return answer;
    }

    /** PUT /<bucket>/<key> with a security token issued for that key */
    private void putObject(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(name.length() + 2);
        String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
        int status = 403;
        if (!"PUT".equals(exchange.getRequestMethod())) {
            status = 405;
        } else if (exchange.getRequestHeaders().getFirst("Authorization") != null && token != null
                && key.equals(uploads.get(token))) {
            server.files.put(key, exchange.getRequestBody().readAllBytes());
            exchange.getResponseHeaders().set("ETag", "\"" + UUID.randomUUID() + "\"");
            status = 200;
        }
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        BackendServer.send(exchange, status, null, null);
    }
}
