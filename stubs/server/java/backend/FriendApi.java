/*
 * Backend stand-in (see BackendServer): the growth system's friends and what they do at each
 * other's bear homes.
 *   "classmates"     more students, with their bears in "classmateBears": they join "users" and
 *                    "bears" when the server starts
 *   "friendships"    userId, friendId and relation, the friend as seen by the user: 0 a friend,
 *                    1 the user's apprentice, 2 the user's master (the other way round for the
 *                    friend)
 *   "friendApplies"  fromId, toId, state 0 waiting, 1 agreed, 2 rejected
 *   "friendLimit"    how many friends a user may have
 *   "bearExp"        exp bubbles on a bear: expId, userId (the owner), exp, rest, state (3 ripe,
 *                    0 growing) and stolenBy: a friend takes a fifth of a ripe bubble once, the
 *                    owner what is left
 *   "bearDynamics"   what happened at a bear's home: ownerId, userId (who), type 1 collected exp,
 *                    2 woke the bear, expCount, time (seconds)
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

class FriendApi {
    static final String MY_FRIENDS_FULL = "40301005";
    static final String ALREADY_FRIENDS = "40301006";
    static final String BEAR_AWAKE = "40301007";
    static final String CANNOT_COLLECT = "40301008";
    static final String NOT_FRIENDS = "40301009";
    static final String ALREADY_APPLIED = "40301011";
    static final String THEIR_FRIENDS_FULL = "40301012";
    /** no such user, application or friend */
    static final String FAILED = "40301013";
    static final String MYSELF = "40301014";
    static final String THEY_APPLIED = "40301015";
    static final int RIPE = 3;
    /** the exp a woken bear gets */
    static final int WAKE_EXP = 10;

    private final BackendServer server;

    FriendApi(BackendServer server) {
        this.server = server;
        server.data.getAsJsonArray("users").addAll(server.data.getAsJsonArray("classmates"));
        server.data.getAsJsonArray("bears").addAll(server.data.getAsJsonArray("classmateBears"));
        server.on("/bear/friendList/getRecommendFriends", this::recommend);
        server.on("/bear/friendList/getApplyList", this::applies);
        server.on("/bear/friendList/manageApply", this::manageApply);
        server.on("/bear/friendList/searchFriend", this::search);
        server.on("/bear/friendList/applyAddFriend", this::apply);
        server.on("/bear/expList/get", this::expList);
        server.on("/bear/expList/draw", this::draw);
        server.on("/bear/home/awaken", this::awaken);
        server.on("/bear/dynamic/get", this::dynamics);
    }

    /** students who are not yet the user's friends; state 2 once the user applied to them */
    private JsonObject recommend(Request request) throws ApiError {
        int userId = request.userId();
        JsonArray list = new JsonArray();
        for (int id : students()) {
            if (id == userId || friendship(userId, id) != null) continue;
            JsonObject row = person(id);
            row.addProperty("state", waiting(userId, id) != null ? 2 : 0);
            list.add(row);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("recommendList", list);
        return answer;
    }

    /** applications to the user, newest first: type 0 waiting, 1 answered; one page (from 0) */
    private JsonObject applies(Request request) throws ApiError {
        int userId = request.userId();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject apply : appliesTo(userId, request.intParam("type") == 0)) {
            JsonObject row = person(apply.get("fromId").getAsInt());
            row.add("state", apply.get("state"));
            rows.add(0, row);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("applyList", page(rows, request.intParam("current"), request.intParam("pageSize")));
        answer.addProperty("applyCount", appliesTo(userId, true).size());
        return answer;
    }

    /** agrees to (manageType 1) or rejects (2) the waiting application of toUserId */
    private JsonObject manageApply(Request request) throws ApiError {
        int userId = request.userId();
        int fromId = request.intParam("toUserId");
        synchronized (server.data) {
            JsonObject apply = waiting(fromId, userId);
            if (apply == null) throw new ApiError(FAILED);
            if (request.intParam("manageType") == 1) {
                befriend(userId, fromId);
                apply.addProperty("state", 1);
            } else {
                apply.addProperty("state", 2);
            }
        }
        return BackendServer.ok();
    }

    /** students whose name holds the keyword: state 1 a friend, 2 applied to, else 0 */
    private JsonObject search(Request request) throws ApiError {
        int userId = request.userId();
        String keyword = request.param("keyword") == null ? "" : request.param("keyword").trim().toLowerCase();
        JsonArray list = new JsonArray();
        for (int id : students()) {
            JsonObject row = person(id);
            if (keyword.isEmpty() || !row.get("nickname").getAsString().toLowerCase().contains(keyword)) continue;
            row.addProperty("state", friendship(userId, id) != null ? 1 : waiting(userId, id) != null ? 2 : 0);
            list.add(row);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("searchList", list);
        return answer;
    }

    /** the user applies to be toUserId's friend */
    private JsonObject apply(Request request) throws ApiError {
        int userId = request.userId();
        int toId = request.intParam("toUserId");
        synchronized (server.data) {
            if (toId == userId) throw new ApiError(MYSELF);
            if (!students().contains(toId)) throw new ApiError(FAILED);
            if (friendship(userId, toId) != null) throw new ApiError(ALREADY_FRIENDS);
            if (waiting(userId, toId) != null) throw new ApiError(ALREADY_APPLIED);
            if (waiting(toId, userId) != null) throw new ApiError(THEY_APPLIED);
            if (friendships(userId).size() >= server.data.get("friendLimit").getAsInt()) throw new ApiError(MY_FRIENDS_FULL);
            JsonObject apply = new JsonObject();
            apply.addProperty("fromId", userId);
            apply.addProperty("toId", toId);
            apply.addProperty("state", 0);
            server.data.getAsJsonArray("friendApplies").add(apply);
        }
        return BackendServer.ok();
    }

    /** the bubbles on the owner's bear, each with the exp it has left */
    private JsonObject expList(Request request) throws ApiError {
        request.userId();
        int owner = request.intParam("ownerUserId");
        JsonArray list = new JsonArray();
        for (JsonObject bubble : bubbles(owner)) {
            JsonObject row = new JsonObject();
            row.add("expId", bubble.get("expId"));
            row.add("exp", bubble.get("rest"));
            row.add("state", bubble.get("state"));
            list.add(row);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("expList", list);
        return answer;
    }

    /** a friend takes a fifth of a ripe bubble into the friend's own bear, once; the owner the rest */
    private JsonObject draw(Request request) throws ApiError {
        int userId = request.userId();
        int owner = request.intParam("ownerUserId");
        synchronized (server.data) {
            if (owner != userId && friendship(userId, owner) == null) throw new ApiError(NOT_FRIENDS);
            JsonObject bubble = null;
            for (JsonObject b : bubbles(owner)) {
                if (b.get("expId").getAsInt() == request.intParam("expId")) bubble = b;
            }
            if (bubble == null || (owner != userId && !canCollect(bubble, userId))) throw new ApiError(CANNOT_COLLECT);
            int rest = bubble.get("rest").getAsInt();
            int take = owner == userId ? rest : Math.min(rest, Math.max(1, bubble.get("exp").getAsInt() / 5));
            bubble.addProperty("rest", rest - take);
            bubble.getAsJsonArray("stolenBy").add(userId);
            if (rest == take) server.data.getAsJsonArray("bearExp").remove(bubble);
            JsonObject bear = GrowthApi.bear(server, userId);
            bear.addProperty("myExp", bear.get("myExp").getAsInt() + take);
            happened(owner, userId, 1, take);
            JsonObject answer = BackendServer.ok();
            answer.addProperty("addExp", take);
            answer.addProperty("restExp", rest - take);
            answer.add("totalExp", bubble.get("exp"));
            return answer;
        }
    }

    /** a friend wakes the owner's sleeping bear: it gets exp and reads for a while */
    private JsonObject awaken(Request request) throws ApiError {
        int userId = request.userId();
        int owner = request.intParam("ownerUserId");
        synchronized (server.data) {
            if (owner != userId && friendship(userId, owner) == null) throw new ApiError(NOT_FRIENDS);
            JsonObject bear = GrowthApi.bear(server, owner);
            boolean reading = bear.has("readUntil") && bear.get("readUntil").getAsLong() > System.currentTimeMillis();
            if (reading || !bear.has("status") || bear.get("status").getAsInt() != 2) throw new ApiError(BEAR_AWAKE);
            bear.addProperty("status", 0);
            bear.addProperty("readUntil", System.currentTimeMillis() + GrowthApi.READ_SECONDS * 1000L);
            bear.addProperty("myExp", bear.get("myExp").getAsInt() + WAKE_EXP);
            happened(owner, userId, 2, WAKE_EXP);
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("addExp", WAKE_EXP);
        answer.addProperty("restTime", GrowthApi.READ_SECONDS);
        answer.addProperty("totalTime", GrowthApi.READ_SECONDS);
        return answer;
    }

    /** what happened at the owner's bear home, newest first, one page (current from 0) */
    private JsonObject dynamics(Request request) throws ApiError {
        request.userId();
        int owner = request.intParam("ownerUserId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("bearDynamics")) {
            JsonObject dynamic = e.getAsJsonObject();
            if (dynamic.get("ownerId").getAsInt() != owner) continue;
            JsonObject row = dynamic.deepCopy();
            row.remove("ownerId");
            row.add("nickname", person(dynamic.get("userId").getAsInt()).get("nickname"));
            rows.add(0, row);
        }
        rows.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonObject answer = BackendServer.ok();
        answer.add("dynamicList", page(rows, request.intParam("current"), request.intParam("pageSize")));
        answer.addProperty("count", rows.size());
        return answer;
    }

    private void happened(int owner, int userId, int type, int exp) {
        JsonObject dynamic = new JsonObject();
        dynamic.addProperty("ownerId", owner);
        dynamic.addProperty("userId", userId);
        dynamic.addProperty("type", type);
        dynamic.addProperty("expCount", exp);
        dynamic.addProperty("time", System.currentTimeMillis() / 1000);
        server.data.getAsJsonArray("bearDynamics").add(dynamic);
    }

    private List<JsonObject> bubbles(int owner) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("bearExp")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == owner) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private boolean canCollect(JsonObject bubble, int userId) {
        return bubble.get("state").getAsInt() == RIPE && !bubble.getAsJsonArray("stolenBy").contains(new com.google.gson.JsonPrimitive(userId));
    }

    private void befriend(int userId, int friendId) throws ApiError {
        if (friendships(userId).size() >= server.data.get("friendLimit").getAsInt()) throw new ApiError(MY_FRIENDS_FULL);
        if (friendships(friendId).size() >= server.data.get("friendLimit").getAsInt()) throw new ApiError(THEIR_FRIENDS_FULL);
        JsonObject friendship = new JsonObject();
        friendship.addProperty("userId", userId);
        friendship.addProperty("friendId", friendId);
        friendship.addProperty("relation", 0);
        server.data.getAsJsonArray("friendships").add(friendship);
    }

    private List<JsonObject> friendships(int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("friendships")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsInt() == userId || f.get("friendId").getAsInt() == userId) list.add(f);
        }
        return list;
    }

    private JsonObject friendship(int userId, int otherId) {
        for (JsonObject f : friendships(userId)) {
            if (other(f, userId) == otherId) return f;
        }
        return null;
    }

    private static int other(JsonObject friendship, int userId) {
        int a = friendship.get("userId").getAsInt();
        return a == userId ? friendship.get("friendId").getAsInt() : a;
    }

    private JsonObject waiting(int fromId, int toId) {
        for (JsonElement e : server.data.getAsJsonArray("friendApplies")) {
            JsonObject apply = e.getAsJsonObject();
            if (apply.get("fromId").getAsInt() == fromId && apply.get("toId").getAsInt() == toId
                    && apply.get("state").getAsInt() == 0) return apply;
        }
        return null;
    }

    /** the applications to the user, oldest first: the waiting ones, or the answered ones */
    private List<JsonObject> appliesTo(int userId, boolean waiting) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("friendApplies")) {
            JsonObject apply = e.getAsJsonObject();
            if (apply.get("toId").getAsInt() == userId && (apply.get("state").getAsInt() == 0) == waiting) list.add(apply);
        }
        return list;
    }

    /** the students: accounts of type 1 not disabled */
    private List<Integer> students() {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            JsonObject info = user.getAsJsonObject("userInfo");
            if (info.get("accountType").getAsInt() == 1 && !(user.has("disabled") && user.get("disabled").getAsBoolean())) {
                ids.add(info.get("userId").getAsInt());
            }
        }
        return ids;
    }

    /** a user as the friend screens show one: name, portrait and the weight of the bear */
    private JsonObject person(int userId) {
        JsonObject info = server.user(userId).getAsJsonObject("userInfo");
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.add("nickname", info.getAsJsonObject("studentInfo").get("enNickname"));
        row.add("portrait", info.get("portrait"));
        int exp = 0;
        for (JsonElement e : server.data.getAsJsonArray("bears")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) exp = e.getAsJsonObject().get("myExp").getAsInt();
        }
        row.addProperty("expCount", exp);
        return row;
    }

    private static JsonArray page(List<JsonObject> rows, int page, int size) {
        JsonArray list = new JsonArray();
        long from = (long) page * size;
        for (long i = from; i < Math.min(rows.size(), from + size); i++) list.add(rows.get((int) i));
        return list;
    }
}
