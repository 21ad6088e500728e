/*
 * StandInServer's static block calls register(), which adds five routes to StandInServer.ROUTES.
 * groups() keys a TreeMap by each content's categoryId text, ordered as numbers, or by its
 * uploadeTime text in reverse string order. It then builds one object per group, pages the groups
 * with page() and sends only the rows. ranking() reads the shared scores list and keeps the stars
 * whose createTime in epoch milliseconds is at or after the UTC start of the period.
 */
package proj.zs.com.hshs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import proj.zs.com.hshs.server.StandInServer.Call;

import static proj.zs.com.hshs.server.StandInServer.ROUTES;
import static proj.zs.com.hshs.server.StandInServer.contents;
import static proj.zs.com.hshs.server.StandInServer.data;
import static proj.zs.com.hshs.server.StandInServer.find;
import static proj.zs.com.hshs.server.StandInServer.number;
import static proj.zs.com.hshs.server.StandInServer.page;
import static proj.zs.com.hshs.server.StandInServer.row;
import static proj.zs.com.hshs.server.StandInServer.text;
import static proj.zs.com.hshs.server.StandInServer.where;

/**
 * Part of the backend stand-in ({@link StandInServer}): the endpoints of browsing: the book and ranking categories, the grouped lists and the ranking.
 */
class Browsing {

    static void register() {
        ROUTES.put("category/list", Browsing::categories);
        ROUTES.put("category/rankingList", Browsing::categories);
        ROUTES.put("content/getMyBookListGroupByCategary", call -> groups(call, "categoryId"));
        ROUTES.put("content/getMyBookListGroupByUploadetime", call -> groups(call, "uploadeTime"));
        ROUTES.put("score/RankingList", Browsing::ranking);
    }

    /** category/list and category/rankingList: the book categories, which are also the ranking's. */
    static void categories(Call call) throws IOException {
        call.ok(data.get("categories"));
    }

    /**
     * The published contents of the type sent (status as sent, else 2), grouped by category ({category, data}, in
     * category order) or by upload day ({time:{uploadeTime}, data}, latest day first), each group's rows newest
     * first; a page of groups by page/size. Nothing is narrowed by user: the app sends none.
     */
    static void groups(Call call, String key) throws IOException {
        boolean byCategory = key.equals("categoryId");
        Map<String, JsonArray> grouped = new TreeMap<>(byCategory
                ? Comparator.comparingInt(Integer::parseInt) : Comparator.<String>reverseOrder());
        for (JsonObject content : contents(number(call.json, "type", 0), number(call.json, "status", 2))) {
            grouped.computeIfAbsent(text(content, key), k -> new JsonArray()).add(row(content));
        }
        List<JsonObject> groups = new ArrayList<>();
        for (Map.Entry<String, JsonArray> entry : grouped.entrySet()) {
            JsonObject group = new JsonObject();
            JsonObject time = new JsonObject();
            time.addProperty("uploadeTime", entry.getKey());
            group.add(byCategory ? "category" : "time",
                    byCategory ? find("categories", Integer.parseInt(entry.getKey())) : time);
            group.add("data", entry.getValue());
            groups.add(group);
        }
        call.ok(page(groups, call.json).get("rows"));
    }

    /**
     * score/RankingList {page, size, type, categoryId}: the published books of the category (-1: any) ranked by the
     * average mark of the stars (scores of type 1) given within the period that type names: 1 all, 2 this week (from
     * Monday), 3 this month, 4 this year, by today's date in UTC, the seed's zone. Highest first, then by id; books
     * with no stars in the period are left out. Each row is a content row (topicId, name, number, titlePic, ...)
     * with its average.
     */
    static void ranking(Call call) throws IOException {
        int period = number(call.json, "type", 1);
        int categoryId = number(call.json, "categoryId", -1);
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate start = period == 2 ? today.with(DayOfWeek.MONDAY) : period == 3 ? today.withDayOfMonth(1)
                : period == 4 ? today.withDayOfYear(1) : LocalDate.ofEpochDay(0);
        long from = start.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject content : contents(1, 2)) {
            if (categoryId != -1 && content.get("categoryId").getAsInt() != categoryId) {
                continue;
            }
            double sum = 0;
            int count = 0;
            for (JsonObject score : where("scores", "topicId", content.get("id").getAsInt())) {
                if (score.get("type").getAsInt() == 1 && score.get("createTime").getAsLong() >= from) {
                    sum += score.get("mark").getAsDouble();
                    count++;
                }
            }
            if (count > 0) {
                JsonObject row = row(content);
                row.addProperty("average", sum / count);
                ranked.add(row);
            }
        }
        ranked.sort(Comparator.comparingDouble((JsonObject row) -> -row.get("average").getAsDouble())
                .thenComparingInt(row -> row.get("id").getAsInt()));
        call.ok(page(ranked, call.json));
    }
}
