package com.belneren.mexueteacher.widget.shortvideo;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays a recorded video over and over on the recorder's surface until released.
 * orientation is how the video was taken: 0 upright (portrait), 1 lying (landscape).
 */
public class VideoPlayerUtil {

    private final Activity activity;
    private MediaPlayer mediaPlayer;
    public int orientation;

    public VideoPlayerUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param width       the video's width in the camera's orientation
     * @param height      the video's height
     * @param orientation 0 portrait, 1 landscape
     */
    public void playVideo(String path, SurfaceView surfaceView, SurfaceHolder holder, int width, int height,
                          int orientation) {
        release();
        this.orientation = orientation;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
