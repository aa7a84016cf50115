/*
 * Stand-in for the school platform's server, group "teacher's words, voice and reading"
 * (CommentService). Both stacks call the same operations; the
 * legacy answer is flat ({"success":true,...}), the Retrofit one has it in data.
 * On /mobile/api/evaluate/process:
 *   getMyStudents          the students of one of the teacher's classes (userId, termId, classId),
 *                          each with isCommend (the teacher has written words for them this term),
 *                          and the pointId the words go to (legacy: data[]; Retrofit: data.list[])
 *   getCommentTemplates    one template of teacher's words; currentIndex walks round the list
 *   headTeacherCommentOne  the words a teacher wrote for one student this term (texContent,
 *                          mediaContent = the voice's URL, duration)
 *   saveComment            the same words (content) and voice (mediaUrl, duration) for each of the
 *                          students in studentIds ("id1,id2"); content may not be empty, and a voice
 *                          must be a file the media store holds
 * On /mobile/api/evaluate/print/record:
 *   upload                 keeps a recorded voice (mediaUrl, childId, termId, queries) and answers
 *                          result 1 with the address of its page (QRUrl)
 *   getMediaInfo           one kept voice by its id (mediaId)
 * On /mobile/api/lead/read (reading):
 *   articleShow            whether the reading library is open (result 1 / 0)
 *   readingLibrary         the library's articles {id, title, author, content}
 *   activityList           the reading activities {id, name}
 *   userRecording          my recordings, newest first, paged (page, pageSize): type 0 published
 *                          works, -1 drafts
 *   saveRecording          publishes a recording (status 0 in an activity, -1 in none) or keeps it
 *                          as a draft (status -2; PublishAudioActivity); with an id, the draft of
 *                          that id is replaced
 *   removeRecording        deletes one of my recordings (id)
 *   recording              the web page of a recording (id), where its recordH5URL leads
 * Seed: the "words" section of seed.json (templates, reading library, activities).
 */
package com.belneren.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WordsOps implements Operations.Group {

    /** The words one teacher wrote for one student in one term. */
    static final class Words {
        String teacherId;
        String classId;
        String studentId;
        String termId;
        String content;
        String mediaUrl;
        String duration;
        String createTime;
    }

    /** A voice kept by print/record upload. */
    static final class Voice {
        String id;
        String userId;
        String mediaUrl;
        String childId;
        String termId;
        String queries;
        String createTime;
    }

    /** A reading recording (MyvoiceResult). */
    static final class Recording {
        String id;
        String userId;
        String userName;
        String activityId;
        String activityName;
        String articleId;
        String title;
        String content;
        String recordUrl;
        String duration;
        String imgUrl;
        String viewImgUrl;
        int status;
        int backMusicType;
        String createTime;
        long created;
    }

    private static final String POINT_ID = "words";

    private State state;
    private final List<String> templates = new ArrayList<>();
    private boolean libraryOpen;
    private final JsonArray articles = new JsonArray();
    private final JsonArray activities = new JsonArray();
    private final Map<String, Words> words = new HashMap<>();
    private final Map<String, Voice> voices = new HashMap<>();
    private final List<Recording> recordings = new ArrayList<>();
    private int nextId = 1;

    @Override
    public void register(Routes r, State s) {
        this.state = s;
        if (s.seed.has("words")) {
            JsonObject w = s.seed.getAsJsonObject("words");
            for (JsonElement t : w.getAsJsonArray("templates")) {
                templates.add(t.getAsString());
            }
            libraryOpen = w.has("libraryOpen") && w.get("libraryOpen").getAsBoolean();
            if (w.has("articles")) {
                articles.addAll(w.getAsJsonArray("articles"));
            }
            if (w.has("activities")) {
                activities.addAll(w.getAsJsonArray("activities"));
            }
        }
        String p = "/mobile/api/evaluate/process";
        r.op(p, "getMyStudents", this::students);
        r.op(p, "getCommentTemplates", this::template);
        r.op(p, "headTeacherCommentOne", this::wordsOfOne);
        r.op(p, "saveComment", this::saveWords);
        String rec = "/mobile/api/evaluate/print/record";
        r.op(rec, "upload", this::uploadVoice);
        r.op(rec, "getMediaInfo", this::voiceInfo);
        String read = "/mobile/api/lead/read";
        r.op(read, "articleShow", this::articleShow);
        r.op(read, "readingLibrary", q -> result(q, articles.deepCopy()));
        r.op(read, "activityList", q -> result(q, activities.deepCopy()));
        r.op(read, "userRecording", this::myRecordings);
        r.op(read, "saveRecording", this::saveRecording);
        r.op(read, "removeRecording", this::removeRecording);
        r.op(read, "recording", this::recordingPage);
    }

    // ---- teacher's words ----

    private Reply students(Req q) {
        State.User u = q.user();
        State.Clazz c = myClass(u, need(q, "classId"));
        String termId = term(q);
        JsonArray list = new JsonArray();
        for (State.Student st : state.studentsOf(c.id)) {
            list.add(Json.obj("studentId", st.id, "userName", st.name, "userPhoto", st.photoUrl,
                    "isCommend", words.containsKey(key(u.userId, st.id, termId))));
        }
        if (q.retrofit()) {
            return Reply.data(Json.obj("list", list, "pointId", POINT_ID, "tip", ""));
        }
        return Reply.legacy(Json.obj("data", list, "pointId", POINT_ID));
    }

    private Reply template(Req q) {
        q.user();
        if (templates.isEmpty()) {
            throw Reply.failure("1", "没有评语模板");
        }
        int index;
        try {
            index = Integer.parseInt(q.p("currentIndex", "0").trim());
        } catch (NumberFormatException e) {
            throw Reply.failure("1", "currentIndex 不对");
        }
        int i = Math.floorMod(index, templates.size());
        return Reply.ok(q, Json.obj("content", templates.get(i), "currentIndex", String.valueOf(i)));
    }

    private Reply wordsOfOne(Req q) {
        State.User u = q.user();
        myClass(u, need(q, "classId"));
        State.Student st = student(need(q, "studentId"));
        Words w = words.get(key(u.userId, st.id, term(q)));
        return Reply.ok(q, Json.obj("texContent", w == null ? "" : w.content,
                "mediaContent", w == null ? "" : w.mediaUrl, "duration", w == null ? "" : w.duration));
    }

    private Reply saveWords(Req q) {
        State.User u = q.user();
        State.Clazz c = myClass(u, need(q, "classId"));
        String content = q.p("content", "").trim();
        if (content.isEmpty()) {
            throw Reply.failure("1", "请输入评价语");
        }
        String mediaUrl = q.p("mediaUrl", "");
        if (!mediaUrl.isEmpty() && state.file(URI.create(mediaUrl).getPath()) == null) {
            throw Reply.failure("1", "语音文件不存在");
        }
        List<State.Student> chosen = new ArrayList<>();
        for (String id : need(q, "studentIds").split(",")) {
            State.Student st = student(id.trim());
            if (!c.id.equals(st.classId)) {
                throw Reply.failure("1", st.name + "不是本班学生");
            }
            chosen.add(st);
        }
        String termId = term(q);
        for (State.Student st : chosen) {
            Words w = new Words();
            w.teacherId = u.userId;
            w.classId = c.id;
            w.studentId = st.id;
            w.termId = termId;
            w.content = content;
            w.mediaUrl = mediaUrl;
            w.duration = q.p("duration", "");
            w.createTime = State.time(State.now());
            words.put(key(u.userId, st.id, termId), w);
        }
        return Reply.ok(q, new JsonObject());
    }

    // ---- recorded voices ----

    private Reply uploadVoice(Req q) {
        State.User u = q.user();
        String mediaUrl = need(q, "mediaUrl");
        if (state.file(URI.create(mediaUrl).getPath()) == null) {
            throw Reply.failure("1", "语音文件不存在");
        }
        Voice v = new Voice();
        v.id = "v" + (nextId++);
        v.userId = u.userId;
        v.mediaUrl = mediaUrl;
        v.childId = q.p("childId", "");
        v.termId = term(q);
        v.queries = q.p("queries", "");
        v.createTime = State.time(State.now());
        voices.put(v.id, v);
        String page = "https://www.edu-platform.example/mobile/api/evaluate/print/record?m=getMediaInfo&mediaId=" + v.id;
        if (q.retrofit()) {
            return Reply.data(Json.obj("result", 1, "QRUrl", page, "id", v.id));
        }
        return Reply.legacy(Json.obj("result", "1", "QRUrl", page, "id", v.id));
    }

    private Reply voiceInfo(Req q) {
        Voice v = voices.get(need(q, "mediaId"));
        if (v == null) {
            throw Reply.failure("1", "语音不存在");
        }
        return Reply.ok(q, Json.obj("id", v.id, "mediaUrl", v.mediaUrl, "createTime", v.createTime));
    }

    // ---- reading ----

    private Reply articleShow(Req q) {
        q.user();
        int open = libraryOpen ? 1 : 0;
        return q.retrofit() ? Reply.data(Json.obj("result", open)) : Reply.legacy(Json.obj("result", String.valueOf(open)));
    }

    private Reply myRecordings(Req q) {
        State.User u = q.user();
        int status = parse(q.p("type", "0"), "type");
        int page = Math.max(1, parse(q.p("page", "1"), "page"));
        int size = Math.max(1, parse(q.p("pageSize", "10"), "pageSize"));
        List<Recording> mine = new ArrayList<>();
        for (int i = recordings.size() - 1; i >= 0; i--) {
            Recording rec = recordings.get(i);
            if (rec.userId.equals(u.userId) && (rec.status == -2) == (status == -1)) {
                mine.add(rec);
            }
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
            out.add(json(mine.get(i)));
        }
        return result(q, out);
    }

    private Reply saveRecording(Req q) {
        State.User u = q.user();
        String recordUrl = need(q, "recordUrl");
        if (state.file(URI.create(recordUrl).getPath()) == null) {
            throw Reply.failure("1", "录音文件不存在");
        }
        int status = parse(q.p("status", "0"), "status");
        if (status != 0 && status != -1 && status != -2) {
            throw Reply.failure("1", "status 不对");
        }
        Recording rec = null;
        String id = q.p("id");
        if (id != null) {
            rec = mine(u, id);
        } else {
            rec = new Recording();
            rec.id = "r" + (nextId++);
            rec.userId = u.userId;
            rec.created = State.now();
            rec.createTime = State.time(rec.created);
            recordings.add(rec);
        }
        rec.userName = u.realName;
        rec.activityId = q.p("activityId", "");
        rec.activityName = activityName(rec.activityId);
        rec.articleId = q.p("articleId", "");
        rec.title = q.p("title", "");
        rec.content = q.p("content", "");
        rec.recordUrl = recordUrl;
        rec.duration = q.p("duration", "");
        rec.imgUrl = q.p("imgUrl", "");
        rec.viewImgUrl = q.p("viewImgUrl", "");
        rec.status = status;
        rec.backMusicType = parse(q.p("backMusicType", "0"), "backMusicType");
        return Reply.ok(q, Json.obj("id", rec.id, "integral", 0));
    }

    private Reply removeRecording(Req q) {
        State.User u = q.user();
        recordings.remove(mine(u, need(q, "id")));
        return Reply.ok(q, new JsonObject());
    }

    private Recording mine(State.User u, String id) {
        for (Recording rec : recordings) {
            if (rec.id.equals(id)) {
                if (!rec.userId.equals(u.userId)) {
                    throw Reply.failure("1", "不是你的录音");
                }
                return rec;
            }
        }
        throw Reply.failure("1", "录音不存在");
    }

    private String activityName(String activityId) {
        for (JsonElement a : activities) {
            JsonObject o = a.getAsJsonObject();
            if (o.get("id").getAsString().equals(activityId)) {
                return o.get("name").getAsString();
            }
        }
        return "";
    }

    /** recording: id → the web page a recording's link (recordH5URL) leads to. */
    private Reply recordingPage(Req q) {
        for (Recording rec : recordings) {
            if (rec.id.equals(q.p("id"))) {
                return Reply.page(rec.title, rec.content);
            }
        }
        return Reply.text(404, "standin: no recording " + q.p("id"));
    }

    private JsonObject json(Recording rec) {
        String page = "https://www.edu-platform.example/mobile/api/lead/read?m=recording&id=" + rec.id;
        return Json.obj("id", rec.id, "title", rec.title, "content", rec.content, "duration", rec.duration,
                "status", rec.status, "activityId", rec.activityId, "articleId", rec.articleId,
                "recordUrl", rec.recordUrl, "imgUrl", rec.imgUrl, "viewImgUrl", rec.viewImgUrl,
                "createTime", rec.createTime, "activityName", rec.activityName, "userName", rec.userName,
                "recordH5URL", page, "activityH5URL", "", "backMusicType", rec.backMusicType);
    }

    // ---- helpers ----

    private static Reply result(Req q, JsonElement value) {
        return Reply.result(q, value);
    }

    private State.Clazz myClass(State.User u, String classId) {
        for (State.Clazz c : state.classesOf(u)) {
            if (c.id.equals(classId)) {
                return c;
            }
        }
        throw Reply.failure("1", "不是你任教的班级");
    }

    private State.Student student(String id) {
        State.Student st = state.students.get(id);
        if (st == null) {
            throw Reply.failure("1", "学生不存在：" + id);
        }
        return st;
    }

    private String term(Req q) {
        String t = q.p("termId");
        if (t != null) {
            return t;
        }
        State.Term cur = state.currentTerm();
        return cur == null ? "" : cur.id;
    }

    private static String key(String teacherId, String studentId, String termId) {
        return teacherId + "/" + studentId + "/" + termId;
    }

    private static String need(Req q, String name) {
        String v = q.p(name);
        if (v == null) {
            throw Reply.failure("1", "缺少参数 " + name);
        }
        return v;
    }

    private static int parse(String v, String name) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw Reply.failure("1", name + " 不对");
        }
    }
}
