/*
 * Stand-in for the school platform's server, group "send queue": what the
 * background send queue (sendQueue/sendmanager) calls besides the publish operations of the
 * features it sends for (growth, notices, homework, team feedback live in their own groups):
 *   log?m=getFunLog     the timing report a sender posts after a successful publish (funcType,
 *                       userId, imgNum, totalTime, img1..imgN, ...); kept, answered with success
 * The app ignores the answer; the reports are kept so a look at the server shows what was sent.
 *   push/statistics/clickRecord   a tap on an old push notification (userType, pushEntityId); counted
 * For tests, under /__standin/ (a path the app never calls):
 *   /__standin/refuse?path=P&m=M&times=N   the next N calls of the legacy operation (P, M) are
 *                                          answered HTTP 503 (the queue's retry then has to send it)
 */
package com.belneren.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SendQueueOps implements Operations.Group {

    /** The reports received, oldest first (each parameter's first value). */
    private final List<JsonObject> reports = new ArrayList<>();
    private int clicks;

    @Override
    public void register(Routes r, State s) {
        r.op("/mobile/api/log", "getFunLog", this::funLog);
        r.rest("POST", "/mobile/api/push/statistics/clickRecord", this::click);
        r.rest("*", "/__standin/refuse", q -> {
            r.refuse(q.p("path", ""), q.p("m", ""), Integer.parseInt(q.p("times", "1")));
            return Reply.text(200, "refusing");
        });
    }

    private synchronized Reply click(Req q) {
        return Reply.ok(q, Json.obj("pushEntityId", q.p("pushEntityId", ""), "count", ++clicks));
    }

    private synchronized Reply funLog(Req q) {
        JsonObject report = new JsonObject();
        for (Map.Entry<String, List<String>> e : q.params.entrySet()) {
            if (!e.getValue().isEmpty()) {
                report.addProperty(e.getKey(), e.getValue().get(0));
            }
        }
        reports.add(report);
        return Reply.ok(q, Json.obj("count", reports.size()));
    }
}
