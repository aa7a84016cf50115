/*
 * Stand-in for the school platform's server, group "topics and discover" (DiscoverApi,
 * DramaApi.getTopicDetail/getTopicList):
 *   topic?m=getTopicList                 the topics, or those whose title holds topicTitle, paged
 *   topic?m=getHotAndPartakeHistoryList  the hot topics (most people first) and the ones I took part in
 *   topic?m=getTopicDetail               one topic (by topicTitle, or by activityId) with its people;
 *                                        each call counts as a view; a day-counted topic (dateFlag 1)
 *                                        also gives this month's days I took part (dayMap) and how
 *                                        many days in a row up to today (continueDay)
 *   topic?m=getTopicGrowthList           the growth records published with the topic, newest first
 *                                        (timeSort) or most liked and commented first (hotSort)
 *   GET topic/{id}                       the web page of a topic, where its shareUrl leads
 *   discover?m=getDiscover               the find screen's navigation strip and banner
 *   discover?m=getContentList            its article and course cards, paged (pageNum, or page)
 * A growth record belongs to a topic when its text holds the topic's title ("#...#"), which is how
 * the publisher joins them. The records are the growth group's: they are read through its own
 * findGrowthList, as the caller, so a topic shows only the records its caller may see.
 * Seed: the "topics" and "discover" sections of seed.json.
 */
package com.belneren.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TopicOps implements Operations.Group {

    static final class Topic {
        String id;
        String title;
        String subTitle;
        String content;
        String img696;
        String img1242;
        int type;
        int top;
        int dateFlag;
        int viewCount;
        String createUser;
        String activityId;
    }

    private Routes routes;
    private final List<Topic> topics = new ArrayList<>();
    private JsonObject discover = new JsonObject();

    @Override
    public void register(Routes r, State state) {
        this.routes = r;
        if (state.seed.has("topics")) {
            for (JsonElement e : state.seed.getAsJsonArray("topics")) {
                topics.add(Json.GSON.fromJson(e, Topic.class));
            }
        }
        if (state.seed.has("discover")) {
            discover = state.seed.getAsJsonObject("discover");
        }
        String t = "/mobile/api/topic";
        r.op(t, "getTopicList", this::topicList);
        r.op(t, "getHotAndPartakeHistoryList", this::hotAndHistory);
        r.op(t, "getTopicDetail", this::topicDetail);
        r.op(t, "getTopicGrowthList", this::topicGrowthList);
        // the web page of a topic's share link (shareUrl)
        r.rest("GET", "/topic/{id}", q -> {
            for (Topic topic : topics) {
                if (topic.id.equals(q.var("id"))) {
                    return Reply.page(topic.title, topic.content);
                }
            }
            return Reply.text(404, "standin: no topic " + q.var("id"));
        });
        String d = "/mobile/api/discover";
        r.op(d, "getDiscover", this::discover);
        r.op(d, "getContentList", this::contentList);
    }

    // ---- topics ----

    private Reply topicList(Req q) {
        q.user();
        String key = bare(q.p("topicTitle", ""));
        List<Topic> found = new ArrayList<>();
        for (Topic t : topics) {
            if (key.isEmpty() || bare(t.title).contains(key)) {
                found.add(t);
            }
        }
        found.sort((a, b) -> Integer.compare(b.top, a.top));
        List<JsonObject> records = visibleRecords(q);
        JsonArray list = new JsonArray();
        int pageNum = Math.max(1, intOf(q.p("pageNum"), 1));
        int pageSize = Math.max(1, intOf(q.p("pageSize"), 10));
        for (int i = (pageNum - 1) * pageSize; i < found.size() && i < pageNum * pageSize; i++) {
            list.add(topicJson(found.get(i), records));
        }
        return q.retrofit() ? Reply.data(Json.obj("list", list, "total", found.size()))
                : Reply.legacy(Json.obj("result", list));
    }

    private Reply hotAndHistory(Req q) {
        State.User u = q.user();
        int size = Math.max(1, intOf(q.p("pageSize"), 10));
        List<JsonObject> records = visibleRecords(q);
        List<Topic> hot = new ArrayList<>();
        for (Topic t : topics) {
            if (!recordsOf(t, records).isEmpty() || t.top > 0) {
                hot.add(t);
            }
        }
        hot.sort((a, b) -> Integer.compare(people(recordsOf(b, records)).size(), people(recordsOf(a, records)).size()));
        JsonArray hots = new JsonArray();
        for (int i = 0; i < hot.size() && i < size; i++) {
            hots.add(topicJson(hot.get(i), records));
        }
        // the topics of my own records, the latest first (records come newest first)
        Set<Topic> mine = new LinkedHashSet<>();
        for (JsonObject rec : records) {
            if (u.userId.equals(str(rec, "userId"))) {
                for (Topic t : topics) {
                    if (str(rec, "content").contains(t.title)) {
                        mine.add(t);
                    }
                }
            }
        }
        JsonArray his = new JsonArray();
        for (Topic t : mine) {
            if (his.size() < size) {
                his.add(topicJson(t, records));
            }
        }
        return Reply.result(q, Json.obj("hots", hots, "his", his, "hotCount", hots.size(), "hisCount", his.size()));
    }

    private Reply topicDetail(Req q) {
        State.User u = q.user();
        Topic t = topic(q.p("topicTitle"), q.p("activityId"));
        if (t == null) {
            return Reply.fail("10040", "话题不存在");
        }
        t.viewCount++;
        List<JsonObject> records = visibleRecords(q);
        List<JsonObject> ofTopic = recordsOf(t, records);
        JsonObject topic = topicJson(t, records);
        topic.addProperty("createUser", t.createUser);
        List<String> photos = new ArrayList<>();
        for (JsonObject who : people(ofTopic).values()) {
            photos.add(str(who, "photoUrl"));
        }
        topic.add("parterPhotos", Json.arr(photos));
        JsonObject o = Json.obj("topic", topic, "shareUrl", "https://www.edu-platform.example/topic/" + t.id);
        JsonArray dayMap = new JsonArray();
        int continueDay = 0;
        if (t.dateFlag == 1) {
            Set<String> myDays = new LinkedHashSet<>();
            for (JsonObject rec : ofTopic) {
                if (u.userId.equals(str(rec, "userId"))) {
                    myDays.add(str(rec, "createdTime").substring(0, 10));
                }
            }
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= last; d++) {
                c.set(Calendar.DAY_OF_MONTH, d);
                String date = day.format(c.getTime());
                dayMap.add(Json.obj("year", date.substring(0, 4), "month", date.substring(5, 7),
                        "day", date.substring(8, 10), "date", date, "flag", myDays.contains(date)));
            }
            Calendar back = Calendar.getInstance();
            while (myDays.contains(day.format(back.getTime()))) {
                continueDay++;
                back.add(Calendar.DAY_OF_MONTH, -1);
            }
        }
        o.add("dayMap", dayMap);
        o.addProperty("continueDay", continueDay);
        return Reply.result(q, o);
    }

    private Reply topicGrowthList(Req q) {
        q.user();
        Topic t = topic(q.p("topicTitle"), null);
        if (t == null) {
            return Reply.fail("10040", "话题不存在");
        }
        List<JsonObject> ofTopic = recordsOf(t, visibleRecords(q));
        if ("true".equals(q.p("hotSort"))) {
            ofTopic.sort((a, b) -> Integer.compare(heat(b), heat(a)));
        }
        int pageNum = Math.max(1, intOf(q.p("pageNum"), 1));
        int pageSize = Math.max(1, intOf(q.p("pageSize"), 10));
        JsonArray rows = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < ofTopic.size() && i < pageNum * pageSize; i++) {
            rows.add(ofTopic.get(i));
        }
        return q.retrofit() ? Reply.data(Json.obj("list", rows, "rows", rows, "total", ofTopic.size()))
                : Reply.legacy(Json.obj("result", rows));
    }

    // ---- discover ----

    private Reply discover(Req q) {
        q.user();
        JsonArray sections = new JsonArray();
        if (discover.has("navigation")) {
            sections.add(Json.obj("code", "navigation", "sort", 1, "listNavigation", discover.get("navigation")));
        }
        if (discover.has("banner")) {
            sections.add(Json.obj("code", "banner_advert", "sort", 2, "banner_advert_title", "",
                    "banner_advert_info", discover.get("banner")));
        }
        return sections(q, sections);
    }

    private Reply contentList(Req q) {
        q.user();
        JsonArray all = discover.has("content") ? discover.getAsJsonArray("content") : new JsonArray();
        int page = Math.max(1, intOf(q.p("pageNum", q.p("page")), 1));
        int pageSize = Math.max(1, intOf(q.p("pageSize"), 10));
        JsonArray cards = new JsonArray();
        for (int i = (page - 1) * pageSize; i < all.size() && i < page * pageSize; i++) {
            cards.add(all.get(i));
        }
        JsonArray sections = new JsonArray();
        if (cards.size() > 0) {
            sections.add(Json.obj("code", "content", "sort", 3, "content_title", "", "content_info", cards));
        }
        return sections(q, sections);
    }

    /** The old screen reads the sections in data, the new one in data.list. */
    private static Reply sections(Req q, JsonArray sections) {
        return q.retrofit() ? Reply.data(Json.obj("list", sections)) : Reply.legacy(Json.obj("data", sections));
    }

    // ---- helpers ----

    private Topic topic(String title, String activityId) {
        String key = bare(title == null ? "" : title);
        for (Topic t : topics) {
            if (!key.isEmpty() ? bare(t.title).equals(key)
                    : activityId != null && activityId.equals(t.activityId)) {
                return t;
            }
        }
        return null;
    }

    /**
     * The growth records the caller may see, newest first, as the growth group hands them out: its
     * findGrowthList asked with the caller's own headers and token.
     */
    private List<JsonObject> visibleRecords(Req q) {
        String query = "m=findGrowthList&pageNum=1&pageSize=100000";
        if (q.token() != null) {
            query += "&token=" + URLEncoder.encode(q.token(), StandardCharsets.UTF_8);
        }
        Map<String, List<String>> headers = new HashMap<>(q.headers);
        Req sub = new Req("POST", "/mobile/api/growth", query, headers, new byte[0], q.state);
        Reply reply = routes.dispatch(sub);
        JsonObject o = new JsonParser().parse(new String(reply.body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (o.has("success") && !o.get("success").getAsBoolean()) {
            throw new Reply.Failure(reply, "growth records: " + o);
        }
        JsonObject page = o.has("data") && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : o;
        List<JsonObject> out = new ArrayList<>();
        if (page.has("rows")) {
            for (JsonElement e : page.getAsJsonArray("rows")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<JsonObject> recordsOf(Topic t, List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : records) {
            if (str(rec, "content").contains(t.title)) {
                out.add(rec);
            }
        }
        return out;
    }

    /** The people of the records, each once with the latest of their records, in record order. */
    private static Map<String, JsonObject> people(List<JsonObject> records) {
        Map<String, JsonObject> out = new java.util.LinkedHashMap<>();
        for (JsonObject rec : records) {
            out.putIfAbsent(str(rec, "userId"), rec);
        }
        return out;
    }

    private JsonObject topicJson(Topic t, List<JsonObject> records) {
        List<JsonObject> ofTopic = recordsOf(t, records);
        return Json.obj("id", t.id, "title", t.title, "subTitle", t.subTitle, "content", t.content,
                "img696", t.img696, "img1242", t.img1242, "type", t.type, "top", t.top,
                "dateFlag", t.dateFlag, "viewCount", t.viewCount, "createUser", t.createUser,
                "partakeCount", ofTopic.size(), "partakeUserCount", people(ofTopic).size());
    }

    private static int heat(JsonObject rec) {
        return rec.get("likeCount").getAsInt() + rec.get("commentCount").getAsInt();
    }

    /** A title without its "#" marks and spaces, for matching. */
    private static String bare(String title) {
        return title.replace("#", "").trim();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int intOf(String v, int fallback) {
        try {
            return v == null ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
