/*
 * Backend stand-in (see BackendServer): what the preview/review games send and read when a unit's
 * games are over.
 *
 * /app/point (form unitId, point 0-100, type 100 preview / 101 review): the unit's score. Data key
 * "gameScores": the best score each student sent for a unit and type (studentId, unitId, type,
 * point). A score above the best adds the difference to the student's points
 * (userInfo.studentInfo.point) and becomes the best; data.addPoint is what it added. A preview's
 * score marks the student's coming lessons of the unit previewed (reviewState 2, see UpcomingApi).
 *
 * /app/learnCenter/getRankList: the students (the users with points) by points, most first.
 * rankList holds the first 20; isOnRank is 1 when the user is among them; myPoint, myNickname and
 * myPortrait are the user's; differ the points the user lacks to the one just above it (the 20th
 * when it is off the list), -1 when it is first.
 *
 * /app/lessonClassRoom/getNextLesson (lessonId: the unit): 00000000 when the student has a lesson
 * beginning after the unit's latest lesson, 40301025 when none.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

class GameApi {
    /** the student has no lesson after this unit's */
    static final String NO_NEXT_LESSON = "40301025";
    private static final int RANKED = 20;

    private final BackendServer server;

    GameApi(BackendServer server) {
        this.server = server;
        server.on("/app/point", this::point);
        server.on("/app/learnCenter/getRankList", this::rankList);
        server.on("/app/lessonClassRoom/getNextLesson", this::nextLesson);
    }

    private synchronized JsonObject point(Request request) throws ApiError {
        int userId = request.userId();
        int unitId = request.intParam("unitId");
        int type = request.intParam("type");
        int point = request.intParam("point");
        JsonObject best = null;
        for (JsonElement e : server.data.getAsJsonArray("gameScores")) {
            JsonObject score = e.getAsJsonObject();
            if (score.get("studentId").getAsInt() == userId && score.get("unitId").getAsInt() == unitId
                    && score.get("type").getAsInt() == type) {
                best = score;
            }
        }
        if (best == null) {
            best = new JsonObject();
            best.addProperty("studentId", userId);
            best.addProperty("unitId", unitId);
            best.addProperty("type", type);
            best.addProperty("point", 0);
            server.data.getAsJsonArray("gameScores").add(best);
        }
        if (type == LearnApi.PREVIEW) {
            for (JsonElement e : server.data.getAsJsonArray("lessons")) {
                JsonObject lesson = e.getAsJsonObject();
                if (lesson.get("studentId").getAsInt() == userId && UpcomingApi.intOf(lesson, "reviewState") == 1
                        && lesson.getAsJsonObject("lessonInfo").get("lessonId").getAsInt() == unitId) {
                    lesson.addProperty("reviewState", 2);
                }
            }
        }
        int addPoint = Math.max(0, point - best.get("point").getAsInt());
        if (addPoint > 0) {
            best.addProperty("point", point);
            JsonObject student = server.user(userId).getAsJsonObject("userInfo").getAsJsonObject("studentInfo");
            student.addProperty("point", (student.has("point") ? student.get("point").getAsInt() : 0) + addPoint);
        }
        JsonObject data = new JsonObject();
        data.addProperty("addPoint", addPoint);
        JsonObject answer = BackendServer.ok();
        answer.add("data", data);
        return answer;
    }

    private JsonObject rankList(Request request) throws ApiError {
        int userId = request.userId();
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            JsonObject info = e.getAsJsonObject().getAsJsonObject("userInfo");
            JsonObject student = info.getAsJsonObject("studentInfo");
            if (student != null && student.has("point")) {
                JsonObject ranked = new JsonObject();
                ranked.add("userId", info.get("userId"));
                ranked.add("nickname", student.has("enNickname") ? student.get("enNickname") : student.get("cnNickname"));
                ranked.add("portrait", info.get("portrait"));
                ranked.add("point", student.get("point"));
                students.add(ranked);
            }
        }
        students.sort(Comparator.comparingInt((JsonObject s) -> s.get("point").getAsInt()).reversed());
        // a user without points ranks after everyone
        int mine = 0;
        while (mine < students.size() && students.get(mine).get("userId").getAsInt() != userId) {
            mine++;
        }
        int myPoint = mine < students.size() ? students.get(mine).get("point").getAsInt() : 0;
        JsonArray rankList = new JsonArray();
        for (JsonObject student : students.subList(0, Math.min(RANKED, students.size()))) {
            student.addProperty("rank", rankList.size() + 1);
            rankList.add(student);
        }
        int above = Math.min(mine, RANKED) - 1;
        JsonObject answer = BackendServer.ok();
        answer.add("rankList", rankList);
        answer.addProperty("isOnRank", mine < Math.min(RANKED, students.size()) ? 1 : 0);
        answer.addProperty("myPoint", myPoint);
        if (mine < students.size()) {
            answer.add("myNickname", students.get(mine).get("nickname"));
            answer.add("myPortrait", students.get(mine).get("portrait"));
        }
        answer.addProperty("differ", above < 0 ? -1 : students.get(above).get("point").getAsInt() - myPoint);
        return answer;
    }

    private JsonObject nextLesson(Request request) throws ApiError {
        int userId = request.userId();
        int unitId = request.intParam("lessonId");
        long unitBegins = Long.MIN_VALUE;
        long lastBegins = Long.MIN_VALUE;
        for (JsonElement e : server.data.getAsJsonArray("lessons")) {
            JsonObject lesson = e.getAsJsonObject();
            if (lesson.get("studentId").getAsInt() == userId) {
                long begins = LessonApi.beginTime(lesson);
                lastBegins = Math.max(lastBegins, begins);
                if (lesson.getAsJsonObject("lessonInfo").get("lessonId").getAsInt() == unitId) {
                    unitBegins = Math.max(unitBegins, begins);
                }
            }
        }
        if (unitBegins == Long.MIN_VALUE || lastBegins <= unitBegins) {
            throw new ApiError(NO_NEXT_LESSON);
        }
        return BackendServer.ok();
    }
}
