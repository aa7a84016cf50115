/*
 * Stand-in for the school platform's server, group "evaluation: red flowers, reminders, smileys"
 * (EvaluateApi). All on /mobile/api/evaluate/process:
 *   processCommentList     a class's students with their flower and reminder counts, and the points
 *                          (legacy: result; Retrofit: data.result); the new generation's
 *                          getProcessPoints reads the same answer's points
 *   addProcessComment      a teacher sends a flower (propertyType 1) or a reminder (-1) on one point,
 *                          with a comment, to the students in studentIds ("id1,id2")
 *   teacherProcessInfoList a class's records, newest first, paged; legacy: of one day (date) when
 *                          given; Retrofit: type 0 all, 1 flowers, -1 reminders, with both counts
 *   parentNewProcessList   one student's flowers per point (statistics) and the points to filter by
 *   findNewProcessList     one student's records, of one point (quality = the point id) when given
 *   calendarAbstract       flowers and reminders per day between startDate and endDate
 *   clickSimleBatchNew     a smiley on the points pointIds to every student of the class, on each
 *                          of the days ("yyyy-MM-dd,...")
 *   processCommentDetail   a teacher's red and blue details of one student between two dates: the
 *                          flowers and reminders, and per point the smileys of the five weekdays
 * Every record is kept here, so a flower sent shows in the records, the statistics, the calendar
 * and the student's process list. Seed: the "evaluate" section of seed.json (start date, points,
 * smiley images).
 */
package com.belneren.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class EvaluateOps implements Operations.Group {

    static final class Point {
        String id;
        String name;
        int quality;
        String content;
    }

    /** One flower, reminder (propertyType 1 / -1) or smiley (propertyType 2) a teacher gave. */
    static final class Record {
        String id;
        String teacherId;
        String classId;
        List<String> studentIds = new ArrayList<>();
        String pointId;
        int propertyType;
        String content;
        String date;
        String createTime;
    }

    private State state;
    private String startDate = "";
    private final List<Point> points = new ArrayList<>();
    private final JsonArray smileImages = new JsonArray();
    private final List<Record> records = new ArrayList<>();
    private int nextId = 1;

    @Override
    public void register(Routes r, State s) {
        this.state = s;
        if (s.seed.has("evaluate")) {
            JsonObject e = s.seed.getAsJsonObject("evaluate");
            startDate = e.has("startDate") ? e.get("startDate").getAsString() : "";
            for (JsonElement p : e.getAsJsonArray("points")) {
                points.add(Json.GSON.fromJson(p, Point.class));
            }
            if (e.has("smileImages")) {
                smileImages.addAll(e.getAsJsonArray("smileImages"));
            }
        }
        String p = "/mobile/api/evaluate/process";
        r.op(p, "processCommentList", this::commentList);
        r.op(p, "addProcessComment", this::addComment);
        r.op(p, "teacherProcessInfoList", this::classRecords);
        r.op(p, "parentNewProcessList", this::studentStatistics);
        r.op(p, "findNewProcessList", this::studentRecords);
        r.op(p, "calendarAbstract", this::calendar);
        r.op(p, "clickSimleBatchNew", this::smileBatch);
        r.op(p, "processCommentDetail", this::teacherDetail);
    }

    // ---- the class list with counts, and the points ----

    private Reply commentList(Req q) {
        q.user();
        String classId = need(q, "classId");
        JsonArray students = new JsonArray();
        int flowers = 0;
        int issues = 0;
        for (State.Student st : state.studentsOf(classId)) {
            int f = count(st.id, 1);
            int i = count(st.id, -1);
            flowers += f;
            issues += i;
            String letter = st.name.isEmpty() ? "#" : st.name.substring(0, 1).toUpperCase(Locale.ROOT);
            students.add(Json.obj("studentId", st.id, "id", st.id, "userName", st.name, "stuName", st.name,
                    "userPhoto", st.photoUrl, "photoUrl", st.photoUrl, "redFlowerCout", f, "issueCount", i,
                    "sortLetters", letter.matches("[A-Z]") ? letter : "#"));
        }
        JsonObject result = Json.obj("data", students, "points", pointsJson(), "isStartProcess", true,
                "isHaveGrowthPoint", !points.isEmpty(), "flowerTotalCount", flowers, "issueTotalCount", issues);
        if (q.retrofit()) {
            return Reply.data(Json.obj("result", result));
        }
        return Reply.legacy(Json.obj("result", result, "SchoolGradeStartDate", startDate));
    }

    private JsonArray pointsJson() {
        JsonArray a = new JsonArray();
        for (Point p : points) {
            a.add(Json.obj("id", p.id, "name", p.name, "quality", p.quality, "content", p.content, "enabled", 1));
        }
        return a;
    }

    // ---- sending ----

    private Reply addComment(Req q) {
        State.User u = q.user();
        String type = need(q, "propertyType");
        if (!type.equals("1") && !type.equals("-1")) {
            throw Reply.failure("1", "评价类型不对");
        }
        Point point = point(need(q, "pointId"));
        List<String> ids = new ArrayList<>();
        String classId = null;
        for (String id : need(q, "studentIds").split(",")) {
            State.Student st = state.students.get(id.trim());
            if (st == null) {
                throw Reply.failure("1", "学生不存在：" + id);
            }
            if (classId != null && !classId.equals(st.classId)) {
                throw Reply.failure("1", "学生不在同一个班级");
            }
            classId = st.classId;
            ids.add(st.id);
        }
        String content = q.p("content", point.content == null ? point.name : point.content);
        add(u.userId, classId, ids, point.id, Integer.parseInt(type), content, today());
        if (q.retrofit()) {
            return Reply.data(new JsonObject());
        }
        return Reply.legacy(Json.obj("msg", type.equals("1") ? "送花成功" : "提醒成功", "integral", "0",
                "isIntegralReward", false, "action", ""));
    }

    private Record add(String teacherId, String classId, List<String> ids, String pointId, int type, String content,
            String date) {
        Record r = new Record();
        r.id = "ev" + nextId++;
        r.teacherId = teacherId;
        r.classId = classId;
        r.studentIds.addAll(ids);
        r.pointId = pointId;
        r.propertyType = type;
        r.content = content;
        r.date = date;
        r.createTime = State.time(State.now());
        records.add(r);
        return r;
    }

    private Reply smileBatch(Req q) {
        State.User u = q.user();
        String classId = need(q, "classId");
        List<String> ids = new ArrayList<>();
        for (State.Student st : state.studentsOf(classId)) {
            ids.add(st.id);
        }
        if (ids.isEmpty()) {
            throw Reply.failure("1", "班级没有学生");
        }
        for (String pid : need(q, "pointIds").split(",")) {
            Point p = point(pid.trim());
            for (String day : need(q, "days").split(",")) {
                add(u.userId, classId, ids, p.id, 2, q.p("content", "1"), day.trim());
            }
        }
        return Reply.legacy(Json.obj("msg", "发送成功"));
    }

    // ---- records ----

    private Reply classRecords(Req q) {
        q.user();
        String classId = need(q, "classId");
        int type = 0;
        String date = null;
        if (q.retrofit()) {
            type = Integer.parseInt(q.p("type", "0"));
        } else {
            date = q.p("date");
        }
        int flowers = 0;
        int reminds = 0;
        List<Record> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (!r.classId.equals(classId) || r.propertyType == 2) {
                continue;
            }
            if (r.propertyType == 1) {
                flowers++;
            } else {
                reminds++;
            }
            if ((type == 0 || type == r.propertyType) && (date == null || date.equals(r.date))) {
                list.add(r);
            }
        }
        JsonArray data = new JsonArray();
        for (Record r : page(list, q)) {
            data.add(recordJson(r, q.retrofit()));
        }
        if (q.retrofit()) {
            return Reply.data(Json.obj("result", Json.obj("data", data), "redFlowerCount", flowers,
                    "remindCount", reminds));
        }
        return Reply.legacy(Json.obj("result", Json.obj("data", data)));
    }

    private JsonObject recordJson(Record r, boolean retrofit) {
        JsonArray stu = new JsonArray();
        for (String id : r.studentIds) {
            State.Student st = state.students.get(id);
            stu.add(retrofit ? Json.obj("studentId", st.id, "userName", st.name, "stuName", st.name,
                    "userPhoto", st.photoUrl) : Json.obj("stuName", st.name));
        }
        State.Clazz c = state.clazz(r.classId);
        Point p = point(r.pointId);
        // the new record list shows the date's time of day: the day given, at the time it was given
        return Json.obj("id", r.id, "date", retrofit ? r.date + r.createTime.substring(10) : r.date,
                "createTime", r.createTime, "className", c == null ? "" : c.name,
                "stuNum", String.valueOf(r.studentIds.size()), "pointName", p.name,
                "pointAreaColor", r.propertyType == 1 ? "#FF6A6A" : "#6A9BFF",
                "propertyType", retrofit ? (Object) r.propertyType : (Object) String.valueOf(r.propertyType),
                "content", r.content, "stuArray", stu);
    }

    private static <T> List<T> page(List<T> all, Req q) {
        int num = Math.max(1, Integer.parseInt(q.p("pageNum", "1")));
        int size = Math.max(1, Integer.parseInt(q.p("pageSize", "20")));
        int from = Math.min(all.size(), (num - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // ---- one student ----

    private Reply studentStatistics(Req q) {
        q.user();
        State.Student st = student(need(q, "childId"));
        JsonArray pts = new JsonArray();
        JsonArray data = new JsonArray();
        for (Point p : points) {
            pts.add(Json.obj("name", p.name, "quality", p.id));
            int n = 0;
            for (Record r : records) {
                if (r.propertyType == 1 && r.pointId.equals(p.id) && r.studentIds.contains(st.id)) {
                    n++;
                }
            }
            if (n > 0) {
                data.add(Json.obj("name", p.name + "(" + n + ")", "quality", p.id));
            }
        }
        JsonObject result = Json.obj("allRedFlowerCout", String.valueOf(count(st.id, 1)),
                "allIssueCout", String.valueOf(count(st.id, -1)), "advertUrl", "", "points", pts, "data", data);
        return Reply.legacy(Json.obj("result", result));
    }

    private Reply studentRecords(Req q) {
        q.user();
        State.Student st = student(need(q, "studentId"));
        String pointId = q.p("quality");
        List<Record> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (r.propertyType != 2 && r.studentIds.contains(st.id) && (pointId == null || pointId.equals(r.pointId))) {
                list.add(r);
            }
        }
        JsonArray result = new JsonArray();
        for (Record r : page(list, q)) {
            State.User t = state.users.get(r.teacherId);
            result.add(Json.obj("id", r.id, "date", r.date, "content", r.content, "pointName", point(r.pointId).name,
                    "propertyType", r.propertyType, "teacherId", r.teacherId,
                    "teacherName", t == null ? "" : t.realName, "teacherPhotoUrl", t == null ? "" : t.photoUrl,
                    "ifFirstThanks", false));
        }
        return Reply.legacy(Json.obj("result", result, "studentName", st.name, "isStartProcess", true));
    }

    private Reply calendar(Req q) {
        q.user();
        String classId = need(q, "classId");
        String start = need(q, "startDate");
        String end = need(q, "endDate");
        Map<String, int[]> days = new LinkedHashMap<>();
        for (Record r : records) {
            if (r.classId.equals(classId) && r.propertyType != 2 && r.date.compareTo(start) >= 0
                    && r.date.compareTo(end) <= 0) {
                int[] n = days.computeIfAbsent(r.date, k -> new int[2]);
                n[r.propertyType == 1 ? 0 : 1] += r.studentIds.size();
            }
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, int[]> e : days.entrySet()) {
            result.add(Json.obj("date", e.getKey(), "flowerNum", String.valueOf(e.getValue()[0]),
                    "issueNum", String.valueOf(e.getValue()[1])));
        }
        return Reply.legacy(Json.obj("result", result));
    }

    private Reply teacherDetail(Req q) {
        State.User u = q.user();
        State.Student st = student(need(q, "studentId"));
        String start = need(q, "startDate");
        String end = need(q, "endDate");
        JsonArray flowers = new JsonArray();
        Map<String, int[]> smiles = new LinkedHashMap<>();
        int termTotal = 0;
        for (Record r : records) {
            if (!r.teacherId.equals(u.userId) || !r.studentIds.contains(st.id)) {
                continue;
            }
            if (r.propertyType == 1) {
                termTotal++;
            }
            if (r.date.compareTo(start) < 0 || r.date.compareTo(end) > 0) {
                continue;
            }
            if (r.propertyType == 2) {
                int day = weekday(r.date);
                if (day >= 1 && day <= 5) {
                    smiles.computeIfAbsent(r.pointId, k -> new int[5])[day - 1] = 1;
                }
            } else {
                flowers.add(Json.obj("name", point(r.pointId).name, "content", r.content, "propertyType", r.propertyType));
            }
        }
        JsonArray smileGroups = new JsonArray();
        for (Map.Entry<String, int[]> e : smiles.entrySet()) {
            int[] x = e.getValue();
            smileGroups.add(Json.obj("point", point(e.getKey()).name, "data", Arrays.asList(Json.obj("id", e.getKey(),
                    "name", point(e.getKey()).name, "xing1", x[0], "xing2", x[1], "xing3", x[2], "xing4", x[3],
                    "xing5", x[4]))));
        }
        return Reply.legacy(Json.obj("result", Json.obj("termTotal", termTotal, "smileImages", smileImages,
                "flowers", flowers, "smiles", smileGroups)));
    }

    // ---- helpers ----

    private int count(String studentId, int type) {
        int n = 0;
        for (Record r : records) {
            if (r.propertyType == type && r.studentIds.contains(studentId)) {
                n++;
            }
        }
        return n;
    }

    private Point point(String id) {
        for (Point p : points) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        throw Reply.failure("1", "评价点不存在：" + id);
    }

    private State.Student student(String id) {
        State.Student st = state.students.get(id);
        if (st == null) {
            throw Reply.failure("1", "学生不存在：" + id);
        }
        return st;
    }

    private static String need(Req q, String name) {
        String v = q.p(name);
        if (v == null) {
            throw Reply.failure("1", "缺少参数：" + name);
        }
        return v;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(State.now()));
    }

    /** 1 for Monday ... 7 for Sunday; 0 when the date doesn't parse. */
    private static int weekday(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date));
            int d = c.get(Calendar.DAY_OF_WEEK);
            return d == Calendar.SUNDAY ? 7 : d - 1;
        } catch (ParseException e) {
            return 0;
        }
    }
}
