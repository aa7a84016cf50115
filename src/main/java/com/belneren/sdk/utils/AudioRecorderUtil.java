/*
 * Records the microphone on a background thread, which copies AudioRecord reads into the raw file
 * while the volatile recording flag is true. stopRecord clears the flag, waits for the thread and
 * releases the recorder. It then builds the WAV file: a 44-byte header sized from the raw file,
 * followed by the raw bytes. Calls must pair, startRecord then stopRecord; a start while already
 * recording is ignored.
 */
package com.belneren.sdk.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records the microphone as 16-bit mono PCM at 16 kHz into a raw file and, when stopped, writes
 * the same sound as a WAV file.
 */
public class AudioRecorderUtil {

    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private AudioRecord audioRecord;
    private Thread worker;
    /**
     * volatile so the worker thread sees stopRecord's false and leaves its loop.
     */
    private volatile boolean recording;
    private String rawPath;
    private String wavPath;

    public AudioRecorderUtil(Context context) {
    }

    /**
     * Starts recording into rawPath; stopRecord writes wavPath.
     */
    public void startRecord(String rawPath, String wavPath) {
        if (recording) {
            return;
        }
        this.rawPath = rawPath;
        this.wavPath = wavPath;
        // getMinBufferSize may return a negative error code, and taking the max with 4096 keeps
        // the buffer at least 4096 bytes either way.
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING), 4096);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
        audioRecord.startRecording();
        recording = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                // The raw file is opened on the worker. A read returning 0 or a negative error
                // code writes nothing, and the loop just reads again.
                try (OutputStream out = new FileOutputStream(AudioRecorderUtil.this.rawPath)) {
                    while (recording) {
                        int n = audioRecord.read(buffer, 0, buffer.length);
                        if (n > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                } catch (IOException e) {
                    // After a write failure the worker ends, but the flag stays true until
                    // stopRecord clears it.
                    e.printStackTrace();
                }
            }
        });
        worker.start();
    }

    /**
     * Stops a running recording and writes the WAV file.
     */
    public void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            // join waits until the worker has left its loop and closed the raw file. Only then is
            // the recorder stopped and released, and rawToWav sees every byte.
            worker.join();
        } catch (InterruptedException e) {
            // Restoring the interrupt keeps the caller's interrupt status. The recorder is still
            // stopped and the WAV still written.
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
        try {
            rawToWav(rawPath, wavPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void rawToWav(String rawPath, String wavPath) throws IOException {
        // The data size is the raw file's length. For example, 10 seconds at 16000 samples of 2
        // bytes each is 320000 bytes.
        long dataLength = new File(rawPath).length();
        try (InputStream in = new FileInputStream(rawPath); OutputStream out = new FileOutputStream(wavPath)) {
            // Bytes per second for 16-bit mono: 16000 samples × 2 bytes = 32000.
            int byteRate = SAMPLE_RATE * 2;
            out.write(wavHeader(dataLength, byteRate));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static byte[] wavHeader(long dataLength, int byteRate) {
        // The RIFF size is the whole file minus 8. The 44-byte header less 8 leaves 36, so 320000
        // data bytes give 320036.
        long riffLength = dataLength + 36;
        byte[] h = new byte[44];
        System.arraycopy("RIFF".getBytes(), 0, h, 0, 4);
        putInt(h, 4, riffLength);
        System.arraycopy("WAVEfmt ".getBytes(), 0, h, 8, 8);
        // 16 is the length of the PCM fmt chunk body. The format and channel fields are 16-bit
        // little-endian, so setting only the low byte gives 1, with the high byte left at 0.
        putInt(h, 16, 16);
        h[20] = 1; // PCM
        h[22] = 1; // mono
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        // Block align is channels × bytes per sample, 1 × 2.
        h[32] = 2; // block align
        h[34] = 16; // bits per sample
        System.arraycopy("data".getBytes(), 0, h, 36, 4);
        // Size fields are 32 bits, so only the low four bytes of dataLength are kept.
        putInt(h, 40, dataLength);
        return h;
    }

    private static void putInt(byte[] b, int off, long v) {
        // Writes the low 32 bits of v little-endian, lowest byte first. For example, 16000
        // (0x3E80) becomes 80 3E 00 00.
        b[off] = (byte) (v & 0xff);
        b[off + 1] = (byte) ((v >> 8) & 0xff);
        b[off + 2] = (byte) ((v >> 16) & 0xff);
        b[off + 3] = (byte) ((v >> 24) & 0xff);
    }
}
