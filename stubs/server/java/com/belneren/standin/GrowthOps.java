/*
 * Stand-in for the school platform's server, group "growth": growth records and what
 * hangs on them (GrowthApi, GrowthApi2, GrowthCommentApi, FileUploadApi,
 * GrowthAlbumApi, PublishGrowthTypeApi, HotActivitiesApi):
 *   growth?m=uploadImg          a picture (multipart "file"), stored with the media files
 *   growth?m=publish            a record: text, uploaded pictures (imgIds) or a CDN video, tags,
 *                               classes it is shown to (classIds) or only me (isPrivate=1)
 *   growth?m=findGrowthList     the records of a range (type): "class" the public records of classIds
 *                               (my classes when none), "grade" of the classes of gradeIds (my classes'
 *                               grades when none), "school"/"all" of my school, "mine"/"personal" my
 *                               own; no type: the records I may see (mine, and my classes' public ones)
 *   growth/new?m=getRecordIndex the home feed: the same, range "class" unless another is asked
 *   growth?m=pageByOtherId      one person's records (specifyId), with the page header; none
 *                               under the tag asked (tagId; a group's covers its child tags): refused
 *   growth?m=getGrowthReplyAndLikeDetail   one record with its comments and likes
 *   growth?m=like               action like/unlike
 *   growth?m=comment            a comment (commentType 0) or a reply to commentId (commentType 1)
 *   growth?m=removeComment      my own comment
 *   growth?m=remove             my own record; with a reason, a record of a class I teach
 *   growth?m=studentreport      a report of a record with a reason
 *   growth?m=deleteGrowthStateReasons, getGrowthTag   the reasons and tags of the seed
 *   growth?m=getGrowthReplyAndLike   growth messages: likes and comments on my records (the old
 *                               stack reads the page from "data")
 *   class?m=getClassPhotos      the pictures of my classes' records by month
 *   child?m=getIndex            the header of a person's growth page
 *   yp?m=getActivityList        the hot activities a record can join
 *   growth?m=findNewGrowthInfoCount   how many growth messages I have not read
 *   growth?m=findGrowthType, medal?m=findGrowthHonorTypeList   the ranges (my classes, the school;
 *                               the growth page's also "我的", my own records)
 *   medal?m=honorroll           the honour roll of a range: who published there, by most likes
 *   medal?m=findGrowthMedalRedPoint, updateGrowthMedalPopWindowState   my medal (a record of mine
 *                               was liked) and whether its pop-up was seen
 *   medal?m=mymedal             a person's medals (点赞之星: their records that were liked)
 *   growth/star?m=getStudentTermStar   the term's stars (nobody rates teachers here: none)
 *   medal?m=getCongratulationsCardIntegral   a congratulation card's price and my points
 *   growth/new?m=getClassAlbumIndex   the newest four photos of my classes' records
 *   /user/mili/get              my 米粒 count and the address of my 米粒 history page (flat on the
 *                               old stack); GET /h5/mili/history (with my token) is that page
 * A record is seen the same everywhere: likes and comments change it at once, and make a message
 * for its author. A public record of my school (as the school's feed shows it) opens, is liked and
 * commented like one of my classes'; one person's page lists only the records of my classes.
 * Seed: the "growth" section of seed.json (tags with their child tags, reasons, activities,
 * records, a congratulation card's price, the teachers' points and their 米粒 counts).
 */
package com.belneren.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GrowthOps implements Operations.Group {

    static final class Comment {
        String commentId;
        String userId;
        String content;
        int commentType;
        String replyToUserId;
        long time;
    }

    static final class Record {
        String recordId;
        String userId;
        String content;
        int contentType;
        List<String> imgIds = new ArrayList<>();
        String videoUrl;
        String compressedVideoUrl;
        String videoDuration;
        String videoWH;
        List<String> tagIds = new ArrayList<>();
        List<String> classIds = new ArrayList<>();
        boolean isPrivate;
        String ypId;
        String ypTitle;
        String fromDevice;
        long time;
        List<String> likes = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
    }

    static final class Message {
        String msgId;
        String toUserId;
        String fromUserId;
        String recordId;
        String type;
        String content;
        long time;
        boolean read;
    }

    private State s;
    private final Map<String, Record> records = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Set<String> medalsSeen = new HashSet<>();
    /** userId → 米粒 count. */
    private final Map<String, Integer> mili = new HashMap<>();
    private JsonObject seed = new JsonObject();
    private int counter;

    @Override
    public void register(Routes r, State state) {
        this.s = state;
        if (state.seed.has("growth")) {
            seed = state.seed.getAsJsonObject("growth");
        }
        if (seed.has("records")) {
            for (JsonElement e : seed.getAsJsonArray("records")) {
                Record rec = Json.GSON.fromJson(e, Record.class);
                JsonObject o = e.getAsJsonObject();
                rec.time = o.has("createdTime") ? parseTime(o.get("createdTime").getAsString()) : State.now();
                for (Comment c : rec.comments) {
                    c.time = c.time == 0 ? rec.time : c.time;
                }
                records.put(rec.recordId, rec);
            }
        }
        JsonObject m = seed.has("mili") ? seed.getAsJsonObject("mili") : new JsonObject();
        for (String user : m.keySet()) {
            mili.put(user, m.get(user).getAsInt());
        }
        String g = "/mobile/api/growth";
        r.op(g, "uploadImg", this::uploadImg);
        r.op(g, "publish", this::publish);
        r.op(g, "findGrowthList", q -> feed(q, null));
        r.op("/mobile/api/growth/new", "getRecordIndex", q -> feed(q, "class"));
        r.op(g, "pageByOtherId", this::pageByOtherId);
        r.op(g, "getGrowthReplyAndLikeDetail", this::detail);
        r.op(g, "like", this::like);
        r.op(g, "comment", this::comment);
        r.op(g, "removeComment", this::removeComment);
        r.op(g, "remove", this::remove);
        r.op(g, "studentreport", this::report);
        r.op(g, "deleteGrowthStateReasons", q -> Reply.ok(q, Json.obj("result", seedArray("reasons"))));
        r.op(g, "getGrowthTag", q -> Reply.result(q, seedArray("tags")));
        r.op(g, "getGrowthReplyAndLike", this::growthMessages);
        r.op("/mobile/api/class", "getClassPhotos", this::classPhotos);
        r.op("/mobile/api/child", "getIndex", this::childIndex);
        r.op(g, "findNewGrowthInfoCount", this::newInfoCount);
        r.op(g, "findGrowthType", q -> {
            JsonArray ranges = ranges(q.user());
            ranges.add(Json.obj("value", "personal", "name", "我的", "classIds", "", "gradeIds", "",
                    "schoolId", q.user().schoolId, "order", ranges.size() + 1, "viewId", "personal"));
            return Reply.result(q, ranges);
        });
        r.op("/mobile/api/medal", "findGrowthHonorTypeList", q -> Reply.result(q, ranges(q.user())));
        r.op("/mobile/api/medal", "honorroll", this::honorRoll);
        r.op("/mobile/api/medal", "mymedal", this::myMedal);
        r.op("/mobile/api/growth/star", "getStudentTermStar",
                q -> Reply.ok(q, Json.obj("starArray", Json.arr(Arrays.asList(0, 0, 0, 0, 0, 0)))));
        r.op("/mobile/api/medal", "getCongratulationsCardIntegral", this::cardIntegral);
        r.op("/mobile/api/medal", "findGrowthMedalRedPoint", this::medalRedPoint);
        r.op("/mobile/api/medal", "updateGrowthMedalPopWindowState", q -> {
            medalsSeen.add(q.user().userId + "/" + q.p("medalType"));
            return Reply.ok(q, new JsonObject());
        });
        r.op("/mobile/api/growth/new", "getClassAlbumIndex", this::classAlbumIndex);
        r.op("/mobile/api/yp", "getActivityList", q -> Reply.ok(q, Json.obj("list", seedArray("activities"))));
        r.rest("*", "/user/mili/get", q -> Reply.ok(q, Json.obj("mili", mili.getOrDefault(q.user().userId, 0),
                "miliHistory", "https://www.edu-platform.example/h5/mili/history")));
        r.rest("GET", "/h5/mili/history", q -> {
            State.User u = q.user();
            return Reply.page("米粒记录", u.realName + "的米粒：" + mili.getOrDefault(u.userId, 0));
        });
    }

    // ---- writes ----

    /**
     * uploadImg: the multipart "file" (or "picFile") part → fileId/viewImgId and their URLs (a web
     * page's upload screen reads photoUrl, else fileUrl).
     */
    private Reply uploadImg(Req q) {
        q.user();
        Req.Part part = q.file("file");
        if (part == null) {
            part = q.file("picFile");
        }
        if (part == null) {
            return Reply.fail("10009", "没有上传文件");
        }
        int order = ++counter;
        // a plain file name, as the platform's ids: the picture viewer saves a picture under its id
        String path = "growth-" + order + "-" + (part.filename == null ? "image.jpg" : part.filename);
        String url = s.putFile(path, part.contentType, part.data);
        return Reply.ok(q, Json.obj("fileId", path, "viewImgId", path, "listOrder", order,
                "imgUrl", url, "viewImgUrl", url, "photoUrl", url, "fileUrl", url, "imageWidth", 750, "imageHeight", 750));
    }

    private Reply publish(Req q) {
        State.User u = q.user();
        Record rec = new Record();
        rec.content = q.p("content", "");
        rec.imgIds = split(q.p("imgIds"));
        rec.videoUrl = q.p("videoUrl");
        rec.compressedVideoUrl = q.p("compressedVideoUrl");
        rec.videoDuration = q.p("videoDuration");
        rec.videoWH = q.p("videoWH");
        if (rec.content.trim().isEmpty() && rec.imgIds.isEmpty() && rec.videoUrl == null) {
            return Reply.fail("10020", "发布内容不能为空");
        }
        rec.isPrivate = "1".equals(q.p("isPrivate"));
        rec.classIds = split(q.p("classIds"));
        if (!rec.isPrivate && rec.classIds.isEmpty()) {
            return Reply.fail("10021", "请选择发布范围");
        }
        for (String id : rec.classIds) {
            if (s.clazz(id) == null) {
                return Reply.fail("10022", "班级不存在: " + id);
            }
        }
        rec.recordId = "r" + (1000 + (++counter));
        rec.userId = u.userId;
        rec.contentType = intOf(q.p("contentType"), rec.videoUrl != null ? 1 : 0);
        rec.tagIds = split(q.p("tagIds"));
        rec.ypId = q.p("ypId");
        rec.ypTitle = q.p("pointName");
        rec.fromDevice = q.p("fromDevice");
        rec.time = State.now();
        records.put(rec.recordId, rec);
        JsonObject record = Json.obj("id", rec.recordId, "createdTime", State.time(rec.time), "cellName", cellName(u));
        return Reply.ok(q, Json.obj("record", record, "isIntegralReward", false, "integral", 0), "发布成功");
    }

    /** like: recordId, action "like" or "unlike". */
    private Reply like(Req q) {
        State.User u = q.user();
        Record rec = record(q, u);
        boolean like = !"unlike".equals(q.p("action"));
        if (like && !rec.likes.contains(u.userId)) {
            rec.likes.add(u.userId);
            notify(rec, u, "like", "");
        } else if (!like) {
            rec.likes.remove(u.userId);
        }
        return Reply.ok(q, Json.obj("action", like ? "like" : "unlike", "likeCount", rec.likes.size(),
                "isIntegralReward", false, "integral", 0));
    }

    /** comment: recordId, content, commentType (1: a reply to commentId), commenterId. */
    private Reply comment(Req q) {
        State.User u = q.user();
        Record rec = record(q, u);
        String content = q.p("content", "").trim();
        if (content.isEmpty()) {
            return Reply.fail("10023", "评论内容不能为空");
        }
        Comment c = new Comment();
        c.commentId = "m" + (++counter);
        c.userId = u.userId;
        c.content = content;
        c.commentType = intOf(q.p("commentType"), 0);
        if (c.commentType == 1) {
            Comment to = comment(rec, q.p("commentId"));
            if (to == null) {
                return Reply.fail("10024", "回复的评论不存在");
            }
            c.replyToUserId = to.userId;
        }
        c.time = State.now();
        rec.comments.add(0, c);
        notify(rec, u, "comment", content);
        JsonObject o = commentJson(rec, c);
        o.addProperty("isIntegralReward", false);
        o.addProperty("integral", 0);
        return Reply.ok(q, o);
    }

    private Reply removeComment(Req q) {
        State.User u = q.user();
        Record rec = record(q, u);
        Comment c = comment(rec, q.p("commentId"));
        if (c == null) {
            return Reply.fail("10024", "评论不存在");
        }
        if (!c.userId.equals(u.userId)) {
            return Reply.fail("10025", "只能删除自己的评论");
        }
        rec.comments.remove(c);
        return Reply.ok(q, new JsonObject());
    }

    /**
     * remove: recordId. The author removes a record; with a reason, a teacher of one of its
     * classes removes it too. Anyone else is refused.
     */
    private Reply remove(Req q) {
        State.User u = q.user();
        Record rec = record(q, u);
        String reason = q.p("reason");
        boolean allowed = rec.userId.equals(u.userId)
                || (reason != null && !rec.isPrivate && intersects(rec.classIds, classIdsOf(u)));
        if (!allowed) {
            return Reply.fail("10026", "没有权限删除该成长");
        }
        records.remove(rec.recordId);
        return Reply.json(Json.obj("code", "0", "success", true, "msg", "删除成功", "data", new JsonObject()));
    }

    /** studentreport: recordId, reason, termId, classId. */
    private Reply report(Req q) {
        State.User u = q.user();
        Record rec = record(q, u);
        String reason = q.p("reason");
        if (reason == null || reason.trim().isEmpty()) {
            return Reply.fail("10027", "请选择举报原因");
        }
        reports.add(Json.obj("recordId", rec.recordId, "userId", u.userId, "reason", reason,
                "classId", q.p("classId"), "time", State.time(State.now())));
        return Reply.json(Json.obj("code", "0", "success", true, "msg", "举报成功", "data", new JsonObject()));
    }

    // ---- reads ----

    /** findGrowthList, and the home feed with range "class" when none is asked (see the list above). */
    private Reply feed(Req q, String range) {
        State.User u = q.user();
        String type = q.p("type", range);
        List<Record> hits = new ArrayList<>();
        for (Record rec : newestFirst()) {
            if (type == null ? visible(rec, u) : inRange(rec, u, type, q)) {
                hits.add(rec);
            }
        }
        JsonObject page = page(q, hits, u);
        // the old screens read the rows as "data" (the old home) or "dynamicItem" (the growth tabs, the headlines)
        page.add("data", page.get("rows"));
        page.add("dynamicItem", page.get("rows"));
        return Reply.ok(q, page);
    }

    private boolean inRange(Record rec, State.User u, String type, Req q) {
        switch (type) {
            case "mine":
            case "personal":
                return rec.userId.equals(u.userId);
            case "class":
                return !rec.isPrivate && intersects(rec.classIds, ids(q.p("classIds"), classIdsOf(u)));
            case "grade": {
                Set<String> grades = new HashSet<>();
                for (String id : classIdsOf(u)) {
                    grades.add(s.clazz(id).gradeId);
                }
                grades = ids(q.p("gradeIds"), grades);
                for (String id : rec.classIds) {
                    State.Clazz c = s.clazz(id);
                    if (!rec.isPrivate && c != null && grades.contains(c.gradeId)) {
                        return true;
                    }
                }
                return false;
            }
            case "school":
            case "all":
                return inSchool(rec, u) && s.school.id.equals(q.p("schoolId", u.schoolId));
            default:
                throw Reply.failure("10009", "不支持的筛选: " + type);
        }
    }

    /** The ids given (comma-separated), else mine. */
    private static Set<String> ids(String given, Set<String> mine) {
        return given == null ? mine : new HashSet<>(split(given));
    }

    private Reply pageByOtherId(Req q) {
        State.User u = q.user();
        State.User other = s.users.get(q.p("specifyId", u.userId));
        if (other == null) {
            return Reply.fail("10003", "该用户不存在");
        }
        String tagId = q.p("tagId", "0");
        List<Record> theirs = new ArrayList<>();
        for (Record rec : newestFirst()) {
            if (rec.userId.equals(other.userId) && visible(rec, u)
                    && ("0".equals(tagId) || tagged(rec, tagId))) {
                theirs.add(rec);
            }
        }
        if (!"0".equals(tagId) && theirs.isEmpty()) {
            return Reply.fail("10024", "选择的标签下没有成长记录");
        }
        JsonObject o = page(q, theirs, u);
        o.add("dynamicItem", o.get("rows"));
        o.addProperty("alias", other.alias);
        o.addProperty("easeNo", other.easeNo);
        o.addProperty("photoId", other.photoUrl);
        o.addProperty("childSex", other.gender);
        o.add("mymedal", new JsonArray());
        return Reply.ok(q, o);
    }

    private Reply detail(Req q) {
        State.User u = q.user();
        Record rec = record(q, u);
        JsonArray rows = new JsonArray();
        rows.add(recordJson(rec, u));
        // the old detail (ShowGrowthDetails) reads the record from "dynamicItem"
        return Reply.ok(q, Json.obj("rows", rows, "dynamicItem", rows));
    }

    /** getGrowthReplyAndLike: isNew "1" only the unread ones; the ones handed out become read. */
    private Reply growthMessages(Req q) {
        State.User u = q.user();
        boolean onlyNew = "1".equals(q.p("isNew"));
        JsonArray rows = new JsonArray();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (!m.toUserId.equals(u.userId) || (onlyNew && m.read)) {
                continue;
            }
            State.User from = s.users.get(m.fromUserId);
            Record rec = records.get(m.recordId);
            rows.add(Json.obj("recordMsgId", m.msgId, "recordId", m.recordId, "type", m.type,
                    "userId", m.fromUserId, "userName", from == null ? "" : from.realName,
                    "userType", from == null ? "" : userType(from), "photoUrl", from == null ? "" : from.photoUrl,
                    "content", m.content, "recordContent", rec == null ? "" : rec.content,
                    "imageUrl", rec == null || rec.imgIds.isEmpty() ? "" : State.fileUrl(rec.imgIds.get(0)),
                    "createdTime", State.time(m.time), "isNew", !m.read));
            m.read = true;
        }
        if (!q.retrofit()) {
            // the old screen (GrowthMessage): the page in "data", the ids delivered in recordMsgIds
            List<String> ids = new ArrayList<>();
            for (JsonElement e : rows) {
                ids.add(e.getAsJsonObject().get("recordMsgId").getAsString());
            }
            return Reply.legacy(Json.obj("data", rows, "recordMsgIds", String.join(",", ids), "total", rows.size()));
        }
        return Reply.ok(q, Json.obj("rows", rows, "total", rows.size()));
    }

    /**
     * getClassPhotos: lastMonth (only older months; all when absent), row photos a month, column
     * months a page. The pictures of the public records of my classes, newest month first.
     */
    private Reply classPhotos(Req q) {
        State.User u = q.user();
        Set<String> mine = classIdsOf(u);
        String lastMonth = q.p("lastMonth");
        int row = intOf(q.p("row"), 8);
        int column = intOf(q.p("column"), 4);
        Map<String, JsonArray> months = new LinkedHashMap<>();
        for (Record rec : newestFirst()) {
            if (rec.isPrivate || !intersects(rec.classIds, mine) || rec.imgIds.isEmpty()) {
                continue;
            }
            String month = State.time(rec.time).substring(0, 7);
            if (lastMonth != null && !lastMonth.isEmpty() && month.compareTo(lastMonth) >= 0) {
                continue;
            }
            if (!months.containsKey(month)) {
                if (months.size() == column) {
                    break;
                }
                months.put(month, new JsonArray());
            }
            JsonArray photos = months.get(month);
            for (String id : rec.imgIds) {
                if (photos.size() < row) {
                    photos.add(Json.obj("imgUrl", State.fileUrl(id), "viewImgUrl", State.fileUrl(id)));
                }
            }
        }
        JsonArray result = new JsonArray();
        String last = lastMonth;
        for (Map.Entry<String, JsonArray> e : months.entrySet()) {
            result.add(Json.obj("month", e.getKey(), "photos", e.getValue()));
            last = e.getKey();
        }
        return Reply.ok(q, Json.obj("lastMonth", last, "result", result));
    }

    private Reply newInfoCount(Req q) {
        State.User u = q.user();
        int count = 0;
        for (Message m : messages) {
            if (m.toUserId.equals(u.userId) && !m.read) {
                count++;
            }
        }
        return Reply.ok(q, Json.obj("newInfoCount", count));
    }

    /** The ranges an honour roll is drawn over: each class I teach, then my school. */
    private JsonArray ranges(State.User u) {
        JsonArray result = new JsonArray();
        int order = 0;
        for (String id : classIdsOf(u)) {
            State.Clazz c = s.clazz(id);
            result.add(Json.obj("value", "class", "name", c == null ? id : c.name, "classIds", id,
                    "gradeIds", c == null ? "" : c.gradeId, "schoolId", u.schoolId, "order", ++order, "viewId", id));
        }
        result.add(Json.obj("value", "school", "name", "全校", "classIds", "", "gradeIds", "",
                "schoolId", u.schoolId, "order", ++order, "viewId", "school"));
        return result;
    }

    /** honorroll: type, classIds → the publishers of the range's records, most likes on one record first. */
    private Reply honorRoll(Req q) {
        State.User u = q.user();
        Set<String> range = "school".equals(q.p("type")) ? null : new HashSet<>(split(q.p("classIds")));
        Map<String, Record> best = new LinkedHashMap<>();
        for (Record rec : records.values()) {
            if (rec.isPrivate || (range != null && !intersects(rec.classIds, range))) {
                continue;
            }
            Record b = best.get(rec.userId);
            if (b == null || rec.likes.size() > b.likes.size()) {
                best.put(rec.userId, rec);
            }
        }
        List<Record> order = new ArrayList<>(best.values());
        order.sort((a, b) -> b.likes.size() - a.likes.size());
        JsonArray rows = new JsonArray();
        for (Record rec : order) {
            State.User p = s.users.get(rec.userId);
            State.Clazz c = rec.classIds.isEmpty() ? null : s.clazz(rec.classIds.get(0));
            rows.add(Json.obj("isself", rec.userId.equals(u.userId), "childId", rec.userId,
                    "createTime", State.time(rec.time), "userPhontoUrl", p == null ? "" : p.photoUrl,
                    "realName", p == null ? "" : p.realName, "maxLikeCount", rec.likes.size(),
                    "className", c == null ? "" : c.name));
        }
        return Reply.result(q, Json.obj("title", "感恩榜", "titleUrl", "", "rows", rows));
    }

    /** findGrowthMedalRedPoint: the "liked" medal once a record of mine has a like; its pop-up until seen. */
    private Reply medalRedPoint(Req q) {
        State.User u = q.user();
        JsonArray result = new JsonArray();
        for (Record rec : records.values()) {
            if (rec.userId.equals(u.userId) && !rec.likes.isEmpty()) {
                boolean seen = medalsSeen.contains(u.userId + "/liked");
                result.add(Json.obj("ifRedPoint", !seen, "ifShowPopWindow", !seen, "showMedalIfCurrentUser", true,
                        "viewId", rec.recordId, "showMedalImgUrl", "", "showMedalTitle", "点赞之星",
                        "showMedalType", "liked", "realName", u.realName));
                break;
            }
        }
        return Reply.result(q, result);
    }

    /** mymedal: otherId → their medals: 点赞之星, once for each record of theirs that was liked. */
    private Reply myMedal(Req q) {
        State.User u = q.user();
        String other = q.p("otherId", u.userId);
        int liked = 0;
        for (Record rec : records.values()) {
            if (rec.userId.equals(other) && !rec.likes.isEmpty()) {
                liked++;
            }
        }
        JsonArray medals = new JsonArray();
        if (liked > 0) {
            medals.add(Json.obj("medalName", "点赞之星", "medalPhotoId", "", "count", liked));
        }
        return Reply.ok(q, Json.obj("growthResult", Json.obj("title", "本学期获得的勋章", "result", medals)));
    }

    /**
     * getCongratulationsCardIntegral: what a congratulation card costs (seed growth.card) and the
     * points I have (seed growth.integral, by user), enough (1) or not (0).
     */
    private Reply cardIntegral(Req q) {
        State.User u = q.user();
        JsonObject card = seed.has("card") ? seed.getAsJsonObject("card") : new JsonObject();
        int price = card.has("integralNum") ? card.get("integralNum").getAsInt() : 0;
        JsonObject points = seed.has("integral") ? seed.getAsJsonObject("integral") : new JsonObject();
        int sum = points.has(u.userId) ? points.get(u.userId).getAsInt() : 0;
        return Reply.ok(q, Json.obj("integralNum", String.valueOf(price), "sum", String.valueOf(sum),
                "isEnough", sum >= price ? 1 : 0, "goodsUrl", card.has("goodsUrl") ? card.get("goodsUrl").getAsString() : ""));
    }

    /** getClassAlbumIndex (growth/new): the newest four photos of my classes' records. */
    private Reply classAlbumIndex(Req q) {
        State.User u = q.user();
        Set<String> mine = classIdsOf(u);
        JsonArray photos = new JsonArray();
        for (Record rec : newestFirst()) {
            if (rec.isPrivate || !intersects(rec.classIds, mine)) {
                continue;
            }
            for (String id : rec.imgIds) {
                if (photos.size() < 4) {
                    photos.add(Json.obj("imgUrl", State.fileUrl(id), "viewImgUrl", State.fileUrl(id)));
                }
            }
        }
        return Reply.data(Json.obj("classAlbum", Json.obj("photos", photos)));
    }

    /** child?m=getIndex: otherId → the page header (name, photo, class, school). */
    private Reply childIndex(Req q) {
        State.User u = q.user();
        State.User other = s.users.get(q.p("otherId", u.userId));
        if (other == null) {
            return Reply.fail("10003", "该用户不存在");
        }
        State.Clazz c = Views.currentClass(s, other);
        return Reply.ok(q, Json.obj("userId", other.userId, "userName", other.realName, "photoUrl", other.photoUrl,
                "className", c == null ? "" : c.name, "schoolName", Views.schoolName(s, other),
                "userType", userType(other)));
    }

    // ---- helpers ----

    private Record record(Req q, State.User u) {
        Record rec = records.get(q.p("recordId", ""));
        if (rec == null || !(visible(rec, u) || inSchool(rec, u))) {
            throw Reply.failure("10028", "该成长已被删除");
        }
        return rec;
    }

    private static Comment comment(Record rec, String commentId) {
        for (Comment c : rec.comments) {
            if (c.commentId.equals(commentId)) {
                return c;
            }
        }
        return null;
    }

    private void notify(Record rec, State.User from, String type, String content) {
        if (rec.userId.equals(from.userId)) {
            return;
        }
        Message m = new Message();
        m.msgId = "g" + (++counter);
        m.toUserId = rec.userId;
        m.fromUserId = from.userId;
        m.recordId = rec.recordId;
        m.type = type;
        m.content = content;
        m.time = State.now();
        messages.add(m);
    }

    private boolean visible(Record rec, State.User u) {
        if (rec.userId.equals(u.userId)) {
            return true;
        }
        return !rec.isPrivate && intersects(rec.classIds, classIdsOf(u));
    }

    /** A public record of a class of the school the user is in. */
    private boolean inSchool(Record rec, State.User u) {
        return !rec.isPrivate && !rec.classIds.isEmpty() && s.school.id.equals(u.schoolId);
    }

    private Set<String> classIdsOf(State.User u) {
        Set<String> ids = new HashSet<>();
        for (State.Clazz c : s.classesOf(u)) {
            ids.add(c.id);
        }
        if ("parent".equals(u.type)) {
            for (String childId : u.childIds) {
                State.Student st = s.students.get(childId);
                if (st != null) {
                    ids.add(st.classId);
                }
            }
        }
        return ids;
    }

    private static boolean intersects(List<String> a, Set<String> b) {
        for (String x : a) {
            if (b.contains(x)) {
                return true;
            }
        }
        return false;
    }

    private List<Record> newestFirst() {
        List<Record> all = new ArrayList<>(records.values());
        all.sort((x, y) -> Long.compare(y.time, x.time));
        return all;
    }

    private JsonObject page(Req q, List<Record> list, State.User viewer) {
        int pageNum = Math.max(1, intOf(q.p("pageNum"), 1));
        int pageSize = Math.max(1, intOf(q.p("pageSize"), 10));
        JsonArray rows = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < list.size() && i < pageNum * pageSize; i++) {
            rows.add(recordJson(list.get(i), viewer));
        }
        return Json.obj("rows", rows, "list", rows, "total", list.size(), "records", list.size(),
                "pageNum", pageNum, "pageSize", pageSize);
    }

    /** A record as HomeItemBean (and the old DynamicItem) reads it, seen by viewer (liked). */
    private JsonObject recordJson(Record rec, State.User viewer) {
        State.User author = s.users.get(rec.userId);
        JsonArray images = new JsonArray();
        for (String id : rec.imgIds) {
            String url = State.fileUrl(id);
            images.add(Json.obj("url", url, "viewUrl", url, "imgUrl", url, "viewImgUrl", url,
                    "imgId", id, "viewImgId", id, "imageWidth", 750, "imageHeight", 750));
        }
        JsonArray likes = new JsonArray();
        for (String id : rec.likes) {
            State.User l = s.users.get(id);
            likes.add(Json.obj("userId", id, "name", l == null ? "" : l.realName,
                    "photoUrl", l == null ? "" : l.photoUrl, "userType", l == null ? "" : userType(l)));
        }
        JsonArray comments = new JsonArray();
        for (Comment c : rec.comments) {
            comments.add(commentJson(rec, c));
        }
        List<String> tagNames = new ArrayList<>();
        for (String id : rec.tagIds) {
            tagNames.add(tagName(id));
        }
        return Json.obj("recordId", rec.recordId, "id", rec.recordId, "userId", rec.userId,
                "userName", author == null ? "" : author.realName, "publisher", author == null ? "" : author.realName,
                "photoUrl", author == null ? "" : author.photoUrl, "photoId", author == null ? "" : author.photoUrl,
                "userType", author == null ? "" : userType(author), "cellName", author == null ? "" : cellName(author),
                "content", rec.content, "contentType", rec.contentType, "images", images,
                "imgIds", String.join(",", rec.imgIds), "viewImgIds", String.join(",", rec.imgIds),
                "videoUrl", rec.videoUrl, "compressedVideoUrl", rec.compressedVideoUrl,
                "videoDuration", rec.videoDuration, "videoWH", rec.videoWH,
                "tagIds", String.join(",", rec.tagIds), "tags", Json.arr(tagNames), "tagNames", Json.arr(tagNames),
                "classIds", String.join(",", rec.classIds), "isPrivate", rec.isPrivate ? "1" : "0",
                "ypId", rec.ypId, "ypTitle", rec.ypTitle, "fromDevice", rec.fromDevice,
                "createdTime", State.time(rec.time), "liked", rec.likes.contains(viewer.userId),
                "likeCount", rec.likes.size(), "likes", likes, "commentCount", rec.comments.size(),
                "comments", comments, "praisePeoples", likes, "imageList", images);
    }

    private JsonObject commentJson(Record rec, Comment c) {
        State.User by = s.users.get(c.userId);
        State.User to = c.replyToUserId == null ? null : s.users.get(c.replyToUserId);
        return Json.obj("commentId", c.commentId, "recordId", rec.recordId, "commenterId", c.userId,
                "userId", c.userId, "name", by == null ? "" : by.realName,
                "commenterPhoto", by == null ? "" : by.photoUrl, "photoUrl", by == null ? "" : by.photoUrl,
                "commentUserType", by == null ? "" : userType(by), "userType", by == null ? "" : userType(by),
                "content", c.content, "commentType", c.commentType,
                "replayUserId", c.replyToUserId, "replayName", to == null ? "" : to.realName,
                "createdTime", State.time(c.time), "createTime", State.time(c.time));
    }

    /** The record carries the tag, or (a group's tag) one of the group's child tags. */
    private boolean tagged(Record rec, String tagId) {
        if (rec.tagIds.contains(tagId)) {
            return true;
        }
        for (JsonElement e : seedArray("tags")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("sectionTagId").getAsString().equals(tagId) && t.has("contentArray")) {
                for (JsonElement c : t.getAsJsonArray("contentArray")) {
                    if (rec.tagIds.contains(c.getAsJsonObject().get("rowTagId").getAsString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private String tagName(String id) {
        for (JsonElement e : seedArray("tags")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("sectionTagId").getAsString().equals(id)) {
                return t.get("sectionTagName").getAsString();
            }
            if (t.has("contentArray")) {
                for (JsonElement c : t.getAsJsonArray("contentArray")) {
                    if (c.getAsJsonObject().get("rowTagId").getAsString().equals(id)) {
                        return c.getAsJsonObject().get("rowTagName").getAsString();
                    }
                }
            }
        }
        return "";
    }

    private JsonArray seedArray(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    private String cellName(State.User u) {
        State.Clazz c = Views.currentClass(s, u);
        return c == null ? Views.schoolName(s, u) : c.name;
    }

    private static String userType(State.User u) {
        return "parent".equals(u.type) ? "3" : "1";
    }

    private static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) {
            for (String x : Arrays.asList(csv.split(","))) {
                if (!x.trim().isEmpty()) {
                    out.add(x.trim());
                }
            }
        }
        return out;
    }

    private static int intOf(String v, int fallback) {
        try {
            return v == null ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long parseTime(String t) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
        } catch (java.text.ParseException e) {
            return State.now();
        }
    }
}
