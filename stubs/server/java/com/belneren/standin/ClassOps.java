/*
 * Stand-in for the school platform's server, group "classes" (issue 15, part P10): the teacher's
 * subjects and classes, the students of a class, and setting up which classes a teacher teaches
 * (api.md §3.10, §4.1 classes.api.TeacherWorkApi). Each operation answers both stacks: the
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
 *   exam?m=getMyExam            the term-end exams (seed "p10.exams")
 * A teacher with no class gets the first class added as the one the app opens on.
 */
package com.belneren.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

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

    private State s;
    private JsonObject seed;
    final List<Application> applications = new ArrayList<>();

    @Override
    public void register(Routes r, State state) {
        this.s = state;
        seed = state.seed.has("p10") ? state.seed.getAsJsonObject("p10") : new JsonObject();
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
