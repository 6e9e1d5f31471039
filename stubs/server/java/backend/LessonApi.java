/*
 * Backend stand-in (see BackendServer): the students' lessons, their courseware and leave.
 *
 * Data key "lessons": one record per booked seat, i.e. one student's view of one lesson period,
 * in the shape of GetOrderListGsonBean.DataBean (lessonId, periodId, classId, teachType 1 = 1v1
 * and 2 = group, publishType, lessonState, teacherId, teacherName, studentAbnormalState,
 * lessonInfo{lessonId, lessonName, hasMaterial, ...}) plus fields the stand-in keeps for itself:
 *   studentId            the student who booked the seat (a group period has one record a seat)
 *   beginOffsetMinutes   the lesson begins this many minutes after the stand-in started
 *                        (negative: a past lesson); answers carry beginTime in epoch ms
 *   lessonInfo.coursewareList  the image addresses of the lesson's courseware pages
 *   cancleReason         the reason given with a leave
 * view(...) gives a record as a lesson list answers it, find(...) the record itself.
 *
 * Leave: a seat on leave has studentAbnormalState 1. A leave from a 1v1 (or public) lesson at
 * least 12 hours before it uses one of the student's free leaves
 * (userInfo.checkin.freeAskForLeave goes up) while free leaves remain.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

public class LessonApi {
    /** no such lesson of this student */
    static final String NO_SUCH_LESSON = "40010001";
    /** the student is already on leave from this lesson */
    static final String ALREADY_ON_LEAVE = "40010002";
    static final int ON_LEAVE = 1;
    private static final long FREE_LEAVE_BEFORE = 12 * 60 * 60 * 1000L;
    /** when the stand-in started: beginOffsetMinutes counts from here */
    private static final long STARTED = System.currentTimeMillis();

    private final BackendServer server;

    LessonApi(BackendServer server) {
        this.server = server;
        server.on("40110301", this::courseware);
        server.on("40000203", this::cancelOrder);
        server.on("/app/lessonClassRoom/userLeave", this::groupLeave);
    }

    /** A record without the stand-in's own fields, beginTime filled in. */
    static JsonObject view(JsonObject record) {
        JsonObject lesson = record.deepCopy();
        lesson.addProperty("beginTime", beginTime(record));
        lesson.remove("studentId");
        lesson.remove("beginOffsetMinutes");
        lesson.remove("cancleReason");
        lesson.getAsJsonObject("lessonInfo").remove("coursewareList");
        return lesson;
    }

    static long beginTime(JsonObject record) {
        return STARTED + record.get("beginOffsetMinutes").getAsLong() * 60_000;
    }

    /** The student's record itself (the stand-in's live state); null if none. */
    public static JsonObject find(BackendServer server, int studentId, int periodId) {
        for (JsonElement e : server.data.getAsJsonArray("lessons")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("studentId").getAsInt() == studentId && record.get("periodId").getAsInt() == periodId) {
                return record;
            }
        }
        return null;
    }

    static boolean onLeave(JsonObject record) {
        JsonElement state = record.get("studentAbnormalState");
        return state != null && !state.isJsonNull() && state.getAsInt() != 0;
    }

    /** the pages of lessonInfo.lessonId among the student's lessons (the call carries no token) */
    private JsonObject courseware(Request request) throws ApiError {
        int userId = request.intParam("userId");
        int lessonId = request.intParam("lessonId");
        for (JsonElement e : server.data.getAsJsonArray("lessons")) {
            JsonObject record = e.getAsJsonObject();
            JsonObject info = record.getAsJsonObject("lessonInfo");
            if (record.get("studentId").getAsInt() == userId && info.get("lessonId").getAsInt() == lessonId) {
                JsonObject answer = BackendServer.ok();
                answer.add("coursewareList", info.get("coursewareList").deepCopy());
                return answer;
            }
        }
        throw new ApiError(NO_SUCH_LESSON);
    }

    /** leave from a 1v1 lesson: periodId, cancleReason */
    private JsonObject cancelOrder(Request request) throws ApiError {
        int userId = request.userId();
        leave(userId, find(server, userId, request.intParam("periodId")), request.param("cancleReason"));
        return BackendServer.ok();
    }

    /** leave from a group lesson: classId, periodId; data.isAllLeave when every seat is now on leave */
    private JsonObject groupLeave(Request request) throws ApiError {
        int userId = request.userId();
        int periodId = request.intParam("periodId");
        JsonObject record = find(server, userId, periodId);
        if (record != null && record.get("classId").getAsInt() != request.intParam("classId")) {
            record = null;
        }
        leave(userId, record, null);
        boolean allLeave = true;
        for (JsonElement e : server.data.getAsJsonArray("lessons")) {
            JsonObject seat = e.getAsJsonObject();
            if (seat.get("periodId").getAsInt() == periodId && !onLeave(seat)) {
                allLeave = false;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("isAllLeave", allLeave);
        JsonObject answer = BackendServer.ok();
        answer.add("data", data);
        return answer;
    }

    private void leave(int userId, JsonObject record, String reason) throws ApiError {
        if (record == null) {
            throw new ApiError(NO_SUCH_LESSON);
        }
        if (onLeave(record)) {
            throw new ApiError(ALREADY_ON_LEAVE);
        }
        record.addProperty("studentAbnormalState", ON_LEAVE);
        if (reason != null) {
            record.addProperty("cancleReason", reason);
        }
        JsonObject checkin = server.user(userId).getAsJsonObject("userInfo").getAsJsonObject("checkin");
        if (checkin != null && record.get("teachType").getAsInt() != 2 && beginTime(record) - System.currentTimeMillis() >= FREE_LEAVE_BEFORE) {
            int used = checkin.get("freeAskForLeave").getAsInt();
            if (used < checkin.get("allFreeAskForLeave").getAsInt()) {
                checkin.addProperty("freeAskForLeave", used + 1);
            }
        }
    }
}
