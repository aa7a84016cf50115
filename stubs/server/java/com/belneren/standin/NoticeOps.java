/*
 * Stand-in for the school platform's server, group "notices": class notices (informs),
 * their attachments, who has read them, the push inbox, the messages tab's two counters and the
 * article-comment reminders (messages.presenter.InformApi / PushApi /
 * MessageHomeApi).
 * A notice goes to the classes named in classIds (";" or "," between ids), which the sender must
 * teach or head: its recipients are the parents of those classes' students and the other teachers
 * of those classes. Each recipient gets a push "new_inform_msg". A recipient who asks for his
 * received notices (getReceiveInform) has read the notices of that page. The sender sees, per
 * notice, how many recipients have not read it and who they are (getUnReadInform), and may remove
 * it. Reading the push inbox (push/app/list) marks its pushes read. The old publish and class-picker
 * screens load the caller's classes from homework?m=getMyClasses.
 * Seed "notices": the school's pushes, the article-comment reminders and the notices already sent
 * (informs, read by nobody yet). The home tab's notice header lists the notices of a class (ofClass).
 * Codes: 30001 empty title, 30002 no class chosen, 30003 a class the sender does not teach,
 * 30004 neither content nor attachment, 30005 no such notice (or not the caller's), 30006 no file.
 */
package com.belneren.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class NoticeOps implements Operations.Group {

    static final class Attachment {
        String fileId;
        String name;
        String type;
        long size;
        String url;
    }

    static final class Notice {
        String id;
        String senderId;
        String title;
        String content;
        String informType;
        List<String> classIds = new ArrayList<>();
        List<Attachment> files = new ArrayList<>();
        long time;
        final Set<String> recipients = new LinkedHashSet<>();
        final Set<String> readBy = new LinkedHashSet<>();
    }

    static final class Push {
        String id;
        String userId;
        String action;
        String title;
        String content;
        String param = "";
        String url = "";
        long time;
        boolean read;
    }

    private State s;
    private JsonObject seed;
    private final Map<String, Attachment> attachments = new LinkedHashMap<>();
    /** Newest last. */
    private final List<Notice> notices = new ArrayList<>();
    /** Newest last. */
    private final List<Push> pushes = new ArrayList<>();
    private int counter;

    @Override
    public void register(Routes r, State state) {
        this.s = state;
        seed = s.seed.has("notices") ? s.seed.getAsJsonObject("notices") : new JsonObject();
        if (seed.has("pushes")) {
            for (JsonElement e : seed.getAsJsonArray("pushes")) {
                JsonObject o = e.getAsJsonObject();
                Push p = new Push();
                p.id = "push" + (++counter);
                p.userId = o.get("userId").getAsString();
                p.action = o.get("action").getAsString();
                p.title = o.get("info_title").getAsString();
                p.content = o.get("info_content").getAsString();
                p.url = o.has("url") ? o.get("url").getAsString() : "";
                p.time = State.now() - o.get("minutesAgo").getAsLong() * 60_000L;
                pushes.add(p);
            }
        }
        if (seed.has("informs")) {
            // notices sent before anyone uses the app (oldest first): no pushes
            for (JsonElement e : seed.getAsJsonArray("informs")) {
                JsonObject o = e.getAsJsonObject();
                Notice n = new Notice();
                n.id = o.get("id").getAsString();
                n.senderId = o.get("senderId").getAsString();
                n.title = o.get("title").getAsString();
                n.content = o.get("content").getAsString();
                n.informType = "3";
                n.classIds = split(o.get("classIds").getAsString());
                n.time = State.now() - o.get("minutesAgo").getAsLong() * 60_000L;
                address(n);
                notices.add(n);
            }
        }
        String g = "/mobile/api/inform";
        r.op(g, "uploadInformFile", this::upload);
        r.op(g, "addInform", this::add);
        r.op(g, "getSendInform", this::sent);
        r.op(g, "getReceiveInform", this::received);
        r.op(g, "removeInform", this::remove);
        r.op(g, "getUnReadInform", this::unread);
        r.op("/mobile/api/message", "info", this::noticeHome);
        r.op("/mobile/api/homework", "getMyClasses", this::myClasses);
        r.rest("GET", "/api/gt/push/app/getPushNewInfo", this::pushHome);
        r.rest("GET", "/api/gt/push/app/list", this::pushList);
        r.rest("*", "/mobile/api/h5/community/remindList", this::remindList);
    }

    // ---- writes ----

    /** uploadInformFile: the multipart "file" (or "picFile") part → fileId and its URLs. */
    private Reply upload(Req q) {
        q.user();
        Req.Part part = q.file("file");
        if (part == null) {
            part = q.file("picFile");
        }
        if (part == null) {
            return Reply.fail("30006", "没有上传文件");
        }
        int order = ++counter;
        Attachment a = new Attachment();
        a.name = part.filename == null || part.filename.isEmpty() ? "file" + order : part.filename;
        a.fileId = "inform-" + order;
        a.type = extension(a.name);
        a.size = part.data.length;
        a.url = s.putFile("inform/" + order + "-" + a.name, part.contentType, part.data);
        attachments.put(a.fileId, a);
        return Reply.ok(q, Json.obj("fileId", a.fileId, "viewImgId", a.fileId, "listOrder", order,
                "imgUrl", a.url, "viewImgUrl", a.url, "fileUrl", a.url, "imgType", a.type,
                "imageWidth", 750, "imageHeight", 750));
    }

    /** addInform: title, informType, content, fileIds, classIds → a notice to those classes. */
    private Reply add(Req q) {
        State.User u = q.user();
        Notice n = new Notice();
        n.title = q.p("title", "").trim();
        n.content = q.p("content", "");
        n.informType = q.p("informType", "3");
        n.classIds = split(q.p("classIds"));
        if (n.title.isEmpty()) {
            return Reply.fail("30001", "请输入通知标题");
        }
        if (n.classIds.isEmpty()) {
            return Reply.fail("30002", "请选择发送班级");
        }
        List<State.Clazz> mine = s.classesOf(u);
        for (String id : n.classIds) {
            State.Clazz c = s.clazz(id);
            if (c == null || !mine.contains(c)) {
                return Reply.fail("30003", "您不在该班级: " + id);
            }
        }
        for (String id : split(q.p("fileIds"))) {
            Attachment a = attachments.get(id);
            if (a != null) {
                n.files.add(a);
            }
        }
        if (n.content.trim().isEmpty() && n.files.isEmpty()) {
            return Reply.fail("30004", "请输入通知内容");
        }
        n.id = "n" + (1000 + (++counter));
        n.senderId = u.userId;
        n.time = State.now();
        address(n);
        notices.add(n);
        for (String to : n.recipients) {
            Push p = new Push();
            p.id = "push" + (++counter);
            p.userId = to;
            p.action = "new_inform_msg";
            p.title = n.title;
            p.content = u.realName + "：" + (n.content.isEmpty() ? n.title : n.content);
            p.param = n.id;
            p.time = n.time;
            pushes.add(p);
        }
        return Reply.ok(q, Json.obj("informId", n.id, "integral", 0, "isIntegralReward", false));
    }

    /** The notice's recipients: the parents of its classes' students and their other teachers. */
    private void address(Notice n) {
        for (String id : n.classIds) {
            for (State.Student st : s.studentsOf(id)) {
                for (State.User p : st.parents) {
                    n.recipients.add(p.userId);
                }
            }
            for (State.User t : s.users.values()) {
                if ("teacher".equals(t.type) && !t.userId.equals(n.senderId) && s.classesOf(t).contains(s.clazz(id))) {
                    n.recipients.add(t.userId);
                }
            }
        }
    }

    /** The notices sent to the class, newest first (the home tab's notice header). */
    List<Notice> ofClass(String classId) {
        List<Notice> list = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            if (notices.get(i).classIds.contains(classId)) {
                list.add(notices.get(i));
            }
        }
        return list;
    }

    /** removeInform: informId → gone from the sender's and the recipients' lists. */
    private Reply remove(Req q) {
        State.User u = q.user();
        Notice n = own(q, u);
        notices.remove(n);
        return Reply.ok(q, new JsonObject());
    }

    // ---- reads ----

    /** getSendInform: the caller's notices, newest first, a page of pageSize (10) from pageNum 1. */
    private Reply sent(Req q) {
        State.User u = q.user();
        List<Notice> list = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            if (notices.get(i).senderId.equals(u.userId)) {
                list.add(notices.get(i));
            }
        }
        return page(q, u, list, false);
    }

    /** getReceiveInform: the notices addressed to the caller, newest first; the page is read now. */
    private Reply received(Req q) {
        State.User u = q.user();
        List<Notice> list = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            if (notices.get(i).recipients.contains(u.userId)) {
                list.add(notices.get(i));
            }
        }
        return page(q, u, list, true);
    }

    private Reply page(Req q, State.User u, List<Notice> list, boolean markRead) {
        int pageNum = Math.max(1, intOf(q.p("pageNum"), 1));
        int pageSize = Math.max(1, intOf(q.p("pageSize"), 10));
        JsonArray rows = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < list.size() && i < pageNum * pageSize; i++) {
            Notice n = list.get(i);
            rows.add(item(n, u));
            if (markRead) {
                n.readBy.add(u.userId);
            }
        }
        return Reply.ok(q, Json.obj("total", String.valueOf((list.size() + pageSize - 1) / pageSize),
                "page", String.valueOf(pageNum), "pageSize", String.valueOf(pageSize),
                "records", String.valueOf(list.size()), "rows", rows));
    }

    /** One TeaInformItem, as the user u sees it. */
    private JsonObject item(Notice n, State.User u) {
        State.User sender = s.users.get(n.senderId);
        List<String> classNames = new ArrayList<>();
        for (String id : n.classIds) {
            classNames.add(s.clazz(id).name);
        }
        List<String> readNames = new ArrayList<>();
        List<String> unreadNames = new ArrayList<>();
        for (String id : n.recipients) {
            (n.readBy.contains(id) ? readNames : unreadNames).add(personName(s.users.get(id)));
        }
        JsonArray files = new JsonArray();
        for (Attachment a : n.files) {
            files.add(Json.obj("fileId", a.fileId, "url", a.url, "vUrl", a.url, "viewImgId", a.fileId,
                    "viewUrl", a.url, "imgUrl", a.url, "viewImgUrl", a.url, "fileName", a.name, "fileType", a.type,
                    "fileSize", sizeText(a.size), "attachmentFileSize", a.size));
        }
        boolean read = n.readBy.contains(u.userId);
        return Json.obj("id", n.id, "title", n.title, "content", n.content, "informType", n.informType,
                "createTime", State.time(n.time), "sender", sender == null ? "" : sender.realName,
                "photoUrl", sender == null ? "" : sender.photoUrl, "classNames", classNames,
                "readCount", String.valueOf(readNames.size()), "unreadCount", unreadNames.size(),
                "readNames", String.join(",", readNames), "unreadNames", String.join(",", unreadNames),
                "isRead", String.valueOf(read), "bool", String.valueOf(read), "files", files, "fileDown", new JsonArray());
    }

    /** getUnReadInform: informId (the caller's notice) → result.unReadPerson[]. */
    private Reply unread(Req q) {
        State.User u = q.user();
        Notice n = own(q, u);
        JsonArray people = new JsonArray();
        for (String id : n.recipients) {
            if (!n.readBy.contains(id)) {
                State.User p = s.users.get(id);
                people.add(Json.obj("personName", personName(p), "personPictUrl", p.photoUrl, "userType", p.type));
            }
        }
        return Reply.ok(q, Json.obj("result", Json.obj("unReadPerson", people)));
    }

    /** homework?m=getMyClasses: the caller's classes as a bare array of {id, className, bool_satte}. */
    private Reply myClasses(Req q) {
        JsonArray list = new JsonArray();
        for (State.Clazz c : s.classesOf(q.user())) {
            list.add(Json.obj("id", c.id, "className", c.name, "bool_satte", "false"));
        }
        return Reply.json(list);
    }

    /** message?m=info: how many received notices are unread, and the newest one. */
    private Reply noticeHome(Req q) {
        State.User u = q.user();
        int count = 0;
        Notice newest = null;
        for (Notice n : notices) {
            if (n.recipients.contains(u.userId)) {
                newest = n;
                if (!n.readBy.contains(u.userId)) {
                    count++;
                }
            }
        }
        return Reply.ok(q, Json.obj("notice", Json.obj("newInformCount", count,
                "title", newest == null ? "" : newest.title, "createTime", newest == null ? "" : State.time(newest.time))));
    }

    /** GET push/app/getPushNewInfo: how many pushes to the caller are unread, and the newest one. */
    private Reply pushHome(Req q) {
        State.User u = q.user();
        int count = 0;
        Push newest = null;
        for (Push p : pushes) {
            if (p.userId.equals(u.userId)) {
                newest = p;
                if (!p.read) {
                    count++;
                }
            }
        }
        return Reply.data(Json.obj("push", Json.obj("newPushCount", count,
                "title", newest == null ? "" : newest.title, "createTime", newest == null ? "" : State.time(newest.time))));
    }

    /** GET push/app/list: page (from 1), pageSize → the caller's pushes, newest first; now read. */
    private Reply pushList(Req q) {
        State.User u = q.user();
        List<Push> mine = new ArrayList<>();
        for (int i = pushes.size() - 1; i >= 0; i--) {
            if (pushes.get(i).userId.equals(u.userId)) {
                mine.add(pushes.get(i));
            }
        }
        int page = Math.max(1, intOf(q.p("page"), 1));
        int pageSize = Math.max(1, intOf(q.p("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < mine.size() && i < page * pageSize; i++) {
            Push p = mine.get(i);
            p.read = true;
            list.add(Json.obj("pushId", p.id, "action", p.action, "info_title", p.title, "info_content", p.content,
                    "param", p.param, "url", p.url, "albumUrl", "", "wisdomTeamBuiltUrl", "",
                    "createTime", State.time(p.time), "type", 0));
        }
        return Reply.data(list);
    }

    /** h5/community/remindList: pageNum → the replies to the caller's article comments (seed "reminds"). */
    private Reply remindList(Req q) {
        State.User u = q.user();
        List<JsonObject> mine = new ArrayList<>();
        if (seed.has("reminds")) {
            for (JsonElement e : seed.getAsJsonArray("reminds")) {
                JsonObject o = e.getAsJsonObject();
                if (u.userId.equals(o.get("myUserId").getAsString())) {
                    JsonObject c = Json.copy(o);
                    c.addProperty("myRealName", u.realName);
                    c.addProperty("myPhotoUrl", u.photoUrl);
                    mine.add(c);
                }
            }
        }
        int pageNum = Math.max(1, intOf(q.p("pageNum"), 1));
        int pageSize = Math.max(1, intOf(q.p("pageSize"), 10));
        JsonArray result = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < mine.size() && i < pageNum * pageSize; i++) {
            result.add(mine.get(i));
        }
        return Reply.result(q, result);
    }

    // ---- helpers ----

    private Notice own(Req q, State.User u) {
        String id = q.p("informId", "");
        for (Notice n : notices) {
            if (n.id.equals(id) && n.senderId.equals(u.userId)) {
                return n;
            }
        }
        throw Reply.failure("30005", "该通知不存在");
    }

    /** A parent by child and relation (张小明爸爸), a teacher by name. */
    private String personName(State.User p) {
        if (p == null) {
            return "";
        }
        if ("parent".equals(p.type) && !p.childIds.isEmpty()) {
            State.Student child = s.students.get(p.childIds.get(0));
            return child.name + (p.relation == null ? "家长" : p.relation);
        }
        return p.realName;
    }

    private static List<String> split(String ids) {
        List<String> out = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split("[;,]")) {
                if (!id.trim().isEmpty() && !out.contains(id.trim())) {
                    out.add(id.trim());
                }
            }
        }
        return out;
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    private static String sizeText(long bytes) {
        return bytes < 1024 ? bytes + "B" : bytes < 1024 * 1024 ? (bytes / 1024) + "KB" : (bytes / (1024 * 1024)) + "MB";
    }

    private static int intOf(String v, int fallback) {
        try {
            return v == null ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
