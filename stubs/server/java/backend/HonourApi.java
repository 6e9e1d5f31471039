/*
 * Backend stand-in (see BackendServer): the user's star history and honours, and claiming an
 * honour's stars.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

class HonourApi {
    /** the honour is not the user's, or not won yet */
    static final String NOT_WON = "30020001";
    static final String ALREADY_CLAIMED = "30020002";
    private static final int TYPE_NOT_WON = 0;
    private static final int TYPE_WON = 1;
    private static final int TYPE_CLAIMED = 2;

    private final BackendServer server;

    HonourApi(BackendServer server) {
        this.server = server;
        server.on("/app/star/details", this::starDetails);
        server.on("70000003", this::achievementList);
        server.on("/app/achievement", this::obtainAchievement);
    }

    /** one page (pageNum from 1) of the user's star history, newest first */
    private JsonObject starDetails(Request request) throws ApiError {
        int userId = request.userId();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("starDetails")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) rows.add(e.getAsJsonObject());
        }
        rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        int size = request.intParam("pageSize");
        int from = Math.max(0, (request.intParam("pageNum") - 1) * size);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            JsonObject row = rows.get(i).deepCopy();
            row.remove("userId");
            page.add(row);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("data", page);
        return answer;
    }

    /** every honour with the user's state, and how many the user has won */
    private JsonObject achievementList(Request request) throws ApiError {
        int userId = request.userId();
        JsonArray list = new JsonArray();
        int won = 0;
        for (JsonObject honour : honours(userId)) {
            JsonObject item = honour.deepCopy();
            item.remove("userId");
            list.add(item);
            if (honour.get("type").getAsInt() != TYPE_NOT_WON) won++;
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("count", won);
        answer.add("achievementInfoList", list);
        return answer;
    }

    /** claims a won honour: its stars go to the user's total and its history, it turns claimed */
    private JsonObject obtainAchievement(Request request) throws ApiError {
        int userId = request.userId();
        int achievementId = request.intParam("achievementId");
        for (JsonObject honour : honours(userId)) {
            if (honour.get("achievementId").getAsInt() != achievementId) continue;
            int type = honour.get("type").getAsInt();
            if (type == TYPE_CLAIMED) throw new ApiError(ALREADY_CLAIMED);
            if (type != TYPE_WON) break;
            int point = honour.get("point").getAsInt();
            honour.addProperty("type", TYPE_CLAIMED);
            JsonObject student = server.user(userId).getAsJsonObject("userInfo").getAsJsonObject("studentInfo");
            student.addProperty("point", student.get("point").getAsInt() + point);
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("remark", "Honour: " + honour.get("key").getAsString());
            row.addProperty("starNum", point);
            row.addProperty("createTime", System.currentTimeMillis());
            server.data.getAsJsonArray("starDetails").add(row);
            return BackendServer.ok();
        }
        throw new ApiError(NOT_WON);
    }

    private List<JsonObject> honours(int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("honours")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) list.add(e.getAsJsonObject());
        }
        return list;
    }
}
