/*
 * Records a voice note in a bottom dialog and reports the finished file. The button's click
 * handler branches on whether recorder is null: startRecording creates and starts a MediaRecorder
 * and the one-second ticker, and finishRecording reads the elapsed time, stops the recorder,
 * dismisses the dialog and calls the listener. Every dismissal runs cancelRecording, which after a
 * finish sees recorder already null and keeps the file, but deletes the file of a recording still
 * running. recorder, outFile and startTime are the shared state, and a non-null recorder means a
 * recording is in progress.
 */
package com.belneren.mexueteacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

import java.io.File;
import java.io.IOException;

/**
 * Bottom dialog that records a voice note with MediaRecorder (AAC in an .m4a file under the cache
 * folder). The round button starts recording, a second tap stops it, closes the dialog and hands
 * the file and its length in seconds to the listener. Cancel (or closing the dialog) stops a
 * running recording and deletes its file.
 */
public class AudioRecordDialog extends Dialog {

    /** Receives the recorded file and its length in whole seconds. */
    public interface OnRecordFinishListener {
        void onRecordFinish(File file, int duration);
    }

    /**
     * Bound to the main looper so the ticker updates the TextView on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OnRecordFinishListener listener;
    private MediaRecorder recorder;
    private File outFile;
    private long startTime;
    private TextView timeView;
    private TextView recordButton;

    /**
     * Re-posts itself every second while recording. stopRecorder removes it; without that it would
     * go on repainting the time after the recording ended.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            timeView.setText(formatTime(elapsedSeconds()));
            handler.postDelayed(this, 1000);
        }
    };

    private AudioRecordDialog(Context context, OnRecordFinishListener listener) {
        super(context, R.style.custom_dialog);
        this.listener = listener;
        setContentView(buildContent(context));
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Also runs for the dismiss that finishRecording triggers; by then recorder is null, so
        // nothing is deleted.
        setOnDismissListener(d -> cancelRecording());
    }

    private View buildContent(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        // 16dp converted to pixels; for example, at density 2.0 pad is 32 px.
        int pad = (int) (16 * density);
        layout.setPadding(pad, pad, pad, pad);

        timeView = new TextView(context);
        timeView.setTextSize(18f);
        timeView.setTextColor(Color.parseColor("#333333"));
        timeView.setText(formatTime(0));
        layout.addView(timeView);

        recordButton = new TextView(context);
        // 88dp square, drawn round by the oval background below.
        int size = (int) (88 * density);
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(size, size);
        buttonLp.topMargin = pad;
        buttonLp.bottomMargin = pad;
        recordButton.setLayoutParams(buttonLp);
        recordButton.setGravity(Gravity.CENTER);
        recordButton.setTextColor(Color.WHITE);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.parseColor("#31B4F5"));
        recordButton.setBackground(round);
        recordButton.setText(R.string.audio_record_start);
        recordButton.setOnClickListener(v -> {
            // recorder is set only after start() succeeds, so after a failed start the next tap
            // tries to start again.
            if (recorder == null) {
                startRecording();
            } else {
                finishRecording();
            }
        });
        layout.addView(recordButton);

        TextView cancel = new TextView(context);
        cancel.setText(R.string.audio_record_cancel);
        cancel.setTextSize(15f);
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setPadding(pad, pad / 2, pad, pad / 2);
        cancel.setOnClickListener(v -> dismiss());
        layout.addView(cancel);
        return layout;
    }

    private void startRecording() {
        // Prefers the external cache and falls back to the internal cache when getExternalCacheDir
        // returns null.
        File dir = getContext().getExternalCacheDir();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        // The timestamp in the name keeps successive recordings from overwriting each other.
        outFile = new File(dir, "record_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mr = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder and output file, then prepare
        // and start; other orders throw IllegalStateException.
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mr.setOutputFile(outFile.getAbsolutePath());
            mr.prepare();
            mr.start();
        } catch (IOException | RuntimeException e) {
            Log.e("AudioRecordDialog", "cannot record", e);
            mr.release();
            outFile = null;
            return;
        }
        // Assigned only after a successful start, so a non-null recorder means recording is under
        // way.
        recorder = mr;
        startTime = SystemClock.elapsedRealtime();
        recordButton.setText(R.string.audio_record_finish);
        handler.post(ticker);
    }

    private void finishRecording() {
        // Read before stopRecorder so the reported length does not include the time spent
        // stopping.
        int duration = elapsedSeconds();
        stopRecorder();
        // outFile is copied and cleared before dismiss(), so the dismiss listener's
        // cancelRecording cannot delete it. If stop() failed, stopRecorder already cleared
        // outFile, file is null and the listener is skipped.
        File file = outFile;
        outFile = null;
        dismiss();
        if (listener != null && file != null) {
            listener.onRecordFinish(file, duration);
        }
    }

    /** Stops a recording still running and throws its file away. */
    private void cancelRecording() {
        // Only a running recording is discarded; after finishRecording recorder is null and this
        // does nothing.
        if (recorder != null) {
            stopRecorder();
            if (outFile != null) {
                outFile.delete();
            }
            outFile = null;
        }
    }

    private void stopRecorder() {
        // The ticker goes first so it never repaints after the recorder is gone.
        handler.removeCallbacks(ticker);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was captured yet; the recorder is released anyway
            // and the unusable file is thrown away.
            Log.e("AudioRecordDialog", "stop", e);
            if (outFile != null) {
                outFile.delete();
            }
            outFile = null;
        }
        // Released whether stop() succeeded or threw, then nulled so the next tap starts a new
        // recording.
        recorder.release();
        recorder = null;
    }

    private int elapsedSeconds() {
        // Adding 500 ms before the integer division rounds to the nearest second: 1499 ms gives 1
        // and 1500 ms gives 2.
        return (int) ((SystemClock.elapsedRealtime() - startTime + 500) / 1000);
    }

    private static String formatTime(int seconds) {
        // Two digits each for minutes and seconds: 75 s gives 01:15, and past 99 minutes the field
        // just widens, so 6000 s gives 100:00.
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public static class Builder {
        private final Context context;
        private OnRecordFinishListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * setRecordListener and setOnRecordFinishListener set the same field under two names, and
         * create() only calls build().
         */
        public Builder setRecordListener(OnRecordFinishListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOnRecordFinishListener(OnRecordFinishListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A null listener is allowed; finishRecording then skips the callback.
         */
        public AudioRecordDialog build() {
            return new AudioRecordDialog(context, listener);
        }

        public AudioRecordDialog create() {
            return build();
        }
    }
}
