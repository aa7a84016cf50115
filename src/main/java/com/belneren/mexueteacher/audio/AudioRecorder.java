package com.belneren.mexueteacher.audio;

import android.content.Context;

import com.belneren.sdk.utils.AudioRecorderUtil;

/**
 * Records one voice take of the new screens: the microphone's PCM goes into a raw file while
 * recording, and the same sound is written as a WAV file when the take is stopped (the one the
 * screens play back and upload). The recording itself is the old screens' AudioRecorderUtil.
 */
public class AudioRecorder {

    private final AudioRecorderUtil recorder;

    public AudioRecorder(Context context) {
        recorder = new AudioRecorderUtil(context);
    }

    public void startRecording(String rawPath, String wavPath) {
        recorder.startRecord(rawPath, wavPath);
    }

    public void stopRecording() {
        recorder.stopRecord();
    }
}
