/*
 * Backend stand-in (see BackendServer): what the home screen asks for besides the lesson lists:
 * the latest app version and the learning progress (stars). The lesson waiting for the
 * student's weekly evaluation is RatingApi's.
 *
 * Data key "appRelease": the newest release {versionCode, versionName, latestVersionDesc,
 * latestVersionURL (the package, served under /files/), minVersionName (older apps must update),
 * offer (true: offer the update in a dialog; false: only mark it as new)}.
 */
package backend;

import com.google.gson.JsonObject;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

class MainApi {
    /** checkResult: the app is up to date */
    static final int UP_TO_DATE = 0;
    /** a newer version exists; the app marks it as new */
    static final int NEWER = 1;
    /** a newer version is offered */
    static final int OFFERED = 2;
    /** the app is older than the oldest one still served: it must update */
    static final int FORCED = 3;

    private final BackendServer server;

    MainApi(BackendServer server) {
        this.server = server;
        server.on("10000201", this::latestVersion);
        server.on("70000029", this::learnSchedule);
    }

    /** the newest release and what the asking app (its version name v) has to do about it */
    private JsonObject latestVersion(Request request) {
        JsonObject release = server.data.getAsJsonObject("appRelease");
        String version = request.param("v");
        int checkResult;
        if (compare(version, release.get("versionName").getAsString()) >= 0) {
            checkResult = UP_TO_DATE;
        } else if (compare(version, release.get("minVersionName").getAsString()) < 0) {
            checkResult = FORCED;
        } else {
            checkResult = release.get("offer").getAsBoolean() ? OFFERED : NEWER;
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("versionCode", release.get("versionCode").getAsInt());
        answer.addProperty("checkResult", checkResult);
        answer.addProperty("latestVersionDesc", release.get("latestVersionDesc").getAsString());
        answer.addProperty("latestVersionURL", release.get("latestVersionURL").getAsString());
        return answer;
    }

    /** dotted version names by their numbers: "1.10.0" is newer than "1.9.2" */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** the user's stars (studentInfo.point, which claims and exchanges change) */
    private JsonObject learnSchedule(Request request) throws ApiError {
        JsonObject student = server.user(request.userId()).getAsJsonObject("userInfo").getAsJsonObject("studentInfo");
        JsonObject answer = BackendServer.ok();
        answer.addProperty("myPoint", student.has("point") ? student.get("point").getAsInt() : 0);
        return answer;
    }
}
