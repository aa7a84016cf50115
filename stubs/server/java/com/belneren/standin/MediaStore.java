/*
 * Stand-in for the school platform's server, group "media": the tiny file store of the media CDN
 * hosts. PUT stores the body under the request path; POST stores the first
 * multipart file part (under the "key"/"save-key" parameter if given, else the path, else a new
 * name); GET/HEAD serve the stored bytes. Any media host serves any stored path, and files are
 * also served by path on the API hosts (see Routes), so a file id is its path.
 */
package com.belneren.standin;

final class MediaStore implements Operations.Group {

    static final String[] HOSTS = {"media.schoolapp.example", "files.cdn.example", "cdn.example",
            "files.example", "media.cdn.example"};

    private State s;
    private int counter;

    @Override
    public void register(Routes r, State state) {
        this.s = state;
        for (String host : HOSTS) {
            r.host(host, this::serve);
        }
    }

    private Reply serve(Req q) {
        switch (q.method) {
            case "GET":
            case "HEAD": {
                State.StoredFile f = s.file(q.path);
                return f == null ? Reply.text(404, "no such file: " + q.path) : Reply.bytes(f.type, f.data);
            }
            case "PUT":
                return stored(s.putFile(q.path, q.header("content-type"), q.body));
            case "POST": {
                Req.Part part = q.files.isEmpty() ? null : q.files.get(0);
                if (part == null) {
                    return Reply.fail("10009", "没有上传文件");
                }
                String path = q.p("save-key", q.p("key", q.path));
                if (path.equals("/")) {
                    path = "upload/" + (++counter) + "-" + part.filename;
                }
                return stored(s.putFile(path, part.contentType, part.data));
            }
            default:
                return Reply.text(405, "method not allowed");
        }
    }

    private static Reply stored(String url) {
        return Reply.legacy(Json.obj("code", "0", "url", url));
    }
}
