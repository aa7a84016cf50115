/*
 * Stand-in for the school platform's server, group "campus": campus activities
 * (action centre, drama, works and votes, team feedback, gardener tasks; DramaApi, MainApi
 * action centre, WorkApi, TeamFeedBackApi):
 *   home?m=getActivityCentral            the action centre's recommended banners
 *   h5/community?m=getHomeAdvert         the action centre's list, 10 a page (Retrofit)
 *   h5/community/homepage                the same list, 5 a page (old screen)
 *   v3/drama?m=getDramaInfo              the drama special page: banners, entries, article tabs
 *   h5/activity/article/list             the articles of one tab (pushType), 10 a page
 *   v3/drama?m=getDramaOrganizationInfo  the drama association of my current class, if made
 *   v3/drama?m=saveInfo                  make or change it (head teacher of the class only)
 *   drama?m=uploadImg                    a picture (multipart "file"), stored with the media files
 *   drama?m=getDramasByType              the online lessons of an activity, 10 a page
 *   drama?m=signUpArticleInfo            sign-up check of an article
 *   drama/receipt?m=getViewClasses       my classes, my current one marked
 *   drama/receipt?m=getReceiptList       receipts: type 3 of an activity (classId carries the
 *                                        activity) in my classes, type 4 of one class
 *   drama/evidence?m=uploadEvidence      the evidence of a receipt: name, time, place, pictures
 *   sp?m=getWorkInfo, vote               a hand-copy work (by opusId, else its contestant's) and its
 *                                        votes (3 a day, one per work a day)
 *   yp?m=getFeedbackCountList, getFeedbackCourseList, getFeedbackCourseDetail,
 *      getLochusNameByClassId, feedbackCourse, deleteFeedbackCourse   team feedback of my classes
 *   carnival?m=getHomeflashSale          the carnival's home page: title, banners, entries, luck
 *                                        draw, time-limited and coin goods (old screen)
 *   task?m=getTeacherTaskHome, getTaskList, getFeedBack, getAwardDetail, getGoodsList, getAward
 *                                        gardener tasks: progress, chest awards, coins
 * The Retrofit envelope carries in "data" what the old screens read at the top level, except
 * where a bean names its payload "result" only on the old side (work info, feedback list and
 * detail), as the app's beans say. Seed: the "campus" section of seed.json.
 */
package com.belneren.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CampusOps implements Operations.Group {

    private State s;
    private JsonObject seed = new JsonObject();
    /** activityId + "/" + classId → the association's fields. */
    private final Map<String, JsonObject> associations = new HashMap<>();
    private final Map<String, JsonObject> receipts = new LinkedHashMap<>();
    private final Map<String, JsonObject> works = new LinkedHashMap<>();
    /** userId + "/" + day → opus ids voted for that day. */
    private final Map<String, List<String>> votes = new HashMap<>();
    private final Map<String, JsonObject> feedback = new LinkedHashMap<>();
    /** userId → taskId → actions done. */
    private final Map<String, Map<String, Integer>> progress = new HashMap<>();
    /** userId → claimed award ids. */
    private final Map<String, Set<String>> claimed = new HashMap<>();
    /** userId → award records, newest first. */
    private final Map<String, List<JsonObject>> awardDetail = new HashMap<>();
    private final Map<String, Integer> coins = new HashMap<>();
    private int counter;

    @Override
    public void register(Routes r, State state) {
        this.s = state;
        if (state.seed.has("campus")) {
            seed = state.seed.getAsJsonObject("campus");
        }
        for (JsonElement e : array("receipts")) {
            receipts.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : array("works")) {
            works.put(e.getAsJsonObject().get("opusId").getAsString(), e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : array("feedback")) {
            feedback.put(e.getAsJsonObject().get("cfId").getAsString(), e.getAsJsonObject().deepCopy());
        }
        JsonObject p = object("taskProgress");
        for (String user : p.keySet()) {
            Map<String, Integer> m = new HashMap<>();
            for (String task : p.getAsJsonObject(user).keySet()) {
                m.put(task, p.getAsJsonObject(user).get(task).getAsInt());
            }
            progress.put(user, m);
        }
        JsonObject c = object("coins");
        for (String user : c.keySet()) {
            coins.put(user, c.get(user).getAsInt());
        }

        r.op("/mobile/api/home", "getActivityCentral", q -> Reply.data(Json.obj("adverts", array("adverts"))));
        r.op("/mobile/api/h5/community", "getHomeAdvert", q -> Reply.data(Json.obj("result", page(array("actions"), q, 10))));
        r.rest("*", "/mobile/api/h5/community/homepage", q -> Reply.legacy(Json.obj("result", page(array("actions"), q, 5))));
        r.op("/mobile/api/v3/drama", "getDramaInfo", this::dramaInfo);
        r.rest("*", "/mobile/api/h5/activity/article/list", this::articles);
        r.op("/mobile/api/v3/drama", "getDramaOrganizationInfo", this::organization);
        r.op("/mobile/api/v3/drama", "saveInfo", this::saveInfo);
        r.op("/mobile/api/drama", "uploadImg", this::uploadImg);
        r.op("/mobile/api/drama", "getDramasByType", this::dramasByType);
        r.op("/mobile/api/drama", "signUpArticleInfo", q -> body(q, new JsonObject()));
        r.op("/mobile/api/drama/receipt", "getViewClasses", this::viewClasses);
        r.op("/mobile/api/drama/receipt", "getReceiptList", this::receiptList);
        r.op("/mobile/api/drama/evidence", "uploadEvidence", this::uploadEvidence);
        r.op("/mobile/api/carnival", "getHomeflashSale", q -> {
            q.user();
            return Reply.legacy(object("carnival"));
        });
        r.op("/mobile/api/sp", "getWorkInfo", this::workInfo);
        r.op("/mobile/api/sp", "vote", this::vote);
        String yp = "/mobile/api/yp";
        r.op(yp, "getFeedbackCountList", this::feedbackRank);
        r.op(yp, "getFeedbackCourseList", this::feedbackList);
        r.op(yp, "getFeedbackCourseDetail", this::feedbackDetail);
        r.op(yp, "getLochusNameByClassId", this::lochusName);
        r.op(yp, "feedbackCourse", this::feedbackCourse);
        r.op(yp, "deleteFeedbackCourse", this::deleteFeedback);
        String task = "/mobile/api/task";
        r.op(task, "getTeacherTaskHome", this::taskHome);
        r.op(task, "getTaskList", this::taskList);
        r.op(task, "getFeedBack", this::taskFeedback);
        r.op(task, "getAwardDetail", this::awardDetail);
        r.op(task, "getGoodsList", q -> {
            q.user();
            return body(q, Json.obj("result", Json.obj("goodsList", array("goods"))));
        });
        r.op(task, "getAward", this::getAward);
    }

    // ---- action centre and drama ----

    private Reply dramaInfo(Req q) {
        State.User u = q.user();
        JsonObject special = object("special").deepCopy();
        special.addProperty("isHeadTeacher", !u.headOf.isEmpty());
        return body(q, Json.obj("result", special));
    }

    private Reply articles(Req q) {
        String type = q.p("pushType", "");
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : array("articles")) {
            if (type.isEmpty() || type.equals(e.getAsJsonObject().get("pushType").getAsString())) {
                list.add(e);
            }
        }
        return body(q, Json.obj("result", page(list, q, 10)));
    }

    private Reply organization(Req q) {
        State.User u = q.user();
        String activityId = q.p("activityId", "");
        JsonObject org = object("organization").has(activityId)
                ? object("organization").getAsJsonObject(activityId).deepCopy() : new JsonObject();
        String classId = classOf(q, u);
        JsonObject data = associations.get(activityId + "/" + classId);
        org.addProperty("headMaster", u.headOf.contains(classId));
        if (data != null) {
            org.add("data", data.deepCopy());
        }
        return body(q, org);
    }

    private Reply saveInfo(Req q) {
        State.User u = q.user();
        String classId = classOf(q, u);
        if (!u.headOf.contains(classId)) {
            return Reply.fail("10009", "只有班主任可以编辑社团信息");
        }
        String name = q.p("name", "");
        if (name.isEmpty()) {
            return Reply.fail("10009", "请填写社团名称");
        }
        JsonObject data = new JsonObject();
        for (String k : new String[] {"name", "slogan", "counsellor", "memberNum", "expert", "expertIntroduce"}) {
            data.addProperty(k, q.p(k, ""));
        }
        String logo = url(q.p("logoId", ""));
        data.addProperty("logoId", logo);
        associations.put(q.p("activityId", "") + "/" + classId, data);
        return body(q, Json.obj("logoUrl", logo));
    }

    private Reply uploadImg(Req q) {
        q.user();
        Req.Part part = q.file("file");
        if (part == null) {
            return Reply.fail("10009", "没有上传文件");
        }
        int order = ++counter;
        String path = "drama/" + order + "-" + (part.filename == null ? "image.jpg" : part.filename);
        String url = s.putFile(path, part.contentType, part.data);
        return Reply.ok(q, Json.obj("fileId", path, "viewImgId", path, "listOrder", order,
                "imgUrl", url, "viewImgUrl", url));
    }

    private Reply dramasByType(Req q) {
        q.user();
        String activityId = q.p("activityId", "");
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : array("onlineDramas")) {
            if (activityId.isEmpty() || activityId.equals(e.getAsJsonObject().get("activityId").getAsString())) {
                list.add(e);
            }
        }
        return body(q, Json.obj("rows", page(list, q, 10)));
    }

    private Reply viewClasses(Req q) {
        State.User u = q.user();
        JsonArray out = new JsonArray();
        for (State.Clazz c : s.classesOf(u)) {
            out.add(Json.obj("id", c.id, "name", c.name, "lastSelected", c.id.equals(u.currentClassId)));
        }
        return body(q, Json.obj("result", out));
    }

    private Reply receiptList(Req q) {
        State.User u = q.user();
        String type = q.p("type", "");
        String key = q.p("classId", "");
        Set<String> mine = new HashSet<>();
        for (State.Clazz c : s.classesOf(u)) {
            mine.add(c.id);
        }
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject rc : receipts.values()) {
            String classId = rc.get("classId").getAsString();
            boolean match = "3".equals(type)
                    ? key.equals(rc.get("activityId").getAsString()) && mine.contains(classId)
                    : key.equals(classId);
            if (rc.get("kind").getAsString().equals(type) && match) {
                list.add(receiptView(rc, u));
            }
        }
        JsonObject out = Json.obj("notice", seed.has("receiptNotice") ? seed.get("receiptNotice") : "",
                "result", page(list, q, 10));
        return body(q, out);
    }

    private JsonObject receiptView(JsonObject rc, State.User u) {
        JsonObject o = rc.deepCopy();
        o.remove("kind");
        String classId = rc.get("classId").getAsString();
        o.addProperty("isHeadTeacher", u.headOf.contains(classId));
        o.addProperty("isMaster", u.headOf.contains(classId));
        o.addProperty("isSchoolManager", false);
        if (!o.has("isUploaded")) {
            o.addProperty("isUploaded", false);
        }
        return o;
    }

    private Reply uploadEvidence(Req q) {
        State.User u = q.user();
        JsonObject rc = receipts.get(q.p("receiptId", ""));
        if (rc == null) {
            return Reply.fail("10009", "回执不存在");
        }
        if (!u.headOf.contains(rc.get("classId").getAsString())) {
            return Reply.fail("10009", "只有班主任可以上传凭证");
        }
        if (q.p("activityName", "").isEmpty()) {
            return Reply.fail("10009", "请填写活动名称");
        }
        String[] pics = q.p("pictures", "").split(",");
        String[] thumbs = q.p("thumbnails", "").split(",");
        JsonArray evidence = new JsonArray();
        for (int i = 0; i < pics.length; i++) {
            if (pics[i].isEmpty()) {
                continue;
            }
            String thumb = i < thumbs.length && !thumbs[i].isEmpty() ? thumbs[i] : pics[i];
            evidence.add(Json.obj("pic", url(thumb), "pic100q", url(pics[i])));
        }
        rc.add("evidencePic", evidence);
        rc.addProperty("isUploaded", true);
        rc.addProperty("activityDescription", q.p("activityDescription", ""));
        rc.addProperty("activityName", q.p("activityName", ""));
        rc.addProperty("activityTime", q.p("activityTime", ""));
        rc.addProperty("activityAddress", q.p("activityAddress", ""));
        rc.addProperty("evidenceCreateTime", State.time(State.now()));
        return Reply.ok(q, new JsonObject(), "上传成功");
    }

    // ---- works and votes ----

    /** The work of opusId, or else the contestant's (otherId on a read, signUpId on a vote: the work's userId). */
    private JsonObject work(Req q, String contestant) {
        JsonObject w = works.get(q.p("opusId", ""));
        if (w == null && !q.p(contestant, "").isEmpty()) {
            for (JsonObject o : works.values()) {
                if (q.p(contestant, "").equals(o.get("userId").getAsString())) {
                    return o;
                }
            }
        }
        return w;
    }

    private Reply workInfo(Req q) {
        State.User u = q.user();
        JsonObject w = work(q, "otherId");
        if (w == null) {
            return Reply.fail("10009", "作品不存在");
        }
        JsonObject view = w.deepCopy();
        State.Student kid = s.students.get(w.get("userId").getAsString());
        if (kid != null && !view.has("studentName")) {
            view.addProperty("studentName", kid.name);
        }
        if (q.retrofit()) {
            return Reply.data(view);
        }
        List<String> today = votes.getOrDefault(u.userId + "/" + today(), new ArrayList<>());
        int perDay = seed.has("votesPerDay") ? seed.get("votesPerDay").getAsInt() : 3;
        return Reply.legacy(Json.obj("data", view, "result",
                Json.obj("avilableVoteNum", perDay - today.size(), "currentVoteNum", today.size())));
    }

    private Reply vote(Req q) {
        State.User u = q.user();
        JsonObject w = work(q, "signUpId");
        if (w == null) {
            return Reply.fail("10009", "作品不存在");
        }
        int perDay = seed.has("votesPerDay") ? seed.get("votesPerDay").getAsInt() : 3;
        List<String> today = votes.computeIfAbsent(u.userId + "/" + today(), k -> new ArrayList<>());
        String opusId = w.get("opusId").getAsString();
        if (today.contains(opusId)) {
            return Reply.fail("10009", "今天已经为这个作品投过票了");
        }
        if (today.size() >= perDay) {
            return Reply.fail("10009", "今天的票已经投完了");
        }
        today.add(opusId);
        w.addProperty("ballot", w.get("ballot").getAsInt() + 1);
        return Reply.ok(q, new JsonObject(), "投票成功");
    }

    // ---- team feedback ----

    private Reply feedbackRank(Req q) {
        State.User u = q.user();
        JsonArray out = new JsonArray();
        for (State.Clazz c : s.classesOf(u)) {
            int n = 0;
            for (JsonObject f : feedback.values()) {
                if (c.id.equals(f.get("classId").getAsString())) {
                    n++;
                }
            }
            out.add(Json.obj("lochusId", c.id, "lochusName", c.name, "name", c.name, "feedbackCount", String.valueOf(n)));
        }
        return body(q, Json.obj("result", out));
    }

    private Reply feedbackList(Req q) {
        State.User u = q.user();
        // a team's leader (TeamFeedBackActivity as the page opens it, role 2) sends no lochusId: their own class
        State.Clazz c = q.p("lochusId", "").isEmpty() ? Views.currentClass(s, u) : s.clazz(q.p("lochusId", ""));
        if (c == null) {
            return Reply.fail("10009", "班级不存在");
        }
        String classId = c.id;
        List<JsonElement> list = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(feedback.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            if (classId.equals(all.get(i).get("classId").getAsString())) {
                list.add(feedbackView(all.get(i)));
            }
        }
        return Reply.result(q, Json.obj("lochusName", c.name, "canEdit", teaches(u, classId),
                "data", page(list, q, 10)));
    }

    private Reply feedbackDetail(Req q) {
        State.User u = q.user();
        JsonObject f = feedback.get(q.p("cfId", ""));
        if (f == null) {
            return Reply.fail("10009", "反思已删除");
        }
        return Reply.result(q, Json.obj("canEdit", u.userId.equals(f.get("userId").getAsString()),
                "data", feedbackView(f)));
    }

    private Reply lochusName(Req q) {
        q.user();
        State.Clazz c = s.clazz(q.p("classId", ""));
        if (c == null) {
            return Reply.fail("10009", "班级不存在");
        }
        return Reply.result(q, Json.obj("lochusName", c.name));
    }

    private Reply feedbackCourse(Req q) {
        State.User u = q.user();
        String classId = q.p("classId", "");
        if (!teaches(u, classId)) {
            return Reply.fail("10009", "只能为任教的班级发布反思");
        }
        if (q.p("subject", "").isEmpty() || q.p("record", "").isEmpty()) {
            return Reply.fail("10009", "请填写学科和课堂实录");
        }
        JsonObject f = new JsonObject();
        String cfId = "cf" + (feedback.size() + 1) + "-" + (++counter);
        f.addProperty("cfId", cfId);
        f.addProperty("userId", u.userId);
        f.addProperty("classId", classId);
        for (String k : new String[] {"subject", "courseTime", "target", "record", "reflect"}) {
            f.addProperty(k, q.p(k, ""));
        }
        JsonArray imgs = new JsonArray();
        for (String id : q.p("img", "").split(",")) {
            if (!id.isEmpty()) {
                imgs.add(url(id));
            }
        }
        f.add("imgs", imgs);
        f.addProperty("time", State.time(State.now()));
        feedback.put(cfId, f);
        return Reply.ok(q, new JsonObject());
    }

    private Reply deleteFeedback(Req q) {
        State.User u = q.user();
        JsonObject f = feedback.get(q.p("cfId", ""));
        if (f == null) {
            return Reply.fail("10009", "反思已删除");
        }
        if (!u.userId.equals(f.get("userId").getAsString())) {
            return Reply.fail("10009", "只能删除自己的反思");
        }
        feedback.remove(f.get("cfId").getAsString());
        return Reply.ok(q, new JsonObject());
    }

    private JsonObject feedbackView(JsonObject f) {
        JsonObject o = f.deepCopy();
        String classId = f.get("classId").getAsString();
        State.Clazz c = s.clazz(classId);
        State.User author = s.users.get(f.get("userId").getAsString());
        o.addProperty("lochusId", classId);
        o.addProperty("lochusName", c == null ? "" : c.name);
        o.addProperty("name", author == null ? "" : author.realName);
        o.remove("userId");
        return o;
    }

    // ---- gardener tasks ----

    private Reply taskHome(Req q) {
        State.User u = q.user();
        JsonObject home = object("taskHome");
        int activity = activity(u);
        JsonArray awards = new JsonArray();
        Set<String> got = claimed.getOrDefault(u.userId, new HashSet<>());
        for (JsonElement e : home.getAsJsonArray("awards")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            String id = a.get("awardId").getAsString();
            a.addProperty("status", got.contains(id) ? 1 : activity >= a.get("activity").getAsInt() ? 2 : 3);
            awards.add(a);
        }
        JsonObject result = Json.obj(
                "userInfo", Json.obj("mbValue", String.valueOf(coins.getOrDefault(u.userId, 0)),
                        "realName", u.realName, "photoUrl", u.photoUrl, "activity", activity,
                        "mbValueByTask", String.valueOf(claimedCoins(u)), "mbValueByTaskDesc", "任务累计获得米币"),
                "h5Url", home.get("h5Url"),
                "taskInfo", home.get("taskInfo"),
                "awardInfo", Json.obj("awardMax", home.get("awardMax"), "userActivity", activity, "awardList", awards),
                "taskMsg", home.get("taskMsg"));
        return body(q, Json.obj("result", result));
    }

    private Reply taskList(Req q) {
        State.User u = q.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : array("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("doActionCount", done(u, t));
            out.add(t);
        }
        return body(q, Json.obj("result", Json.obj("taskList", out)));
    }

    private Reply taskFeedback(Req q) {
        q.user();
        JsonObject all = object("taskFeedback");
        String taskId = q.p("taskId", "");
        List<JsonElement> list = new ArrayList<>();
        if (all.has(taskId)) {
            for (JsonElement e : all.getAsJsonArray(taskId)) {
                list.add(e);
            }
        }
        return body(q, Json.obj("result", Json.obj("count", list.size(), "feedbackDetail", page(list, q, 10))));
    }

    private Reply awardDetail(Req q) {
        State.User u = q.user();
        List<JsonElement> list = new ArrayList<>(awardDetail.getOrDefault(u.userId, new ArrayList<>()));
        return body(q, Json.obj("result", Json.obj("awardDetail", page(list, q, 10))));
    }

    private Reply getAward(Req q) {
        State.User u = q.user();
        String awardId = q.p("awardId", "");
        JsonObject award = null;
        for (JsonElement e : object("taskHome").getAsJsonArray("awards")) {
            if (awardId.equals(e.getAsJsonObject().get("awardId").getAsString())) {
                award = e.getAsJsonObject();
            }
        }
        if (award == null) {
            return Reply.fail("10009", "宝箱不存在");
        }
        Set<String> got = claimed.computeIfAbsent(u.userId, k -> new HashSet<>());
        if (got.contains(awardId)) {
            return Reply.fail("10009", "这个宝箱已经领过了");
        }
        if (activity(u) < award.get("activity").getAsInt()) {
            return Reply.fail("10009", "勤劳值还不够，完成任务再来领取吧");
        }
        got.add(awardId);
        int value = award.get("mbValue").getAsInt();
        coins.put(u.userId, coins.getOrDefault(u.userId, 0) + value);
        awardDetail.computeIfAbsent(u.userId, k -> new ArrayList<>()).add(0,
                Json.obj("time", State.time(State.now()), "desc", "领取宝箱奖励", "mbValue", value));
        return Reply.legacy(Json.obj("msg", "领取成功，获得" + value + "米币"));
    }

    /** Tasks done to the full count give their activity points. */
    private int activity(State.User u) {
        int sum = 0;
        for (JsonElement e : array("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (done(u, t) >= t.get("actionCount").getAsInt()) {
                sum += t.get("giveActivity").getAsInt();
            }
        }
        return sum;
    }

    private int done(State.User u, JsonObject task) {
        Map<String, Integer> m = progress.getOrDefault(u.userId, new HashMap<>());
        return Math.min(m.getOrDefault(task.get("taskId").getAsString(), 0), task.get("actionCount").getAsInt());
    }

    private int claimedCoins(State.User u) {
        int sum = 0;
        for (JsonObject o : awardDetail.getOrDefault(u.userId, new ArrayList<>())) {
            sum += o.get("mbValue").getAsInt();
        }
        return sum;
    }

    // ---- helpers ----

    /** Legacy: the fields at the top level; Retrofit: the same object in "data". */
    private static Reply body(Req q, JsonObject fields) {
        return q.retrofit() ? Reply.data(fields) : Reply.legacy(fields);
    }

    /** One page: "pageNum" or "page" (from 1) and "pageSize" (else the given size). */
    private static JsonArray page(Iterable<JsonElement> all, Req q, int size) {
        int pageNum = number(q.p("pageNum", q.p("page", "1")), 1);
        int pageSize = number(q.p("pageSize", ""), size);
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement e : all) {
            if (i >= (pageNum - 1) * pageSize && i < pageNum * pageSize) {
                out.add(e.deepCopy());
            }
            i++;
        }
        return out;
    }

    private static int number(String v, int fallback) {
        try {
            int n = Integer.parseInt(v.trim());
            return n > 0 ? n : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private String classOf(Req q, State.User u) {
        String c = q.p("classId", "");
        return c.isEmpty() ? u.currentClassId : c;
    }

    private boolean teaches(State.User u, String classId) {
        for (State.Clazz c : s.classesOf(u)) {
            if (c.id.equals(classId)) {
                return true;
            }
        }
        return false;
    }

    /** A stored file's path as its URL; a URL as it is. */
    private static String url(String idOrUrl) {
        return idOrUrl.isEmpty() || idOrUrl.startsWith("http") ? idOrUrl : State.fileUrl(idOrUrl);
    }

    private static String today() {
        return State.time(State.now()).substring(0, 10);
    }

    private JsonArray array(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    private JsonObject object(String key) {
        return seed.has(key) ? seed.getAsJsonObject(key) : new JsonObject();
    }
}
