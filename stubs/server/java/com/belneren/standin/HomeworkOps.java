/*
 * Stand-in for the school platform's server, group "homework": homework a teacher
 * assigns to the classes of one subject, who read it, who handed it in and the teacher's evaluation
 * (MainApi's homework methods), and the maths homework of the math host:
 *   homework?m=uploadHomeworkFile   a picture (multipart "file"/"picFile"), stored with the media files
 *   homework?m=getSubjectClasses    my subjects, each with the classes I teach it in (Retrofit:
 *                                   data.list; legacy: a bare array)
 *   homework?m=addHomework          text, picture ids (fileIds "a;b;"), voices (mediaUrl "url@5;url@12;")
 *                                   to classIds "c101;c102;"; ifOpenCommit asks for submissions
 *   homework?m=getTeacherHomework   my homework, newest first, pageNum/pageSize, with unread and
 *                                   not-submitted counts
 *   homework?m=removeHomework       my own homework
 *   homework?m=getUnReadHomework    homeworkId → result.unReadList / result.alReadList (a row a student;
 *                                   Retrofit: data.result)
 *   homework?m=findUnCommitStudentList  homeworkId → unCommitList / commitList (a row a student)
 *   homework?m=remindParent         homeworkId, parentId: that parent is reminded
 *   homework?m=remindAllParent      homeworkId: every parent not yet reminded (of unread, or of
 *                                   not-submitted students when submissions are asked for)
 *   homework?m=getStudentHomeDetail homeworkId, studentId: the submission and its evaluation
 *   homework?m=saveHomeWorkEval     homeworkId, studentId, content, mediaUrls ("url@5;"),
 *                                   homeWorkEvalId (empty: a new evaluation)
 *   homework?m=findHomeworkCommitList  (old screen) the submissions of homeworkId, pageNum
 * What a parent's app does (a parent's token): homework?m=readHomework (homeworkId) and
 * homework?m=commitHomework (homeworkId, studentId, content, imgIds "a;b;", mediaUrls "url@5;").
 * Math host (/mobile/api/math): fetchMMathTaskList (pageNum, 10 a page), deleteMMathTask
 * (mMathTaskId), homeworkCompletion (homeworkId). The links handed out lead to web pages:
 * static/homework/share.html?id= a homework, static/overview.html?homeworkId= a maths homework. Seed: the "homework" section of seed.json
 * (mathTasks, mathCatalogUrl, mathResults).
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

/**
 * Keeps homework and maths tasks in memory and answers the homework and math hosts' operations,
 * plus the two share and overview pages, through the handlers that register wires up after copying
 * the seeded maths tasks. Teacher handlers look up the homework through own(), which throws a
 * failure unless homeworkId belongs to the caller; parent handlers go through forParent(), which
 * needs one of the parent's children in one of the homework's classes. Each Homework records reads
 * per parent id and submissions per student id, and the read, unread and not-submitted figures are
 * worked out per student by walking the students of its classes, a student counting as read once
 * any of their parents has opened it. One counter numbers uploaded files, homework ids and
 * evaluation ids alike. Maths results are copied from the seed on each call.
 */
final class HomeworkOps implements Operations.Group {

    static final class Submission {
        String content;
        List<String> imgIds = new ArrayList<>();
        JsonArray mediaUrls = new JsonArray();
        long time;
        String evalId;
        String evalContent;
        JsonArray evalMediaUrls = new JsonArray();
    }

    static final class Homework {
        String id;
        String teacherId;
        String subjectName;
        String title;
        String content;
        List<String> classIds = new ArrayList<>();
        List<String> fileIds = new ArrayList<>();
        JsonArray mediaUrls = new JsonArray();
        boolean sendSms;
        boolean ifOpenCommit;
        long time;
        /** Parents who opened it, with the time. */
        Map<String, Long> reads = new LinkedHashMap<>();
        Set<String> reminded = new LinkedHashSet<>();
        /** Submissions by student id. */
        Map<String, Submission> commits = new LinkedHashMap<>();
    }

    private static final int MATH_PAGE = 10;

    private State s;
    private final Map<String, Homework> homeworks = new LinkedHashMap<>();
    private final List<JsonObject> mathTasks = new ArrayList<>();
    private JsonObject seed = new JsonObject();
    private int counter;

    @Override
    public void register(Routes r, State state) {
        this.s = state;
        if (state.seed.has("homework")) {
            seed = state.seed.getAsJsonObject("homework");
        }
        if (seed.has("mathTasks")) {
            for (JsonElement e : seed.getAsJsonArray("mathTasks")) {
                mathTasks.add(e.getAsJsonObject().deepCopy());
            }
        }
        String h = "/mobile/api/homework";
        r.op(h, "uploadHomeworkFile", this::upload);
        r.op(h, "getSubjectClasses", this::subjectClasses);
        r.op(h, "addHomework", this::add);
        r.op(h, "getTeacherHomework", this::list);
        r.op(h, "removeHomework", this::remove);
        r.op(h, "getUnReadHomework", this::readStatus);
        r.op(h, "findUnCommitStudentList", this::commitStatus);
        r.op(h, "remindParent", this::remindParent);
        r.op(h, "remindAllParent", this::remindAll);
        r.op(h, "getStudentHomeDetail", this::studentDetail);
        r.op(h, "saveHomeWorkEval", this::saveEval);
        r.op(h, "findHomeworkCommitList", this::commitList);
        r.op(h, "readHomework", this::parentRead);
        r.op(h, "commitHomework", this::parentCommit);
        String m = "/mobile/api/math";
        r.op(m, "fetchMMathTaskList", this::mathList);
        r.op(m, "deleteMMathTask", this::mathDelete);
        r.op(m, "homeworkCompletion", this::mathCompletion);
        // the web pages of a homework's share link and of a maths homework's overview
        r.rest("GET", "/static/homework/share.html", q -> {
            Homework hw = homeworks.get(q.p("id", ""));
            return hw == null ? Reply.text(404, "standin: no homework") : Reply.page(hw.title, hw.content);
        });
        r.rest("GET", "/static/overview.html", q -> {
            for (JsonObject t : mathTasks) {
                if (str(t, "mMathTaskId").equals(q.p("homeworkId"))) {
                    return Reply.page(str(t, "title"), str(t, "mMathClass"));
                }
            }
            return Reply.text(404, "standin: no maths homework");
        });
    }

    // ---- teacher: assign, list, remove ----

    private Reply upload(Req q) {
        q.user();
        Req.Part part = q.file("file");
        if (part == null) {
            part = q.file("picFile");
        }
        if (part == null) {
            return Reply.fail("10009", "没有上传文件");
        }
        int order = ++counter;
        String path = "homework/" + order + "-" + (part.filename == null ? "image.jpg" : part.filename);
        String url = s.putFile(path, part.contentType, part.data);
        return Reply.ok(q, Json.obj("fileId", path, "viewImgId", path, "listOrder", order,
                "imgUrl", url, "viewImgUrl", url, "fileUrl", url, "imageWidth", 750, "imageHeight", 750));
    }

    private Reply subjectClasses(Req q) {
        State.User u = q.user();
        Map<String, JsonArray> bySubject = new LinkedHashMap<>();
        for (State.Teaching t : u.teaching) {
            State.Subject sub = s.subject(t.subjectId);
            State.Clazz c = s.clazz(t.classId);
            if (sub == null || c == null) {
                continue;
            }
            JsonArray classes = bySubject.computeIfAbsent(sub.name, k -> new JsonArray());
            classes.add(Json.obj("classId", c.id, "className", c.name, "select", classes.size() == 0,
                    "id", c.id, "bool_satte", false));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : bySubject.entrySet()) {
            list.add(Json.obj("subjectName", e.getKey(), "classes", e.getValue(), "content", "",
                    "activityList", new JsonArray()));
        }
        return q.retrofit() ? Reply.data(Json.obj("list", list)) : Reply.json(list);
    }

    private Reply add(Req q) {
        State.User u = q.user();
        List<String> classIds = split(q.p("classIds"));
        if (classIds.isEmpty()) {
            return Reply.fail("10001", "请选择班级");
        }
        for (String id : classIds) {
            if (!s.classesOf(u).contains(s.clazz(id))) {
                return Reply.fail("10002", "您不在该班级任教");
            }
        }
        String content = q.p("content", "");
        List<String> fileIds = split(q.p("fileIds"));
        JsonArray media = media(q.p("mediaUrl", q.p("mediaUrls")));
        if (content.trim().isEmpty() && fileIds.isEmpty() && media.size() == 0) {
            return Reply.fail("10001", "作业内容不能为空");
        }
        Homework hw = new Homework();
        hw.id = "hw" + (++counter);
        hw.teacherId = u.userId;
        hw.subjectName = q.p("subjectName", "");
        hw.title = q.p("title", hw.subjectName + "作业");
        hw.content = content;
        hw.classIds = classIds;
        hw.fileIds = fileIds;
        hw.mediaUrls = media;
        hw.sendSms = "true".equals(q.p("isSendSMS"));
        hw.ifOpenCommit = "true".equals(q.p("ifOpenCommit")) || "1".equals(q.p("ifOpenCommit"));
        hw.time = State.now();
        homeworks.put(hw.id, hw);
        return Reply.ok(q, Json.obj("homeworkId", hw.id, "integral", 0));
    }

    private Reply list(Req q) {
        State.User u = q.user();
        int page = Math.max(1, parse(q.p("pageNum"), 1));
        int size = Math.max(1, parse(q.p("pageSize"), 10));
        List<Homework> mine = new ArrayList<>();
        for (Homework hw : homeworks.values()) {
            if (hw.teacherId.equals(u.userId)) {
                mine.add(0, hw);
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            rows.add(row(mine.get(i)));
        }
        return Reply.ok(q, Json.obj("rows", rows, "total", mine.size()));
    }

    private JsonObject row(Homework hw) {
        JsonArray classNames = new JsonArray();
        for (String id : hw.classIds) {
            State.Clazz c = s.clazz(id);
            classNames.add(c == null ? id : c.name);
        }
        JsonArray files = new JsonArray();
        for (String id : hw.fileIds) {
            String url = State.fileUrl(id);
            String type = id.contains(".") ? id.substring(id.lastIndexOf('.') + 1).toLowerCase() : "jpg";
            State.StoredFile f = s.file(id);
            files.add(Json.obj("fileId", id, "url", url, "VUrl", url, "fileName", id.substring(id.lastIndexOf('/') + 1),
                    "fileType", type, "attachmentFileSize", f == null ? 0 : f.data.length));
        }
        int unread = 0;
        int uncommit = 0;
        for (State.Student st : students(hw)) {
            if (readTime(hw, st) == null) {
                unread++;
            }
            if (!hw.commits.containsKey(st.id)) {
                uncommit++;
            }
        }
        return Json.obj("id", hw.id, "subjectId", hw.subjectName, "title", hw.title, "content", hw.content,
                "mediaUrls", hw.mediaUrls.deepCopy(), "files", files, "ifOpenCommit", hw.ifOpenCommit,
                "classNames", classNames, "class_name", classNames.deepCopy(), "createTime", State.time(hw.time),
                "shareUrl", "https://www.edu-platform.example/static/homework/share.html?id=" + hw.id,
                "unreadCount", String.valueOf(unread), "unCommitCount", String.valueOf(uncommit));
    }

    private Reply remove(Req q) {
        Homework hw = own(q);
        homeworks.remove(hw.id);
        return Reply.ok(q, new JsonObject());
    }

    // ---- teacher: who read, who handed in, reminders ----

    private Reply readStatus(Req q) {
        Homework hw = own(q);
        JsonArray unRead = new JsonArray();
        JsonArray read = new JsonArray();
        for (State.Student st : students(hw)) {
            Long t = readTime(hw, st);
            JsonObject p = person(hw, st);
            p.addProperty("readTime", t == null ? "" : State.time(t));
            (t == null ? unRead : read).add(p);
        }
        return Reply.ok(q, Json.obj("result", Json.obj("unReadList", unRead, "alReadList", read)));
    }

    private Reply commitStatus(Req q) {
        Homework hw = own(q);
        JsonArray unCommit = new JsonArray();
        JsonArray commit = new JsonArray();
        for (State.Student st : students(hw)) {
            Long t = readTime(hw, st);
            JsonObject p = person(hw, st);
            Submission sub = hw.commits.get(st.id);
            p.addProperty("readTag", t != null);
            p.addProperty("readTime", t == null ? "" : State.time(t));
            p.addProperty("eval", sub != null && sub.evalId != null);
            (sub == null ? unCommit : commit).add(p);
        }
        return Reply.ok(q, Json.obj("unCommitList", unCommit, "commitList", commit));
    }

    private JsonObject person(Homework hw, State.Student st) {
        String parentId = st.parents.isEmpty() ? "" : st.parents.get(0).userId;
        return Json.obj("studentId", st.id, "personName", st.name, "personPictUrl", st.photoUrl,
                "parentId", parentId, "enabled", !st.parents.isEmpty(),
                "remind", hw.reminded.contains(parentId));
    }

    private Reply remindParent(Req q) {
        Homework hw = own(q);
        String parentId = q.p("parentId");
        for (State.Student st : students(hw)) {
            for (State.User p : st.parents) {
                if (p.userId.equals(parentId)) {
                    hw.reminded.add(parentId);
                    return Reply.ok(q, new JsonObject());
                }
            }
        }
        return Reply.fail("10003", "该家长不在作业的班级中");
    }

    private Reply remindAll(Req q) {
        Homework hw = own(q);
        for (State.Student st : students(hw)) {
            boolean waiting = hw.ifOpenCommit ? !hw.commits.containsKey(st.id) : readTime(hw, st) == null;
            if (waiting && !st.parents.isEmpty()) {
                hw.reminded.add(st.parents.get(0).userId);
            }
        }
        return Reply.ok(q, new JsonObject());
    }

    // ---- teacher: a submission and its evaluation ----

    private Reply studentDetail(Req q) {
        Homework hw = own(q);
        State.Student st = s.students.get(q.p("studentId", ""));
        Submission sub = st == null ? null : hw.commits.get(st.id);
        if (sub == null) {
            return Reply.fail("10003", "该学生还没有提交作业");
        }
        JsonArray images = new JsonArray();
        for (String id : sub.imgIds) {
            images.add(Json.obj("imgId", id, "url", State.fileUrl(id)));
        }
        JsonObject o = Json.obj("studentName", st.name, "photoUrl", st.photoUrl, "content", sub.content,
                "createTime", State.time(sub.time), "images", images, "mediaUrls", sub.mediaUrls.deepCopy());
        if (sub.evalId != null) {
            o.add("homeworkEvaluate", Json.obj("homeWorkEvalId", sub.evalId, "content", sub.evalContent,
                    "mediaUrls", sub.evalMediaUrls.deepCopy()));
        }
        return Reply.ok(q, o);
    }

    private Reply saveEval(Req q) {
        Homework hw = own(q);
        Submission sub = hw.commits.get(q.p("studentId", ""));
        if (sub == null) {
            return Reply.fail("10003", "该学生还没有提交作业");
        }
        String content = q.p("content", "");
        JsonArray media = media(q.p("mediaUrls"));
        if (content.trim().isEmpty() && media.size() == 0) {
            return Reply.fail("10001", "评语不能为空");
        }
        String evalId = q.p("homeWorkEvalId");
        if (evalId != null && !evalId.equals(sub.evalId)) {
            return Reply.fail("10003", "评语不存在");
        }
        sub.evalId = evalId != null ? evalId : "ev" + (++counter);
        sub.evalContent = content;
        sub.evalMediaUrls = media;
        return Reply.ok(q, Json.obj("homeWorkEvalId", sub.evalId));
    }

    /** The old check screen: the submissions, newest first. */
    private Reply commitList(Req q) {
        Homework hw = own(q);
        List<Map.Entry<String, Submission>> all = new ArrayList<>(hw.commits.entrySet());
        all.sort((a, b) -> Long.compare(b.getValue().time, a.getValue().time));
        JsonArray result = new JsonArray();
        for (Map.Entry<String, Submission> e : all) {
            State.Student st = s.students.get(e.getKey());
            JsonArray images = new JsonArray();
            for (String id : e.getValue().imgIds) {
                images.add(Json.obj("imgId", id, "url", State.fileUrl(id)));
            }
            result.add(Json.obj("fullName", st == null ? e.getKey() : st.name,
                    "photoUrl", st == null ? "" : st.photoUrl, "content", e.getValue().content,
                    "createTime", State.time(e.getValue().time), "images", images, "ifDeleted", false));
        }
        return Reply.result(q, result);
    }

    // ---- what a parent's app does ----

    private Reply parentRead(Req q) {
        State.User p = q.user();
        Homework hw = forParent(q, p);
        hw.reads.putIfAbsent(p.userId, State.now());
        return Reply.ok(q, Json.obj("homeworkId", hw.id));
    }

    private Reply parentCommit(Req q) {
        State.User p = q.user();
        Homework hw = forParent(q, p);
        String studentId = q.p("studentId", p.childIds.isEmpty() ? "" : p.childIds.get(0));
        State.Student st = s.students.get(studentId);
        if (st == null || !hw.classIds.contains(st.classId) || !p.childIds.contains(st.id)) {
            return Reply.fail("10003", "不是您孩子的作业");
        }
        if (!hw.ifOpenCommit) {
            return Reply.fail("10002", "这份作业不需要提交");
        }
        Submission sub = hw.commits.computeIfAbsent(st.id, k -> new Submission());
        sub.content = q.p("content", "");
        sub.imgIds = split(q.p("imgIds"));
        sub.mediaUrls = media(q.p("mediaUrls"));
        sub.time = State.now();
        hw.reads.putIfAbsent(p.userId, sub.time);
        return Reply.ok(q, Json.obj("homeworkId", hw.id));
    }

    private Homework forParent(Req q, State.User p) {
        Homework hw = homeworks.get(q.p("homeworkId", ""));
        if (hw == null) {
            throw Reply.failure("10003", "作业不存在或已删除");
        }
        for (String childId : p.childIds) {
            State.Student st = s.students.get(childId);
            if (st != null && hw.classIds.contains(st.classId)) {
                return hw;
            }
        }
        throw Reply.failure("10003", "不是您孩子的作业");
    }

    // ---- maths homework (math host) ----

    private Reply mathList(Req q) {
        State.User u = q.user();
        int page = Math.max(1, parse(q.p("pageNum"), 1));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject t : mathTasks) {
            if (u.userId.equals(str(t, "teacherId"))) {
                mine.add(t);
            }
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * MATH_PAGE; i < Math.min(mine.size(), page * MATH_PAGE); i++) {
            JsonObject t = mine.get(i);
            JsonObject item = Json.obj("mMathTaskId", str(t, "mMathTaskId"), "title", str(t, "title"),
                    "mMathClass", str(t, "mMathClass"), "date", str(t, "date"),
                    "state", t.get("state").getAsInt(), "jumpUrl", str(t, "jumpUrl"));
            JsonArray results = results(str(t, "mMathTaskId"));
            item.addProperty("complete", submitted(results) + "/" + results.size());
            items.add(item);
        }
        return Reply.ok(q, Json.obj("success", true, "homeworkCatalogUrl", str(seed, "mathCatalogUrl"),
                "mMathTaskLists", items));
    }

    private Reply mathDelete(Req q) {
        State.User u = q.user();
        String id = q.p("mMathTaskId", "");
        for (JsonObject t : mathTasks) {
            if (id.equals(str(t, "mMathTaskId")) && u.userId.equals(str(t, "teacherId"))) {
                mathTasks.remove(t);
                return Reply.ok(q, Json.obj("title", str(t, "title"), "titleUrl", "", "rows", new JsonArray()));
            }
        }
        return Reply.fail("10003", "作业不存在或已删除");
    }

    private Reply mathCompletion(Req q) {
        State.User u = q.user();
        String id = q.p("homeworkId", "");
        for (JsonObject t : mathTasks) {
            if (id.equals(str(t, "mMathTaskId")) && u.userId.equals(str(t, "teacherId"))) {
                JsonArray results = results(id);
                float sum = 0;
                int n = submitted(results);
                for (JsonElement e : results) {
                    JsonObject r = e.getAsJsonObject();
                    if (r.get("isSubmited").getAsBoolean()) {
                        sum += Float.parseFloat(str(r, "correctRate").replace("%", ""));
                    }
                }
                return Reply.ok(q, Json.obj("success", true, "result", results,
                        "averageCorrectRate", n == 0 ? 0 : Math.round(sum / n),
                        "studentCount", String.valueOf(results.size()), "submissionCount", String.valueOf(n),
                        "homeworkOverviewUrl", "https://math.example/static/overview.html?homeworkId=" + id));
            }
        }
        return Reply.fail("10003", "作业不存在或已删除");
    }

    /** The seeded per-student results of one maths homework. */
    private JsonArray results(String taskId) {
        JsonObject all = seed.has("mathResults") ? seed.getAsJsonObject("mathResults") : new JsonObject();
        return all.has(taskId) ? all.getAsJsonArray(taskId).deepCopy() : new JsonArray();
    }

    private static int submitted(JsonArray results) {
        int n = 0;
        for (JsonElement e : results) {
            if (e.getAsJsonObject().get("isSubmited").getAsBoolean()) {
                n++;
            }
        }
        return n;
    }

    // ---- helpers ----

    /** The caller's own homework of homeworkId, else a failure. */
    private Homework own(Req q) {
        State.User u = q.user();
        Homework hw = homeworks.get(q.p("homeworkId", ""));
        if (hw == null || !hw.teacherId.equals(u.userId)) {
            throw Reply.failure("10003", "作业不存在或已删除");
        }
        return hw;
    }

    private List<State.Student> students(Homework hw) {
        List<State.Student> out = new ArrayList<>();
        for (String id : hw.classIds) {
            out.addAll(s.studentsOf(id));
        }
        return out;
    }

    /** When a parent of the student opened the homework, or null. */
    private static Long readTime(Homework hw, State.Student st) {
        for (State.User p : st.parents) {
            Long t = hw.reads.get(p.userId);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** "a;b;" or "a,b" → [a, b]. */
    private static List<String> split(String joined) {
        List<String> out = new ArrayList<>();
        if (joined != null) {
            for (String part : joined.split("[;,]")) {
                if (!part.trim().isEmpty()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    /** "url@5;url@12;" → [{url, duration}]. */
    private static JsonArray media(String joined) {
        JsonArray out = new JsonArray();
        for (String item : split(joined)) {
            int at = item.lastIndexOf('@');
            out.add(Json.obj("url", at < 0 ? item : item.substring(0, at), "duration", at < 0 ? "0" : item.substring(at + 1)));
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int parse(String v, int fallback) {
        try {
            return Integer.parseInt(v);
        } catch (Exception e) {
            return fallback;
        }
    }
}
