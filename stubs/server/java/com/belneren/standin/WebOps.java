/*
 * Stand-in for the school platform's server, group "web": the web pages the app opens in
 * its WebView screens (help centre, ads, activity, notice and community pages, and the pages whose
 * script calls the app's bridge window.js_invoke.<method>(json)).
 * Pages of the "webPages" section of seed.json: "section/page" is served at /static/section/page,
 * "h5/page" at /h5/page, as text/html.
 * Every other link the seed hands out (a URL of a web host, not a media host and not an API call)
 * leads to a plain page made from what holds the link: its title (title, name, ... of the same
 * object, or the "...Text"/"...Title" beside a "...Url", else an enclosing object's title) and its
 * text (intro, content, ...). Links that differ only in their query (?codeId=, ?id=) are told apart
 * by it; another query answers 404. Links the operations make at run time are served by their own
 * group (topics, homework, recordings, course orders, 米粒 history).
 */
package com.belneren.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WebOps implements Operations.Group {

    private static final List<String> TITLES = Arrays.asList("title", "activePushTitle", "imgTitle", "goodsName",
            "entryTitle", "activityTitle", "articleTitle", "actionTitle", "typeName", "name", "shareTitle", "studentName");
    private static final List<String> TEXTS = Arrays.asList("intro", "introduction", "content", "subTitle",
            "actionDesc", "desc", "shareContent");

    /** A page a link of the seed leads to: the link's query parameters, its title and text. */
    private static final class Linked {
        final Map<String, String> query = new LinkedHashMap<>();
        String title;
        String text;
    }

    private final Map<String, List<Linked>> linked = new LinkedHashMap<>();

    @Override
    public void register(Routes r, State state) {
        JsonObject pages = state.seed.has("webPages") ? state.seed.getAsJsonObject("webPages") : new JsonObject();
        for (String key : pages.keySet()) {
            byte[] html = pages.get(key).getAsString().getBytes(StandardCharsets.UTF_8);
            String path = key.startsWith("h5/") ? "/" + key : "/static/" + key;
            r.rest("GET", path, q -> Reply.bytes("text/html;charset=UTF-8", html));
        }
        links(state.seed, "");
        for (Map.Entry<String, List<Linked>> e : linked.entrySet()) {
            String path = e.getKey();
            if (!pages.has(path.startsWith("/h5/") ? path.substring(1) : path.replaceFirst("^/static/", ""))) {
                r.rest("GET", path, q -> page(q, e.getValue()));
            }
        }
    }

    /** Collects the links of o and what it holds; title is the nearest enclosing object's. */
    private void links(JsonElement o, String title) {
        if (o.isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray()) {
                links(e, title);
            }
            return;
        }
        if (!o.isJsonObject()) {
            return;
        }
        JsonObject obj = o.getAsJsonObject();
        String own = first(obj, TITLES);
        String heading = own.isEmpty() ? title : own;
        for (String key : obj.keySet()) {
            JsonElement v = obj.get(key);
            URI uri = v.isJsonPrimitive() ? page(v.getAsString()) : null;
            if (uri == null) {
                links(v, heading);
                continue;
            }
            Linked l = new Linked();
            String stem = key.replaceFirst("Url$", "");
            l.title = first(obj, Arrays.asList(stem + "Text", stem + "Title"));
            l.title = l.title.isEmpty() ? heading : l.title;
            l.text = first(obj, TEXTS);
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    String[] kv = pair.split("=", 2);
                    l.query.put(kv[0], kv.length > 1 ? kv[1] : "");
                }
            }
            List<Linked> same = linked.computeIfAbsent(Req.normalize(uri.getPath()), k -> new ArrayList<>());
            // a link held in several places is titled by the first place that gives it a title
            same.removeIf(other -> other.query.equals(l.query) && other.title.isEmpty());
            if (same.stream().noneMatch(other -> other.query.equals(l.query))) {
                same.add(l);
            }
        }
    }

    /** The link as a URI when it leads to a web page of the platform, else null. */
    private static URI page(String link) {
        if (!link.matches("https?://[a-z0-9.-]+\\.example(/.*)?")) {
            return null;
        }
        URI uri = URI.create(link);
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (Arrays.asList(MediaStore.HOSTS).contains(uri.getHost()) || State.MEDIA_BASE.contains("//" + uri.getHost() + "/")
                || Req.normalize(path).equals("/") || path.startsWith("/mobile/api/") || path.startsWith("/api/")) {
            return null;
        }
        return uri;
    }

    private static String first(JsonObject o, List<String> keys) {
        for (String k : keys) {
            if (o.has(k) && o.get(k).isJsonPrimitive() && !o.get(k).getAsString().isEmpty()) {
                return o.get(k).getAsString();
            }
        }
        return "";
    }

    /** The page of the link whose query the request carries, or 404. */
    private static Reply page(Req q, List<Linked> pages) {
        for (Linked l : pages) {
            boolean same = true;
            for (Map.Entry<String, String> e : l.query.entrySet()) {
                same &= e.getValue().isEmpty() || e.getValue().equals(q.p(e.getKey()));
            }
            if (same) {
                return Reply.page(l.title, l.text);
            }
        }
        return Reply.text(404, "standin: no page " + q.path);
    }
}
