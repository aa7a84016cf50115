/*
 * Stand-in for android-volley-manager's RequestMap: request parameters for RequestManager.
 * Strings only are sent as an application/x-www-form-urlencoded UTF-8 body (or as the query
 * string of a GET); once a file is added the body is multipart/form-data.
 */
package com.android.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class RequestMap {
    private static final String CHARSET = "UTF-8";

    private final Map<String, String> stringParams = new LinkedHashMap<String, String>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();
    private final String boundary = "----RequestMap" + UUID.randomUUID().toString().replace("-", "");

    public RequestMap() {
    }

    /** A null value is dropped, so the key is not sent at all. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            stringParams.put(key, value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
    }

    boolean hasFiles() {
        return !fileParams.isEmpty();
    }

    /** The string parameters, form-encoded: k1=v1&k2=v2 (files are not part of it). */
    String encodeParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : stringParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), CHARSET)).append('=')
                        .append(URLEncoder.encode(e.getValue(), CHARSET));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    String getBodyContentType() {
        if (hasFiles()) {
            return "multipart/form-data; boundary=" + boundary;
        }
        return "application/x-www-form-urlencoded; charset=" + CHARSET;
    }

    /** The body; reads the files when there are any. */
    byte[] getBody() {
        if (!hasFiles()) {
            return encodeParams().getBytes(StandardCharsets.UTF_8);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> e : stringParams.entrySet()) {
                write(out, "--" + boundary + "\r\n");
                write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n");
                write(out, "Content-Type: text/plain; charset=" + CHARSET + "\r\n\r\n");
                write(out, e.getValue());
                write(out, "\r\n");
            }
            for (Map.Entry<String, File> e : fileParams.entrySet()) {
                File file = e.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                write(out, "--" + boundary + "\r\n");
                write(out, "Content-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\n");
                write(out, "Content-Type: " + (type != null ? type : "application/octet-stream") + "\r\n\r\n");
                out.write(Files.readAllBytes(file.toPath()));
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.write(b, 0, b.length);
    }
}
