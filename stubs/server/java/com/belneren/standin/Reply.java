/*
 * Stand-in for the school platform's server: one answer, and the envelopes of both stacks.
 * Legacy stack: {"success":true,"msg":"",...} with the payload flat or in "result".
 * Where a screen toasts msg after a change, the answer's msg says what was done (ok(q, fields, msg)).
 * Retrofit stack: {"code":"0","success":true,"msg":"","data":...} (data never null: {}).
 * Failure, both stacks: {"success":false,"code":"<non-zero>","msg":"..."}.
 * A handler that cannot go on throws Reply.failure(code, msg); the router answers with it.
 */
package com.belneren.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class Reply {

    static final String JSON = "application/json;charset=UTF-8";

    final int status;
    final String type;
    final byte[] body;

    Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    static Reply json(JsonElement e) {
        return new Reply(200, JSON, Json.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    static Reply bytes(String type, byte[] body) {
        return new Reply(200, type, body);
    }

    static Reply text(int status, String text) {
        return new Reply(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** Legacy shape, whoever calls: {"success":true,"msg":"",...fields}. */
    static Reply legacy(JsonObject fields) {
        JsonObject o = Json.obj("success", true, "msg", "");
        for (String k : fields.keySet()) {
            o.add(k, fields.get(k));
        }
        return json(o);
    }

    /** Retrofit shape, whoever calls: {"code":"0","success":true,"msg":"","data":data}. */
    static Reply data(JsonElement data) {
        return data(data, "");
    }

    /** Retrofit shape with msg saying what was done. */
    static Reply data(JsonElement data, String msg) {
        return json(Json.obj("code", "0", "success", true, "msg", msg,
                "data", data == null || data.isJsonNull() ? new JsonObject() : data));
    }

    /** Flat payload: legacy fields at top level, Retrofit in data. */
    static Reply ok(Req q, JsonObject fields) {
        return q.retrofit() ? data(fields) : legacy(fields);
    }

    /** Flat payload, with msg saying what was done (the screens toast it). */
    static Reply ok(Req q, JsonObject fields, String msg) {
        if (q.retrofit()) {
            return data(fields, msg);
        }
        JsonObject o = fields.deepCopy();
        o.addProperty("msg", msg);
        return legacy(o);
    }

    /** Payload in "result" for the legacy stack, in "data" for Retrofit. */
    static Reply result(Req q, JsonElement value) {
        return q.retrofit() ? data(value) : legacy(Json.obj("result", value));
    }

    /** A plain web page: a title and a line of text (where the server's links lead). */
    static Reply page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + escape(title) + "</title></head><body><h3>"
                + escape(title) + "</h3><p>" + escape(text) + "</p></body></html>";
        return bytes("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static Reply fail(String code, String msg) {
        return json(Json.obj("success", false, "code", code, "msg", msg));
    }

    static Failure failure(String code, String msg) {
        return new Failure(fail(code, msg), code + " " + msg);
    }

    /** Thrown by a handler (or by Req.user()) to answer with a failure at once. */
    static final class Failure extends RuntimeException {
        final Reply reply;

        Failure(Reply reply, String message) {
            super(message, null, false, false);
            this.reply = reply;
        }
    }
}
