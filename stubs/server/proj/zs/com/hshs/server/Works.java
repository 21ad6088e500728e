package proj.zs.com.hshs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import proj.zs.com.hshs.server.StandInServer.Call;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static proj.zs.com.hshs.server.StandInServer.ROUTES;
import static proj.zs.com.hshs.server.StandInServer.data;
import static proj.zs.com.hshs.server.StandInServer.find;
import static proj.zs.com.hshs.server.StandInServer.nextId;
import static proj.zs.com.hshs.server.StandInServer.number;
import static proj.zs.com.hshs.server.StandInServer.page;
import static proj.zs.com.hshs.server.StandInServer.profile;
import static proj.zs.com.hshs.server.StandInServer.text;
import static proj.zs.com.hshs.server.StandInServer.user;
import static proj.zs.com.hshs.server.StandInServer.where;

/**
 * Part of the backend stand-in ({@link StandInServer}): the endpoints of uploading a work, the me tabs, other users' profiles and the password.
 * <p>
 * A work is a content of type 3 by the user of the token, published (status 2) when it is made, since nothing
 * the app sends publishes it later; its cover is its titlePic and its pictures (contentType 0) and texts
 * (contentType 1) are blocks. Only the work's author may change or delete it.
 */
class Works {

    static void register() {
        ROUTES.put("content/createOrModifyTitle", Works::createOrModifyTitle);
        ROUTES.put("content/createOrModifyFile", Works::createOrModifyFile);
        ROUTES.put("content/createOrModifyDescription", Works::createOrModifyDescription);
        ROUTES.put("content/deleteContent", Works::deleteContent);
        ROUTES.put("content/deleteContentByTitleId", Works::deleteContentByTitleId);
        ROUTES.put("product/myBookList", Works::myBookList);
        ROUTES.put("follow/getFollowListByUid", Works::getFollowListByUid);
        ROUTES.put("user/getothersMsg", Works::getothersMsg);
        ROUTES.put("user/userResetPwd", Works::userResetPwd);
    }

    /** {id ("0": a new work), type, title, uploadeTime, updateUserId, updateUserName}: answers {id} as text. */
    static void createOrModifyTitle(Call call) throws IOException {
        JsonObject json = call.json;
        JsonObject title = own(call, number(json, "id", 0));
        if (user(call) == null || title == null && number(json, "id", 0) != 0) {
            call.refuse();
            return;
        }
        if (title == null) {
            title = new JsonObject();
            title.addProperty("id", nextId("contents"));
            title.add("type", json.get("type"));
            title.addProperty("status", 2);
            title.addProperty("categoryId", 0);
            title.addProperty("createTime", System.currentTimeMillis());
            title.add("updateUserId", json.get("updateUserId"));
            title.add("updateUserName", json.get("updateUserName"));
            data.getAsJsonArray("contents").add(title);
        }
        title.add("title", json.get("title"));
        title.add("uploadeTime", json.get("uploadeTime"));
        JsonObject body = new JsonObject();
        body.addProperty("id", title.get("id").getAsString());
        call.ok(body);
    }

    /**
     * Multipart {titleId, type ("1" the cover, "2" a picture), dealType, contentId, position, file}: stores the
     * file for file/download; the cover becomes the work's titlePic, a picture a block (see {@link #deal}).
     */
    static void createOrModifyFile(Call call) throws IOException {
        Map<String, String> form = form(call);
        String picUri = null;
        if (form.containsKey("file")) {
            picUri = "upload_" + StandInServer.files.size() + "_" + form.get("file:filename");
            StandInServer.files.put(picUri, form.get("file").getBytes(ISO_8859_1));
        }
        int titleId = Integer.parseInt(form.get("titleId"));
        if ("1".equals(form.get("type")) && own(call, titleId) != null) {
            own(call, titleId).addProperty("titlePic", picUri);
            call.ok(new JsonPrimitive(titleId));
        } else {
            deal(call, titleId, Integer.parseInt(form.get("dealType")), Integer.parseInt(form.get("contentId")),
                    Integer.parseInt(form.get("position")), 0, "picUri", picUri);
        }
    }

    /** {titleId, contentId, position, description, dealType}: a text block (see {@link #deal}). */
    static void createOrModifyDescription(Call call) throws IOException {
        JsonObject json = call.json;
        deal(call, number(json, "titleId", 0), number(json, "dealType", 0), number(json, "contentId", 0),
                number(json, "position", 0), 1, "description", text(json, "description"));
    }

    /** Creates (dealType 3), changes (1) or deletes (2) a block of the caller's work; answers the block's id. */
    static void deal(Call call, int titleId, int dealType, int contentId, int position, int contentType,
                     String key, String value) throws IOException {
        JsonObject block = find("blocks", contentId);
        if (own(call, titleId) == null || dealType != 3 && (block == null || number(block, "titleId", 0) != titleId)) {
            call.refuse();
            return;
        }
        if (dealType == 3) {
            block = new JsonObject();
            block.addProperty("id", nextId("blocks"));
            block.addProperty("titleId", titleId);
            block.addProperty("position", position);
            block.addProperty("contentType", contentType);
            data.getAsJsonArray("blocks").add(block);
        } else if (dealType == 2) {
            data.getAsJsonArray("blocks").remove(block);
        }
        block.addProperty(key, value);
        call.ok(block.get("id"));
    }

    /** {titleId}: deletes the caller's work and its blocks. */
    static void deleteContent(Call call) throws IOException {
        answer(call, remove(call, number(call.json, "titleId", 0)));
    }

    /** {ids: [...]}: deletes each of these works of the caller and their blocks. */
    static void deleteContentByTitleId(Call call) throws IOException {
        boolean removed = true;
        for (JsonElement id : call.json.getAsJsonArray("ids")) {
            removed &= remove(call, id.getAsInt());
        }
        answer(call, removed);
    }

    /** {uid, page, size}: the products of this user. */
    static void myBookList(Call call) throws IOException {
        call.ok(page(where("products", "uid", number(call.json, "uid", 0)), call.json));
    }

    /** {uid, page, size}: the users this user follows, as rows {toId, toName, toHead, workGroup}. */
    static void getFollowListByUid(Call call) throws IOException {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject follow : where("follows", "fromId", number(call.json, "uid", 0))) {
            JsonObject user = find("users", follow.get("toId").getAsInt());
            JsonObject row = new JsonObject();
            row.add("toId", user.get("id"));
            row.add("toName", user.get("realName"));
            row.add("toHead", user.get("headPicUri"));
            row.add("workGroup", user.get("workGroup"));
            rows.add(row);
        }
        call.ok(page(rows, call.json));
    }

    /** {uid}: that user as the app reads a user. */
    static void getothersMsg(Call call) throws IOException {
        JsonObject user = find("users", number(call.json, "uid", 0));
        if (user == null) {
            call.refuse();
        } else {
            call.ok(profile(user));
        }
    }

    /** {userName, pwd (MD5)}: the token's user, when so named, gets this password and a fresh token. */
    static void userResetPwd(Call call) throws IOException {
        JsonObject user = user(call);
        if (user == null || !user.get("userName").equals(call.json.get("userName")) || text(call.json, "pwd").isEmpty()) {
            call.refuse();
            return;
        }
        user.add("pwd", call.json.get("pwd"));
        call.ok(StandInServer.tokenBody(user.get("id").getAsInt()));
    }

    /** The work (a content) of this id when the caller's token is its author's, else null. */
    static JsonObject own(Call call, int id) {
        JsonObject title = find("contents", id);
        JsonObject user = user(call);
        return title == null || user == null || user.get("id").getAsInt() != number(title, "updateUserId", 0) ? null : title;
    }

    /** Deletes the caller's work of this id and its blocks; false when there is none. */
    static boolean remove(Call call, int id) {
        JsonObject title = own(call, id);
        if (title != null) {
            data.getAsJsonArray("contents").remove(title);
            where("blocks", "titleId", id).forEach(data.getAsJsonArray("blocks")::remove);
        }
        return title != null;
    }

    static void answer(Call call, boolean done) throws IOException {
        if (done) {
            call.ok(null);
        } else {
            call.refuse();
        }
    }

    /** A multipart form's parts by name, as ISO-8859-1 text of their bytes; a file's name under "name:filename". */
    static Map<String, String> form(Call call) {
        String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        Map<String, String> form = new HashMap<>();
        for (String part : new String(call.bytes, ISO_8859_1).split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(end < 0 ? "" : part.substring(0, end));
            if (name.find()) {
                form.put(name.group(1), part.substring(end + 4, part.length() - 2));
                form.put(name.group(1) + ":filename", name.group(3));
            }
        }
        return form;
    }
}
