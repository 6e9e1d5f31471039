/*
 * Backend stand-in (see BackendServer): the classrooms. Entering and leaving a lesson period's
 * class (on the terms of the small classes' dynamic check, see UpcomingApi.refusal), the class
 * info a classroom needs (the lesson's name and state, the video channel, the stars each student
 * was given in it), the students of a period, its chat room, the upload of a class photo (an STS
 * token, then an OSS PutObject as in ProfileApi) and the whiteboard page at WB_URL's path.
 *
 * It reads LessonApi's "lessons" records (one a seat); a record may also hold
 *   classPoint   the stars the teacher gave this student in the lesson (the teacher's app sets it)
 * Data keys:
 *   classVisits  {userId, periodId, roleType, deviceUid, enterTime, leaveTime, exitType}: each entry
 *   chatRooms    {periodId, chatRoomId}: the chat room of a period, made when first asked for
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

class ClassroomApi {
    /** a leave from a class the user is not in */
    static final String NOT_IN_CLASS = "50010001";
    static final String CLASS_INFO = "/classroom/lesson/";
    static final String BUCKET = "class-photos";
    /** the video service's app of the classrooms */
    static final String APP_ID = "solreren-classroom";
    private static final int LESSON_OVER = 2;

    private final BackendServer server;
    private final OssBucket photos;

    ClassroomApi(BackendServer server) {
        this.server = server;
        server.on("50000101", this::enterClass);
        server.on("50000102", this::leaveClass);
        server.on("80000006", this::classPoints);
        server.on("40000210", this::students);
        server.on("50000110", this::chatRoom);
        server.on("/common/public/oss/token", this::uploadToken);
        photos = new OssBucket(server, BUCKET, "classroom");
        // the class info's path names its period
        server.on(CLASS_INFO, this::classInfo);
        server.context("/index.html", this::whiteboard);
    }

    private List<JsonObject> seats(int periodId) {
        List<JsonObject> seats = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("lessons")) {
            if (e.getAsJsonObject().get("periodId").getAsInt() == periodId) seats.add(e.getAsJsonObject());
        }
        return seats;
    }

    /** the user's seat in the period */
    private JsonObject seat(int userId, int periodId) throws ApiError {
        JsonObject record = LessonApi.find(server, userId, periodId);
        if (record == null) throw new ApiError(LessonApi.NO_SUCH_LESSON);
        return record;
    }

    /** periodId, deviceUid, enterType, roleType: refused as the dynamic check refuses, else recorded */
    private JsonObject enterClass(Request request) throws ApiError {
        int userId = request.userId();
        int periodId = request.intParam("periodId");
        JsonObject refusal = UpcomingApi.refusal(server, userId, periodId);
        if (refusal != null) return refusal;
        JsonObject visit = new JsonObject();
        visit.addProperty("userId", userId);
        visit.addProperty("periodId", periodId);
        visit.addProperty("roleType", request.intParam("roleType"));
        visit.addProperty("deviceUid", request.param("deviceUid"));
        visit.addProperty("enterTime", System.currentTimeMillis());
        server.data.getAsJsonArray("classVisits").add(visit);
        return BackendServer.ok();
    }

    /** periodId, exitType: the user's last entry into the period ends */
    private JsonObject leaveClass(Request request) throws ApiError {
        int userId = request.userId();
        int periodId = request.intParam("periodId");
        JsonArray visits = server.data.getAsJsonArray("classVisits");
        for (int i = visits.size() - 1; i >= 0; i--) {
            JsonObject visit = visits.get(i).getAsJsonObject();
            if (visit.get("userId").getAsInt() == userId && visit.get("periodId").getAsInt() == periodId
                    && !visit.has("leaveTime")) {
                visit.addProperty("leaveTime", System.currentTimeMillis());
                visit.addProperty("exitType", request.intParam("exitType"));
                return BackendServer.ok();
            }
        }
        throw new ApiError(NOT_IN_CLASS);
    }

    /** the class info of a period the user has a seat in */
    private JsonObject classInfo(Request request) throws ApiError {
        return classInfo(seat(request.userId(), request.intParam("periodId")));
    }

    /** the class info, asked for with the token alone: it must be one of the period's students' */
    private JsonObject classPoints(Request request) throws ApiError {
        for (JsonObject seat : seats(request.intParam("periodId"))) {
            try {
                server.checkToken(request.token(), seat.get("studentId").getAsString(), false);
                return classInfo(seat);
            } catch (ApiError notThisStudent) {
                // the next seat
            }
        }
        throw new ApiError(LessonApi.NO_SUCH_LESSON);
    }

    private JsonObject classInfo(JsonObject record) {
        int periodId = record.get("periodId").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("periodId", periodId);
        data.addProperty("lessonName", record.getAsJsonObject("lessonInfo").get("lessonName").getAsString());
        data.addProperty("appId", APP_ID);
        data.addProperty("channelName", "class-" + periodId);
        data.addProperty("lessonState", UpcomingApi.over(record) ? LESSON_OVER : record.get("lessonState").getAsInt());
        JsonArray points = new JsonArray();
        for (JsonObject seat : seats(periodId)) {
            if (LessonApi.onLeave(seat)) continue;
            JsonObject point = new JsonObject();
            point.addProperty("userId", seat.get("studentId").getAsInt());
            point.addProperty("point", seat.has("classPoint") ? seat.get("classPoint").getAsInt() : 0);
            points.add(point);
        }
        data.add("pointInfoList", points);
        JsonObject answer = BackendServer.ok();
        answer.add("data", data);
        return answer;
    }

    /** the students of a period the user has a seat in, but those on leave */
    private JsonObject students(Request request) throws ApiError {
        int periodId = request.intParam("periodId");
        seat(request.userId(), periodId);
        JsonArray students = new JsonArray();
        for (JsonObject seat : seats(periodId)) {
            if (LessonApi.onLeave(seat)) continue;
            JsonObject userInfo = server.user(seat.get("studentId").getAsInt()).getAsJsonObject("userInfo");
            JsonObject studentInfo = userInfo.getAsJsonObject("studentInfo");
            JsonObject student = new JsonObject();
            student.add("userId", userInfo.get("userId"));
            student.add("enNickname", studentInfo.get("enNickname"));
            student.add("cnNickname", studentInfo.get("cnNickname"));
            student.add("portrait", userInfo.get("portrait"));
            students.add(student);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("studentInfoList", students);
        return answer;
    }

    /** the period's chat room, the user's chat id (the user id) and a token to connect with */
    private JsonObject chatRoom(Request request) throws ApiError {
        int userId = request.userId();
        int periodId = request.intParam("periodId");
        seat(userId, periodId);
        JsonObject room = null;
        JsonArray rooms = server.data.getAsJsonArray("chatRooms");
        for (JsonElement e : rooms) {
            if (e.getAsJsonObject().get("periodId").getAsInt() == periodId) room = e.getAsJsonObject();
        }
        if (room == null) {
            room = new JsonObject();
            room.addProperty("periodId", periodId);
            room.addProperty("chatRoomId", "class-" + periodId + "-" + UUID.randomUUID().toString().substring(0, 8));
            rooms.add(room);
        }
        JsonObject data = new JsonObject();
        data.addProperty("imUserId", String.valueOf(userId));
        data.addProperty("imToken", UUID.randomUUID().toString());
        data.add("chatRoomId", room.get("chatRoomId"));
        JsonObject answer = BackendServer.ok();
        answer.add("data", data);
        return answer;
    }

    /** credentials for putting fileName into the user's folder of the class-photo bucket */
    private JsonObject uploadToken(Request request) throws ApiError {
        return photos.token(request.userId(), request.param("fileName"));
    }

    /** ?periodId&userId&token: the lesson's courseware pages, for a student with a seat in it */
    private void whiteboard(HttpExchange exchange) throws IOException {
        Map<String, String> query = BackendServer.query(exchange);
        JsonObject record = null;
        try {
            int userId = server.checkToken(query.get("token"), query.get("userId"), false);
            record = LessonApi.find(server, userId, Integer.parseInt(query.get("periodId")));
        } catch (ApiError | NumberFormatException e) {
            // no page
        }
        if (record == null) {
            BackendServer.send(exchange, 403, null, null);
            return;
        }
        JsonObject info = record.getAsJsonObject("lessonInfo");
        StringBuilder page = new StringBuilder("<html><head><title>")
                .append(info.get("lessonName").getAsString()).append("</title></head><body>");
        for (JsonElement url : info.getAsJsonArray("coursewareList")) {
            page.append("<img src=\"").append(url.getAsString()).append("\">");
        }
        BackendServer.send(exchange, 200, "text/html;charset=UTF-8",
                page.append("</body></html>").toString().replace("{server}", server.url()).getBytes(StandardCharsets.UTF_8));
    }
}
