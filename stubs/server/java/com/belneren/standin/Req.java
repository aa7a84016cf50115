/*
 * Stand-in for the school platform's server: one parsed request.
 * Parameters come from the query string and from the body alike (form, multipart text parts,
 * top-level members of a JSON object), for GET and POST: p(name) gives the
 * first non-empty value. Multipart file parts are in files. The path has "//" collapsed and no
 * trailing "/". retrofit() tells the stacks apart by the clientType header.
 */
package com.belneren.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {

    final String method;
    final String host;
    final String path;
    final Map<String, List<String>> headers;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();
    final byte[] body;
    final State state;
    /** The body parsed as JSON when it is JSON, else null. */
    JsonElement json;
    /** Values of {name} segments of the matched Retrofit route. */
    final Map<String, String> vars = new HashMap<>();

    /** A multipart part that carries a file. */
    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    /**
     * @param headers header names in any case; they are kept in lower case
     */
    Req(String method, String rawPath, String rawQuery, Map<String, List<String>> headers, byte[] body, State state) {
        this.method = method.toUpperCase(Locale.ROOT);
        this.headers = new HashMap<>();
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            this.headers.computeIfAbsent(e.getKey().toLowerCase(Locale.ROOT), k -> new ArrayList<>()).addAll(e.getValue());
        }
        String h = header("host");
        this.host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        this.path = normalize(decode(rawPath == null ? "/" : rawPath.replace("+", "%2B")));
        this.body = body == null ? new byte[0] : body;
        this.state = state;
        parseForm(rawQuery);
        parseBody();
    }

    static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /** First non-empty value of the parameter, or null. */
    String p(String name) {
        List<String> values = params.get(name);
        if (values != null) {
            for (String v : values) {
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
        }
        return null;
    }

    String p(String name, String fallback) {
        String v = p(name);
        return v == null ? fallback : v;
    }

    String header(String name) {
        List<String> values = headers.get(name.toLowerCase(Locale.ROOT));
        if (values != null) {
            for (String v : values) {
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
        }
        return null;
    }

    String var(String name) {
        return vars.get(name);
    }

    Part file(String name) {
        for (Part f : files) {
            if (name.equals(f.name)) {
                return f;
            }
        }
        return null;
    }

    /** True for calls from the Retrofit stack (it always sends the clientType header). */
    boolean retrofit() {
        return header("clientType") != null;
    }

    /**
     * The caller's token: the header first (after a refresh only the header carries the new
     * token), then the parameter.
     */
    String token() {
        String t = header("token");
        return t != null ? t : p("token");
    }

    /** The device the call comes from, as far as the app tells (may be ""). */
    String device() {
        String d = header("deviceId");
        if (d == null) {
            d = p("machineId");
        }
        if (d == null) {
            d = p("deviceAccount", "");
        }
        return d;
    }

    /** The logged-in user; throws the failure answer when the token is missing, unknown or expired. */
    State.User user() {
        return state.auth(this);
    }

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            add(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseBody() {
        if (body.length == 0) {
            return;
        }
        String type = header("content-type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                parseMultipart(m.group(1));
            }
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        String trimmed = text.trim();
        if (lower.contains("json") || trimmed.startsWith("{") || trimmed.startsWith("[")) {
            try {
                json = new JsonParser().parse(trimmed);
            } catch (Exception e) {
                json = null;
            }
            if (json != null && json.isJsonObject()) {
                JsonObject o = json.getAsJsonObject();
                for (String k : o.keySet()) {
                    JsonElement v = o.get(k);
                    add(k, v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
                }
            }
            return;
        }
        if (lower.isEmpty() || lower.startsWith("application/x-www-form-urlencoded") || lower.startsWith("text/plain")) {
            if (trimmed.contains("=")) {
                parseForm(trimmed);
            }
        }
    }

    private void parseMultipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern namePattern = Pattern.compile(";\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
        Pattern filePattern = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
        Pattern typePattern = Pattern.compile("(?im)^content-type:\\s*(.+)$");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd <= end) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, Math.min(headEnd + 4, end), end);
                Matcher nm = namePattern.matcher(head);
                Matcher fm = filePattern.matcher(head);
                String name = nm.find() ? nm.group(1) : "";
                if (fm.find()) {
                    Part part = new Part();
                    part.name = name;
                    part.filename = fm.group(1);
                    Matcher tm = typePattern.matcher(head);
                    part.contentType = tm.find() ? tm.group(1).trim() : "application/octet-stream";
                    part.data = data;
                    files.add(part);
                } else {
                    add(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    @Override
    public String toString() {
        String m = p("m");
        return method + " " + host + path + (m == null ? "" : " m=" + m);
    }
}
