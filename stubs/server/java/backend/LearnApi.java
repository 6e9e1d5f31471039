/*
 * Backend stand-in (see BackendServer): the learning centre and the learning tasks.
 *   "learnLevels"        the levels in order (rank): levelId, levelNum, levelName, the stars their
 *                        chest gives (treasurePoint) and their lessons (units: lessonId, lessonName)
 *   "learners"           each user's place: myLevelId and myLessonId (the current lesson),
 *                        maxLevelId (the highest level open to the user), words, days learned,
 *                        the levels whose chest the user opened; a user without one starts at the
 *                        first lesson
 *   "learnGoals"         goals a user reaches with enough stars, words or days: name, description,
 *                        picture; "learnGoalsShown" the goals each user was shown (userId, goalId,
 *                        created), "learnGoalShareAddr" the address a goal's share card points to
 *   "learnTasks"         the task stages (type 1 daily, 2 advanced): the reward (rewardType 1 honey,
 *                        2 stars; rewardCount) and the tasks with their parts (id, total);
 *                        "learnTaskDone" how far each user is with a part, "learnTaskClaims" the
 *                        stages whose reward each user claimed
 * A lesson's stars are CommentApi's "reviews"; a game's result (its score request) records them.
 * /padreport?userId= is the user's learning report as a page (the report button's).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

class LearnApi {
    static final String NO_SUCH_LEVEL = "90000001";
    static final String CHEST_OPEN = "90000009";
    /** a lesson of the level lacks its preview or review stars */
    static final String CHEST_LOCKED = "90000010";
    static final String REWARD_CLAIMED = "40301028";
    static final String TASKS_NOT_DONE = "40301029";
    static final String NO_SUCH_STAGE = "40301030";
    static final int PREVIEW = 100;
    private static final String[] MATERIAL_LISTS = {"lessonWordDataList", "lessonExampleList", "lessonExampleAnswerList",
            "lessonExampleRegroup", "lessonExampleWordList", "confusionList", "typeList"};

    private final BackendServer server;

    LearnApi(BackendServer server) {
        this.server = server;
        BackendServer.Handler points = server.handler("70000029");
        server.on("70000029", r -> schedule(r, points.handle(r)));
        server.on("70000028", this::lessons);
        server.on("70000031", this::days);
        server.on("70000030", this::teacher);
        server.on("70000011", this::openChest);
        server.context("/padreport", this::report);
        BackendServer.Handler score = server.handler("/app/point");
        server.on("/app/point", r -> {
            result(r);
            return score.handle(r);
        });
        server.on("/marketing/goal", this::goal);
        server.on("/app/lessonClassRoom/getLearnTask", this::tasks);
        server.on("/app/lessonClassRoom/getReward", this::reward);
        BackendServer.Handler shareInfo = server.handler("/app/2.7.0/shareinfo");
        server.on("/app/2.7.0/shareinfo", r -> "14".equals(r.param("referType")) ? goalShareInfo(r) : shareInfo.handle(r));
        // the learning centre walks every list of a unit's material: those the data leaves out are sent empty
        BackendServer.Handler preList = server.handler("/app/lessonClassRoom/getPreList");
        server.on("/app/lessonClassRoom/getPreList", r -> {
            JsonObject answer = preList.handle(r);
            for (String list : MATERIAL_LISTS) {
                if (!answer.getAsJsonObject("data").has(list)) answer.getAsJsonObject("data").add(list, new JsonArray());
            }
            return answer;
        });
    }

    /** the stars (points), the words, the levels, the user's level and the highest one open */
    private JsonObject schedule(Request request, JsonObject answer) throws ApiError {
        JsonObject learner = learner(request.userId());
        answer.add("words", learner.get("words"));
        answer.add("myLevelId", learner.get("myLevelId"));
        answer.add("maxLevelId", learner.get("maxLevelId"));
        JsonArray levels = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("learnLevels")) {
            JsonObject level = e.getAsJsonObject().deepCopy();
            level.remove("lessons");
            level.remove("treasurePoint");
            levels.add(level);
        }
        answer.add("levelInfoList", levels);
        return answer;
    }

    /**
     * a level's lessons with the user's stars, whether its chest is open, and the user's lesson
     * there: the current one, or in a level passed its last, in one ahead its first
     */
    private JsonObject lessons(Request request) throws ApiError {
        int userId = request.userId();
        JsonObject learner = learner(userId);
        JsonObject level = level(request.intParam("levelId"));
        JsonArray units = level.getAsJsonArray("lessons");
        JsonArray list = new JsonArray();
        int myLessonId = learner.get("myLessonId").getAsInt();
        boolean here = false;
        for (int i = 0; i < units.size(); i++) {
            JsonObject lesson = units.get(i).getAsJsonObject().deepCopy();
            lesson.addProperty("rank", i + 1);
            JsonObject stars = stars(userId, lesson.get("lessonId").getAsInt(), false);
            lesson.add("prPoint", stars == null ? new JsonPrimitive(0) : stars.get("prPoint"));
            lesson.add("rePoint", stars == null ? new JsonPrimitive(0) : stars.get("rePoint"));
            list.add(lesson);
            here |= lesson.get("lessonId").getAsInt() == myLessonId;
        }
        if (!here) {
            boolean passed = level.get("rank").getAsInt() < level(learner.get("myLevelId").getAsInt()).get("rank").getAsInt();
            myLessonId = list.get(passed ? list.size() - 1 : 0).getAsJsonObject().get("lessonId").getAsInt();
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("myLessonId", myLessonId);
        answer.addProperty("hasOpen", learner.getAsJsonArray("openedChests").contains(level.get("levelId")) ? 1 : 0);
        answer.add("lessonInfoList", list);
        return answer;
    }

    private JsonObject days(Request request) throws ApiError {
        JsonObject answer = BackendServer.ok();
        answer.add("days", learner(request.userId()).get("days"));
        return answer;
    }

    /** the teacher of the user's lesson of this unit (lessonId); none when the user had no such lesson */
    private JsonObject teacher(Request request) throws ApiError {
        int userId = request.userId();
        int unit = request.intParam("lessonId");
        JsonObject answer = BackendServer.ok();
        for (JsonElement e : server.data.getAsJsonArray("lessons")) {
            JsonObject lesson = e.getAsJsonObject();
            if (lesson.get("studentId").getAsInt() != userId || lesson.getAsJsonObject("lessonInfo").get("lessonId").getAsInt() != unit) continue;
            for (JsonElement t : server.data.getAsJsonArray("teachers")) {
                if (t.getAsJsonObject().get("teacherId").getAsInt() == lesson.get("teacherId").getAsInt()) {
                    JsonObject info = t.getAsJsonObject().getAsJsonObject("teacherInfo");
                    answer.add("teacherName", info.get("teacherName"));
                    answer.add("teacherPortrait", info.get("portrait"));
                }
            }
            break;
        }
        return answer;
    }

    /** opens a level's chest once every lesson there has preview and review stars: its stars go to the user */
    private JsonObject openChest(Request request) throws ApiError {
        int userId = request.userId();
        JsonObject level = level(request.intParam("levelId"));
        synchronized (server.data) {
            JsonArray opened = learner(userId).getAsJsonArray("openedChests");
            if (opened.contains(level.get("levelId"))) throw new ApiError(CHEST_OPEN);
            for (JsonElement e : level.getAsJsonArray("lessons")) {
                JsonObject stars = stars(userId, e.getAsJsonObject().get("lessonId").getAsInt(), false);
                if (stars == null || stars.get("prPoint").getAsInt() <= 0 || stars.get("rePoint").getAsInt() <= 0) {
                    throw new ApiError(CHEST_LOCKED);
                }
            }
            opened.add(level.get("levelId"));
            int point = level.get("treasurePoint").getAsInt();
            addStars(userId, point, "Chest: " + level.get("levelNum").getAsString());
            JsonObject answer = BackendServer.ok();
            answer.addProperty("point", point);
            return answer;
        }
    }

    /**
     * a game's result (GameApi's score request: unitId, point 0-100, type 100 preview or 101
     * review) as the lesson's stars, counted as the game counts them; the best result stays
     */
    private void result(Request request) throws ApiError {
        int userId = request.userId();
        String key = request.intParam("type") == PREVIEW ? "prPoint" : "rePoint";
        int point = request.intParam("point");
        int earned = point >= 100 ? 3 : point >= 60 ? 2 : point > 0 ? 1 : 0;
        synchronized (server.data) {
            JsonObject stars = stars(userId, request.intParam("unitId"), true);
            stars.addProperty(key, Math.max(stars.get(key).getAsInt(), earned));
        }
    }

    /** the first goal the user's days, stars or words reach that the user was not shown yet */
    private JsonObject goal(Request request) throws ApiError {
        int userId = request.userId();
        JsonObject data = new JsonObject();
        data.addProperty("show", false);
        synchronized (server.data) {
            JsonArray shown = server.data.getAsJsonArray("learnGoalsShown");
            for (JsonElement e : server.data.getAsJsonArray("learnGoals")) {
                JsonObject goal = e.getAsJsonObject();
                boolean reached = false;
                for (String measure : new String[]{"days", "stars", "words"}) {
                    reached |= goal.has(measure) && request.intParam(measure) >= goal.get(measure).getAsInt();
                }
                if (!reached || wasShown(shown, userId, goal.get("goalId").getAsInt())) continue;
                String created = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                JsonObject record = new JsonObject();
                record.addProperty("userId", userId);
                record.add("goalId", goal.get("goalId"));
                record.addProperty("created", created);
                shown.add(record);
                data.addProperty("show", true);
                data.add("goalName", goal.get("goalName"));
                data.add("goalDesc", goal.get("goalDesc"));
                data.add("picUrl", goal.get("picUrl"));
                data.addProperty("created", created);
                break;
            }
        }
        JsonObject answer = BackendServer.ok();
        answer.add("data", data);
        return answer;
    }

    private static boolean wasShown(JsonArray shown, int userId, int goalId) {
        for (JsonElement e : shown) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId && e.getAsJsonObject().get("goalId").getAsInt() == goalId) return true;
        }
        return false;
    }

    private JsonObject goalShareInfo(Request request) throws ApiError {
        JsonObject data = new JsonObject();
        data.addProperty("shareAddr", server.data.get("learnGoalShareAddr").getAsString().replace("{userId}", String.valueOf(request.userId())));
        JsonObject answer = BackendServer.ok();
        answer.add("data", data);
        return answer;
    }

    /** a task stage (type) with how far the user is: a task counts done when all its parts are */
    private JsonObject tasks(Request request) throws ApiError {
        int userId = request.userId();
        int type = request.intParam("type");
        JsonObject stage = stage(type).deepCopy();
        int already = 0;
        for (JsonElement t : stage.getAsJsonArray("taskList")) {
            boolean done = true;
            for (JsonElement d : t.getAsJsonObject().getAsJsonArray("taskDetail")) {
                JsonObject part = d.getAsJsonObject();
                part.addProperty("already", done(userId, part.get("id").getAsInt()));
                done &= part.get("already").getAsInt() >= part.get("total").getAsInt();
            }
            if (done) already++;
        }
        JsonObject data = stage;
        data.remove("type");
        data.addProperty("total", stage.getAsJsonArray("taskList").size());
        data.addProperty("already", already);
        data.addProperty("hasOpen", claimed(userId, type) ? 1 : 0);
        JsonObject bear = GrowthApi.bear(server, userId);
        if (bear.has("lotteryAddr")) {
            data.addProperty("lotteryAddr", bear.get("lotteryAddr").getAsString() + "?userId=" + userId + "&token=" + request.token());
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("success", true);
        answer.add("data", data);
        return answer;
    }

    /** claims a stage's reward once all its tasks are done: honey ripens on the bear, stars go to the user */
    private JsonObject reward(Request request) throws ApiError {
        int userId = request.userId();
        int type = request.intParam("type");
        JsonObject stage = stage(type);
        JsonObject tasks = tasks(request).getAsJsonObject("data");
        synchronized (server.data) {
            if (claimed(userId, type)) throw new ApiError(REWARD_CLAIMED);
            if (tasks.get("already").getAsInt() < tasks.get("total").getAsInt()) throw new ApiError(TASKS_NOT_DONE);
            JsonObject claim = new JsonObject();
            claim.addProperty("userId", userId);
            claim.addProperty("type", type);
            server.data.getAsJsonArray("learnTaskClaims").add(claim);
            int count = stage.get("rewardCount").getAsInt();
            if (stage.get("rewardType").getAsInt() == 1) {
                JsonArray bubbles = server.data.getAsJsonArray("bearExp");
                int expId = 0;
                for (JsonElement e : bubbles) expId = Math.max(expId, e.getAsJsonObject().get("expId").getAsInt());
                JsonObject honey = new JsonObject();
                honey.addProperty("expId", expId + 1);
                honey.addProperty("userId", userId);
                honey.addProperty("exp", count);
                honey.addProperty("rest", count);
                honey.addProperty("state", FriendApi.RIPE);
                honey.add("stolenBy", new JsonArray());
                bubbles.add(honey);
            } else {
                addStars(userId, count, "Learning tasks");
            }
        }
        JsonObject data = new JsonObject();
        data.add("rewardType", stage.get("rewardType"));
        data.add("rewardCount", stage.get("rewardCount"));
        JsonObject answer = BackendServer.ok();
        answer.addProperty("success", true);
        answer.add("data", data);
        return answer;
    }

    private JsonObject stage(int type) throws ApiError {
        for (JsonElement e : server.data.getAsJsonArray("learnTasks")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) return e.getAsJsonObject();
        }
        throw new ApiError(NO_SUCH_STAGE);
    }

    private int done(int userId, int partId) {
        for (JsonElement e : server.data.getAsJsonArray("learnTaskDone")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsInt() == userId && row.get("id").getAsInt() == partId) return row.get("already").getAsInt();
        }
        return 0;
    }

    private boolean claimed(int userId, int type) {
        for (JsonElement e : server.data.getAsJsonArray("learnTaskClaims")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsInt() == userId && row.get("type").getAsInt() == type) return true;
        }
        return false;
    }

    /**
     * The user's report: lessons attended, stars, words and days learned. The page's share
     * (window.sendMessageToApp) hands it to the app's AndroidJS.getJsonToShare.
     */
    private void report(HttpExchange exchange) throws IOException {
        JsonObject user = null;
        try {
            user = server.user(Integer.parseInt(String.valueOf(BackendServer.query(exchange).get("userId"))));
        } catch (NumberFormatException e) {
            // no page
        }
        if (user == null) {
            BackendServer.send(exchange, 404, null, null);
            return;
        }
        JsonObject student = user.getAsJsonObject("userInfo").getAsJsonObject("studentInfo");
        JsonObject learner = learner(user.getAsJsonObject("userInfo").get("userId").getAsInt());
        JsonObject report = new JsonObject();
        report.add("userId", learner.get("userId"));
        report.add("name", student.get("enNickname"));
        report.add("lessons", student.get("overPeriods"));
        report.add("stars", student.get("point"));
        report.add("words", learner.get("words"));
        report.add("days", learner.get("days"));
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Learning report</title></head><body>"
                + "<h1>" + report.get("name").getAsString() + "</h1><p>" + report.get("lessons") + " lessons, "
                + report.get("stars") + " stars, " + report.get("words") + " words in " + report.get("days") + " days</p>"
                + "<script>var report = " + report + ";\n"
                + "window.sendMessageToApp = function (userId) { AndroidJS.getJsonToShare(JSON.stringify(report)); };"
                + "</script></body></html>";
        BackendServer.send(exchange, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** the user's place in the learning centre; a new learner starts at the first lesson */
    private JsonObject learner(int userId) {
        synchronized (server.data) {
            for (JsonElement e : server.data.getAsJsonArray("learners")) {
                if (e.getAsJsonObject().get("userId").getAsInt() == userId) return e.getAsJsonObject();
            }
            JsonObject first = server.data.getAsJsonArray("learnLevels").get(0).getAsJsonObject();
            JsonObject learner = new JsonObject();
            learner.addProperty("userId", userId);
            learner.add("myLevelId", first.get("levelId"));
            learner.add("maxLevelId", first.get("levelId"));
            learner.add("myLessonId", first.getAsJsonArray("lessons").get(0).getAsJsonObject().get("lessonId"));
            learner.addProperty("words", 0);
            learner.addProperty("days", 0);
            learner.add("openedChests", new JsonArray());
            server.data.getAsJsonArray("learners").add(learner);
            return learner;
        }
    }

    private JsonObject level(int levelId) throws ApiError {
        for (JsonElement e : server.data.getAsJsonArray("learnLevels")) {
            if (e.getAsJsonObject().get("levelId").getAsInt() == levelId) return e.getAsJsonObject();
        }
        throw new ApiError(NO_SUCH_LEVEL);
    }

    /** the user's stars of a unit in CommentApi's "reviews"; null when none, unless create */
    private JsonObject stars(int userId, int unit, boolean create) {
        JsonArray reviews = server.data.getAsJsonArray("reviews");
        for (JsonElement e : reviews) {
            JsonObject stars = e.getAsJsonObject();
            if (stars.get("studentId").getAsInt() == userId && stars.get("lessonId").getAsInt() == unit) return stars;
        }
        if (!create) return null;
        JsonObject stars = new JsonObject();
        stars.addProperty("studentId", userId);
        stars.addProperty("lessonId", unit);
        stars.addProperty("prPoint", 0);
        stars.addProperty("rePoint", 0);
        reviews.add(stars);
        return stars;
    }

    /** stars to the user's total and star history */
    private void addStars(int userId, int point, String remark) {
        JsonObject student = server.user(userId).getAsJsonObject("userInfo").getAsJsonObject("studentInfo");
        student.addProperty("point", point(server.user(userId).getAsJsonObject("userInfo")) + point);
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("remark", remark);
        row.addProperty("starNum", point);
        row.addProperty("createTime", System.currentTimeMillis());
        server.data.getAsJsonArray("starDetails").add(row);
    }

    private static int point(JsonObject userInfo) {
        JsonObject student = userInfo.getAsJsonObject("studentInfo");
        return student.has("point") ? student.get("point").getAsInt() : 0;
    }

}
