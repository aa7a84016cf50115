/*
 * Wraps one MediaPlayer to play audio from a path or a raw resource and reports start and
 * completion through a single listener. Each playAudio call resets the shared player and sets the
 * source. setPlayerAttr then prepares it asynchronously and installs the callbacks. onPrepared
 * stores the length in duration and starts playback when automatic is true. duration outlives each
 * track and also backs both getDuration methods. After release() the player field is null: the
 * guarded wrappers become no-ops, and playAudio must not be called again.
 */
package com.belneren.sdk.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 音频播放类
 */
public class AudioPlayerUtil {
    private MediaPlayer mediaPlayer;
    private OnAudioPlayerCompletionListener listener;
    /**
     * Length in milliseconds from the last onPrepared. It is 0 until a track prepares and is never
     * cleared by playAudio, so it can still hold the previous track's value.
     */
    private int duration;
    private Context context;

    public AudioPlayerUtil(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Resets first, so current playback stops even when the path is empty; that early return does
     * not notify the listener. If setDataSource fails, onAudioPlayerCompletion is sent only when
     * automatic is true, and no prepare is attempted.
     */
    public void playAudio(String videPath, final boolean isLooping, final boolean automatic) {
        mediaPlayer.reset();
        if (TextUtils.isEmpty(videPath))
            return;

        Uri.parse(videPath);
        try {
            mediaPlayer.setDataSource(videPath);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener && automatic) {
                listener.onAudioPlayerCompletion();
            }
            return;
        }
        setPlayerAttr(mediaPlayer, isLooping, automatic);
    }

    /**
     * Same flow for a raw resource id, where ids of 0 or below return right after the reset. The
     * descriptor is closed once setDataSource has it. A failure here is only printed, and
     * setPlayerAttr still runs.
     */
    public void playAudio(int raw, final boolean isLooping, final boolean automatic) {
        mediaPlayer.reset();
        if (raw <= 0)
            return;

        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(raw);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setPlayerAttr(mediaPlayer, isLooping, automatic);
    }

    /**
     * Prepare starts before the callbacks are attached. Exceptions from prepareAsync, such as an
     * IllegalStateException from a player in the wrong state, are printed and swallowed.
     */
    private void setPlayerAttr(final MediaPlayer mediaPlayer, final boolean isLooping, final boolean automatic) {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(isLooping);
        try {
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer arg0) {
                // MediaPlayer reports milliseconds here, or -1 when the length is unknown; -1
                // fails the duration > 0 checks below.
                duration = arg0.getDuration();
                if (automatic) {
                    mediaPlayer.start();
                }

                // Fires on every prepare, even when automatic is false and nothing has started
                // playing.
                if (null != listener) {
                    listener.onAudioPlayerStart();
                }

            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                // Puts the player back to idle on any error. Returning false marks the error as
                // not handled, and MediaPlayer then goes on to its completion listener.
                mediaPlayer.reset();
                return false;
            }
        });

        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer arg0) {
                // Any finished seek starts playback, so seekTo also resumes a paused player.
                mediaPlayer.start();
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer arg0) {
                // No completion is reported while looping or when duration is not positive, for
                // example -1 for an unknown length or 0 when nothing has prepared yet.
                if (null != listener && !isLooping && duration > 0) {
                    listener.onAudioPlayerCompletion();
                }
            }
        });
    }

    /**
     * Uses the cached duration when it is positive and then ignores videoPath; otherwise it reads
     * METADATA_KEY_DURATION from the file. For example, a cached 83000 ms reaches
     * DateUtil.timeAndDate as 83000L. Errors from setDataSource, or from Long.parseLong on a
     * missing value, reach the caller after finally releases the retriever.
     */
    public String getDuration(String videoPath) {
        String totalTimeStr;
        if (duration > 0) {
            totalTimeStr = DateUtil.timeAndDate((long) duration);
        } else {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                media.setDataSource(videoPath);
                String time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                totalTimeStr = DateUtil.timeAndDate(Long.parseLong(time));
            } finally {
                try {
                    media.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return totalTimeStr;
    }

    public boolean isPlaying() {
        // Null-checked so it can still be called after release().
        return (mediaPlayer != null) ? mediaPlayer.isPlaying() : false;
    }

    /**
     * prepare Asynchronously
     */
    public void prepareAsync() {
        if (mediaPlayer != null) {
            mediaPlayer.prepareAsync();
        }
    }

    /**
     * Begin player
     */
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Suspended player
     */
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Stopping playback
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * @param msec target position in milliseconds
     */
    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    /**
     * Restore the player to the just created status
     */
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * Releasing player related resources
     */
    public void release() {
        // Resets before releasing, then drops the reference so the guarded methods do nothing from
        // then on.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Keeps a single listener; a later call replaces it, and null silences every callback because
     * each call site checks for null.
     */
    public void setOnAudioPlayerCompletionListener(OnAudioPlayerCompletionListener listener) {
        this.listener = listener;
    }

    /**
     * onAudioPlayerCompletion also fires when a path source fails to load and automatic is true;
     * onAudioPlayerStart fires on each successful prepare.
     */
    public interface OnAudioPlayerCompletionListener {
        void onAudioPlayerCompletion();

        void onAudioPlayerStart();
    }

    /**
     * Milliseconds from the most recent prepare, or 0 before any.
     */
    public int getDuration() {
        return duration;
    }

}
