/*
 * Stand-in for the school platform's server: the JSON shapes in which the core entities (account,
 * classes) are handed out, shared by the groups that answer with them.
 */
package com.belneren.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Views {

    private Views() {
    }

    static String schoolName(State s, State.User u) {
        return u.schoolId != null && u.schoolId.equals(s.school.id) ? s.school.name : "";
    }

    static String classIds(State s, State.User u) {
        List<String> ids = new ArrayList<>();
        for (State.Clazz c : s.classesOf(u)) {
            ids.add(c.id);
        }
        return String.join(",", ids);
    }

    /** The class the app opens on: the user's current class if still taught, else the first. */
    static State.Clazz currentClass(State s, State.User u) {
        List<State.Clazz> mine = s.classesOf(u);
        for (State.Clazz c : mine) {
            if (c.id.equals(u.currentClassId)) {
                return c;
            }
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** Legacy userInfo[] item per class (read by SelectLoginOrReg, kept raw as classList). */
    static JsonArray legacyClassItems(State s, State.User u) {
        JsonArray a = new JsonArray();
        for (State.Clazz c : s.classesOf(u)) {
            a.add(Json.obj("userId", u.userId, "realName", u.realName, "alias", u.alias, "easeNo", u.easeNo,
                    "classId", c.id, "className", c.name, "classCode", c.code,
                    "isHeadTeacher", String.valueOf(u.headOf.contains(c.id)),
                    "childId", "", "childName", "", "type", u.type,
                    "subjectNames", String.join(",", s.subjectNames(u, c.id))));
        }
        return a;
    }

    /** The flat account fields of legacy login and legacy getUserInfo (UserInfoSP). */
    static JsonObject legacyAccount(State s, State.User u) {
        State.Term term = s.currentTerm();
        JsonArray items = legacyClassItems(s, u);
        return Json.obj("userId", u.userId, "userType", u.type, "realName", u.realName, "name", u.realName,
                "alias", u.alias, "easeNo", u.easeNo, "easePassword", u.easePassword,
                "easeRegister", u.easeNo != null && !u.easeNo.isEmpty(),
                "photoUrl", u.photoUrl, "phone", u.phone, "verified", "true",
                "schoolId", u.schoolId, "schoolName", schoolName(s, u), "termId", term == null ? "" : term.id,
                "gradeCode", s.school.gradeCode, "inviteParents", s.school.inviteParents,
                "changeClassButton", s.school.changeClassButton, "isVirtualSchool", s.school.isVirtualSchool,
                "ifGraduated", false, "isPublicRegister", false, "ifFirstLogin", "false",
                "noClassList", items.size() == 0, "classIds", classIds(s, u), "userInfo", items,
                "fileUploadType", 0, "isTeacherRevoke", 0);
    }

    /**
     * ClassInfoItem (sharepreferences.ClassInfoItem) of one class, as seen by the teacher: its
     * screens put gradeName before the name.
     */
    static JsonObject classInfoItem(State s, State.Clazz c, State.User u) {
        State.Grade g = s.grade(c.gradeId);
        State.Term term = s.currentTerm();
        int pupils = s.studentsOf(c.id).size();
        return Json.obj("id", c.id, "name", c.nameInGrade, "code", c.code, "gradeId", c.gradeId,
                "gradeName", g == null ? "" : g.name, "headTeacher", u != null && u.headOf.contains(c.id),
                "schoolId", s.school.id, "num", pupils, "classNumber", pupils, "graduated", c.graduated,
                "createTime", c.createTime, "groupId", c.groupId, "enabled", true,
                "termId", term == null ? "" : term.id, "systemTermId", term == null ? "" : term.id,
                "experience", false, "full", false, "zhiShengYiNianJi", false, "ypRole", 0);
    }

    /** UserInformation of the Retrofit stack (api/gt/user/getUserInfo). */
    static JsonObject userInformation(State s, State.User u, String token) {
        State.Term term = s.currentTerm();
        State.Clazz current = currentClass(s, u);
        JsonArray list = new JsonArray();
        for (State.Clazz c : s.classesOf(u)) {
            list.add(classInfoItem(s, c, u));
        }
        String photoPath = u.photoUrl != null && u.photoUrl.startsWith(State.MEDIA_BASE)
                ? u.photoUrl.substring(State.MEDIA_BASE.length()) : u.photoUrl;
        return Json.obj("userId", u.userId, "userName", u.phone, "phone", u.phone, "realName", u.realName,
                "name", u.realName, "alias", u.alias, "gender", u.gender, "photoId", photoPath, "photoUrl", u.photoUrl,
                "schoolId", u.schoolId, "schoolName", schoolName(s, u), "termId", term == null ? "" : term.id,
                "classId", current == null ? "" : current.id, "className", current == null ? "" : current.name,
                "classList", list, "token", token, "hxUserId", u.easeNo, "userType", u.type, "verified", true,
                "isPublicRegister", false, "isHeadTeacher", !u.headOf.isEmpty());
    }
}
