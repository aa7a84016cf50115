package com.belneren.sdk.utils;

import android.media.MediaRecorder;

/**
 * 音频文件帮助类
 */
public class AudioFileFunc {
    /**
     * 录音的采样频率
     */
    public static final int AUDIO_SAMPLE_RATE = 44100;//44.1KHz,普遍使用的频率

    /**
     * 音频输入-麦克风
     */
    public final static int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
}
