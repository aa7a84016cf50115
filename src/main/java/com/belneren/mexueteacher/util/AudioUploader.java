package com.belneren.mexueteacher.util;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;
import com.belneren.sdk.utils.UpLoadManager;

import org.json.JSONException;

/**
 * Puts recorded voices and videos of the new screens into the media store (files.cdn.example).
 * A file is stored under its own name and under its "optimised" name, the one the screens link
 * to: "audio/" + optName + the mp3 suffix (R.string.mp3) for a voice, optName + ".mp4" for a
 * video. The upload runs on its own thread; the listeners are called from that thread.
 */
public class AudioUploader {

    private static final String STORE = "https://files.cdn.example/";
    private static final String AUDIO = "audio/";

    /**
     * Results of a voice (onUploadResult) or video (onVideoUploaded) upload. Screens override the
     * ones they use; a screen that names the voice result onFileUploadResult gets it there.
     */
    public interface AudioUploadListener {
        default void onUploadResult(boolean success, String message) {
            onFileUploadResult(success, message);
        }

        default void onFileUploadResult(boolean success, String message) {
        }

        default void onVideoUploaded(boolean success, String url) {
        }

        default void onUploadProgress(long progress, long total) {
        }
    }

    /**
     * Progress and outcome of a video upload.
     */
    public interface UploadResultListener {
        void onUploadProgress(long progress, long total);

        void onVideoUploaded(boolean success, String url);
    }

    private final UploadResultListener progressListener;
    private final AudioUploadListener listener;

    public AudioUploader(UploadResultListener progressListener, AudioUploadListener listener) {
        this.progressListener = progressListener;
        this.listener = listener;
    }

    /**
     * A voice: stored as "audio/" + name and "audio/" + optName + the mp3 suffix.
     */
    public void upload(String localPath, String name, String optName) throws JSONException {
        String mp3 = SampleApplicationLike.mContext.getString(R.string.mp3);
        manager(false).upload(localPath, STORE + AUDIO + name, STORE + AUDIO + optName + mp3);
    }

    public void uploadAudio(String localPath, String name, String optName) throws JSONException {
        upload(localPath, name, optName);
    }

    /**
     * A video: stored as name + "." + format and optName + ".mp4".
     */
    public void uploadVideo(String localPath, String name, String optName, int type, String format,
                            boolean isRecord, int rotation) throws JSONException {
        manager(true).upload(localPath, STORE + name + "." + format, STORE + optName + ".mp4");
    }

    private UpLoadManager manager(final boolean video) {
        return new UpLoadManager(new UpLoadManager.OnUpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                if (progressListener != null) {
                    progressListener.onUploadProgress(bytesWrite, contentLength);
                }
                if (listener != null) {
                    listener.onUploadProgress(bytesWrite, contentLength);
                }
            }
        }, new UpLoadManager.OnUpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                if (video && progressListener != null) {
                    progressListener.onVideoUploaded(isSuccess, result);
                }
                if (listener == null) {
                    return;
                }
                if (video) {
                    listener.onVideoUploaded(isSuccess, result);
                } else {
                    listener.onUploadResult(isSuccess, result);
                }
            }
        });
    }
}
