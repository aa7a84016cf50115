/*
 * Stand-in for the school platform's server, group "login": password and SMS-code login
 * on both stacks, SMS codes, the image captcha, token refresh, logout, the user's own info, reset
 * password and change phone (login.LoginService).
 * Codes the app branches on: 10003 no such user, 10004 wrong password, 10005 wrong SMS code,
 * 10006 captcha needed (a second code to the same phone within the resend window), 10010 new
 * device (accounts with checkDevice), 10016 phone not usable, 100025 phone already registered.
 */
package com.belneren.standin;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Random;

final class LoginOps implements Operations.Group {

    private State s;

    @Override
    public void register(Routes r, State state) {
        this.s = state;
        r.op("/mobile/api/login", "login", this::legacyLogin);
        r.op("/mobile/api/common", "sendPhoneCode", this::sendPhoneCode);
        r.op("/mobile/api/userInfo", "getUserInfo", this::legacyUserInfo);
        r.op("/mobile/api/userInfo", "resetPwd", this::resetPwd);
        r.op("/mobile/api/userInfo", "modifyPhone", this::modifyPhone);
        r.rest("GET", "/api/gt/kaptcha", this::captcha);
        r.rest("POST", "/api/gt/sms/sendCode", this::sendCode);
        r.rest("POST", "/api/gt/login/{loginType}", this::login);
        r.rest("POST", "/api/gt/token/generateToken", this::generateToken);
        r.rest("POST", "/api/gt/user/loginOut", this::logout);
        r.rest("GET", "/api/gt/user/getUserInfo", this::userInfo);
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    // ---- legacy stack ----

    /** login?m=login: userName (phone or an old account's name), password → flat account JSON with token. */
    private Reply legacyLogin(Req q) {
        State.User u = s.userByPhone(q.p("userName"));
        if (u == null) {
            u = s.userByAccount(q.p("userName"));
        }
        if (u == null) {
            return Reply.fail("10003", "该用户不存在");
        }
        if (u.password == null || !u.password.equals(q.p("password"))) {
            return Reply.fail("10004", "密码错误");
        }
        State.Session session = s.login(u);
        JsonObject account = Views.legacyAccount(s, u);
        account.addProperty("token", session.token);
        return Reply.legacy(account);
    }

    /** common?m=sendPhoneCode: phone, isNewPhone ("yes": must not belong to anyone). Echoes the code. */
    private Reply sendPhoneCode(Req q) {
        String phone = q.p("phone");
        if (!isPhone(phone)) {
            return Reply.fail("10016", "请输入正确的手机号");
        }
        if ("yes".equals(q.p("isNewPhone")) && s.userByPhone(phone) != null) {
            return Reply.fail("100025", "该手机号已被使用");
        }
        State.Sms m = s.sendSms(phone, q.p("templateCode", "common"));
        if (q.retrofit()) {
            return Reply.data(Json.obj("phone", phone));
        }
        return Reply.legacy(Json.obj("code", m.code));
    }

    /** userInfo?m=getUserInfo: the caller's flat account JSON (UserInfoSP.pullUserClassInfo). */
    private Reply legacyUserInfo(Req q) {
        State.User u = q.user();
        return Reply.ok(q, Views.legacyAccount(s, u));
    }

    /** userInfo?m=resetPwd: userName, oneNewPwd, twoNewPwd → new password. */
    private Reply resetPwd(Req q) {
        State.User u = s.userByPhone(q.p("userName"));
        if (u == null) {
            return Reply.fail("10003", "该用户不存在");
        }
        String one = q.p("oneNewPwd", "");
        if (!one.equals(q.p("twoNewPwd", ""))) {
            return Reply.fail("10009", "两次输入的密码不一致");
        }
        if (one.length() < 6 || one.length() > 20) {
            return Reply.fail("10009", "密码长度为6-20位");
        }
        u.password = one;
        return Reply.ok(q, new JsonObject());
    }

    /** userInfo?m=modifyPhone: newPhone, phoneCode (sent to newPhone) → the login name changes. */
    private Reply modifyPhone(Req q) {
        State.User u = q.user();
        String phone = q.p("newPhone");
        if (!isPhone(phone)) {
            return Reply.fail("10016", "请输入正确的手机号");
        }
        State.User other = s.userByPhone(phone);
        if (other != null && other != u) {
            return Reply.fail("100025", "该手机号已被使用");
        }
        if (!s.smsMatches(phone, q.p("phoneCode"))) {
            return Reply.fail("10005", "验证码错误");
        }
        s.consumeSms(phone);
        u.phone = phone;
        return Reply.ok(q, Json.obj("phone", phone));
    }

    // ---- Retrofit stack (login.LoginService, mine.api.MineApi.logout) ----

    /** GET api/gt/kaptcha: a PNG of 4 digits; the text is kept for the calling device. */
    private Reply captcha(Req q) throws Exception {
        String text = s.newCaptcha(q.device());
        return Reply.bytes("image/png", png(text, s.random));
    }

    /**
     * POST api/gt/sms/sendCode: smsType (Login, Register, Find_Password), phone, code (the captcha
     * text, needed for a second code within the resend window).
     */
    private Reply sendCode(Req q) {
        String phone = q.p("phone");
        String type = q.p("smsType", "Login");
        if (!isPhone(phone)) {
            return Reply.fail("10016", "请输入正确的手机号");
        }
        if ("Register".equals(type) && s.userByPhone(phone) != null) {
            return Reply.fail("100025", "该手机号已注册，请直接登录");
        }
        if ("Find_Password".equals(type) && s.userByPhone(phone) == null) {
            return Reply.fail("10016", "该手机号未注册");
        }
        if (s.smsRecentlySent(phone)) {
            String captcha = q.p("code");
            if (captcha == null) {
                return Reply.fail("10006", "获取验证码过于频繁，请输入图形验证码");
            }
            if (!s.captchaMatches(q.device(), captcha)) {
                return Reply.fail("10006", "图形验证码错误");
            }
        }
        s.sendSms(phone, type);
        return Reply.data(Json.obj("phone", phone, "smsType", type));
    }

    /** POST api/gt/login/{loginType}: 0 = phone + password, 1 = phone + SMS code in password. */
    private Reply login(Req q) {
        String type = q.var("loginType");
        String phone = q.p("phone");
        String secret = q.p("password");
        State.User u;
        if ("1".equals(type)) {
            if (!s.smsMatches(phone, secret)) {
                return Reply.fail("10005", "验证码错误");
            }
            u = s.userByPhone(phone);
            if (u == null) {
                return Reply.fail("10003", "该用户不存在，请先注册");
            }
            s.consumeSms(phone);
            u.devices.add(q.device());
        } else if ("0".equals(type)) {
            u = s.userByPhone(phone);
            if (u == null) {
                return Reply.fail("10003", "该用户不存在");
            }
            if (u.password == null || !u.password.equals(secret)) {
                return Reply.fail("10004", "密码错误");
            }
            if (u.checkDevice && !u.devices.contains(q.device())) {
                return Reply.fail("10010", "您在新设备上登录，请验证手机号");
            }
        } else {
            return Reply.fail("10009", "不支持的登录方式");
        }
        State.Session session = s.login(u);
        boolean visitor = u.schoolId == null || u.schoolId.isEmpty();
        // a visitor who has applied to join a school waits for review; one who hasn't fills in the details
        boolean noApplication = visitor && !s.applications.containsKey(u.userId);
        return Reply.data(Json.obj("userId", u.userId, "token", session.token, "refToken", session.refToken,
                "userType", u.type, "loginTime", session.loginTime, "hxUserId", u.easeNo,
                "easePassword", u.easePassword, "noPublicTeacher", noApplication, "visitor", visitor,
                "hasClass", !s.classesOf(u).isEmpty(), "verified", true));
    }

    /** POST api/gt/token/generateToken?refToken=: a new access token. */
    private Reply generateToken(Req q) {
        State.Session session = s.refresh(q.p("refToken"));
        if (session == null) {
            return Reply.fail("401", "登录信息无效，请重新登录");
        }
        return Reply.data(Json.obj("token", session.token, "refToken", session.refToken));
    }

    /** POST api/gt//user/loginOut?mobile=: the caller's token stops working. */
    private Reply logout(Req q) {
        s.logout(q.token());
        return Reply.data(new JsonObject());
    }

    /** GET api/gt/user/getUserInfo?userId=: the caller's UserInformation. */
    private Reply userInfo(Req q) {
        State.User u = q.user();
        return Reply.data(Views.userInformation(s, u, q.token()));
    }

    // ---- captcha image ----

    private static final String[] DIGITS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110",
            "01110100010000100010001000100011111", "11111000100010000010000011000101110",
            "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000",
            "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

    /** Draws the digits 5x7 each, scaled, on a light background with a little noise. */
    static byte[] png(String text, Random random) throws Exception {
        int scale = 4;
        int w = text.length() * 7 * scale + 2 * scale;
        int h = 11 * scale;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, random.nextInt(12) == 0 ? 0xC8D0E0 : 0xF4F6FA);
            }
        }
        for (int i = 0; i < text.length(); i++) {
            String glyph = DIGITS[text.charAt(i) - '0'];
            int ox = scale + i * 7 * scale + scale;
            int oy = 2 * scale + random.nextInt(scale);
            int color = 0x203060 + random.nextInt(0x40) * 0x10000;
            for (int gy = 0; gy < 7; gy++) {
                for (int gx = 0; gx < 5; gx++) {
                    if (glyph.charAt(gy * 5 + gx) == '1') {
                        for (int dy = 0; dy < scale; dy++) {
                            for (int dx = 0; dx < scale; dx++) {
                                img.setRGB(ox + gx * scale + dx, oy + gy * scale + dy, color);
                            }
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
