/*
 * Registers eight routes, among them the rules page, which Call.send writes out as raw HTML
 * without the result envelope. Product search and detail compare text fields of the products list.
 * The message and ERP-score routes look up the user from the token. erpScore compares the body's
 * uid element with the user's id element, so uid must arrive in the same JSON form as the stored
 * id. score() serves both the status query and erpScore's once-only check.
 */
package proj.zs.com.hshs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import proj.zs.com.hshs.server.StandInServer.Call;

import static java.nio.charset.StandardCharsets.UTF_8;
import static proj.zs.com.hshs.server.StandInServer.ROUTES;
import static proj.zs.com.hshs.server.StandInServer.data;
import static proj.zs.com.hshs.server.StandInServer.find;
import static proj.zs.com.hshs.server.StandInServer.number;
import static proj.zs.com.hshs.server.StandInServer.page;
import static proj.zs.com.hshs.server.StandInServer.row;
import static proj.zs.com.hshs.server.StandInServer.scoreOf;
import static proj.zs.com.hshs.server.StandInServer.text;
import static proj.zs.com.hshs.server.StandInServer.user;
import static proj.zs.com.hshs.server.StandInServer.where;

/**
 * Part of the backend stand-in ({@link StandInServer}): the endpoints of the product hub, messages, planning and art-editor scores, the rules page and push.
 */
class Hub {

    /** The scoring rules page: the four items of both scoring forms (策划评分 type 1, 美编评分 type 2). */
    static final String RULES = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>评分规则</title></head><body>"
            + "<h3>评分规则</h3><p>策划评分与美编评分各有四项，总分150分：</p><ol>"
            + "<li>第一项（满分60）</li><li>第二项（满分45）</li><li>第三项（满分15）</li><li>第四项（满分30）</li></ol>"
            + "<p>每项不得超过其满分，空项记0分。同一选题，每位用户的策划评分与美编评分各只能提交一次，提交后显示所评总分。</p>"
            + "</body></html>";

    static void register() {
        ROUTES.put("product/searchList", Hub::searchList);
        ROUTES.put("product/detail", Hub::detail);
        ROUTES.put("message/listByUser", Hub::listByUser);
        ROUTES.put("message/delete", Hub::delete);
        ROUTES.put("content/detail", Hub::contentDetail);
        ROUTES.put("product/erpScoreStatus", Hub::erpScoreStatus);
        ROUTES.put("product/erpScore", Hub::erpScore);
        ROUTES.put("pages/mobile/androidRule.html", call -> call.send(200, "text/html;charset=utf-8", RULES.getBytes(UTF_8)));
    }

    /** product/searchList {name, page, size}: the products whose zhipinmingcheng contains name (absent: all). */
    static void searchList(Call call) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement product : data.getAsJsonArray("products")) {
            if (text(product.getAsJsonObject(), "zhipinmingcheng").contains(text(call.json, "name"))) {
                found.add(product.getAsJsonObject());
            }
        }
        call.ok(page(found, call.json));
    }

    /** product/detail {number}: the tracing stages of the product with that zhipinshuhao. */
    static void detail(Call call) throws IOException {
        for (JsonElement product : data.getAsJsonArray("products")) {
            if (text(product.getAsJsonObject(), "zhipinshuhao").equals(text(call.json, "number"))) {
                JsonObject body = new JsonObject();
                body.add("tongjiejieduan", product.getAsJsonObject().get("tongjiejieduan"));
                call.ok(body);
                return;
            }
        }
        call.refuse();
    }

    /** message/listByUser {type (0 or absent: all), page, size}: a page of the token's user's messages, newest first, as a plain list. */
    static void listByUser(Call call) throws IOException {
        JsonObject user = user(call);
        if (user == null) {
            call.refuse();
            return;
        }
        int type = number(call.json, "type", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : where("messages", "uid", user.get("id").getAsInt())) {
            if (type == 0 || message.get("type").getAsInt() == type) {
                found.add(message);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject message) -> message.get("time").getAsLong()).reversed());
        call.ok(page(found, call.json).get("rows"));
    }

    /** message/delete {id}: deletes one of the token's user's messages. */
    static void delete(Call call) throws IOException {
        JsonObject user = user(call);
        JsonObject message = find("messages", number(call.json, "id", 0));
        if (user == null || message == null || !message.get("uid").equals(user.get("id"))) {
            call.refuse();
            return;
        }
        data.getAsJsonArray("messages").remove(message);
        call.ok(null);
    }

    /** content/detail {id}: the content to score, as {title: row}. */
    static void contentDetail(Call call) throws IOException {
        JsonObject content = find("contents", number(call.json, "id", 0));
        if (content == null) {
            call.refuse();
            return;
        }
        JsonObject body = new JsonObject();
        body.add("title", row(content));
        call.ok(body);
    }

    /** product/erpScoreStatus {topicId, type}: the token's user's score of that type for that title ({topicId, type, uid, mark, createTime}), or no body. */
    static void erpScoreStatus(Call call) throws IOException {
        JsonObject user = user(call);
        if (user == null) {
            call.refuse();
        } else {
            call.ok(score(call.json, user));
        }
    }

    /** product/erpScore {smark, topicId, uid, type}: records the token's user's score (uid must be that user), once per existing title and type. */
    static void erpScore(Call call) throws IOException {
        JsonObject user = user(call);
        if (user == null || !user.get("id").equals(call.json.get("uid")) || score(call.json, user) != null
                || find("contents", number(call.json, "topicId", 0)) == null) {
            call.refuse();
            return;
        }
        JsonObject score = new JsonObject();
        score.add("topicId", call.json.get("topicId"));
        score.add("type", call.json.get("type"));
        score.add("uid", user.get("id"));
        score.add("mark", call.json.get("smark"));
        score.addProperty("createTime", System.currentTimeMillis());
        data.getAsJsonArray("erpScores").add(score);
        call.ok(null);
    }

    /** This user's score for the topicId and type of this body, or null. */
    static JsonObject score(JsonObject json, JsonObject user) {
        return scoreOf("erpScores", number(json, "topicId", 0), number(json, "type", 0), user.get("id").getAsInt());
    }
}
