/*
 * Stand-in for the school platform's server, group "mine" (settings and the Mine tab):
 *   PUT  api/gt/user/modify/{userId}          my profile: photoId, realName, gender (empty = unchanged)
 *   POST api/gt/modifyPassword/byOldPassword  oldPassword, newPassword (6-20) → the new one logs in
 *   POST api/gt/user/modifyMobile             mobile, code (SMS code sent to that mobile) → login name
 *   userInfo?m=uploadImg                      an avatar picture (multipart "file") → photoId
 *   userInfo?m=uploadUserPhoto                legacy avatar: stored and made the user's photo at once
 *   teacher?m=getTransfer                     my last school change request (data.data), if any
 *   teacher?m=transferSchool                  a school change request (review status 0), one at a time
 *   feedBack?m=upload_feedback_file           a feedback picture (multipart "file") → fileId (legacy: flat)
 *   feedBack?m=save_feedback                  feedback text (6-149 characters) with image1..imageN
 *   region?m=getRegionList, getResgisterSchools   the area tree and the schools of an area
 *   hxblackUser?m=easelist                    the people behind chat ids (easeNos), for the black list
 *   setting?m=getChildInfo                    the caller's own child (a teacher who is a parent:
 *                                             a parent's first child, or seed mine.ownChildren)
 * Seed: the "mine" section of seed.json (regions, schools, ownChildren).
 */
package com.belneren.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MineOps implements Operations.Group {

    /** One school change request. status 0: under review. */
    static final class Transfer {
        String id;
        String userId;
        String userName;
        String realName;
        String currentSchoolId;
        String currentSchoolName;
        String transferSchoolId;
        String transferSchoolName;
        String createTime;
        int status;
    }

    /** One feedback as saved. */
    static final class Feedback {
        String userId;
        String content;
        String title;
        String feedbackType;
        List<String> images = new ArrayList<>();
        String createTime;
    }

    private State s;
    private JsonObject seed;
    private final List<Transfer> transfers = new ArrayList<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    private int counter;

    @Override
    public void register(Routes r, State state) {
        this.s = state;
        this.seed = state.seed.has("mine") ? state.seed.getAsJsonObject("mine") : new JsonObject();
        r.rest("PUT", "/api/gt/user/modify/{userId}", this::modifyProfile);
        r.rest("POST", "/api/gt/modifyPassword/byOldPassword", this::modifyPassword);
        r.rest("POST", "/api/gt/user/modifyMobile", this::modifyMobile);
        r.op("/mobile/api/userInfo", "uploadImg", this::uploadAvatar);
        r.op("/mobile/api/userInfo", "uploadUserPhoto", this::uploadUserPhoto);
        r.op("/mobile/api/teacher", "getTransfer", this::getTransfer);
        r.op("/mobile/api/teacher", "transferSchool", this::transferSchool);
        r.op("/mobile/api/feedBack", "upload_feedback_file", this::uploadFeedbackFile);
        r.op("/mobile/api/feedBack", "save_feedback", this::saveFeedback);
        r.op("/mobile/api/region", "getRegionList", q -> Reply.result(q, array("regions")));
        r.op("/mobile/api/region", "getResgisterSchools", this::schoolsOfArea);
        r.op("/mobile/api/hxblackUser", "easelist", this::easeList);
        r.op("/mobile/api/setting", "getChildInfo", this::childInfo);
    }

    private JsonArray array(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    // ---- profile, password, mobile ----

    private Reply modifyProfile(Req q) {
        State.User u = q.user();
        if (!u.userId.equals(q.var("userId"))) {
            return Reply.fail("10011", "只能修改自己的资料");
        }
        String photoId = q.p("photoId");
        if (photoId != null) {
            u.photoUrl = photoId.startsWith("http") ? photoId : State.fileUrl(photoId);
        }
        String realName = q.p("realName");
        if (realName != null) {
            u.realName = realName;
        }
        String gender = q.p("gender");
        if (gender != null) {
            u.gender = gender;
        }
        return Reply.data(new JsonObject());
    }

    private Reply modifyPassword(Req q) {
        State.User u = q.user();
        String oldPassword = q.p("oldPassword");
        String newPassword = q.p("newPassword", "");
        if (u.password == null || !u.password.equals(oldPassword)) {
            return Reply.fail("10004", "原密码错误");
        }
        if (newPassword.length() < 6 || newPassword.length() > 20) {
            return Reply.fail("10009", "密码长度为6-20位");
        }
        u.password = newPassword;
        return Reply.data(new JsonObject());
    }

    private Reply modifyMobile(Req q) {
        State.User u = q.user();
        String phone = q.p("mobile");
        if (!LoginOps.isPhone(phone)) {
            return Reply.fail("10016", "请输入正确的手机号");
        }
        State.User other = s.userByPhone(phone);
        if (other != null && other != u) {
            return Reply.fail("100025", "该手机号已被使用");
        }
        if (!s.smsMatches(phone, q.p("code"))) {
            return Reply.fail("10005", "验证码错误");
        }
        s.consumeSms(phone);
        u.phone = phone;
        return Reply.data(Json.obj("mobile", phone));
    }

    // ---- avatars ----

    private Reply uploadAvatar(Req q) {
        q.user();
        Req.Part part = q.file("file");
        if (part == null) {
            return Reply.fail("10009", "没有上传文件");
        }
        String path = "avatar/" + (++counter) + "-" + (part.filename == null ? "avatar.jpg" : part.filename);
        s.putFile(path, part.contentType, part.data);
        return Reply.data(Json.obj("photoId", path, "photoUrl", State.fileUrl(path)));
    }

    /** Legacy: {"success":true,"photoUrl":...,"resultInfo":{"code":0}} (AvatarModel); the photo is the user's at once. */
    private Reply uploadUserPhoto(Req q) {
        State.User u = q.user();
        Req.Part part = q.file("file");
        if (part == null) {
            return Reply.fail("10009", "没有上传文件");
        }
        String path = "avatar/" + (++counter) + "-" + (part.filename == null ? "avatar.jpg" : part.filename);
        u.photoUrl = s.putFile(path, part.contentType, part.data);
        return Reply.legacy(Json.obj("photoUrl", path, "resultInfo", Json.obj("code", 0)));
    }

    // ---- school change ----

    private Transfer lastTransfer(State.User u) {
        Transfer last = null;
        for (Transfer t : transfers) {
            if (t.userId.equals(u.userId)) {
                last = t;
            }
        }
        return last;
    }

    /** data.data is the last request (ModifySchoolStatusBean wraps ModifyStatusBean), absent if none. */
    private Reply getTransfer(Req q) {
        State.User u = q.user();
        Transfer t = lastTransfer(u);
        JsonObject wrapper = new JsonObject();
        if (t != null) {
            wrapper.add("data", Json.GSON.toJsonTree(t));
        }
        return Reply.data(wrapper);
    }

    private Reply transferSchool(Req q) {
        State.User u = q.user();
        String name = q.p("transferSchoolName");
        if (name == null || name.trim().isEmpty()) {
            return Reply.fail("10009", "请输入学校名称");
        }
        Transfer last = lastTransfer(u);
        if (last != null && last.status == 0) {
            return Reply.fail("10012", "您的转校申请正在审核中");
        }
        Transfer t = new Transfer();
        t.id = "tr" + (++counter);
        t.userId = u.userId;
        t.userName = u.phone;
        t.realName = u.realName;
        t.currentSchoolId = u.schoolId;
        t.currentSchoolName = Views.schoolName(s, u);
        t.transferSchoolId = q.p("transferSchoolId", "");
        t.transferSchoolName = name.trim();
        t.createTime = State.time(State.now());
        t.status = 0;
        transfers.add(t);
        return Reply.ok(q, Json.obj("id", t.id));
    }

    // ---- feedback ----

    private Reply uploadFeedbackFile(Req q) {
        q.user();
        Req.Part part = q.file("file");
        if (part == null) {
            return Reply.fail("10009", "没有上传文件");
        }
        int order = ++counter;
        String path = "feedback/" + order + "-" + (part.filename == null ? "image.jpg" : part.filename);
        String url = s.putFile(path, part.contentType, part.data);
        return Reply.ok(q, Json.obj("fileId", path, "viewImgId", path, "listOrder", q.p("listOrder", String.valueOf(order)),
                "imgUrl", url, "viewImgUrl", url, "imageWidth", 750, "imageHeight", 750));
    }

    private Reply saveFeedback(Req q) {
        State.User u = q.user();
        String content = q.p("content", "").trim();
        if (content.length() < 6 || content.length() > 149) {
            return Reply.fail("10009", "反馈内容为6-149个字");
        }
        Feedback f = new Feedback();
        f.userId = u.userId;
        f.content = content;
        f.title = q.p("title", "");
        f.feedbackType = q.p("feedbackType", "2");
        for (int i = 1; q.p("image" + i) != null; i++) {
            String image = q.p("image" + i);
            if (s.file(image) == null) {
                return Reply.fail("10009", "图片不存在: " + image);
            }
            f.images.add(image);
        }
        f.createTime = State.time(State.now());
        feedbacks.add(f);
        return Reply.data(new JsonObject());
    }

    // ---- regions and schools (legacy) ----

    /** getResgisterSchools?countryId=: {"schoolInfos":[{id,name}]} of that area. */
    private Reply schoolsOfArea(Req q) {
        String area = q.p("countryId", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : array("schools")) {
            JsonObject school = e.getAsJsonObject();
            if (area.equals(school.get("areaId").getAsString())) {
                out.add(Json.obj("id", school.get("id"), "name", school.get("name")));
            }
        }
        return Reply.legacy(Json.obj("schoolInfos", out));
    }

    // ---- black list (legacy) ----

    private Reply easeList(Req q) {
        q.user();
        JsonArray out = new JsonArray();
        for (String easeNo : q.p("easeNos", "").split(",")) {
            for (State.User other : s.users.values()) {
                if (!easeNo.trim().isEmpty() && easeNo.trim().equals(ChatOps.chatName(other))) {
                    out.add(Json.obj("personName", other.realName, "personPictUrl", other.photoUrl,
                            "personEaseNo", ChatOps.chatName(other), "userId", other.userId));
                }
            }
        }
        return Reply.result(q, out);
    }

    // ---- own child (legacy) ----

    private Reply childInfo(Req q) {
        State.User u = q.user();
        String childId = u.childIds.isEmpty() ? null : u.childIds.get(0);
        String relation = u.relation;
        JsonObject own = seed.has("ownChildren") ? seed.getAsJsonObject("ownChildren") : new JsonObject();
        if (childId == null && own.has(u.userId)) {
            childId = own.getAsJsonObject(u.userId).get("studentId").getAsString();
            relation = own.getAsJsonObject(u.userId).get("relation").getAsString();
        }
        State.Student child = childId == null ? null : s.students.get(childId);
        if (child == null) {
            return Reply.fail("10013", "没有孩子信息");
        }
        State.Clazz c = s.clazz(child.classId);
        return Reply.legacy(Json.obj("name", child.name, "birthday", child.birthday,
                "className", c == null ? "" : c.name, "relation", relation, "schName", s.school.name,
                "photoUrl", child.photoUrl));
    }
}
