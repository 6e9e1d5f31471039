/*
 * Backend stand-in (see BackendServer): the growth system's bear home, exchanging stars for
 * goods, the user's package (trades) and shipping address, and the bear's illustrations.
 *   "bears"          each user's bear: name, goal gift, exp, last week's stars, lottery, the
 *                    revision notice and the stars that expire next
 *   "bearProfessions" the bear's four professions (picture book entries), seven levels each
 *   "goods"          what stars can be exchanged for
 *   "trades"         exchanged and won items: userId, status dealing (to ship) or sending (shipped)
 *   "bearNameBlocked" words a bear's name may not hold
 *   "bearResources"  the bear animation's resources: the one that ships with the app is version 2
 * A bear may also hold its status (0 idle, 2 asleep until a friend wakes it) and the time its
 * reading ends (readUntil, ms), during which its status is 1 (FriendApi wakes it).
 * Stars are the user's star total (studentInfo.point), which honours add to; an exchange takes
 * the good's price from it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

class GrowthApi {
    static final String NOT_ENOUGH_STARS = "40301001";
    static final String NAME_BLOCKED = "40301016";
    static final String NO_SUCH_GOODS = "40301005";
    /** no such user, or no such profession */
    static final String NOT_FOUND = "40301006";
    /** levels of each profession; a bear's level counts from 0 within its profession */
    static final int LEVELS = 7;
    /** how long a woken bear reads, seconds */
    static final int READ_SECONDS = 1800;

    private final BackendServer server;

    GrowthApi(BackendServer server) {
        this.server = server;
        server.on("/bear/config/get", this::bearResource);
        server.on("/app/bear/home/get", this::home);
        server.on("/bear/home/setBearName", this::setBearName);
        server.on("/app/exchange/goods/list", this::goods);
        server.on("/app/exchange/goods/exchange", this::exchange);
        server.on("/app/userinfo/expiredStars/get", this::expiringStars);
        server.on("/app/activity/trades", this::trades);
        server.on("/bear/pokedex/getLevelPictures", this::levelPictures);
        server.on("/bear/pokedex/get", this::pokedex);
        BackendServer.Handler shareInfo = server.handler("/app/2.7.0/shareinfo");
        server.on("/app/2.7.0/shareinfo", r -> "10".equals(r.param("referType")) ? exchangeShareInfo(r) : shareInfo.handle(r));
        BackendServer.Handler changeUserInfo = server.handler("20000102");
        server.on("20000102", r -> r.params.containsKey("detailedAddress") ? changeAddress(r) : changeUserInfo.handle(r));
    }

    /** the bear animation's newest resources ("bearResources": name, version, the zip's address) */
    private JsonObject bearResource(Request request) throws ApiError {
        request.userId();
        JsonObject data = new JsonObject();
        data.add("resourceList", server.data.getAsJsonArray("bearResources"));
        JsonObject answer = BackendServer.ok();
        answer.add("data", data);
        return answer;
    }

    /** exp needed to reach the level of this index (0 = profession 1, level 0) */
    static int levelExp(int index) {
        return 50 * index * (index + 1);
    }

    /**
     * The owner's bear: its level and profession follow from its exp. The lottery page's address
     * names the user and token, for the page's own requests (LotteryApi).
     */
    private JsonObject home(Request request) throws ApiError {
        int userId = request.userId();
        int owner = request.intParam("ownerUserId");
        JsonObject bear = bear(server, owner);
        int exp = bear.get("myExp").getAsInt();
        int last = LEVELS * 4 - 1;
        int index = 0;
        while (index < last && levelExp(index + 1) <= exp) index++;
        JsonObject data = bear.deepCopy();
        data.remove("userId");
        data.remove("expiringStars");
        data.remove("expiringTime");
        data.remove("readUntil");
        long reading = bear.has("readUntil") ? bear.get("readUntil").getAsLong() - System.currentTimeMillis() : 0;
        data.addProperty("status", reading > 0 ? 1 : bear.has("status") ? bear.get("status").getAsInt() : 0);
        data.addProperty("restTime", Math.max(0, reading / 1000));
        data.addProperty("totalTime", READ_SECONDS);
        data.addProperty("maxExp", levelExp(last));
        if (bear.has("lotteryAddr")) {
            data.addProperty("lotteryAddr", bear.get("lotteryAddr").getAsString() + "?userId=" + userId + "&token=" + request.token());
        }
        data.addProperty("profession", index / LEVELS + 1);
        data.addProperty("level", index % LEVELS);
        data.addProperty("fullLevel", index == last);
        // the top level shows the last level's span, full
        data.addProperty("lastTotalExp", levelExp(Math.min(index, last - 1)));
        data.addProperty("totalExp", levelExp(Math.min(index, last - 1) + 1));
        int stars = student(owner).get("point").getAsInt();
        data.addProperty("myPoint", stars);
        data.addProperty("canExchangeExp", stars);
        JsonObject goal = goods(bear.get("defaultGoodsId").getAsInt());
        data.addProperty("canExchange", goal != null && stars >= goal.get("needStar").getAsInt() ? 1 : 0);
        if (goal != null) data.addProperty("picture", goal.get("picture").getAsString());
        JsonObject answer = BackendServer.ok();
        answer.add("data", data);
        return answer;
    }

    /** names the bear and sets its goal gift (defaultGoodsId) */
    private JsonObject setBearName(Request request) throws ApiError {
        int userId = request.userId();
        String name = request.param("bearName");
        for (JsonElement word : server.data.getAsJsonArray("bearNameBlocked")) {
            if (name != null && name.toLowerCase().contains(word.getAsString())) throw new ApiError(NAME_BLOCKED);
        }
        int goodsId = request.intParam("defaultGoodsId");
        if (goods(goodsId) == null) throw new ApiError(NO_SUCH_GOODS);
        JsonObject bear = bear(server, userId);
        bear.addProperty("bearName", name);
        bear.addProperty("defaultGoodsId", goodsId);
        return BackendServer.ok();
    }

    private JsonObject goods(Request request) throws ApiError {
        request.userId();
        JsonObject data = new JsonObject();
        data.add("exchangeList", server.data.getAsJsonArray("goods"));
        JsonObject answer = BackendServer.ok();
        answer.add("data", data);
        return answer;
    }

    /** takes the good's price from the user's stars and records the order, to be shipped */
    private JsonObject exchange(Request request) throws ApiError {
        int userId = request.userId();
        JsonObject goods = goods(request.intParam("goodsId"));
        if (goods == null) throw new ApiError(NO_SUCH_GOODS);
        synchronized (server.data) {
            JsonObject student = student(userId);
            int stars = student.get("point").getAsInt();
            int price = goods.get("needStar").getAsInt();
            if (stars < price) throw new ApiError(NOT_ENOUGH_STARS);
            student.addProperty("point", stars - price);
            JsonObject trade = new JsonObject();
            trade.addProperty("userId", userId);
            trade.addProperty("status", "dealing");
            trade.addProperty("activityType", "change");
            trade.addProperty("itemName", goods.get("goodsName").getAsString());
            trade.addProperty("picUrl", goods.get("picture").getAsString());
            trade.addProperty("orderTime", System.currentTimeMillis());
            server.data.getAsJsonArray("trades").add(trade);
        }
        return BackendServer.ok();
    }

    /** the share card after an exchange: how many users have exchanged a gift */
    private JsonObject exchangeShareInfo(Request request) throws ApiError {
        request.userId();
        java.util.Set<Integer> users = new java.util.HashSet<>();
        for (JsonElement e : server.data.getAsJsonArray("trades")) {
            JsonObject trade = e.getAsJsonObject();
            if ("change".equals(trade.get("activityType").getAsString())) users.add(trade.get("userId").getAsInt());
        }
        JsonObject data = new JsonObject();
        data.addProperty("addProperty", users.size());
        JsonObject answer = BackendServer.ok();
        answer.add("data", data);
        return answer;
    }

    private JsonObject expiringStars(Request request) throws ApiError {
        JsonObject bear = bear(server, request.userId());
        JsonObject data = new JsonObject();
        data.add("stars", bear.get("expiringStars"));
        data.add("expiredTime", bear.get("expiringTime"));
        JsonObject answer = BackendServer.ok();
        answer.add("data", data);
        return answer;
    }

    /** the user's trades of one status, newest first */
    private JsonObject trades(Request request) throws ApiError {
        int userId = request.userId();
        String status = request.param("status");
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("trades")) {
            JsonObject trade = e.getAsJsonObject();
            if (trade.get("userId").getAsInt() == userId && trade.get("status").getAsString().equals(status)) {
                JsonObject row = trade.deepCopy();
                row.remove("userId");
                row.remove("status");
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("orderTime").getAsLong(), a.get("orderTime").getAsLong()));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject answer = BackendServer.ok();
        answer.add("data", list);
        return answer;
    }

    /** the bear's picture at each level of a profession */
    private JsonObject levelPictures(Request request) throws ApiError {
        request.userId();
        JsonObject profession = profession(request.intParam("profession"));
        JsonArray list = new JsonArray();
        for (int level = 0; level < LEVELS; level++) {
            JsonObject item = new JsonObject();
            item.addProperty("level", level);
            item.addProperty("name", profession.get("pokedexName").getAsString() + " Lv." + level);
            item.add("picture", profession.get("picture"));
            list.add(item);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("levelPictureList", list);
        return answer;
    }

    /** the owner's picture book: professions passed are got, the current one underway */
    private JsonObject pokedex(Request request) throws ApiError {
        request.userId();
        int owner = request.intParam("ownerUserId");
        int exp = bear(server, owner).get("myExp").getAsInt();
        int index = 0;
        while (index < LEVELS * 4 - 1 && levelExp(index + 1) <= exp) index++;
        int current = index / LEVELS + 1;
        JsonArray list = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("bearProfessions")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            int id = item.get("pokedexId").getAsInt();
            item.addProperty("state", id < current ? 1 : id == current ? 2 : 3);
            list.add(item);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("pokedexList", list);
        return answer;
    }

    /** the shipping address: consignee, phone, city and street; answers the user as stored */
    private JsonObject changeAddress(Request request) throws ApiError {
        int userId = request.userId();
        JsonObject info = server.user(userId).getAsJsonObject("userInfo");
        JsonObject student = info.getAsJsonObject("studentInfo");
        student.addProperty("cityId", request.intParam("cityId"));
        student.addProperty("phoneNum", request.param("phoneNum"));
        student.addProperty("detailedAddress", request.param("detailedAddress"));
        student.addProperty("cnsignee", request.param("cnsignee"));
        JsonObject answer = BackendServer.ok();
        JsonObject user = info.deepCopy();
        user.addProperty("token", request.token());
        answer.add("userInfo", user);
        return answer;
    }

    private JsonObject student(int userId) {
        return server.user(userId).getAsJsonObject("userInfo").getAsJsonObject("studentInfo");
    }

    /** the user's bear; a user who has none gets a new one, unnamed and without a goal */
    static JsonObject bear(BackendServer server, int userId) throws ApiError {
        if (server.user(userId) == null) throw new ApiError(NOT_FOUND);
        synchronized (server.data) {
            for (JsonElement e : server.data.getAsJsonArray("bears")) {
                if (e.getAsJsonObject().get("userId").getAsInt() == userId) return e.getAsJsonObject();
            }
            JsonObject bear = new JsonObject();
            bear.addProperty("userId", userId);
            bear.addProperty("bearName", "");
            bear.addProperty("defaultGoodsId", 0);
            bear.addProperty("myExp", 0);
            bear.addProperty("lastWeekStar", 0);
            bear.addProperty("lottery", 0);
            bear.addProperty("expiringStars", 0);
            bear.addProperty("expiringTime", "");
            server.data.getAsJsonArray("bears").add(bear);
            return bear;
        }
    }

    private JsonObject goods(int goodsId) {
        for (JsonElement e : server.data.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("goodsId").getAsInt() == goodsId) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject profession(int id) throws ApiError {
        for (JsonElement e : server.data.getAsJsonArray("bearProfessions")) {
            if (e.getAsJsonObject().get("pokedexId").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new ApiError(NOT_FOUND);
    }
}
