package com.belneren.mexueteacher.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;

/**
 * Plays one voice clip at a time (a local file, a URL or a raw resource) and tells its
 * PlayerCallback when the clip is prepared and when it has finished.
 */
public class AudioPlayer {

    /**
     * onPrepared2 once the clip is ready (and started, when autoPlay was asked), onCompletion2
     * when it has played to the end or could not be played.
     */
    public interface PlayerCallback {
        void onCompletion2();

        void onPrepared2();
    }

    private final Context context;
    private MediaPlayer mediaPlayer;
    private PlayerCallback listener;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    /** Loads a file path or URL; plays it once prepared when autoPlay is true. */
    public void loadPath(String path, boolean looping, boolean autoPlay) {
        MediaPlayer player = newPlayer(looping, autoPlay);
        if (TextUtils.isEmpty(path)) {
            onCompletion();
            return;
        }
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onCompletion();
        }
    }

    /** Loads a raw resource; plays it once prepared when autoPlay is true. */
    public void loadResource(int resId, boolean looping, boolean autoPlay) {
        MediaPlayer player = newPlayer(looping, autoPlay);
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onCompletion();
        }
    }

    private MediaPlayer newPlayer(boolean looping, final boolean autoPlay) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(looping);
        mediaPlayer.setOnPreparedListener(mp -> {
            if (autoPlay) {
                mp.start();
            }
            if (listener != null) {
                listener.onPrepared2();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> onCompletion());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onCompletion();
            return true;
        });
        return mediaPlayer;
    }

    private void onCompletion() {
        if (listener != null) {
            listener.onCompletion2();
        }
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void start() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void seekTo(int msec) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(msec);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void reset() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** The length of a clip in whole seconds, as text ("0" when it cannot be read). */
    public String getDurationText(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return String.valueOf(Math.round(Long.parseLong(ms) / 1000.0));
        } catch (Exception e) {
            return "0";
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
