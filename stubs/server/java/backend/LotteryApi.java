/*
 * Backend stand-in (see BackendServer): the lottery of the growth system. Its page (pages/ beside
 * the data file, at the address the bear home hands out with the user and token) draws through
 * /pages/lottery/draw and tells the app what it drew through the app's JS bridge.
 *   "lotteryCost"     the stars a draw takes once the bear's free draws ("lottery") are used
 *   "lotteryPrizes"   what a draw may give, by weight: type "real" (goods) or "none"
 *   "lotteryHistory"  the goods won: histId, userId, name, picUrl, bigPicUrl, date (ms), shared
 *                     (a lottery share, type 17, shares them), acquired (claimed: then shipped
 *                     as a trade)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

class LotteryApi {
    static final String NOT_ENOUGH_STARS = "40301003";
    static final String NO_SUCH_PRIZE = "40301013";
    static final String NOT_SHARED = "40301017";
    static final String NO_ADDRESS = "40301018";
    static final String CLAIMED = "40301020";

    private final BackendServer server;
    private final Random random = new Random();

    LotteryApi(BackendServer server) {
        this.server = server;
        server.on("/app/activity/lottery/info", this::trophies);
        server.on("/app/activity/lottery/item", this::claim);
        BackendServer.Handler recordShare = server.handler("70000050");
        server.on("70000050", r -> {
            JsonObject answer = recordShare.handle(r);
            if ("17".equals(r.param("type"))) shared(r.userId());
            return answer;
        });
        server.context("/pages/", this::page);
    }

    /** the goods the user won, newest first */
    private JsonObject trophies(Request request) throws ApiError {
        int userId = request.userId();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject prize : prizes(userId)) {
            JsonObject row = prize.deepCopy();
            row.remove("userId");
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("itemAwardList", list);
        JsonObject answer = BackendServer.ok();
        answer.add("data", data);
        return answer;
    }

    /** claims a prize shared before: it is shipped to the user's address */
    private JsonObject claim(Request request) throws ApiError {
        int userId = request.userId();
        synchronized (server.data) {
            JsonObject prize = null;
            for (JsonObject p : prizes(userId)) {
                if (p.get("histId").getAsString().equals(request.param("histId"))) prize = p;
            }
            if (prize == null) throw new ApiError(NO_SUCH_PRIZE);
            if (!prize.get("shared").getAsBoolean()) throw new ApiError(NOT_SHARED);
            if (prize.get("acquired").getAsBoolean()) throw new ApiError(CLAIMED);
            JsonElement address = student(userId).get("detailedAddress");
            if (address == null || address.getAsString().isEmpty()) throw new ApiError(NO_ADDRESS);
            prize.addProperty("acquired", true);
            JsonObject trade = new JsonObject();
            trade.addProperty("userId", userId);
            trade.addProperty("status", "dealing");
            trade.addProperty("activityType", "lottery");
            trade.addProperty("itemName", prize.get("name").getAsString());
            trade.add("picUrl", prize.get("picUrl"));
            trade.addProperty("orderTime", System.currentTimeMillis());
            server.data.getAsJsonArray("trades").add(trade);
        }
        return BackendServer.ok();
    }

    private void shared(int userId) {
        synchronized (server.data) {
            for (JsonObject prize : prizes(userId)) prize.addProperty("shared", true);
        }
    }

    /** a draw: a free one or the stars it costs, then a prize by weight; goods are kept */
    private JsonObject draw(int userId) throws ApiError {
        synchronized (server.data) {
            JsonObject bear = GrowthApi.bear(server, userId);
            JsonObject student = student(userId);
            int cost = server.data.get("lotteryCost").getAsInt();
            int stars = student.get("point").getAsInt();
            if (bear.get("lottery").getAsInt() > 0) {
                bear.addProperty("lottery", bear.get("lottery").getAsInt() - 1);
            } else if (stars >= cost) {
                student.addProperty("point", stars - cost);
            } else {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", NOT_ENOUGH_STARS);
                answer.addProperty("msg", "A draw takes " + cost + " stars, you have " + stars);
                return answer;
            }
            JsonArray pool = server.data.getAsJsonArray("lotteryPrizes");
            int total = 0;
            for (JsonElement e : pool) total += e.getAsJsonObject().get("weight").getAsInt();
            int pick = random.nextInt(total);
            JsonObject prize = null;
            for (JsonElement e : pool) {
                prize = e.getAsJsonObject();
                pick -= prize.get("weight").getAsInt();
                if (pick < 0) break;
            }
            JsonObject data = new JsonObject();
            data.add("type", prize.get("type"));
            data.add("name", prize.get("name"));
            data.add("picUrl", prize.get("picUrl"));
            if ("real".equals(prize.get("type").getAsString())) {
                JsonObject won = prize.deepCopy();
                won.remove("weight");
                won.remove("type");
                won.addProperty("histId", String.valueOf(server.data.getAsJsonArray("lotteryHistory").size() + 1));
                won.addProperty("userId", userId);
                won.addProperty("date", System.currentTimeMillis());
                won.addProperty("shared", false);
                won.addProperty("acquired", false);
                server.data.getAsJsonArray("lotteryHistory").add(won);
                data.add("histId", won.get("histId"));
            }
            JsonObject answer = BackendServer.ok();
            answer.add("data", data);
            return answer;
        }
    }

    /** /pages/lottery.html, and the page's draw: /pages/lottery/draw?userId=&token= */
    private void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json;charset=UTF-8";
        if (path.equals("/pages/lottery/draw")) {
            Map<String, String> query = BackendServer.query(exchange);
            JsonObject answer;
            try {
                answer = draw(server.checkToken(query.get("token"), query.get("userId"), false));
            } catch (ApiError e) {
                answer = new JsonObject();
                answer.addProperty("code", e.code);
            }
            body = new Gson().toJson(answer).replace("{server}", server.url()).getBytes(StandardCharsets.UTF_8);
        } else {
            try (InputStream in = LotteryApi.class.getResourceAsStream(path)) {
                body = in == null ? null : in.readAllBytes();
            }
            type = "text/html;charset=UTF-8";
        }
        BackendServer.send(exchange, body == null ? 404 : 200, type, body);
    }

    private List<JsonObject> prizes(int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("lotteryHistory")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject student(int userId) {
        return server.user(userId).getAsJsonObject("userInfo").getAsJsonObject("studentInfo");
    }
}
