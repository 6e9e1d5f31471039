/*
 * Backend stand-in (see BackendServer): the student's coming lessons, the server's clock, what
 * entering a small class needs (its dynamic check, its courseware zip) and the cancelled lessons.
 * A unit's preview words are CommentApi's (lessonMaterials); the lessons that are over, PastApi's.
 *
 * It reads and writes LessonApi's "lessons" records. A record is over when its lessonState is 2,
 * or when it began more than an hour ago and is not in class (lessonState 1). The list answers
 * the coming ones, less the seats a leave cancelled: a 1v1 (or public) seat on leave, a group
 * period whose every seat is on leave.
 * A record may also hold:
 *   reviewState   1 the words still wait to be previewed, 2 previewed
 *   popupShown    the 72-hour preview popup was asked for with this lesson (set by the list)
 *
 * Data keys:
 *   courseZips     {lessonId, zipUrl, update}: a small class's courseware zip, by lessonInfo.lessonId
 *   config         lessonStar (the stars a lesson can award), orderAffiche, orderPublicLesson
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

class UpcomingApi {
    /** the classroom is not open yet: it opens 30 minutes before the lesson */
    static final String NOT_OPEN = "40010003";
    static final String LESSON_OVER = "40010004";
    private static final int STATE_IN_CLASS = 1;
    private static final int STATE_OVER = 2;
    private static final int GROUP = 2;
    private static final long MINUTE = 60_000;
    private static final long OPENS_BEFORE = 30 * MINUTE;
    private static final long POPUP_WITHIN = 72 * 60 * MINUTE;

    private final BackendServer server;

    UpcomingApi(BackendServer server) {
        this.server = server;
        server.on("/teaching/lesson/student/order", this::orderList);
        server.on("/talkee/public/system/date", this::systemTime);
        server.on("/teaching/lesson/dynamic", this::classDynamic);
        server.on("/material/lesson/course/zip", this::courseZip);
        server.on("/app/orderLesson/canceledLessons", this::cancelledLessons);
    }

    private List<JsonObject> lessons() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("lessons")) list.add(e.getAsJsonObject());
        return list;
    }

    private static int lessonState(JsonObject record) {
        return record.has("lessonState") ? record.get("lessonState").getAsInt() : 0;
    }

    static boolean over(JsonObject record) {
        return lessonState(record) == STATE_OVER || lessonState(record) != STATE_IN_CLASS
                && LessonApi.beginTime(record) + 60 * MINUTE < System.currentTimeMillis();
    }

    /** the seat no longer takes place: see the top comment */
    private boolean cancelled(JsonObject record) {
        if (record.get("teachType").getAsInt() != GROUP) return LessonApi.onLeave(record);
        int periodId = record.get("periodId").getAsInt();
        for (JsonObject seat : lessons()) {
            if (seat.get("periodId").getAsInt() == periodId && !LessonApi.onLeave(seat)) return false;
        }
        return true;
    }

    /**
     * One page (pageNum from 1, pageSize) of the student's coming lessons, by beginTime (order
     * asc, or desc). common.needPopup names (popUnitId) the unit of the first coming lesson within
     * 72 hours whose words wait to be previewed, once a lesson.
     */
    private JsonObject orderList(Request request) throws ApiError {
        int userId = request.userId();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : lessons()) {
            if (record.get("studentId").getAsInt() == userId && !over(record) && !cancelled(record)) {
                rows.add(record);
            }
        }
        Comparator<JsonObject> byBegin = Comparator.comparingLong(LessonApi::beginTime);
        rows.sort("desc".equals(request.param("order")) ? byBegin.reversed() : byBegin);
        int size = request.intParam("pageSize");
        int from = Math.max(0, (request.intParam("pageNum") - 1) * size);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            JsonObject lesson = LessonApi.view(rows.get(i));
            lesson.remove("popupShown");
            page.add(lesson);
        }
        JsonObject common = new JsonObject();
        common.addProperty("needPopup", false);
        long now = System.currentTimeMillis();
        for (JsonObject record : rows) {
            long begin = LessonApi.beginTime(record);
            JsonObject info = record.getAsJsonObject("lessonInfo");
            if (begin > now && begin - now <= POPUP_WITHIN && intOf(info, "hasMaterial") == 1
                    && CommentApi.material(server, info.get("lessonId").getAsInt(), "preview") != null
                    && intOf(record, "reviewState") == 1 && !record.has("popupShown")) {
                record.addProperty("popupShown", true);
                common.addProperty("needPopup", true);
                common.addProperty("popUnitId", info.get("lessonId").getAsInt());
                break;
            }
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("total", rows.size());
        answer.add("data", page);
        answer.add("common", common);
        return answer;
    }

    static int intOf(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    /** the server's clock: now */
    private JsonObject systemTime(Request request) {
        JsonObject answer = BackendServer.ok();
        answer.addProperty("systemTime", System.currentTimeMillis());
        return answer;
    }

    private static JsonObject refuse(String code, String errorMsg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("tagCode", code);
        answer.addProperty("code", code);
        answer.addProperty("errorMsg", errorMsg);
        return answer;
    }

    /** whether the student may enter the small class of periodId now; errorMsg says why not */
    private JsonObject classDynamic(Request request) throws ApiError {
        JsonObject refusal = refusal(server, request.userId(), request.intParam("periodId"));
        return refusal == null ? BackendServer.ok() : refusal;
    }

    /** why the student may not enter the classroom of periodId now (a code and errorMsg), or null */
    static JsonObject refusal(BackendServer server, int userId, int periodId) {
        JsonObject record = LessonApi.find(server, userId, periodId);
        if (record == null) {
            return refuse(LessonApi.NO_SUCH_LESSON, "You have no seat in this lesson.");
        }
        if (LessonApi.onLeave(record)) {
            return refuse(LessonApi.ALREADY_ON_LEAVE, "You have asked for leave from this lesson.");
        }
        if (over(record)) {
            return refuse(LESSON_OVER, "This lesson is over.");
        }
        if (lessonState(record) != STATE_IN_CLASS
                && System.currentTimeMillis() + OPENS_BEFORE < LessonApi.beginTime(record)) {
            return refuse(NOT_OPEN, "The classroom opens 30 minutes before the lesson.");
        }
        return null;
    }

    /** the courseware zip of lessonId (courseType 2, a small class); no data when it has none */
    private JsonObject courseZip(Request request) throws ApiError {
        request.userId();
        JsonObject answer = BackendServer.ok();
        for (JsonElement e : server.data.getAsJsonArray("courseZips")) {
            if (e.getAsJsonObject().get("lessonId").getAsInt() == request.intParam("lessonId")) {
                answer.add("data", e.getAsJsonObject().deepCopy());
            }
        }
        return answer;
    }

    /** how many of the student's coming 1v1 (or public) lessons a leave cancelled */
    private JsonObject cancelledLessons(Request request) throws ApiError {
        int userId = request.userId();
        int total = 0;
        for (JsonObject record : lessons()) {
            if (record.get("studentId").getAsInt() == userId && record.get("teachType").getAsInt() != GROUP
                    && LessonApi.onLeave(record) && LessonApi.beginTime(record) > System.currentTimeMillis()) {
                total++;
            }
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("total", total);
        return answer;
    }
}
