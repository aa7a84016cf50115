/*
 * Stand-in for the school platform's server, group "classes": the teacher's
 * subjects and classes, the students of a class, and setting up which classes a teacher teaches
 * (classes.api.TeacherWorkApi). Each operation answers both stacks: the
 * Retrofit one under api/gt/teacherWork/... and the legacy one under /mobile/api/{setting,
 * student,teacher}?m=... .
 *   getWorkInfo                 my subjects, each with its classes, and the class I head (isMaster)
 *   getClasslist                a class's students: participating (a parent has joined) and not,
 *                               isAllowEdit for the class's head teacher
 *   editStudentName, delStudent the class's head teacher renames or removes a student
 *   relieveClass                I stop teaching a subject in a class ("isHeadTeacher": stop heading it)
 *   getSubject                  the subjects to pick from, the head teacher's "班主任" first
 *   getGradeName                the school's classes by grade for a subject; a class another
 *                               teacher holds for it is unableSelect, with that teacher's name and chat id
 *   addClass                    I teach the subject in the classes (classIds, comma-joined)
 *   addPointApplication         an application about a subject's evaluation points (kept)
 *   communication?m=getMyClassesandGroup   my classes, each with its teachers and its students'
 *                               families (contacts of type "parent", userId = the student's id)
 *   communication?m=getParentList          the parents of a student of my classes (name, relation, phone)
 *   exam?m=getMyExam            the term-end exams (seed "examsAndCourses.exams")
 *   syllabus?m=findSyllabusCourseIn   a class's week timetable (5 days x LESSONS), whether one was
 *                               published, and the head teacher to chat with about it
 *   syllabus?m=findTeachersCourse     the courses that can be put in a slot: the class's subjects
 *                               and the courses added for it, then the school's special courses
 *                               (seed "examsAndCourses.specialCourses", isSpecial 1: put on a day's lessons)
 *   syllabus?m=addTeacherCourseDiy    a course of one's own for the class (name 1-6 characters, new)
 *   syllabus?m=publishTeaSyllabus     the head teacher publishes the week (week: 5 arrays of
 *                               {courseId, titleName, type}, one per day)
 *   syllabus?m=getAllSyllabusDate     the days of the current term the class has lessons on
 *   syllabus?m=getSyllabusByDay       a day's lessons, with what was changed for that day
 *   syllabus?m=saveSpecialCourse      on a day, lessons (replaceSorts, 1-based) become courseId;
 *                               revertSorts go back to the week's lesson
 * A teacher with no class gets the first class added as the one the app opens on.
 */
package com.belneren.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ClassOps implements Operations.Group {

    /** The subject id and name of heading a class (SelectSubjClassActivity's "isHeadTeacher"). */
    static final String HEAD = "isHeadTeacher";
    static final String HEAD_NAME = "班主任";

    /** One application sent with addPointApplication. */
    static final class Application {
        String userId;
        String subjectName;
        String classId;
        String className;
        String evaluatePoint;
        String createTime;
    }

    /** Lessons a day in the timetable. */
    static final int LESSONS = 7;
    static final String[] DAYS = {"周一", "周二", "周三", "周四", "周五"};
    /** Colours as SubjectItem.bgColor and ScheduleItem.color hold them: hex digits without '#'. */
    static final String[] COLORS = {"ff7fb2f0", "fff5a623", "ff7ed321", "ffbd10e0", "ff50e3c2", "fff8e71c"};

    /** A course that can fill a slot. */
    static final class Course {
        String courseId;
        String titleName;
        String bgColor;
        String type;
        boolean special;
    }

    /** One class's timetable: week[day][lesson] a courseId or null, and the day changes. */
    static final class Syllabus {
        boolean published;
        String[][] week = new String[DAYS.length][LESSONS];
        /** "yyyy-MM-dd" → lesson index (0-based) → courseId put there for that day. */
        Map<String, Map<Integer, String>> special = new HashMap<>();
        List<Course> own = new ArrayList<>();
    }

    private State s;
    private JsonObject seed;
    private final Map<String, Syllabus> syllabi = new HashMap<>();
    private int courseCounter;
    final List<Application> applications = new ArrayList<>();

    @Override
    public void register(Routes r, State state) {
        this.s = state;
        seed = state.seed.has("examsAndCourses") ? state.seed.getAsJsonObject("examsAndCourses") : new JsonObject();
        both(r, "/mobile/api/setting", "getWorkInfo", this::workInfo);
        both(r, "/mobile/api/setting", "getClasslist", this::classList);
        both(r, "/mobile/api/student", "editStudentName", this::editStudentName);
        both(r, "/mobile/api/student", "delStudent", this::delStudent);
        both(r, "/mobile/api/teacher", "relieveClass", this::relieveClass);
        both(r, "/mobile/api/teacher", "getSubject", this::subjects);
        both(r, "/mobile/api/teacher", "getGradeName", this::gradeNames);
        both(r, "/mobile/api/teacher", "addClass", this::addClass);
        r.op("/mobile/api/teacher", "addPointApplication", this::addPointApplication);
        r.op("/mobile/api/communication", "getMyClassesandGroup", this::classesAndGroups);
        r.op("/mobile/api/communication", "getParentList", this::parentList);
        r.op("/mobile/api/exam", "getMyExam", this::exams);
        r.op("/mobile/api/syllabus", "findSyllabusCourseIn", this::syllabus);
        r.op("/mobile/api/syllabus", "findTeachersCourse", this::courses);
        r.op("/mobile/api/syllabus", "addTeacherCourseDiy", this::addCourse);
        r.op("/mobile/api/syllabus", "publishTeaSyllabus", this::publish);
        r.op("/mobile/api/syllabus", "getAllSyllabusDate", this::lessonDates);
        r.op("/mobile/api/syllabus", "getSyllabusByDay", this::dayLessons);
        r.op("/mobile/api/syllabus", "saveSpecialCourse", this::saveSpecial);
    }

    /** The legacy (path, m) operation and the Retrofit route api/gt/teacherWork/{m} (any method). */
    private static void both(Routes r, String legacyPath, String m, Routes.Handler h) {
        r.op(legacyPath, m, h);
        r.rest("*", "/api/gt/teacherWork/" + m, h);
    }

    // ---- reading ----

    /**
     * MyClassModel, flat: the class I head (first of headOf) with its code and head count, and
     * workInfo[] MySubject {subName, subId, classInfo[] {classId, className, code, personTotal}}
     * in the seed's subject order.
     */
    private Reply workInfo(Req q) {
        State.User u = q.user();
        JsonObject o = Json.obj("isMaster", false, "masterClassId", "", "masterClassName", "",
                "masterClassCode", "", "masterPersonTotal", 0);
        State.Clazz master = u.headOf.isEmpty() ? null : s.clazz(u.headOf.get(0));
        if (master != null) {
            o = Json.obj("isMaster", true, "masterClassId", master.id, "masterClassName", master.name,
                    "masterClassCode", master.code, "masterPersonTotal", s.studentsOf(master.id).size());
        }
        JsonArray work = new JsonArray();
        for (State.Subject sub : s.subjects) {
            JsonArray classes = new JsonArray();
            for (State.Clazz c : s.classes) {
                if (teaches(u, c.id, sub.id)) {
                    classes.add(classItem(c));
                }
            }
            if (classes.size() > 0) {
                work.add(Json.obj("subName", sub.name, "subId", sub.id, "classInfo", classes));
            }
        }
        o.add("workInfo", work);
        return Reply.ok(q, o);
    }

    private JsonObject classItem(State.Clazz c) {
        return Json.obj("classId", c.id, "className", c.name, "code", c.code,
                "personTotal", s.studentsOf(c.id).size());
    }

    /**
     * StudentList of classId: participatePerson[] (a parent has an account) and
     * unParticipatePerson[] {childId, stuName, photoUrl}; isAllowEdit when I head the class.
     * A class I neither teach nor head is refused.
     */
    private Reply classList(Req q) {
        State.User u = q.user();
        State.Clazz c = myClass(u, q.p("classId"));
        JsonArray joined = new JsonArray();
        JsonArray notJoined = new JsonArray();
        for (State.Student st : s.studentsOf(c.id)) {
            JsonObject p = Json.obj("childId", st.id, "stuName", st.name, "photoUrl", st.photoUrl);
            (st.parents.isEmpty() ? notJoined : joined).add(p);
        }
        return Reply.result(q, Json.obj("isAllowEdit", u.headOf.contains(c.id),
                "participatePerson", joined, "unParticipatePerson", notJoined));
    }

    // ---- students ----

    /** studentId, studentName: the head teacher of the student's class renames the student. */
    private Reply editStudentName(Req q) {
        State.Student st = headedStudent(q);
        String name = q.p("studentName", "").trim();
        if (name.isEmpty()) {
            return Reply.fail("10030", "请输入学生姓名");
        }
        if (name.length() > 10) {
            return Reply.fail("10030", "学生姓名不能超过10个字");
        }
        st.name = name;
        return Reply.ok(q, new JsonObject());
    }

    /** studentId: the head teacher of the student's class removes the student from it. */
    private Reply delStudent(Req q) {
        State.Student st = headedStudent(q);
        s.students.remove(st.id);
        return Reply.ok(q, new JsonObject());
    }

    private State.Student headedStudent(Req q) {
        State.User u = q.user();
        State.Student st = s.students.get(q.p("studentId", ""));
        if (st == null) {
            throw Reply.failure("10031", "学生不存在");
        }
        if (!u.headOf.contains(st.classId)) {
            throw Reply.failure("10032", "只有班主任可以管理学生");
        }
        return st;
    }

    // ---- my classes ----

    /** classId, subjectId: I stop teaching the subject there ("isHeadTeacher": stop heading the class). */
    private Reply relieveClass(Req q) {
        State.User u = q.user();
        String classId = q.p("classId", "");
        String subjectId = q.p("subjectId", "");
        boolean removed = false;
        if (HEAD.equals(subjectId)) {
            removed = u.headOf.remove(classId);
        } else {
            for (Iterator<State.Teaching> it = u.teaching.iterator(); it.hasNext(); ) {
                State.Teaching t = it.next();
                if (t.classId.equals(classId) && t.subjectId.equals(subjectId)) {
                    it.remove();
                    removed = true;
                }
            }
        }
        if (!removed) {
            return Reply.fail("10033", "您没有在该班级任教");
        }
        if (classId.equals(u.currentClassId) && !inClass(u, classId)) {
            List<State.Clazz> left = s.classesOf(u);
            u.currentClassId = left.isEmpty() ? null : left.get(0).id;
        }
        return Reply.ok(q, new JsonObject());
    }

    /** SubjectList {subject[] {subjectId, subjectName}}: heading a class first, then the school's subjects. */
    private Reply subjects(Req q) {
        q.user();
        JsonArray list = new JsonArray();
        list.add(Json.obj("subjectId", HEAD, "subjectName", HEAD_NAME));
        for (State.Subject sub : s.subjects) {
            list.add(Json.obj("subjectId", sub.id, "subjectName", sub.name));
        }
        return Reply.result(q, Json.obj("subject", list));
    }

    /**
     * The school's classes by grade for subjectId: GradeClass {gradeName, allClasses[] {classId,
     * className, unableSelect, teacherName, easno, photoId}, unSelectableClasses[]}. Retrofit: the
     * list is the data; legacy: result.data. A class another teacher holds is unableSelect.
     */
    private Reply gradeNames(Req q) {
        State.User u = q.user();
        String subjectId = q.p("subjectId", "");
        if (!HEAD.equals(subjectId) && s.subject(subjectId) == null) {
            return Reply.fail("10034", "科目不存在");
        }
        JsonArray grades = new JsonArray();
        for (State.Grade g : s.grades) {
            JsonArray all = new JsonArray();
            JsonArray taken = new JsonArray();
            for (State.Clazz c : s.classes) {
                if (!g.id.equals(c.gradeId) || c.graduated) {
                    continue;
                }
                State.User holder = holder(u, c.id, subjectId);
                JsonObject item = Json.obj("classId", c.id, "className", c.name, "select", false,
                        "unableSelect", holder != null);
                if (holder != null) {
                    JsonObject who = Json.obj("classId", c.id, "teacherName", holder.realName,
                            "easno", holder.easeNo, "photoId", holder.photoUrl);
                    for (String k : who.keySet()) {
                        item.add(k, who.get(k));
                    }
                    taken.add(who);
                }
                all.add(item);
            }
            if (all.size() > 0) {
                grades.add(Json.obj("gradeName", g.name, "allClasses", all, "unSelectableClasses", taken));
            }
        }
        return q.retrofit() ? Reply.data(grades) : Reply.legacy(Json.obj("result", Json.obj("data", grades)));
    }

    /**
     * classIds (comma-joined), subjectId: I teach the subject in each class. Heading a class takes
     * exactly one class, and only when I head none yet. A class another teacher holds for the
     * subject refuses the whole request.
     */
    private Reply addClass(Req q) {
        State.User u = q.user();
        String subjectId = q.p("subjectId", "");
        List<String> ids = new ArrayList<>();
        for (String id : Arrays.asList(q.p("classIds", "").split(","))) {
            if (!id.trim().isEmpty() && !ids.contains(id.trim())) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            return Reply.fail("10035", "请选择班级");
        }
        boolean head = HEAD.equals(subjectId);
        if (!head && s.subject(subjectId) == null) {
            return Reply.fail("10034", "科目不存在");
        }
        if (head && (ids.size() > 1 || !u.headOf.isEmpty())) {
            return Reply.fail("10036", "只能担任一个班级的班主任");
        }
        for (String id : ids) {
            State.Clazz c = s.clazz(id);
            if (c == null || c.graduated) {
                return Reply.fail("10037", "班级不存在");
            }
            State.User holder = holder(u, id, subjectId);
            if (holder != null) {
                return Reply.fail("10038", c.name + "已有" + holder.realName + "老师");
            }
        }
        for (String id : ids) {
            if (head) {
                u.headOf.add(id);
            } else if (!teaches(u, id, subjectId)) {
                State.Teaching t = new State.Teaching();
                t.classId = id;
                t.subjectId = subjectId;
                u.teaching.add(t);
            }
        }
        if (u.currentClassId == null || u.currentClassId.isEmpty()) {
            u.currentClassId = ids.get(0);
        }
        return Reply.ok(q, new JsonObject());
    }

    /** evaluatePoint (required), subjectName, classId, className: kept as my application. */
    private Reply addPointApplication(Req q) {
        State.User u = q.user();
        String text = q.p("evaluatePoint", "").trim();
        if (text.isEmpty()) {
            return Reply.fail("10039", "请输入申请内容");
        }
        Application a = new Application();
        a.userId = u.userId;
        a.subjectName = q.p("subjectName", "");
        a.classId = q.p("classId", "");
        a.className = q.p("className", "");
        a.evaluatePoint = text;
        a.createTime = State.time(State.now());
        applications.add(a);
        return Reply.ok(q, new JsonObject());
    }

    // ---- contacts and exams ----

    /**
     * StudentContactInform (flat): School[] {SchoolName, SchoolId, list[] {id, name, type "class",
     * contact[] {id, userId, userName, trueName, photoUrl, type}}}: per class of mine its teachers
     * (type "teacher") and, per student with a parent on the app, the student's family (type
     * "parent", id and userId the student's id, trueName the student's name).
     */
    private Reply classesAndGroups(Req q) {
        State.User u = q.user();
        JsonArray list = new JsonArray();
        for (State.Clazz c : s.classesOf(u)) {
            JsonArray contacts = new JsonArray();
            for (State.User t : s.users.values()) {
                if ("teacher".equals(t.type) && inClass(t, c.id)) {
                    contacts.add(Json.obj("id", t.userId, "userId", t.userId, "userName", t.phone,
                            "trueName", t.realName, "photoUrl", t.photoUrl, "type", "teacher"));
                }
            }
            for (State.Student st : s.studentsOf(c.id)) {
                if (!st.parents.isEmpty()) {
                    contacts.add(Json.obj("id", st.id, "userId", st.id, "userName", st.id,
                            "trueName", st.name, "photoUrl", st.photoUrl, "type", "parent"));
                }
            }
            list.add(Json.obj("id", c.id, "name", c.name, "type", "class", "contact", contacts));
        }
        JsonObject school = Json.obj("SchoolId", s.school.id, "SchoolName", s.school.name,
                "classlist", new JsonArray(), "list", list);
        JsonArray schools = new JsonArray();
        schools.add(school);
        return Reply.legacy(Json.obj("School", schools));
    }

    /** studentId: result[] {userId, trueName, relation, phone} of the student's parents. */
    private Reply parentList(Req q) {
        State.User u = q.user();
        State.Student st = s.students.get(q.p("studentId", ""));
        if (st == null) {
            return Reply.fail("10031", "学生不存在");
        }
        myClass(u, st.classId);
        JsonArray out = new JsonArray();
        for (State.User p : st.parents) {
            out.add(Json.obj("userId", p.userId, "trueName", p.realName, "relation", p.relation, "phone", p.phone));
        }
        return Reply.legacy(Json.obj("result", out));
    }

    /** ExamTermInfo (flat): rows[] {id, name} of the seed's term-end exams. */
    private Reply exams(Req q) {
        q.user();
        JsonArray rows = seed.has("exams") ? seed.getAsJsonArray("exams").deepCopy() : new JsonArray();
        return Reply.legacy(Json.obj("rows", rows));
    }

    // ---- timetable ----

    private Syllabus syllabusOf(String classId) {
        return syllabi.computeIfAbsent(classId, k -> new Syllabus());
    }

    /** The courses of a class: its subjects (as the seed's subject ids) and its own courses. */
    private List<Course> coursesOf(String classId) {
        List<Course> out = new ArrayList<>();
        for (State.Subject sub : s.subjects) {
            boolean taught = false;
            for (State.User t : s.users.values()) {
                taught |= "teacher".equals(t.type) && teaches(t, classId, sub.id);
            }
            if (taught) {
                Course c = new Course();
                c.courseId = sub.id;
                c.titleName = sub.name;
                c.type = "subject";
                c.bgColor = COLORS[s.subjects.indexOf(sub) % COLORS.length];
                out.add(c);
            }
        }
        out.addAll(syllabusOf(classId).own);
        if (seed.has("specialCourses")) {
            for (com.google.gson.JsonElement e : seed.getAsJsonArray("specialCourses")) {
                Course c = new Course();
                c.courseId = e.getAsJsonObject().get("courseId").getAsString();
                c.titleName = e.getAsJsonObject().get("titleName").getAsString();
                c.bgColor = e.getAsJsonObject().get("bgColor").getAsString();
                c.type = "special";
                c.special = true;
                out.add(c);
            }
        }
        return out;
    }

    private Course course(String classId, String courseId) {
        for (Course c : coursesOf(classId)) {
            if (c.courseId.equals(courseId)) {
                return c;
            }
        }
        return null;
    }

    /** A slot as ScheduleItem and SubjectItem read it; an empty slot has empty names. */
    private JsonObject slot(Course c) {
        return Json.obj("id", c == null ? "" : c.courseId, "name", c == null ? "" : c.titleName,
                "courseId", c == null ? "" : c.courseId, "titleName", c == null ? "" : c.titleName,
                "type", c == null ? "" : c.type, "color", c == null ? "" : c.bgColor,
                "bgColor", c == null ? "" : c.bgColor, "highlight", false);
    }

    /**
     * kClassId: result {weekSyllabus[5][LESSONS], weekList[] {weekName}, existSyllabus, and the head
     * teacher to chat with (chatId, nickName, photoUrl, chatStr)}.
     */
    private Reply syllabus(Req q) {
        State.User u = q.user();
        State.Clazz c = myClass(u, q.p("kClassId"));
        Syllabus sy = syllabusOf(c.id);
        JsonArray week = new JsonArray();
        for (String[] day : sy.week) {
            JsonArray col = new JsonArray();
            for (String courseId : day) {
                col.add(slot(courseId == null ? null : course(c.id, courseId)));
            }
            week.add(col);
        }
        JsonArray days = new JsonArray();
        for (String d : DAYS) {
            days.add(Json.obj("weekName", d));
        }
        JsonObject result = Json.obj("weekSyllabus", week, "weekList", days, "existSyllabus", sy.published);
        State.User head = null;
        for (State.User t : s.users.values()) {
            if ("teacher".equals(t.type) && t.headOf.contains(c.id)) {
                head = t;
            }
        }
        if (head != null && head != u) {
            JsonObject chat = Json.obj("chatId", head.easeNo, "nickName", head.realName, "photoUrl", head.photoUrl,
                    "chatStr", c.name + "的课程表需要调整");
            for (String k : chat.keySet()) {
                result.add(k, chat.get(k));
            }
        }
        return Reply.legacy(Json.obj("result", result));
    }

    /** kClassId: result[] SubjectItem {courseId, titleName, bgColor, type, highlight, isSpecial, classId, className}. */
    private Reply courses(Req q) {
        State.User u = q.user();
        State.Clazz c = myClass(u, q.p("kClassId"));
        JsonArray out = new JsonArray();
        for (Course course : coursesOf(c.id)) {
            JsonObject o = slot(course);
            o.addProperty("isSpecial", course.special ? 1 : 0);
            o.addProperty("classId", c.id);
            o.addProperty("className", c.name);
            out.add(o);
        }
        return Reply.legacy(Json.obj("result", out));
    }

    /** kClassId, courseName: a new course of the class (flat: enable, courseId, titleName, bgColor, type, highlight). */
    private Reply addCourse(Req q) {
        State.User u = q.user();
        State.Clazz c = myClass(u, q.p("kClassId"));
        String name = q.p("courseName", "").trim();
        if (name.isEmpty() || name.length() > 6) {
            return Reply.legacy(Json.obj("enable", false, "msg", "课程名称为1-6个字"));
        }
        for (Course course : coursesOf(c.id)) {
            if (course.titleName.equals(name)) {
                return Reply.legacy(Json.obj("enable", false, "msg", "已有该课程"));
            }
        }
        Course course = new Course();
        course.courseId = "diy" + (++courseCounter);
        course.titleName = name;
        course.type = "diy";
        course.bgColor = COLORS[courseCounter % COLORS.length];
        syllabusOf(c.id).own.add(course);
        return Reply.legacy(Json.obj("enable", true, "courseId", course.courseId, "titleName", name,
                "bgColor", course.bgColor, "type", course.type, "highlight", false));
    }

    /** kClassId, week: the head teacher publishes the class's week; an unknown course is refused. */
    private Reply publish(Req q) {
        State.User u = q.user();
        State.Clazz c = myClass(u, q.p("kClassId"));
        if (!u.headOf.contains(c.id)) {
            return Reply.fail("10040", "只有班主任可以编辑课程表");
        }
        JsonArray week;
        try {
            week = new com.google.gson.JsonParser().parse(q.p("week", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.fail("10041", "课程表格式不对");
        }
        String[][] next = new String[DAYS.length][LESSONS];
        for (int d = 0; d < Math.min(DAYS.length, week.size()); d++) {
            JsonArray col = week.get(d).getAsJsonArray();
            for (int l = 0; l < Math.min(LESSONS, col.size()); l++) {
                JsonObject o = col.get(l).isJsonObject() ? col.get(l).getAsJsonObject() : new JsonObject();
                String id = o.has("courseId") && !o.get("courseId").isJsonNull() ? o.get("courseId").getAsString() : "";
                if (id.isEmpty()) {
                    continue;
                }
                if (course(c.id, id) == null) {
                    return Reply.fail("10042", "课程不存在");
                }
                next[d][l] = id;
            }
        }
        Syllabus sy = syllabusOf(c.id);
        sy.week = next;
        sy.published = true;
        return Reply.legacy(Json.obj("msg", "课程表发布成功"));
    }

    /** kClassId: data[] of the current term's days (yyyy-MM-dd) with at least one lesson. */
    private Reply lessonDates(Req q) {
        State.User u = q.user();
        State.Clazz c = myClass(u, q.p("kClassId"));
        Syllabus sy = syllabusOf(c.id);
        JsonArray out = new JsonArray();
        State.Term term = s.currentTerm();
        if (term != null) {
            Calendar day = calendar(term.startDate);
            Calendar end = calendar(term.endDate);
            while (day != null && end != null && !day.after(end)) {
                int d = weekday(day);
                if (d >= 0 && hasLesson(sy.week[d])) {
                    out.add(format(day));
                }
                day.add(Calendar.DATE, 1);
            }
        }
        return Reply.legacy(Json.obj("data", out));
    }

    /**
     * kClassId, day: data[] SubjectItem, one per lesson of that weekday: the lesson's course, or the
     * one put there for the day (replaceFlag, normalName/normalColor the week's lesson).
     */
    private Reply dayLessons(Req q) {
        State.User u = q.user();
        State.Clazz c = myClass(u, q.p("kClassId"));
        Calendar day = calendar(q.p("day", ""));
        int d = day == null ? -1 : weekday(day);
        if (d < 0) {
            return Reply.legacy(Json.obj("data", new JsonArray()));
        }
        Syllabus sy = syllabusOf(c.id);
        Map<Integer, String> changed = sy.special.getOrDefault(format(day), new HashMap<>());
        JsonArray out = new JsonArray();
        for (int l = 0; l < LESSONS; l++) {
            Course normal = sy.week[d][l] == null ? null : course(c.id, sy.week[d][l]);
            Course now = changed.containsKey(l) ? course(c.id, changed.get(l)) : normal;
            JsonObject o = slot(now);
            o.addProperty("replaceFlag", changed.containsKey(l));
            o.addProperty("normalName", changed.containsKey(l) && normal != null ? normal.titleName : "");
            o.addProperty("normalColor", changed.containsKey(l) && normal != null ? normal.bgColor : "");
            o.addProperty("classId", c.id);
            o.addProperty("className", c.name);
            out.add(o);
        }
        return Reply.legacy(Json.obj("data", out));
    }

    /** kClassId, day, courseId, replaceSorts, revertSorts (1-based, comma-joined). */
    private Reply saveSpecial(Req q) {
        State.User u = q.user();
        State.Clazz c = myClass(u, q.p("kClassId"));
        Calendar day = calendar(q.p("day", ""));
        if (day == null || weekday(day) < 0) {
            return Reply.fail("10043", "这一天没有课");
        }
        String courseId = q.p("courseId", "");
        if (course(c.id, courseId) == null) {
            return Reply.fail("10042", "课程不存在");
        }
        Map<Integer, String> changed = syllabusOf(c.id).special.computeIfAbsent(format(day), k -> new HashMap<>());
        for (String n : q.p("replaceSorts", "").split(",")) {
            int l = lesson(n);
            if (l >= 0) {
                changed.put(l, courseId);
            }
        }
        for (String n : q.p("revertSorts", "").split(",")) {
            int l = lesson(n);
            if (l >= 0) {
                changed.remove(l);
            }
        }
        return Reply.legacy(new JsonObject());
    }

    private static int lesson(String sort) {
        try {
            int l = Integer.parseInt(sort.trim()) - 1;
            return l >= 0 && l < LESSONS ? l : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean hasLesson(String[] day) {
        for (String id : day) {
            if (id != null) {
                return true;
            }
        }
        return false;
    }

    /** 0 for Monday ... 4 for Friday; -1 at the weekend. */
    private static int weekday(Calendar day) {
        int d = day.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
        return d >= 0 && d < DAYS.length ? d : -1;
    }

    private static Calendar calendar(String date) {
        try {
            Calendar day = Calendar.getInstance();
            day.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(date.trim()));
            return day;
        } catch (Exception e) {
            return null;
        }
    }

    private static String format(Calendar day) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    // ---- rules ----

    private boolean teaches(State.User u, String classId, String subjectId) {
        if (HEAD.equals(subjectId)) {
            return u.headOf.contains(classId);
        }
        for (State.Teaching t : u.teaching) {
            if (t.classId.equals(classId) && t.subjectId.equals(subjectId)) {
                return true;
            }
        }
        return false;
    }

    private boolean inClass(State.User u, String classId) {
        for (State.Clazz c : s.classesOf(u)) {
            if (c.id.equals(classId)) {
                return true;
            }
        }
        return false;
    }

    /** Another teacher who holds the subject (or heads the class) there, or null. */
    private State.User holder(State.User me, String classId, String subjectId) {
        for (State.User t : s.users.values()) {
            if (t != me && "teacher".equals(t.type) && teaches(t, classId, subjectId)) {
                return t;
            }
        }
        return null;
    }

    /** The class of that id that I teach or head; else the request is refused. */
    private State.Clazz myClass(State.User u, String classId) {
        State.Clazz c = classId == null ? null : s.clazz(classId);
        if (c == null || !inClass(u, classId)) {
            throw Reply.failure("10020", "您不在该班级");
        }
        return c;
    }
}
