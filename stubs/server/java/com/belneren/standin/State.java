/*
 * Stand-in for the school platform's server: the in-memory state, loaded from the seed data file
 * /standin/seed.json on the class path (stubs/server/resources). It holds what exists before anyone
 * uses the app: one school with its terms, grades, classes and subjects, the teachers (with what
 * they teach), the students with their parents, the config values, and a few media files.
 * Operations change it; a read after a write sees the write. Sessions, SMS codes, captchas and
 * uploaded files are kept here too. A group that needs more state reads its own seed section
 * (seed.getAsJsonObject("...")) and keeps it in its own fields.
 */
package com.belneren.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class State {

    static final String SEED = "/standin/seed.json";
    /** Host under which stored files are handed out (any media host serves any stored path). */
    static final String MEDIA_BASE = "https://media.schoolapp.example/";

    static final class School {
        String id;
        String name;
        String gradeCode;
        String isVirtualSchool;
        String inviteParents;
        String changeClassButton;
        String province;
        String city;
        String district;
    }

    static final class Term {
        String id;
        String name;
        String startDate;
        String endDate;
        boolean current;
    }

    static final class Grade {
        String id;
        String name;
        String code;
    }

    static final class Clazz {
        String id;
        /** The grade's name and the class's: "一年级(1)班", as most screens show a class alone. */
        String name;
        /** The class's name within its grade ("(1)班", the seed's name), for screens that put the grade before it. */
        String nameInGrade;
        String gradeId;
        String code;
        String groupId;
        String createTime;
        boolean graduated;
    }

    static final class Subject {
        String id;
        String name;
    }

    /** One class a teacher teaches one subject in. */
    static final class Teaching {
        String classId;
        String subjectId;
    }

    /** An account: a teacher, or a parent (type "parent"). */
    static final class User {
        String userId;
        String type = "teacher";
        String phone;
        /** An old account's login name (the legacy login takes it as well as the phone). */
        String account;
        String password;
        String realName;
        String gender;
        String photoUrl;
        String easeNo;
        String easePassword;
        String alias;
        String schoolId;
        /** The class the app opens on (UserInformation.classId). */
        String currentClassId;
        /** Parent only: relation to the children, e.g. "妈妈". */
        String relation;
        /** True: a password login from a device not seen before answers 10010 (new device). */
        boolean checkDevice;
        List<Teaching> teaching = new ArrayList<>();
        List<String> headOf = new ArrayList<>();
        List<String> childIds = new ArrayList<>();
        Set<String> devices = new HashSet<>();
    }

    static final class Student {
        String id;
        String name;
        String classId;
        String gender;
        String birthday;
        String photoUrl;
        List<User> parents = new ArrayList<>();
    }

    static final class Session {
        String token;
        String refToken;
        String userId;
        String loginTime;
        long expiresAt;
        long refExpiresAt;
        /** Ended by a login of the same account on another phone (Response.OTHERLOGIN, 90012). */
        boolean kicked;
    }

    static final class Sms {
        String phone;
        String code;
        String type;
        long sentAt;
        long expiresAt;
    }

    static final class StoredFile {
        String type;
        byte[] data;
    }

    final JsonObject seed;
    final School school;
    final List<Term> terms;
    final List<Grade> grades;
    final List<Clazz> classes;
    final List<Subject> subjects;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Student> students = new LinkedHashMap<>();
    final JsonObject config;
    final long tokenMillis;
    final long refTokenMillis;
    final long smsMillis;
    final long smsResendMillis;

    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Session> refreshes = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    /** Visitors' applications to join a school (api/gt/teacher/appendTeacherBasicInfo), by userId, kept for review. */
    final Map<String, JsonObject> applications = new LinkedHashMap<>();
    final Random random = new Random();
    private String lastCaptcha = "";

    static State load() {
        try (InputStream in = State.class.getResourceAsStream(SEED)) {
            if (in == null) {
                throw new IllegalStateException("standin: seed not on the class path: " + SEED);
            }
            return new State(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("standin: cannot read " + SEED, e);
        }
    }

    State(JsonObject seed) {
        this.seed = seed;
        school = Json.GSON.fromJson(seed.get("school"), School.class);
        terms = list(seed.get("terms"), new TypeToken<List<Term>>() { }.getType());
        grades = list(seed.get("grades"), new TypeToken<List<Grade>>() { }.getType());
        classes = list(seed.get("classes"), new TypeToken<List<Clazz>>() { }.getType());
        subjects = list(seed.get("subjects"), new TypeToken<List<Subject>>() { }.getType());
        for (Clazz c : classes) {
            Grade g = grade(c.gradeId);
            c.nameInGrade = c.name;
            c.name = (g == null ? "" : g.name) + c.name;
        }
        List<User> teachers = list(seed.get("teachers"), new TypeToken<List<User>>() { }.getType());
        for (User t : teachers) {
            t.type = "teacher";
            users.put(t.userId, t);
        }
        List<Student> kids = list(seed.get("students"), new TypeToken<List<Student>>() { }.getType());
        for (Student s : kids) {
            students.put(s.id, s);
            for (User p : s.parents) {
                User known = users.get(p.userId);
                if (known == null) {
                    p.type = "parent";
                    p.schoolId = school.id;
                    users.put(p.userId, p);
                    known = p;
                }
                if (!known.childIds.contains(s.id)) {
                    known.childIds.add(s.id);
                }
            }
        }
        config = seed.has("config") ? seed.getAsJsonObject("config") : new JsonObject();
        JsonObject auth = seed.has("auth") ? seed.getAsJsonObject("auth") : new JsonObject();
        tokenMillis = seconds(auth, "tokenSeconds", 86400) * 1000;
        refTokenMillis = seconds(auth, "refTokenSeconds", 30L * 86400) * 1000;
        smsMillis = seconds(auth, "smsSeconds", 300) * 1000;
        smsResendMillis = seconds(auth, "smsResendSeconds", 60) * 1000;
        if (seed.has("files")) {
            JsonObject f = seed.getAsJsonObject("files");
            for (String path : f.keySet()) {
                putFile(path, null, Base64.getDecoder().decode(f.get(path).getAsString()));
            }
        }
    }

    private static <T> List<T> list(JsonElement e, java.lang.reflect.Type type) {
        if (e == null || e.isJsonNull()) {
            return new ArrayList<>();
        }
        List<T> l = Json.GSON.fromJson(e, type);
        return l == null ? new ArrayList<>() : l;
    }

    private static long seconds(JsonObject o, String key, long fallback) {
        return o.has(key) ? o.get(key).getAsLong() : fallback;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---- look-ups ----

    Term currentTerm() {
        for (Term t : terms) {
            if (t.current) {
                return t;
            }
        }
        return terms.isEmpty() ? null : terms.get(terms.size() - 1);
    }

    User userByAccount(String account) {
        for (User u : users.values()) {
            if (account != null && account.equals(u.account)) {
                return u;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    Clazz clazz(String id) {
        for (Clazz c : classes) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    Grade grade(String id) {
        for (Grade g : grades) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    Subject subject(String id) {
        for (Subject s : subjects) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** The classes a teacher teaches in or heads, in seed order, each once. */
    List<Clazz> classesOf(User u) {
        Set<String> ids = new HashSet<>();
        for (Teaching t : u.teaching) {
            ids.add(t.classId);
        }
        ids.addAll(u.headOf);
        List<Clazz> out = new ArrayList<>();
        for (Clazz c : classes) {
            if (ids.contains(c.id)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Names of the subjects a teacher teaches in one class. */
    List<String> subjectNames(User u, String classId) {
        List<String> names = new ArrayList<>();
        for (Teaching t : u.teaching) {
            Subject s = subject(t.subjectId);
            if (t.classId.equals(classId) && s != null && !names.contains(s.name)) {
                names.add(s.name);
            }
        }
        return names;
    }

    List<Student> studentsOf(String classId) {
        List<Student> out = new ArrayList<>();
        for (Student s : students.values()) {
            if (classId.equals(s.classId)) {
                out.add(s);
            }
        }
        return out;
    }

    // ---- sessions ----

    Session login(User u) {
        Session s = new Session();
        s.userId = u.userId;
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.refToken = UUID.randomUUID().toString().replace("-", "");
        long now = now();
        s.loginTime = time(now);
        s.expiresAt = now + tokenMillis;
        s.refExpiresAt = now + refTokenMillis;
        sessions.put(s.token, s);
        refreshes.put(s.refToken, s);
        return s;
    }

    /** The user's account logs in on another phone: each of its sessions ends (their calls answer 90012). */
    int endSessions(User u) {
        int n = 0;
        for (Session s : sessions.values()) {
            if (s.userId.equals(u.userId)) {
                s.kicked = true;
                n++;
            }
        }
        return n;
    }

    /** A new access token for a live refresh token, or null. The old access token stops working. */
    Session refresh(String refToken) {
        Session s = refToken == null ? null : refreshes.get(refToken);
        if (s == null || now() > s.refExpiresAt || !users.containsKey(s.userId)) {
            return null;
        }
        sessions.remove(s.token);
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.expiresAt = now() + tokenMillis;
        sessions.put(s.token, s);
        return s;
    }

    void logout(String token) {
        Session s = token == null ? null : sessions.remove(token);
        if (s != null) {
            refreshes.remove(s.refToken);
        }
    }

    /** Marks every access token of the user expired, and their refresh tokens too when refresh is set. */
    int expireTokens(User u, boolean refresh) {
        int n = 0;
        for (Session s : sessions.values()) {
            if (s.userId.equals(u.userId)) {
                s.expiresAt = 0;
                if (refresh) {
                    s.refExpiresAt = 0;
                }
                n++;
            }
        }
        return n;
    }

    /**
     * The user of the caller's token. Missing or unknown token: failure 401. A session ended by
     * a login on another phone: 90012 for the Retrofit stack, "notlogin" for the legacy one.
     * Expired token:
     * 90004 for the Retrofit stack (it then refreshes), "token_expire" for the legacy stack.
     */
    User auth(Req q) {
        String t = q.token();
        Session s = t == null ? null : sessions.get(t);
        User u = s == null ? null : users.get(s.userId);
        if (u == null) {
            throw Reply.failure("401", "请先登录");
        }
        if (s.kicked) {
            if (q.retrofit()) {
                throw Reply.failure("90012", "您的账号已在其他设备登录");
            }
            throw new Reply.Failure(Reply.json(Json.obj("success", false, "error", "notlogin",
                    "msg", "您的账号已在其他设备登录")), "notlogin");
        }
        if (now() > s.expiresAt) {
            if (q.retrofit()) {
                throw Reply.failure("90004", "用户登录已经失效，请重新登录");
            }
            throw new Reply.Failure(Reply.json(Json.obj("success", false, "code", "90004",
                    "error", "token_expire", "msg", "登录已过期，请重新登录")), "token_expire");
        }
        return u;
    }

    // ---- SMS codes and captchas ----

    Sms sendSms(String phone, String type) {
        Sms m = new Sms();
        m.phone = phone;
        m.type = type;
        m.code = String.format("%06d", random.nextInt(1000000));
        m.sentAt = now();
        m.expiresAt = m.sentAt + smsMillis;
        sms.put(phone, m);
        System.setProperty("standin.sms." + phone, m.code);
        System.err.println("standin: SMS code " + m.code + " sent to " + phone + " (" + type + ")");
        return m;
    }

    /** True when a code was sent to the phone within the resend window. */
    boolean smsRecentlySent(String phone) {
        Sms m = sms.get(phone);
        return m != null && now() - m.sentAt < smsResendMillis;
    }

    boolean smsMatches(String phone, String code) {
        Sms m = phone == null ? null : sms.get(phone);
        return m != null && code != null && m.code.equals(code.trim()) && now() <= m.expiresAt;
    }

    void consumeSms(String phone) {
        sms.remove(phone);
        System.clearProperty("standin.sms." + phone);
    }

    /** The last SMS code sent to the phone and not used yet, or null. For tests. */
    public String lastSmsCode(String phone) {
        Sms m = sms.get(phone);
        return m == null ? null : m.code;
    }

    String newCaptcha(String device) {
        String text = String.format("%04d", random.nextInt(10000));
        captchas.put(device, text);
        lastCaptcha = text;
        System.setProperty("standin.captcha", text);
        return text;
    }

    /** Checks and uses up the captcha shown to the device. */
    boolean captchaMatches(String device, String text) {
        String expected = captchas.get(device);
        if (expected == null || text == null || !expected.equalsIgnoreCase(text.trim())) {
            return false;
        }
        captchas.remove(device);
        return true;
    }

    /** The text of the last captcha image handed out. For tests. */
    public String lastCaptcha() {
        return lastCaptcha;
    }

    // ---- media files ----

    /**
     * Stores bytes under a path ("audio/x.mp3") and returns the public URL. The type follows the
     * file name's extension; the given type is used only when the extension says nothing.
     */
    String putFile(String path, String type, byte[] data) {
        String key = path.startsWith("/") ? path.substring(1) : path;
        StoredFile f = new StoredFile();
        String guessed = guessType(key);
        f.type = guessed.equals("application/octet-stream") && type != null ? type : guessed;
        f.data = data;
        files.put(key, f);
        return fileUrl(key);
    }

    StoredFile file(String path) {
        return files.get(path.startsWith("/") ? path.substring(1) : path);
    }

    static String fileUrl(String path) {
        return MEDIA_BASE + (path.startsWith("/") ? path.substring(1) : path);
    }

    static String guessType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        if (p.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (p.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (p.endsWith(".html")) {
            return "text/html;charset=UTF-8";
        }
        return "application/octet-stream";
    }
}
