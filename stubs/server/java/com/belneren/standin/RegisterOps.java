/*
 * Stand-in for the school platform's server, group "register": registration, reset of
 * a forgotten password and first set-up, on both stacks (login.LoginService).
 * Retrofit: sms/validCode marks a phone as checked for the SMS type; register needs a phone
 * checked for "Register" and makes a teacher without a school (a visitor); modifyPassword/byCode
 * needs the "Find_Password" SMS code; area/queryAll hands out the region tree of the seed section
 * "register"; teacher/appendTeacherBasicInfo keeps the visitor's application (name, school, stage,
 * region) for review.
 * Legacy (/mobile/api/register, experience, login): the region list, the schools of a district,
 * the open classes of the school, whether a class has a head teacher, the subjects of a class and
 * its free ones, public registration of a teacher into a class, experience registration, and the
 * IM-failure report.
 * Codes the screens branch on: 10008 wrong code on reset, 100010 no such mobile, 10009 register
 * refused (msg shown), 100025 phone already registered.
 */
package com.belneren.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class RegisterOps implements Operations.Group {

    private State s;
    /** Region tree: [{code, name, childList:[...]}], three levels. */
    private JsonArray areas = new JsonArray();
    /** "smsType phone" of codes that sms/validCode accepted and register has not used yet. */
    private final Set<String> checked = new HashSet<>();
    /** IM login failures reported by the old screens (login?m=addEasemobData). */
    final List<JsonObject> easemobReports = new ArrayList<>();
    private int nextId = 1;

    @Override
    public void register(Routes r, State state) {
        this.s = state;
        JsonObject seed = state.seed.has("register") ? state.seed.getAsJsonObject("register") : new JsonObject();
        if (seed.has("areas")) {
            areas = seed.getAsJsonArray("areas");
        }
        r.rest("POST", "/api/gt/sms/validCode", this::validCode);
        r.rest("POST", "/api/gt/register", this::register);
        r.rest("POST", "/api/gt/modifyPassword/byCode", this::modifyPasswordByCode);
        r.rest("GET", "/api/gt/area/queryAll", q -> Reply.data(areas));
        r.rest("POST", "/api/gt/teacher/appendTeacherBasicInfo", this::appendTeacherBasicInfo);
        r.op("/mobile/api/register", "getRegionList", this::regionList);
        r.op("/mobile/api/register", "getRegisterSchools", this::registerSchools);
        r.op("/mobile/api/register", "getOpenClasses", this::openClasses);
        r.op("/mobile/api/register", "isHeadTeacher", this::isHeadTeacher);
        r.op("/mobile/api/register", "getSubject", this::subjectsOfClass);
        r.op("/mobile/api/register", "addPublicTeacher", this::addPublicTeacher);
        r.op("/mobile/api/experience", "experienceRegister", this::experienceRegister);
        r.op("/mobile/api/login", "addEasemobData", this::addEasemobData);
    }

    // ---- Retrofit stack ----

    /** POST api/gt/sms/validCode: smsType, phone, code → data.result. */
    private Reply validCode(Req q) {
        String phone = q.p("phone");
        String type = q.p("smsType", "Register");
        boolean ok = s.smsMatches(phone, q.p("code"));
        if (ok) {
            s.consumeSms(phone);
            checked.add(type + " " + phone);
        }
        return Reply.data(Json.obj("result", ok));
    }

    /** POST api/gt/register: phone (checked by validCode for "Register"), password → token, userId. */
    private Reply register(Req q) {
        String phone = q.p("phone");
        String password = q.p("password", "");
        if (!LoginOps.isPhone(phone)) {
            return Reply.fail("10009", "请输入正确的手机号");
        }
        if (s.userByPhone(phone) != null) {
            return Reply.fail("100025", "该手机号已注册，请直接登录");
        }
        if (!checked.contains("Register " + phone)) {
            return Reply.fail("10009", "请先验证手机号");
        }
        if (password.length() < 6 || password.length() > 20) {
            return Reply.fail("10009", "密码长度为6-20位");
        }
        checked.remove("Register " + phone);
        State.User u = newTeacher(phone, password, null);
        State.Session session = s.login(u);
        return Reply.data(Json.obj("token", session.token, "userId", u.userId));
    }

    /** POST api/gt/modifyPassword/byCode: phone, password, code (the Find_Password SMS code). */
    private Reply modifyPasswordByCode(Req q) {
        String phone = q.p("phone");
        State.User u = s.userByPhone(phone);
        if (u == null) {
            return Reply.fail("100010", "该手机号不存在");
        }
        if (!s.smsMatches(phone, q.p("code"))) {
            return Reply.fail("10008", "验证码错误");
        }
        String password = q.p("password", "");
        if (password.length() < 6 || password.length() > 20) {
            return Reply.fail("10009", "密码长度为6-20位");
        }
        s.consumeSms(phone);
        u.password = password;
        return Reply.data(new JsonObject());
    }

    /** POST api/gt/teacher/appendTeacherBasicInfo: the visitor's application, kept for review. */
    private Reply appendTeacherBasicInfo(Req q) {
        State.User u = s.users.get(q.p("userId", ""));
        if (u == null) {
            return Reply.fail("10003", "该用户不存在");
        }
        String name = q.p("teacherName", "");
        if (name.isEmpty() || q.p("schoolName") == null) {
            return Reply.fail("10009", "请填写完整的信息");
        }
        u.realName = name;
        s.applications.put(u.userId, Json.obj("userId", u.userId, "teacherName", name,
                "schoolName", q.p("schoolName"), "stage", q.p("stage", ""), "mobile", q.p("mobile", u.phone),
                "province", q.p("province", ""), "city", q.p("city", ""), "district", q.p("district", ""),
                "time", State.time(State.now())));
        return Reply.data(new JsonObject());
    }

    // ---- legacy stack ----

    /** register?m=getRegionList: result[] AreaBean {id, name, parentId}, the tree flattened. */
    private Reply regionList(Req q) {
        JsonArray out = new JsonArray();
        flatten(areas, "0", out);
        return Reply.legacy(Json.obj("result", out));
    }

    private static void flatten(JsonArray level, String parentId, JsonArray out) {
        for (JsonElement e : level) {
            JsonObject a = e.getAsJsonObject();
            String code = a.get("code").getAsString();
            out.add(Json.obj("id", code, "name", a.get("name").getAsString(), "parentId", parentId));
            if (a.has("childList")) {
                flatten(a.getAsJsonArray("childList"), code, out);
            }
        }
    }

    /** The district code of the seeded school's region, or "". */
    private String schoolDistrict() {
        for (JsonElement p : areas) {
            for (JsonElement c : children(p)) {
                for (JsonElement d : children(c)) {
                    JsonObject o = d.getAsJsonObject();
                    if (o.get("name").getAsString().equals(s.school.district)
                            && c.getAsJsonObject().get("name").getAsString().equals(s.school.city)) {
                        return o.get("code").getAsString();
                    }
                }
            }
        }
        return "";
    }

    private static JsonArray children(JsonElement e) {
        JsonObject o = e.getAsJsonObject();
        return o.has("childList") ? o.getAsJsonArray("childList") : new JsonArray();
    }

    /** register?m=getRegisterSchools: countryId (district), gradeCode → result[] SchoolBean {id, name}. */
    private Reply registerSchools(Req q) {
        JsonArray out = new JsonArray();
        String district = q.p("countryId", "");
        String gradeCode = q.p("gradeCode");
        if (district.equals(schoolDistrict()) && (gradeCode == null || gradeCode.equals(s.school.gradeCode))) {
            out.add(Json.obj("id", s.school.id, "name", s.school.name));
        }
        return Reply.legacy(Json.obj("result", out));
    }

    /** register?m=getOpenClasses: schoolId → result[] GradeBean {gradeId, gradeName, classes[]}. */
    private Reply openClasses(Req q) {
        JsonArray out = new JsonArray();
        if (s.school.id.equals(q.p("schoolId"))) {
            for (State.Grade g : s.grades) {
                JsonArray classes = new JsonArray();
                for (State.Clazz c : s.classes) {
                    if (g.id.equals(c.gradeId) && !c.graduated) {
                        // the class picker shows the grade, then the class within it
                        classes.add(Json.obj("gradeId", g.id, "gradeName", g.name, "classId", c.id, "className", c.nameInGrade));
                    }
                }
                if (classes.size() > 0) {
                    out.add(Json.obj("gradeId", g.id, "gradeName", g.name, "classes", classes));
                }
            }
        }
        return Reply.legacy(Json.obj("result", out, "msg", out.size() == 0 ? "该学校暂无可加入的班级" : ""));
    }

    private State.User headOf(String classId) {
        for (State.User u : s.users.values()) {
            if (u.headOf.contains(classId)) {
                return u;
            }
        }
        return null;
    }

    /** register?m=isHeadTeacher: classId → result true when the class already has a head teacher. */
    private Reply isHeadTeacher(Req q) {
        String classId = q.p("classId", "");
        if (s.clazz(classId) == null) {
            return Reply.fail("10009", "班级不存在");
        }
        return Reply.legacy(Json.obj("result", headOf(classId) != null));
    }

    /** register?m=getSubject: classId → result[] {id, name, exist (someone teaches it there), select}. */
    private Reply subjectsOfClass(Req q) {
        String classId = q.p("classId", "");
        Set<String> taken = new HashSet<>();
        for (State.User u : s.users.values()) {
            for (State.Teaching t : u.teaching) {
                if (t.classId.equals(classId)) {
                    taken.add(t.subjectId);
                }
            }
        }
        JsonArray out = new JsonArray();
        for (State.Subject sub : s.subjects) {
            out.add(Json.obj("id", sub.id, "name", sub.name, "exist", taken.contains(sub.id), "select", false));
        }
        return Reply.legacy(Json.obj("result", out));
    }

    /**
     * register?m=addPublicTeacher: a new teacher of the school who teaches GBSubject in "class"
     * and heads it when isHeaderMaster is "true" and the class has no head teacher yet.
     */
    private Reply addPublicTeacher(Req q) {
        String phone = q.p("userName");
        if (!LoginOps.isPhone(phone)) {
            return Reply.fail("10016", "请输入正确的手机号");
        }
        if (s.userByPhone(phone) != null) {
            return Reply.fail("100025", "该手机号已注册，请直接登录");
        }
        String password = q.p("password", "");
        if (password.length() < 6) {
            return Reply.fail("10009", "密码长度为6-20位");
        }
        String classId = q.p("class", "");
        State.Clazz c = s.clazz(classId);
        if (c == null) {
            return Reply.fail("10009", "请选择班级");
        }
        State.User u = newTeacher(phone, password, s.school.id.equals(q.p("schoolId")) ? s.school.id : null);
        u.realName = q.p("realName", u.realName);
        String subjectId = q.p("GBSubject");
        if (subjectId != null && s.subject(subjectId) != null) {
            State.Teaching t = new State.Teaching();
            t.classId = classId;
            t.subjectId = subjectId;
            u.teaching.add(t);
        }
        if ("true".equals(q.p("isHeaderMaster")) && headOf(classId) == null) {
            u.headOf.add(classId);
        }
        u.currentClassId = classId;
        return Reply.legacy(Json.obj("userId", u.userId));
    }

    /** experience?m=experienceRegister: userName, password[, classSchoolId] → a visitor account. */
    private Reply experienceRegister(Req q) {
        String phone = q.p("userName");
        if (!LoginOps.isPhone(phone)) {
            return Reply.fail("10016", "请输入正确的手机号");
        }
        if (s.userByPhone(phone) != null) {
            return Reply.fail("100025", "该手机号已注册，请直接登录");
        }
        State.User u = newTeacher(phone, q.p("password", ""), null);
        return Reply.legacy(Json.obj("userId", u.userId));
    }

    /** login?m=addEasemobData: userId, easeNo, type (the IM error) → kept. */
    private Reply addEasemobData(Req q) {
        easemobReports.add(Json.obj("userId", q.p("userId", ""), "easeNo", q.p("easeNo", ""),
                "type", q.p("type", ""), "time", State.time(State.now())));
        return Reply.legacy(new JsonObject());
    }

    private State.User newTeacher(String phone, String password, String schoolId) {
        State.User u = new State.User();
        String id;
        do {
            id = "r" + (1000 + nextId++);
        } while (s.users.containsKey(id));
        u.userId = id;
        u.phone = phone;
        u.password = password;
        u.realName = "";
        u.schoolId = schoolId;
        u.easeNo = "hx-" + id;
        u.easePassword = "ease-" + id;
        u.alias = id;
        s.users.put(id, u);
        return u;
    }
}
