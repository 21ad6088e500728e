/*
 * Most routes go through route(), which refuses the call before the handler runs when
 * StandInServer.user finds no valid token, while file/download/video is added without that check.
 * The like, follow, score and shortlist handlers build the entry they would add and work out the
 * allowed flag before calling answer(). answer() appends that entry, or removes every stored entry
 * whose JSON equals it field for field. Every read and write goes to the shared StandInServer.data
 * lists.
 */
package proj.zs.com.hshs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import static proj.zs.com.hshs.server.StandInServer.ROUTES;
import static proj.zs.com.hshs.server.StandInServer.data;
import static proj.zs.com.hshs.server.StandInServer.find;
import static proj.zs.com.hshs.server.StandInServer.follows;
import static proj.zs.com.hshs.server.StandInServer.mine;
import static proj.zs.com.hshs.server.StandInServer.nextId;
import static proj.zs.com.hshs.server.StandInServer.number;
import static proj.zs.com.hshs.server.StandInServer.scoreOf;
import static proj.zs.com.hshs.server.StandInServer.text;
import static proj.zs.com.hshs.server.StandInServer.where;

/**
 * Part of the backend stand-in ({@link StandInServer}): the endpoints of the detail pages: comments, likes, follows, stars, the shortlist and video files.
 * Each needs a valid token; a change that is already so (a second like, follow, score or shortlist) or has nothing to undo is refused.
 */
class Details {

    static void register() {
        route("comment/commentList", Details::commentList);
        route("comment/comment", Details::comment);
        route("like/like", call -> change(call, "likes", content(call) != null && mine("likes", topic(call), from(call)) == null, true));
        route("like/cancle", call -> change(call, "likes", mine("likes", topic(call), from(call)) != null, false));
        route("follow/follow", call -> follow(call, true));
        route("follow/cancle", call -> follow(call, false));
        route("score/score", Details::score);
        route("content/bxChecked", call -> change(call, "checked", content(call) != null && where("checked", "topicId", topic(call)).isEmpty(), true));
        route("content/cancleChecked", call -> change(call, "checked", mine("checked", topic(call), number(call.json, "uid", 0)) != null, false));
        ROUTES.put("file/download/video", StandInServer::download);
    }

    /** Routes a call that needs a valid token. */
    private static void route(String path, StandInServer.Route route) {
        ROUTES.put(path, call -> {
            if (StandInServer.user(call) == null) {
                call.refuse();
            } else {
                route.handle(call);
            }
        });
    }

    /** comment/commentList {topicId, page, size}: a page of its comments, newest first, each with its writer's name and head picture. */
    static void commentList(StandInServer.Call call) throws IOException {
        List<JsonObject> rows = where("comments", "topicId", topic(call));
        rows.sort(StandInServer.NEWEST_FIRST);
        rows.replaceAll(comment -> {
            JsonObject row = comment.deepCopy();
            JsonObject writer = find("users", comment.get("fromId").getAsInt());
            row.addProperty("fromName", text(writer, "realName"));
            row.addProperty("fromHead", text(writer, "headPicUri"));
            return row;
        });
        call.ok(StandInServer.page(rows, call.json));
    }

    /** comment/comment {topicId, fromId, content, toUid}: adds a comment (a reply names toUid). */
    static void comment(StandInServer.Call call) throws IOException {
        if (content(call) == null || text(call.json, "content").trim().isEmpty()) {
            call.refuse();
            return;
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextId("comments"));
        comment.addProperty("topicId", topic(call));
        comment.addProperty("fromId", from(call));
        comment.addProperty("toUid", number(call.json, "toUid", 0));
        comment.addProperty("content", text(call.json, "content"));
        comment.addProperty("createTime", System.currentTimeMillis());
        data.getAsJsonArray("comments").add(comment);
        call.ok(null);
    }

    /** follow/follow and follow/cancle {toId (text), fromId}. */
    static void follow(StandInServer.Call call, boolean add) throws IOException {
        int toId = number(call.json, "toId", 0);
        boolean known = find("users", toId) != null && toId != from(call);
        JsonObject follow = new JsonObject();
        follow.addProperty("fromId", from(call));
        follow.addProperty("toId", toId);
        answer(call, "follows", follow, known && follows(from(call), String.valueOf(toId)) != add, add);
    }

    /** score/score {topicId, type, fromId, mark}: once per user, content and type, a mark of 1 to 5. */
    static void score(StandInServer.Call call) throws IOException {
        int type = number(call.json, "type", 0);
        int mark = number(call.json, "mark", 0);
        boolean given = scoreOf("scores", topic(call), type, from(call)) != null;
        JsonObject score = new JsonObject();
        score.addProperty("topicId", topic(call));
        score.addProperty("type", type);
        score.addProperty("fromId", from(call));
        score.addProperty("mark", mark);
        score.addProperty("createTime", System.currentTimeMillis());
        answer(call, "scores", score, content(call) != null && !given && mark >= 1 && mark <= 5, true);
    }

    /** Adds or removes the call's entry {topicId, fromId | uid} of list {@code name} when {@code allowed}. */
    static void change(StandInServer.Call call, String name, boolean allowed, boolean add) throws IOException {
        String by = name.equals("checked") ? "uid" : "fromId";
        JsonObject entry = new JsonObject();
        entry.addProperty("topicId", topic(call));
        entry.addProperty(by, number(call.json, by, 0));
        answer(call, name, entry, allowed, add);
    }

    /** Adds the entry to list {@code name}, or removes the entries equal to it, when allowed; refuses otherwise. */
    private static void answer(StandInServer.Call call, String name, JsonObject entry, boolean allowed, boolean add) throws IOException {
        if (!allowed) {
            call.refuse();
            return;
        }
        JsonArray list = data.getAsJsonArray(name);
        if (add) {
            list.add(entry);
        } else {
            for (JsonElement element : list.deepCopy()) {
                if (element.equals(entry)) {
                    list.remove(element);
                }
            }
        }
        call.ok(null);
    }

    private static JsonObject content(StandInServer.Call call) {
        return find("contents", topic(call));
    }

    private static int topic(StandInServer.Call call) {
        return number(call.json, "topicId", 0);
    }

    private static int from(StandInServer.Call call) {
        return number(call.json, "fromId", 0);
    }
}
