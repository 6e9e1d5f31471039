/*
 * Backend stand-in (see BackendServer): the student's past lessons and their playback.
 *
 * Past lessons are the records of "lessons" (see LessonApi) that are over (UpcomingApi.over); the
 * ones seeded for this have periodIds 5101..5199. Besides LessonApi's fields they carry
 * teacherPortrait, teacherAbnormalState, isTeacherComment, isStudentComment, reviewState (3: not
 * yet reviewed), zoomUrl (an address, or "waiting" while it is being made), lessonStateStr (group
 * lessons) and lessonInfo.lessonUrl / internalType. The list answers each with lessonDate (the
 * lesson's day, epoch ms).
 *
 * Data key "recordings": the playback of a lesson period, one record a period:
 *   periodId
 *   teacherVideo, studentVideo   the teacher's and the student's video of a 1v1 or public lesson
 *   recordUrl                    the video of a small-class lesson
 *   generating                   true while the playback is being made (no video yet)
 * A period without a record has no playback.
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

public class PastApi {
    static final String ORDER_LIST = "/teaching/lesson/student/order";
    /** queryState of the past-lessons list */
    static final String PAST = "7";
    static final int NOT_REVIEWED = 3;
    /** the stand-in has no list for this queryState */
    static final String NO_SUCH_LIST = "40010009";
    /** no such lesson of this student */
    static final String NO_SUCH_LESSON = "50010105";
    /** the lesson has no playback */
    static final String NO_PLAYBACK = "50010501";
    /** the playback is still being made */
    static final String PLAYBACK_BEING_MADE = "50010502";

    private final BackendServer server;

    /**
     * Answers the past-lessons list of the order list and leaves its other queryStates to the
     * handler registered for it before (the upcoming lessons).
     */
    PastApi(BackendServer server) {
        this.server = server;
        BackendServer.Handler others = server.handler(ORDER_LIST);
        server.on(ORDER_LIST, request -> {
            if (PAST.equals(request.param("queryState"))) {
                return pastLessons(request);
            }
            if (others == null) {
                throw new ApiError(NO_SUCH_LIST);
            }
            return others.handle(request);
        });
        server.on("50000106", this::recordInfo);
        server.onUnsignedQuery("/classroom/class/record/info", this::groupRecordInfo);
    }

    /**
     * The student's lessons that are over, newest first (order "asc": oldest first), one page:
     * pageNum (from 1), pageSize; total counts them all. common.popupReviewTag: reviewUnitId is a
     * unit of these lessons with material that the student has not reviewed yet.
     */
    private JsonObject pastLessons(Request request) throws ApiError {
        int userId = request.userId();
        int reviewUnitId = request.param("reviewUnitId") == null ? 0 : request.intParam("reviewUnitId");
        List<JsonObject> past = new ArrayList<>();
        boolean popupReview = false;
        for (JsonElement e : server.data.getAsJsonArray("lessons")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("studentId").getAsInt() == userId && UpcomingApi.over(record)) {
                past.add(record);
                JsonObject info = record.getAsJsonObject("lessonInfo");
                if (reviewUnitId > 0 && info.get("lessonId").getAsInt() == reviewUnitId
                        && info.get("hasMaterial").getAsInt() != 0
                        && record.has("reviewState") && record.get("reviewState").getAsInt() == NOT_REVIEWED) {
                    popupReview = true;
                }
            }
        }
        Comparator<JsonObject> byBegin = Comparator.comparingLong(LessonApi::beginTime);
        past.sort("asc".equals(request.param("order")) ? byBegin : byBegin.reversed());
        int pageSize = request.intParam("pageSize");
        int from = Math.min(past.size(), (request.intParam("pageNum") - 1) * pageSize);
        JsonArray page = new JsonArray();
        for (JsonObject record : past.subList(from, Math.min(past.size(), from + pageSize))) {
            JsonObject lesson = LessonApi.view(record);
            lesson.addProperty("lessonDate", LessonApi.beginTime(record));
            page.add(lesson);
        }
        JsonObject common = new JsonObject();
        common.addProperty("needPopup", false);
        common.addProperty("popupReviewTag", popupReview);
        common.addProperty("popUnitId", reviewUnitId);
        JsonObject answer = BackendServer.ok();
        answer.addProperty("total", past.size());
        answer.add("common", common);
        answer.add("data", page);
        return answer;
    }

    /** The playback of one of the student's lessons, or why there is none. */
    private JsonObject recording(JsonObject lesson) throws ApiError {
        if (lesson == null) {
            throw new ApiError(NO_SUCH_LESSON);
        }
        for (JsonElement e : server.data.getAsJsonArray("recordings")) {
            JsonObject recording = e.getAsJsonObject();
            if (recording.get("periodId").getAsInt() == lesson.get("periodId").getAsInt()) {
                if (recording.has("generating") && recording.get("generating").getAsBoolean()) {
                    throw new ApiError(PLAYBACK_BEING_MADE);
                }
                return recording;
            }
        }
        throw new ApiError(NO_PLAYBACK);
    }

    private static JsonObject video(JsonObject recording, String key) {
        JsonObject video = new JsonObject();
        video.addProperty("videoUrl", recording.has(key) ? recording.get(key).getAsString() : "");
        return video;
    }

    /** 1v1 and public lessons: periodId → lessonRecord {lessonId, lessonName, teacherVideo, studentVideo}. */
    private JsonObject recordInfo(Request request) throws ApiError {
        JsonObject lesson = LessonApi.find(server, request.userId(), request.intParam("periodId"));
        JsonObject recording = recording(lesson);
        JsonObject record = new JsonObject();
        record.addProperty("lessonId", lesson.get("lessonId").getAsInt());
        record.add("lessonName", lesson.getAsJsonObject("lessonInfo").get("lessonName"));
        record.add("teacherVideo", video(recording, "teacherVideo"));
        record.add("studentVideo", video(recording, "studentVideo"));
        JsonObject answer = BackendServer.ok();
        answer.add("lessonRecord", record);
        return answer;
    }

    /**
     * Small-class lessons: periodId → data {lessonId, lessonName, teacherName, recordUrl, users:
     * the names of the students who were not on leave}.
     */
    private JsonObject groupRecordInfo(Request request) throws ApiError {
        int periodId = request.intParam("periodId");
        JsonObject lesson = LessonApi.find(server, request.userId(), periodId);
        JsonObject recording = recording(lesson);
        JsonArray users = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("lessons")) {
            JsonObject seat = e.getAsJsonObject();
            if (seat.get("periodId").getAsInt() == periodId && !LessonApi.onLeave(seat)) {
                JsonObject student = server.user(seat.get("studentId").getAsInt())
                        .getAsJsonObject("userInfo").getAsJsonObject("studentInfo");
                JsonObject user = new JsonObject();
                user.add("enNickname", student.get("enNickname"));
                user.add("cnNickname", student.get("cnNickname"));
                users.add(user);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("lessonId", lesson.get("lessonId").getAsInt());
        data.add("lessonName", lesson.getAsJsonObject("lessonInfo").get("lessonName"));
        data.add("teacherName", lesson.get("teacherName"));
        data.add("recordUrl", recording.get("recordUrl"));
        data.add("users", users);
        JsonObject answer = BackendServer.ok();
        answer.add("data", data);
        return answer;
    }
}
