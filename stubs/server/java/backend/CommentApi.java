/*
 * Backend stand-in (see BackendServer): the teacher's comments on a student's lessons, their
 * translation, the preview/review material of a unit, and shares.
 *
 * Data keys:
 *   "teacherComments"  one record per student and lesson period (studentId, periodId) with what the
 *                      teacher wrote. A group lesson's record has attendance (2: the student
 *                      missed it) and the fields of TeacherCommentBean.DataBean; a 1v1 lesson's
 *                      record has the fields of GetTeacherCommentVO plus "other". The lesson itself
 *                      is the student's record in "lessons" (LessonApi), marked isTeacherComment 1.
 *   "translations"     English text -> Chinese text, the translator's dictionary
 *   "reviews"          the student's preview and review stars of a unit (studentId, lessonId,
 *                      prPoint, rePoint); none yet counts as 0
 *   "lessonMaterials"  per unit (lessonId = lessonInfo.lessonId): "preview" and "review", each in
 *                      the shape of RePreViewBean.DataBean; a missing one means no such material
 *   "shareInfo"        per share kind (referType; 0, asked without one, the invitation): the
 *                      address to share, and the invitation's poster templates; {userId} in them
 *                      stands for the sharing user
 *   "shareTimes"       how often each user shared: userId, shareType, type, times
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

public class CommentApi {
    /** the teacher has not commented on this lesson of the student */
    static final String NO_COMMENT = "40040001";
    /** a text of the comment is not in the translator's dictionary */
    static final String CANNOT_TRANSLATE = "40040002";
    /** the unit has no material of this type */
    static final String NO_MATERIAL = "40040003";
    /** nothing to share of this kind */
    static final String NO_SHARE_INFO = "70050001";
    private static final int REVIEW = 101;

    private final BackendServer server;

    CommentApi(BackendServer server) {
        this.server = server;
        server.on("/comments/app/1v2/comment", this::groupComment);
        server.on("40000408", this::oneToOneComment);
        server.on("40000412", this::translate);
        server.on("/app/lessonClassRoom/getPreList", this::preList);
        server.on("/app/2.7.0/shareinfo", this::shareInfo);
        server.on("70000050", this::recordShare);
    }

    /** a group lesson's comment: periodId */
    private JsonObject groupComment(Request request) throws ApiError {
        int userId = request.userId();
        int periodId = request.intParam("periodId");
        JsonObject data = comment(userId, periodId);
        addUnit(data, userId, periodId);
        JsonObject answer = BackendServer.ok();
        answer.add("data", data);
        return answer;
    }

    /** a 1v1 lesson's comment: periodId; result is the comment as JSON text */
    private JsonObject oneToOneComment(Request request) throws ApiError {
        int userId = request.userId();
        int periodId = request.intParam("periodId");
        JsonObject answer = BackendServer.ok();
        answer.addProperty("result", comment(userId, periodId).toString());
        addUnit(answer, userId, periodId);
        return answer;
    }

    /** the Chinese of a 1v1 comment's summary, suggestion and other remarks: periodId */
    private JsonObject translate(Request request) throws ApiError {
        JsonObject comment = comment(request.userId(), request.intParam("periodId"));
        JsonObject result = new JsonObject();
        result.addProperty("cnSummary", chinese(comment, "summary"));
        result.addProperty("cnSuggestion", chinese(comment, "suggestion"));
        result.addProperty("cnOther", chinese(comment, "other"));
        JsonObject answer = BackendServer.ok();
        answer.add("result", result);
        return answer;
    }

    /** a unit's material: lessonId (the unit), type 100 preview or 101 review */
    private JsonObject preList(Request request) throws ApiError {
        request.userId();
        int unit = request.intParam("lessonId");
        JsonElement material = material(server, unit, request.intParam("type") == REVIEW ? "review" : "preview");
        if (material == null) throw new ApiError(NO_MATERIAL);
        JsonObject answer = BackendServer.ok();
        answer.add("data", material.deepCopy());
        return answer;
    }

    /** a unit's "preview" or "review" material, or null where the data holds none */
    static JsonElement material(BackendServer server, int unit, String kind) {
        for (JsonElement e : server.data.getAsJsonArray("lessonMaterials")) {
            JsonObject material = e.getAsJsonObject();
            if (material.get("lessonId").getAsInt() == unit && material.has(kind)) return material.get(kind);
        }
        return null;
    }

    /** the address to share for a kind of share: referType (none: the invitation) */
    private JsonObject shareInfo(Request request) throws ApiError {
        int userId = request.userId();
        String referType = request.param("referType") == null ? "0" : request.param("referType");
        for (JsonElement e : server.data.getAsJsonArray("shareInfo")) {
            JsonObject info = e.getAsJsonObject();
            if (info.get("referType").getAsString().equals(referType)) {
                JsonObject data = JsonParser.parseString(info.toString().replace("{userId}", String.valueOf(userId))).getAsJsonObject();
                data.remove("referType");
                JsonObject answer = BackendServer.ok();
                answer.add("data", data);
                return answer;
            }
        }
        throw new ApiError(NO_SHARE_INFO);
    }

    /** one more share of the user: shareType, type (optional) */
    private JsonObject recordShare(Request request) throws ApiError {
        int userId = request.userId();
        int shareType = request.intParam("shareType");
        int type = request.param("type") == null ? 0 : request.intParam("type");
        synchronized (server.data) {
            JsonObject record = shareRecord(server, userId, shareType, type);
            if (record == null) {
                record = new JsonObject();
                record.addProperty("userId", userId);
                record.addProperty("shareType", shareType);
                record.addProperty("type", type);
                record.addProperty("times", 0);
                server.data.getAsJsonArray("shareTimes").add(record);
            }
            record.addProperty("times", record.get("times").getAsInt() + 1);
        }
        return BackendServer.ok();
    }

    private static JsonObject shareRecord(BackendServer server, int userId, int shareType, int type) {
        for (JsonElement e : server.data.getAsJsonArray("shareTimes")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("userId").getAsInt() == userId && record.get("shareType").getAsInt() == shareType
                    && record.get("type").getAsInt() == type) {
                return record;
            }
        }
        return null;
    }

    /** What the teacher wrote on the student's lesson, without the stand-in's keys. */
    private JsonObject comment(int userId, int periodId) throws ApiError {
        for (JsonElement e : server.data.getAsJsonArray("teacherComments")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("studentId").getAsInt() == userId && record.get("periodId").getAsInt() == periodId) {
                JsonObject comment = record.deepCopy();
                comment.remove("studentId");
                comment.remove("periodId");
                return comment;
            }
        }
        throw new ApiError(NO_COMMENT);
    }

    /** The lesson's unit, whether it has material, and the student's stars of the unit. */
    private void addUnit(JsonObject answer, int userId, int periodId) throws ApiError {
        JsonObject lesson = LessonApi.find(server, userId, periodId);
        if (lesson == null) {
            throw new ApiError(LessonApi.NO_SUCH_LESSON);
        }
        JsonObject info = lesson.getAsJsonObject("lessonInfo");
        int unit = info.get("lessonId").getAsInt();
        answer.addProperty("lessonId", unit);
        answer.addProperty("hasMaterial", info.get("hasMaterial").getAsInt());
        answer.addProperty("prPoint", 0);
        answer.addProperty("rePoint", 0);
        for (JsonElement e : server.data.getAsJsonArray("reviews")) {
            JsonObject stars = e.getAsJsonObject();
            if (stars.get("studentId").getAsInt() == userId && stars.get("lessonId").getAsInt() == unit) {
                answer.add("prPoint", stars.get("prPoint"));
                answer.add("rePoint", stars.get("rePoint"));
            }
        }
    }

    /** The dictionary's Chinese for a text of the comment; "" for no text. */
    private String chinese(JsonObject comment, String key) throws ApiError {
        JsonElement text = comment.get(key);
        if (text == null || text.getAsString().isEmpty()) {
            return "";
        }
        JsonElement cn = server.data.getAsJsonObject("translations").get(text.getAsString());
        if (cn == null) {
            throw new ApiError(CANNOT_TRANSLATE);
        }
        return cn.getAsString();
    }
}
