/*
 * Stand-in for the school platform's server, group "debug": what a test reads from or forces on
 * the server, under /__standin/ (a path the app never calls), any method, plain-text answers:
 *   /__standin/sms?phone=P      the last unused SMS code sent to P (404 if none)
 *   /__standin/captcha          the text of the last captcha image
 *   /__standin/expire?phone=P   P's access tokens expire now (the next Retrofit call gets 90004);
 *                               with &refresh=1 the refresh tokens too (the app's refresh then fails)
 *   /__standin/kick?phone=P     P's account logs in on another phone: P's sessions end (the next
 *                               Retrofit call gets 90012, a legacy one "notlogin")
 *   /__standin/reset            (handled by StandinServer) state reloaded from the seed
 * The SMS code and the captcha are also System properties standin.sms.<phone> and standin.captcha.
 */
package com.belneren.standin;

final class DebugOps implements Operations.Group {

    @Override
    public void register(Routes r, State s) {
        r.rest("*", "/__standin/sms", q -> {
            String code = s.lastSmsCode(q.p("phone", ""));
            return code == null ? Reply.text(404, "") : Reply.text(200, code);
        });
        r.rest("*", "/__standin/captcha", q -> Reply.text(200, s.lastCaptcha()));
        r.rest("*", "/__standin/expire", q -> {
            State.User u = s.userByPhone(q.p("phone"));
            return u == null ? Reply.text(404, "no such user") : Reply.text(200, "expired " + s.expireTokens(u, "1".equals(q.p("refresh", ""))));
        });
        r.rest("*", "/__standin/kick", q -> {
            State.User u = s.userByPhone(q.p("phone"));
            return u == null ? Reply.text(404, "no such user") : Reply.text(200, "ended " + s.endSessions(u));
        });
    }
}
