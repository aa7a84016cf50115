/*
 * Plays audio from assets through one shared MediaPlayer held by a lazily created singleton. start
 * loads a new asset only when the path changes and then resumes; pause, resume and stop act on the
 * current player, and destory releases it and clears the singleton so the next getInstance builds
 * a fresh player.
 */
package com.belneren.sdk.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerUtils {

    private static MediaPlayerUtils INSTANCE = null;
    private String mCurrentFilePath = null;
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private Context mContext;

    private MediaPlayerUtils(Context context) {
        // Keeping the application context stops the static instance from holding on to an
        // activity.
        mContext = context.getApplicationContext();
    }

    public static MediaPlayerUtils getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (MediaPlayerUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MediaPlayerUtils(context);
                }
            }
        }
        return INSTANCE;
    }

    public void destory() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        INSTANCE = null;
    }

    public void start(String filePath, boolean isLoop) {
        // Repeating the current path skips reloading and only resumes; a null path loads nothing
        // and just resumes.
        if (filePath != null && !filePath.equals(mCurrentFilePath)) {
            try {
                mediaPlayer.stop();
                // reset puts the player back in the idle state that setDataSource requires.
                mediaPlayer.reset();
                AssetFileDescriptor assetFileDescriptor = mContext.getAssets().openFd(filePath);
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getDeclaredLength());
                assetFileDescriptor.close();
                // prepare blocks the calling thread until the asset is ready to play.
                mediaPlayer.prepare();
                mediaPlayer.setLooping(isLoop);
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                e.printStackTrace();
                mediaPlayer.reset();
                // Clearing the path lets a retry with the same path reload instead of only
                // resuming.
                mCurrentFilePath = null;
                return;
            }
        }
        resume();
        mCurrentFilePath = filePath;
    }

    public void resume() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }
}
