package com.belneren.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Puts a recorded audio or a video into the media store (UrlUtil.UPAIYUNURL). The file is stored
 * under its own name and under its "optimised" name (the name the screens then link to, .mp3 for
 * audio and .mp4 for video); the store keeps the bytes as they are. The upload runs on its own
 * thread; the listeners are called from that thread.
 */
public class UpLoadManager {

    public interface OnUpProgressListener {
        void onRequestProgress(long bytesWrite, long contentLength);
    }

    public interface OnUpCompleteListener {
        void onComplete(boolean isSuccess, String result);
    }

    private static final int TYPE_VIDEO = 1;

    private final OnUpProgressListener progressListener;
    private final OnUpCompleteListener completeListener;

    public UpLoadManager(OnUpProgressListener progressListener, OnUpCompleteListener completeListener) {
        this.progressListener = progressListener;
        this.completeListener = completeListener;
    }

    /**
     * An audio: stored as AUDIO + name (with the local file's extension) and AUDIO + optName +
     * ".mp3".
     */
    public void resumeUpload(String localPath, String name, String optName) throws JSONException {
        String base = UrlUtil.UPAIYUNURL + UrlUtil.AUDIO;
        upload(localPath, base + name + extension(localPath), base + optName + ".mp3");
    }

    /**
     * type 1 is a video: stored as VIDEO + name + "." + format and VIDEO + optName + ".mp4". Any
     * other type is an audio as in the three-argument form.
     */
    public void resumeUpload(String localPath, String name, String optName, int type, String format,
                             boolean isRecord, int rotation) throws JSONException {
        if (type != TYPE_VIDEO) {
            resumeUpload(localPath, name, optName);
            return;
        }
        String base = UrlUtil.UPAIYUNURL + UrlUtil.VIDEO;
        upload(localPath, base + name + "." + format, base + optName + ".mp4");
    }

    private static String extension(String path) {
        String fileName = new File(path).getName();
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    /**
     * Stores the local file at url and then at optUrl; the completion reports optUrl.
     */
    public void upload(final String localPath, final String url, final String optUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String stored = null;
                try {
                    byte[] data = readFile(localPath);
                    if (put(url, data, true) != null) {
                        stored = put(optUrl, data, false);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (completeListener != null) {
                    completeListener.onComplete(stored != null, stored);
                }
            }
        }).start();
    }

    private static byte[] readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * PUTs the bytes; the stored file's url, or null when the store refuses it.
     */
    private String put(String url, byte[] data, boolean reportProgress) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            conn.setFixedLengthStreamingMode(data.length);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = conn.getOutputStream()) {
                int chunk = 8192;
                for (int off = 0; off < data.length; off += chunk) {
                    int len = Math.min(chunk, data.length - off);
                    out.write(data, off, len);
                    if (reportProgress && progressListener != null) {
                        progressListener.onRequestProgress(off + len, data.length);
                    }
                }
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            String body = new String(readAll(conn.getInputStream()), "UTF-8");
            JSONObject reply = new JSONObject(body);
            return "0".equals(reply.optString("code")) ? url : null;
        } catch (JSONException e) {
            return null;
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
