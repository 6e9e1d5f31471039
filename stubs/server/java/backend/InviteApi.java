/*
 * Backend stand-in (see BackendServer): invitations: how the friends a user invited got on, the
 * user's invite rewards, and the newest rewards of all inviters. The invitation's share address
 * and posters and the share record are CommentApi's ("shareInfo" referType 0, "shareTimes").
 *
 * Data keys:
 *   "invitees"      friends who registered through an invitation: inviterId, enNickname,
 *                   listened (1: took a trial lesson), costed (1: paid)
 *   "inviteRewards" rewards of inviters: userId, createTime, and the fields of
 *                   GetRewardListGsonBean.DataBean.DataListBean (typeInt, type, rewardNum,
 *                   descPrefix, descSuffix, rewardDetailVoList: the friends behind it)
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

class InviteApi {
    private final BackendServer server;

    InviteApi(BackendServer server) {
        this.server = server;
        server.on("/marketing/reward/survey", this::survey);
        server.on("/marketing/reward/list", this::myRewards);
        server.on("70000010", this::newestRewards);
    }

    /** how many of the user's invited friends registered, took a trial lesson and paid */
    private JsonObject survey(Request request) throws ApiError {
        int userId = request.userId();
        int registered = 0;
        int listened = 0;
        int costed = 0;
        for (JsonElement e : server.data.getAsJsonArray("invitees")) {
            JsonObject invitee = e.getAsJsonObject();
            if (invitee.get("inviterId").getAsInt() != userId) continue;
            registered++;
            listened += invitee.get("listened").getAsInt();
            costed += invitee.get("costed").getAsInt();
        }
        JsonObject data = new JsonObject();
        data.addProperty("registeredNum", registered);
        data.addProperty("listenedNum", listened);
        data.addProperty("costedNum", costed);
        JsonObject answer = BackendServer.ok();
        answer.add("data", data);
        return answer;
    }

    /** one page (page from 1) of the user's rewards, newest first */
    private JsonObject myRewards(Request request) throws ApiError {
        int userId = request.userId();
        return page(rewards(userId), request.intParam("page"), request.intParam("pageSize"));
    }

    /** one page (pageNum from 1) of everyone's rewards, newest first, with who earned each */
    private JsonObject newestRewards(Request request) throws ApiError {
        request.userId();
        return page(rewards(0), request.intParam("pageNum"), request.intParam("pageSize"));
    }

    /** the rewards of this user (0: of everyone), newest first, each with its earner's name */
    private List<JsonObject> rewards(int userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("inviteRewards")) {
            JsonObject reward = e.getAsJsonObject();
            if (userId != 0 && reward.get("userId").getAsInt() != userId) continue;
            JsonObject row = reward.deepCopy();
            row.add("enNickname", server.user(reward.get("userId").getAsInt())
                    .getAsJsonObject("userInfo").getAsJsonObject("studentInfo").get("enNickname"));
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return rows;
    }

    private static JsonObject page(List<JsonObject> rows, int page, int size) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(rows.size(), page * size); i++) {
            JsonObject row = rows.get(i);
            row.remove("userId");
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalSize", rows.size());
        data.add("dataList", list);
        JsonObject answer = BackendServer.ok();
        answer.add("data", data);
        return answer;
    }
}
