/*
 * Stand-in for the school platform's server, group "web" (issue 13): the web pages the app opens in
 * its WebView screens (help centre, ads, activity, notice and community pages, and the pages whose
 * script calls the app's bridge window.js_invoke.<method>(json)). GET /static/{section}/{page}
 * answers the page "section/page" of the "webPages" section of seed.json as text/html; a page that
 * is not there answers 404; GET /h5/{page} answers the page "h5/page" (the home tab's banner and ad
 * pages). Query strings (isWifi=, appVersion=, ...) don't change the page.
 */
package com.belneren.standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class WebOps implements Operations.Group {

    private JsonObject pages = new JsonObject();

    @Override
    public void register(Routes r, State state) {
        if (state.seed.has("webPages")) {
            pages = state.seed.getAsJsonObject("webPages");
        }
        r.rest("GET", "/static/{section}/{page}", q -> page(q.vars.get("section") + "/" + q.vars.get("page")));
        r.rest("GET", "/h5/{page}", q -> page("h5/" + q.vars.get("page")));
    }

    private Reply page(String key) {
        if (!pages.has(key)) {
            return Reply.text(404, "standin: no page " + key);
        }
        return Reply.bytes("text/html;charset=UTF-8", pages.get(key).getAsString().getBytes(StandardCharsets.UTF_8));
    }
}
