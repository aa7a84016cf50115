/*
 * Stand-in for the school platform's server: the registry of operations and the dispatch.
 * A group registers legacy operations by (path, m) with op(...), Retrofit operations by method and
 * path with rest(...) ("{name}" matches one path segment; method "*" matches any), and whole hosts
 * with host(...). A request goes to: its host's handler, else the (path, m) operation, else the
 * Retrofit route, else a stored file (GET), else a failure envelope that names the path and m
 * (also logged to stderr). An exception in a handler answers a failure envelope, never a crash.
 */
package com.belneren.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Routes {

    interface Handler {
        Reply handle(Req q) throws Exception;
    }

    private static final class Rest {
        final String method;
        final String[] segments;
        final Handler handler;

        Rest(String method, String path, Handler handler) {
            this.method = method;
            this.segments = Req.normalize(path).split("/");
            this.handler = handler;
        }

        boolean matches(Req q) {
            if (!method.equals("*") && !method.equals(q.method)) {
                return false;
            }
            String[] parts = q.path.split("/");
            if (parts.length != segments.length) {
                return false;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    if (parts[i].isEmpty()) {
                        return false;
                    }
                    vars.put(s.substring(1, s.length() - 1), parts[i]);
                } else if (!s.equals(parts[i])) {
                    return false;
                }
            }
            q.vars.putAll(vars);
            return true;
        }
    }

    final State state;
    private final Map<String, Handler> ops = new HashMap<>();
    private final List<Rest> rests = new ArrayList<>();
    private final Map<String, Handler> hosts = new HashMap<>();
    private final Set<String> keys = new HashSet<>();
    /** Legacy operations ("path?m=name") the server refuses, with how many more calls it refuses. */
    private final Map<String, Integer> refusals = new HashMap<>();

    Routes(State state) {
        this.state = state;
    }

    /** A fresh state from the seed, with every group of the table registered. */
    static Routes build() {
        Routes r = new Routes(State.load());
        for (Operations.Group g : Operations.groups()) {
            g.register(r, r.state);
        }
        return r;
    }

    void op(String path, String m, Handler h) {
        String key = Req.normalize(path) + "?m=" + m;
        claim(key);
        ops.put(key, h);
    }

    void rest(String method, String path, Handler h) {
        claim(method + " " + Req.normalize(path));
        rests.add(new Rest(method, path, h));
    }

    void host(String host, Handler h) {
        claim("host " + host);
        hosts.put(host, h);
    }

    /** The next times calls of the legacy operation (path, m) are answered HTTP 503, as a server that refuses. */
    synchronized void refuse(String path, String m, int times) {
        refusals.put(Req.normalize(path) + "?m=" + m, times);
    }

    private synchronized boolean refused(String key) {
        Integer left = refusals.get(key);
        if (left == null || left <= 0) {
            return false;
        }
        refusals.put(key, left - 1);
        return true;
    }

    private void claim(String key) {
        if (!keys.add(key)) {
            throw new IllegalStateException("standin: registered twice: " + key);
        }
    }

    Reply dispatch(Req q) {
        try {
            Handler h = hosts.get(q.host);
            if (h == null) {
                String m = q.p("m");
                if (m != null && refused(q.path + "?m=" + m)) {
                    return Reply.text(503, "refused");
                }
                h = m == null ? null : ops.get(q.path + "?m=" + m);
            }
            if (h == null) {
                for (Rest r : rests) {
                    if (r.matches(q)) {
                        h = r.handler;
                        break;
                    }
                }
            }
            if (h == null && q.method.equals("GET")) {
                State.StoredFile f = state.file(q.path);
                if (f != null) {
                    return Reply.bytes(f.type, f.data);
                }
            }
            if (h == null) {
                System.err.println("standin: unknown operation " + q);
                return Reply.fail("404", "standin: unknown operation " + q.method + " " + q.path
                        + (q.p("m") == null ? "" : " m=" + q.p("m")));
            }
            Reply reply = h.handle(q);
            return reply != null ? reply : Reply.fail("500", "standin: no answer for " + q.path);
        } catch (Reply.Failure f) {
            return f.reply;
        } catch (Exception | Error e) {
            System.err.println("standin: error in " + q);
            e.printStackTrace();
            return Reply.fail("500", "standin: error in " + q.path + ": " + e);
        }
    }
}
