/*
 * Stand-in for the school platform's server, group "home": what the main screen
 * and its home tab ask for (/mobile/api/home, /mobile/api/ads, /mobile/api/inform,
 * api/gt/clazz/queryByTeacher): the tab's red points and switches (getHomeVolatile), the banner,
 * notice and function-grid modules of a class (getHomeInfoIndex; the notices are those the server
 * holds for the class, NoticeOps), the ads (getAdsList), the teacher's pop-up notice (getTeacherIHInfo) and the teacher's classes. The
 * home feed (growth/new getRecordIndex) is the growth group's. It reads the seed's "home" section.
 * Also what the main screens load once logged in: the app's settings (api/gt/settings, seed
 * "home.settings") and the points and flower-sending switches of the old main screen
 * (integral findIntegralInfo, seed "home.integral"), and the recommended links (home wonderfulMore,
 * seed "home.wonderful"), and the pushes a teacher has opened (push/readMark: the pop-up notice
 * answers activeIfRead once its activePushId is marked, so it shows no more).
 */
package com.belneren.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class HomeOps implements Operations.Group {

    private final NoticeOps notices;
    private State s;
    private JsonObject home;
    /** userId → the pushIds the teacher has opened (push/readMark). */
    private final Map<String, Set<String>> readPushes = new HashMap<>();

    HomeOps(NoticeOps notices) {
        this.notices = notices;
    }

    @Override
    public void register(Routes r, State state) {
        this.s = state;
        home = state.seed.has("home") ? state.seed.getAsJsonObject("home") : new JsonObject();
        r.op("/mobile/api/home", "getHomeVolatile", this::homeVolatile);
        r.op("/mobile/api/home", "getHomeInfoIndex", this::homeInfoIndex);
        r.op("/mobile/api/ads", "getAdsList", this::adsList);
        r.op("/mobile/api/inform", "getTeacherIHInfo", this::teacherInfo);
        r.rest("GET", "/api/gt/clazz/queryByTeacher/{teacherId}", this::classesByTeacher);
        r.rest("GET", "/api/gt/settings", this::settings);
        r.op("/mobile/api/integral", "findIntegralInfo", this::integralInfo);
        r.op("/mobile/api/home", "wonderfulMore", this::wonderfulMore);
        r.rest("POST", "/mobile/api/push/readMark", this::readMark);
    }

    private JsonArray seedArray(String key) {
        return home.has(key) ? home.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    /**
     * Red points and descriptions of the function grid (core[]; "myClass" tells how many classes I
     * have), and the account's switches (other); legacy under result (NewHomeFragment reads
     * HomePointModel.result).
     */
    private Reply homeVolatile(Req q) {
        State.User u = q.user();
        JsonArray points = seedArray("points");
        for (JsonElement e : points) {
            if ("myClass".equals(str(e.getAsJsonObject(), "code"))) {
                e.getAsJsonObject().addProperty("desc", s.classesOf(u).size() + "个班级");
            }
        }
        JsonObject other = home.has("other") ? Json.copy(home.getAsJsonObject("other")) : new JsonObject();
        State.Term term = s.currentTerm();
        other.addProperty("termId", term == null ? "" : term.id);
        return Reply.result(q, Json.obj("core", points, "other", other));
    }

    /**
     * The home modules of the asked class (classId; the teacher's own class when empty): "banner",
     * "inform" (the notices sent to the class, newest first) and "core" (the function grid). A
     * class the teacher neither teaches nor heads is refused.
     */
    private Reply homeInfoIndex(Req q) {
        State.User u = q.user();
        String classId = q.p("classId", "");
        if (!classId.isEmpty() && !teaches(u, classId)) {
            return Reply.fail("10020", "您不在该班级");
        }
        State.Clazz c = classId.isEmpty() ? Views.currentClass(s, u) : s.clazz(classId);
        JsonArray informs = new JsonArray();
        for (NoticeOps.Notice n : c == null ? new ArrayList<NoticeOps.Notice>() : notices.ofClass(c.id)) {
            informs.add(Json.obj("id", n.id, "title", n.title));
        }
        // the old home (NewHomeFragment, HomeInfoResponse) reads the lists as banner_info, inform_info, core_info
        boolean legacy = !q.retrofit();
        JsonArray modules = new JsonArray();
        modules.add(Json.obj("code", "banner", legacy ? "banner_info" : "bannerInfo", seedArray("banners")));
        modules.add(Json.obj("code", "inform", legacy ? "inform_info" : "informInfo", informs));
        modules.add(Json.obj("code", "core", legacy ? "core_info" : "coreInfo", seedArray("cores")));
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

    /** The recommended links of the old home's "more" (HomeWonderfulMore, flat; seed "home.wonderful"). */
    private Reply wonderfulMore(Req q) {
        q.user();
        return Reply.ok(q, Json.obj("result", seedArray("wonderful")));
    }

    /** The teacher's pop-up notice (BirthdayAndPushMessageInfo / MessageInfo, flat). */
    private synchronized Reply teacherInfo(Req q) {
        State.User u = q.user();
        JsonObject info = home.has("activePush") ? Json.copy(home.getAsJsonObject("activePush")) : new JsonObject();
        if (info.has("activePushId") && readPushes.getOrDefault(u.userId, new HashSet<>()).contains(str(info, "activePushId"))) {
            info.addProperty("activeIfRead", true);
        }
        State.Term term = s.currentTerm();
        info.addProperty("termId", term == null ? "" : term.id);
        return Reply.ok(q, info);
    }

    /** push/readMark (pushId, pushType): the push is opened; the app ignores the answer. */
    private synchronized Reply readMark(Req q) {
        State.User u = q.user();
        readPushes.computeIfAbsent(u.userId, k -> new HashSet<>()).add(q.p("pushId", ""));
        return Reply.ok(q, new JsonObject());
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

    /** SettingInfoBean: the help page's and the invitation's addresses (myHelpUrl, inviteUrl). */
    private Reply settings(Req q) {
        q.user();
        return Reply.data(home.has("settings") ? Json.copy(home.getAsJsonObject("settings")) : new JsonObject());
    }

    /** PointJiFen (flat): whether points are open, the points and flower-sending pages and texts. */
    private Reply integralInfo(Req q) {
        q.user();
        return Reply.ok(q, home.has("integral") ? Json.copy(home.getAsJsonObject("integral")) : new JsonObject());
    }
}
