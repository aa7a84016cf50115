/*
 * Stand-in for the school platform's server, group "home" (issue 7, part P02): what the main screen
 * and its home tab ask for (api.md §3 /mobile/api/home, /mobile/api/ads, /mobile/api/inform,
 * /mobile/api/growth/new getRecordIndex, §4 api/gt/clazz/queryByTeacher): the tab's red points and
 * switches (getHomeVolatile), the banner, notice and function-grid modules of a class
 * (getHomeInfoIndex), the home feed of growth records filtered by range (getRecordIndex), the ads
 * (getAdsList), the teacher's pop-up notice (getTeacherIHInfo) and the teacher's classes. It reads
 * the seed's "home" section; the feed's records are kept here (seed "home.records", newest first).
 */
package com.belneren.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class HomeOps implements Operations.Group {

    private State s;
    private JsonObject home;
    private final List<JsonObject> records = new ArrayList<>();

    @Override
    public void register(Routes r, State state) {
        this.s = state;
        home = state.seed.has("home") ? state.seed.getAsJsonObject("home") : new JsonObject();
        if (home.has("records")) {
            for (JsonElement e : home.getAsJsonArray("records")) {
                records.add(e.getAsJsonObject());
            }
        }
        r.op("/mobile/api/home", "getHomeVolatile", this::homeVolatile);
        r.op("/mobile/api/home", "getHomeInfoIndex", this::homeInfoIndex);
        r.op("/mobile/api/growth/new", "getRecordIndex", this::recordIndex);
        r.op("/mobile/api/ads", "getAdsList", this::adsList);
        r.op("/mobile/api/inform", "getTeacherIHInfo", this::teacherInfo);
        r.rest("GET", "/api/gt/clazz/queryByTeacher/{teacherId}", this::classesByTeacher);
    }

    private JsonArray seedArray(String key) {
        return home.has(key) ? home.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    /** Red points and descriptions of the function grid (core[]), and the account's switches (other). */
    private Reply homeVolatile(Req q) {
        q.user();
        JsonObject other = home.has("other") ? Json.copy(home.getAsJsonObject("other")) : new JsonObject();
        State.Term term = s.currentTerm();
        other.addProperty("termId", term == null ? "" : term.id);
        return Reply.ok(q, Json.obj("core", seedArray("points"), "other", other));
    }

    /**
     * The home modules of the asked class (classId; the teacher's own class when empty): "banner",
     * "inform" (the school's notices) and "core" (the function grid). A class the teacher neither
     * teaches nor heads is refused.
     */
    private Reply homeInfoIndex(Req q) {
        State.User u = q.user();
        String classId = q.p("classId", "");
        if (!classId.isEmpty() && !teaches(u, classId)) {
            return Reply.fail("10020", "您不在该班级");
        }
        JsonArray modules = new JsonArray();
        modules.add(Json.obj("code", "banner", "bannerInfo", seedArray("banners")));
        modules.add(Json.obj("code", "inform", "informInfo", seedArray("informs")));
        modules.add(Json.obj("code", "core", "coreInfo", seedArray("cores")));
        return Reply.ok(q, Json.obj("home_modules", modules));
    }

    private boolean teaches(State.User u, String classId) {
        for (State.Clazz c : s.classesOf(u)) {
            if (c.id.equals(classId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One page (pageNum from 1, pageSize) of the home feed, newest first, in the range "type":
     * "class" the teacher's classes, "school" the teacher's school, "mine" the teacher's own
     * records. Another type is refused.
     */
    private Reply recordIndex(Req q) {
        State.User u = q.user();
        String type = q.p("type", "class");
        int page = Math.max(1, Integer.parseInt(q.p("pageNum", "1")));
        int size = Math.max(1, Integer.parseInt(q.p("pageSize", "10")));
        if (!type.equals("class") && !type.equals("school") && !type.equals("mine")) {
            return Reply.fail("10009", "不支持的筛选: " + type);
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject rec : records) {
            if (inRange(u, rec, type)) {
                hits.add(rec);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            JsonObject item = Json.copy(hits.get(i));
            item.addProperty("type", 1);
            list.add(item);
        }
        return Reply.ok(q, Json.obj("list", list, "total", hits.size(), "pageNum", page, "pageSize", size));
    }

    private boolean inRange(State.User u, JsonObject rec, String type) {
        switch (type) {
            case "mine":
                return u.userId.equals(str(rec, "userId"));
            case "school":
                return u.schoolId != null && u.schoolId.equals(str(rec, "schoolId"));
            case "class":
                for (String id : str(rec, "classIds").split(",")) {
                    if (!id.isEmpty() && teaches(u, id)) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The ads of one page slot (adsPage, adsPostion), as GetAdsList.result[]. */
    private Reply adsList(Req q) {
        String page = q.p("adsPage", "");
        String position = q.p("adsPostion", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : seedArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (page.equals(str(ad, "adsPage")) && position.equals(str(ad, "adsPostion"))) {
                out.add(ad);
            }
        }
        return Reply.ok(q, Json.obj("result", out));
    }

    /** The teacher's pop-up notice (BirthdayAndPushMessageInfo / MessageInfo, flat). */
    private Reply teacherInfo(Req q) {
        q.user();
        JsonObject info = home.has("activePush") ? Json.copy(home.getAsJsonObject("activePush")) : new JsonObject();
        State.Term term = s.currentTerm();
        info.addProperty("termId", term == null ? "" : term.id);
        return Reply.ok(q, info);
    }

    /** ClassInfoList {dataList[] ClassInfoItem} of the classes a teacher teaches or heads. */
    private Reply classesByTeacher(Req q) {
        q.user();
        State.User t = s.users.get(q.vars.get("teacherId"));
        if (t == null) {
            return Reply.fail("10003", "该用户不存在");
        }
        JsonArray list = new JsonArray();
        for (State.Clazz c : s.classesOf(t)) {
            list.add(Views.classInfoItem(s, c, t));
        }
        return Reply.data(Json.obj("dataList", list));
    }
}
