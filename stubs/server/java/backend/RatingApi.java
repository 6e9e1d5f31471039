/*
 * Backend stand-in (see BackendServer): the rating a student gives the teacher of a past lesson,
 * and the lesson-evaluation prompt.
 *
 * Data key "studentComments": one record a rated lesson: studentId, teacherId, periodId, the four
 * 1-5 star ratings videoSharpness, soundArticulation, interaction, atmosphere, and the optional
 * comma-separated remarks atmosphereDescribe and interactionDescribe. Rating a lesson also sets
 * isStudentComment 1 on the student's record of it in "lessons".
 *
 * A lesson waits for the student's evaluation when it is over (lessonState 2, begun before now),
 * the student has not rated it, and its card offers a rating (see over); the prompt offers the
 * latest such lesson.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

class RatingApi {
    /** the student has already rated this lesson */
    static final String ALREADY_RATED = "40004091";
    /** the lesson is not over, or the student was not in it */
    static final String NOT_RATABLE = "40004093";
    /** the student has not rated this lesson */
    static final String NO_RATING = "40004101";
    private static final int FINISHED = 2;
    private static final int GROUP = 2;
    private static final long RATABLE_FOR = 30L * 24 * 60 * 60_000;
    private static final String[] RATINGS = {"videoSharpness", "soundArticulation", "interaction", "atmosphere"};
    private static final String[] REMARKS = {"atmosphereDescribe", "interactionDescribe"};

    private final BackendServer server;

    RatingApi(BackendServer server) {
        this.server = server;
        server.on("40000409", this::rate);
        server.on("40000410", this::rating);
        server.on("/common/public/kpi/info", this::pending);
        server.on("/common/public/kpi/list", this::lesson);
    }

    /** rates the lesson periodId of teacherId: the four ratings, the optional remarks */
    private JsonObject rate(Request request) throws ApiError {
        int userId = request.userId();
        int periodId = request.intParam("periodId");
        int teacherId = request.intParam("teacherId");
        JsonObject lesson = LessonApi.find(server, userId, periodId);
        if (lesson == null || lesson.get("teacherId").getAsInt() != teacherId) {
            throw new ApiError(LessonApi.NO_SUCH_LESSON);
        }
        if (!over(lesson)) {
            throw new ApiError(NOT_RATABLE);
        }
        if (find(userId, teacherId, periodId) != null) {
            throw new ApiError(ALREADY_RATED);
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("studentId", userId);
        comment.addProperty("teacherId", teacherId);
        comment.addProperty("periodId", periodId);
        for (String key : RATINGS) {
            comment.addProperty(key, request.intParam(key));
        }
        for (String key : REMARKS) {
            if (request.param(key) != null) {
                comment.addProperty(key, request.param(key));
            }
        }
        server.data.getAsJsonArray("studentComments").add(comment);
        lesson.addProperty("isStudentComment", 1);
        return BackendServer.ok();
    }

    /** the student's rating of teacherId for periodId; result is its JSON text */
    private JsonObject rating(Request request) throws ApiError {
        JsonObject comment = find(request.userId(), request.intParam("teacherId"), request.intParam("periodId"));
        if (comment == null) {
            throw new ApiError(NO_RATING);
        }
        JsonObject result = comment.deepCopy();
        result.remove("studentId");
        result.remove("teacherId");
        result.remove("periodId");
        JsonObject answer = BackendServer.ok();
        answer.addProperty("result", result.toString());
        return answer;
    }

    /** the latest lesson waiting for the student's evaluation; no data when there is none */
    private JsonObject pending(Request request) throws ApiError {
        int userId = request.userId();
        JsonObject latest = null;
        for (JsonElement e : server.data.getAsJsonArray("lessons")) {
            JsonObject lesson = e.getAsJsonObject();
            if (lesson.get("studentId").getAsInt() == userId && over(lesson)
                    && find(userId, lesson.get("teacherId").getAsInt(), lesson.get("periodId").getAsInt()) == null
                    && (latest == null || LessonApi.beginTime(lesson) > LessonApi.beginTime(latest))) {
                latest = lesson;
            }
        }
        return answer(latest);
    }

    /** the lesson periodId of the student and its teacher, to be rated */
    private JsonObject lesson(Request request) throws ApiError {
        JsonObject lesson = LessonApi.find(server, request.userId(), request.intParam("periodId"));
        if (lesson == null) {
            throw new ApiError(LessonApi.NO_SUCH_LESSON);
        }
        return answer(lesson);
    }

    private static JsonObject answer(JsonObject lesson) {
        JsonObject answer = BackendServer.ok();
        answer.addProperty("success", true);
        if (lesson != null) {
            JsonObject info = lesson.getAsJsonObject("lessonInfo");
            JsonObject data = new JsonObject();
            data.addProperty("periodId", lesson.get("periodId").getAsInt());
            data.addProperty("lessonName", info.get("lessonName").getAsString());
            if (info.has("lessonUrl")) {
                data.addProperty("lessonUrl", info.get("lessonUrl").getAsString());
            }
            data.addProperty("beginTime", LessonApi.beginTime(lesson));
            data.addProperty("teacherId", lesson.get("teacherId").getAsInt());
            data.addProperty("teacherName", lesson.get("teacherName").getAsString());
            answer.add("data", data);
        }
        return answer;
    }

    /**
     * over, and its card in the past lessons offers the rating: its state names no leave, not a
     * group (teachType 2), open (publishType 2) or device-test (3) lesson, begun within 30 days
     */
    private static boolean over(JsonObject lesson) {
        int publishType = lesson.get("publishType").getAsInt();
        return lesson.get("lessonState").getAsInt() == FINISHED && !leaveOnCard(lesson)
                && LessonApi.beginTime(lesson) < System.currentTimeMillis()
                && LessonApi.beginTime(lesson) > System.currentTimeMillis() - RATABLE_FOR
                && lesson.get("teachType").getAsInt() != GROUP && publishType != 2 && publishType != 3;
    }

    /**
     * The card's state names a leave: the student's state when set (1, 2 and 8 up are leaves;
     * being late or absent is not), else the teacher's (1, 2).
     */
    private static boolean leaveOnCard(JsonObject lesson) {
        int student = UpcomingApi.intOf(lesson, "studentAbnormalState");
        int teacher = UpcomingApi.intOf(lesson, "teacherAbnormalState");
        return student != 0 ? student <= 2 || student >= 8 : teacher == 1 || teacher == 2;
    }

    private JsonObject find(int studentId, int teacherId, int periodId) {
        for (JsonElement e : server.data.getAsJsonArray("studentComments")) {
            JsonObject comment = e.getAsJsonObject();
            if (comment.get("studentId").getAsInt() == studentId && comment.get("teacherId").getAsInt() == teacherId
                    && comment.get("periodId").getAsInt() == periodId) {
                return comment;
            }
        }
        return null;
    }
}
