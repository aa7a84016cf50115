/*
 * Plays an audio URL sent by the page using one MediaPlayer kept in a field. Each call releases
 * the previous player and prepares a new one asynchronously, and playback begins in onPrepared.
 * Completion, a playback error or a failing setDataSource releases the player and clears the
 * field, so a later call starts fresh.
 */
package com.belneren.mexueteacher.jsListener;

import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.belneren.sdk.webview.JsBaseHandler;

import java.io.IOException;

/**
 * playCourseAudio：播放网页给出的音频地址，再次调用换成新的音频
 */
public class PlayAudioListener extends JsBaseHandler {

    private Fragment fragment;
    private MediaPlayer player;

    public PlayAudioListener(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The field is cleared only if it still points at mp, so an old player finishing late cannot
     * null out a newer one started by a later call.
     */
    private void releasePlayer(MediaPlayer mp) {
        mp.release();
        if (player == mp) {
            player = null;
        }
    }

    @Override
    public void onResponseWebJs(int action, String onResponse) {
        if (TextUtils.isEmpty(onResponse)) {
            return;
        }
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(onResponse);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    releasePlayer(mp);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    releasePlayer(mp);
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            releasePlayer(player);
        }
    }
}
