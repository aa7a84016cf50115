/*
 * Stand-in for the school platform's server, group "chat": the address book of a class
 * and the chat groups (communication / hd_group, messages.presenter.GroupApi and
 * MessageHomeApi). The two counters of the messages tab are NoticeOps'.
 * Every class has its class group (the class's groupId, type "group_class"): the teachers who teach
 * in or head the class and the parents of its students. A user makes further groups (type
 * "group_self") by picking people; members are kept by user id, their chat names are easeNo (or the
 * user id when a user has none). Codes: 20001 no such group, 20002 not a member, 20003 a class group
 * can't be left, 20004 empty group name, 20005 fewer than two picked people.
 * The old address book also lists the school's teachers (getPersonListAtSchoolId, with phone and
 * subjects) and the caller's classes (getMyClassList).
 */
package com.belneren.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ChatOps implements Operations.Group {

    static final class Group {
        String id;
        String name;
        String type;
        String classId = "";
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> banned = new LinkedHashSet<>();
    }

    private State s;
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private int nextId = 1;

    @Override
    public void register(Routes r, State state) {
        this.s = state;
        for (State.Clazz c : s.classes) {
            Group g = new Group();
            g.id = c.groupId;
            g.name = c.name;
            g.type = "group_class";
            g.classId = c.id;
            for (State.User u : s.users.values()) {
                if (s.classesOf(u).contains(c) && "teacher".equals(u.type)) {
                    g.members.add(u.userId);
                }
            }
            for (State.Student st : s.studentsOf(c.id)) {
                for (State.User p : st.parents) {
                    g.members.add(p.userId);
                }
            }
            groups.put(g.id, g);
        }
        r.op("/mobile/api/communication", "getPersonListAtClassId", this::personList);
        r.op("/mobile/api/communication", "getGroupsByUserId", this::groupsOfUser);
        r.op("/mobile/api/communication", "getPersonListAtSchoolId", this::schoolTeachers);
        r.op("/mobile/api/communication", "getMyClassList", this::myClasses);
        r.op("/mobile/api/communication", "all_teachers", this::allTeachers);
        r.op("/mobile/api/hd_group", "getGroupList", this::groupsOfUser);
        r.op("/mobile/api/hd_group", "create", this::create);
        r.op("/mobile/api/hd_group", "addMembers", this::addMembers);
        r.op("/mobile/api/hd_group", "getNewMembers", this::members);
        r.op("/mobile/api/hd_group", "exit", this::exit);
        r.op("/mobile/api/hd_group", "groupGag", this::gag);
        r.op("/mobile/api/hd_group", "modify_groupName", this::rename);
    }

    static String chatName(State.User u) {
        return u.easeNo != null && !u.easeNo.isEmpty() ? u.easeNo : u.userId;
    }

    private State.User byChatName(String name) {
        for (State.User u : s.users.values()) {
            if (chatName(u).equals(name)) {
                return u;
            }
        }
        return null;
    }

    private Group group(Req q) {
        Group g = groups.get(q.p("groupId", ""));
        if (g == null) {
            throw Reply.failure("20001", "该群不存在");
        }
        return g;
    }

    private Group memberGroup(Req q, State.User u) {
        Group g = group(q);
        if (!g.members.contains(u.userId)) {
            throw Reply.failure("20002", "您不在该群中");
        }
        return g;
    }

    private JsonObject person(State.User u) {
        return Json.obj("id", u.userId, "userName", chatName(u), "trueName", u.realName,
                "photoUrl", u.photoUrl, "type", u.type);
    }

    private JsonObject groupKind(Group g) {
        return Json.obj("groupId", g.id, "groupName", g.name, "groupType", g.type, "classId", g.classId);
    }

    /** communication?m=getPersonListAtClassId: classId → the class's teachers and parents (classSubName, what the class's search matches: the name and the subjects taught there) and its group. */
    private Reply personList(Req q) {
        q.user();
        State.Clazz c = s.clazz(q.p("classId", ""));
        if (c == null) {
            throw Reply.failure("20001", "该班级不存在");
        }
        Group g = groups.get(c.groupId);
        JsonArray contact = new JsonArray();
        for (String id : g.members) {
            State.User u = s.users.get(id);
            List<String> subjects = s.subjectNames(u, c.id);
            JsonObject o = person(u);
            o.addProperty("classSubName", subjects.isEmpty() ? u.realName : u.realName + "(" + String.join("、", subjects) + ")");
            contact.add(o);
        }
        JsonObject classGroup = Json.obj("classId", c.id, "easeNo", g.id, "name", g.name);
        JsonObject result = Json.obj("result", Json.obj("contact", contact, "classGroup", classGroup));
        return q.retrofit() ? Reply.data(result) : Reply.legacy(result);
    }

    /** communication?m=getPersonListAtSchoolId: schoolId → its teachers, each with phone and subjects. */
    private Reply schoolTeachers(Req q) {
        State.User me = q.user();
        String schoolId = q.p("schoolId", me.schoolId);
        JsonArray contact = new JsonArray();
        for (State.User u : s.users.values()) {
            if ("teacher".equals(u.type) && schoolId.equals(u.schoolId)) {
                List<String> subjects = new ArrayList<>();
                for (State.Clazz c : s.classesOf(u)) {
                    for (String n : s.subjectNames(u, c.id)) {
                        if (!subjects.contains(n)) {
                            subjects.add(n);
                        }
                    }
                }
                JsonObject o = person(u);
                o.addProperty("phone", u.phone);
                o.addProperty("subject", String.join(",", subjects));
                contact.add(o);
            }
        }
        return Reply.ok(q, Json.obj("result", Json.obj("contact", contact)));
    }

    /** communication?m=all_teachers: the teachers of the caller's school (name is what the list sorts by). */
    private Reply allTeachers(Req q) {
        State.User me = q.user();
        JsonArray list = new JsonArray();
        for (State.User u : s.users.values()) {
            if ("teacher".equals(u.type) && me.schoolId.equals(u.schoolId)) {
                list.add(Json.obj("userId", u.userId, "userName", chatName(u), "trueName", u.realName,
                        "name", u.realName, "phone", u.phone, "photoUrl", u.photoUrl));
            }
        }
        return Reply.ok(q, Json.obj("teacherList", list));
    }

    /** communication?m=getMyClassList: the caller's classes (id, name), whose people getPersonListAtClassId lists. */
    private Reply myClasses(Req q) {
        State.User u = q.user();
        JsonArray list = new JsonArray();
        for (State.Clazz c : s.classesOf(u)) {
            list.add(Json.obj("id", c.id, "name", c.name));
        }
        return Reply.ok(q, Json.obj("result", Json.obj("classlist", list)));
    }

    /** communication?m=getGroupsByUserId: the caller's class groups and own groups. */
    private Reply groupsOfUser(Req q) {
        State.User u = q.user();
        JsonArray list = new JsonArray();
        for (Group g : groups.values()) {
            if (g.members.contains(u.userId)) {
                list.add(groupKind(g));
            }
        }
        return Reply.ok(q, Json.obj("groupList", list));
    }

    private List<State.User> usersOf(String ids) {
        List<State.User> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            State.User u = s.users.get(id.trim());
            if (u != null && !out.contains(u)) {
                out.add(u);
            }
        }
        return out;
    }

    /** hd_group?m=create: userIds (comma list), groupName → a group of the caller and the picked people. */
    private Reply create(Req q) {
        State.User u = q.user();
        List<State.User> picked = usersOf(q.p("userIds", ""));
        picked.remove(u);
        if (picked.size() < 2) {
            throw Reply.failure("20005", "创建群需要三人以上");
        }
        Group g = new Group();
        g.id = "grp-" + nextId++;
        g.name = q.p("groupName", "");
        g.type = "group_self";
        g.members.add(u.userId);
        for (State.User p : picked) {
            g.members.add(p.userId);
        }
        groups.put(g.id, g);
        return Reply.ok(q, Json.obj("groupId", g.id));
    }

    /** hd_group?m=addMembers: groupId, userIds (comma list) → they join the group. */
    private Reply addMembers(Req q) {
        State.User u = q.user();
        Group g = memberGroup(q, u);
        for (State.User p : usersOf(q.p("userIds", ""))) {
            g.members.add(p.userId);
        }
        return Reply.ok(q, new JsonObject());
    }

    /** hd_group?m=getNewMembers: groupId → its type and members (muted ones with isBanSpeak). */
    private Reply members(Req q) {
        q.user();
        Group g = group(q);
        JsonArray list = new JsonArray();
        for (String id : g.members) {
            State.User m = s.users.get(id);
            JsonObject o = person(m);
            o.addProperty("isBanSpeak", g.banned.contains(id));
            list.add(o);
        }
        return Reply.ok(q, Json.obj("groupType", g.type, "members", list));
    }

    /** hd_group?m=exit: groupId → the caller leaves an own group (a class group can't be left). */
    private Reply exit(Req q) {
        State.User u = q.user();
        Group g = memberGroup(q, u);
        if ("group_class".equals(g.type)) {
            throw Reply.failure("20003", "班级群不能退出");
        }
        g.members.remove(u.userId);
        g.banned.remove(u.userId);
        return Reply.ok(q, Json.obj("errorType", 0, "userId", u.userId));
    }

    /** hd_group?m=groupGag: groupId, easemobId (comma list of chat names), type 1 mute / 0 unmute. */
    private Reply gag(Req q) {
        State.User u = q.user();
        Group g = memberGroup(q, u);
        boolean mute = "1".equals(q.p("type"));
        for (String name : q.p("easemobId", "").split(",")) {
            State.User m = byChatName(name.trim());
            if (m != null && g.members.contains(m.userId)) {
                if (mute) {
                    g.banned.add(m.userId);
                } else {
                    g.banned.remove(m.userId);
                }
            }
        }
        return Reply.ok(q, new JsonObject());
    }

    /** hd_group?m=modify_groupName: groupId, groupName → the renamed group. */
    private Reply rename(Req q) {
        State.User u = q.user();
        Group g = memberGroup(q, u);
        String name = q.p("groupName", "").trim();
        if (name.isEmpty()) {
            throw Reply.failure("20004", "群名称不能为空");
        }
        g.name = name;
        return Reply.ok(q, groupKind(g));
    }

}
