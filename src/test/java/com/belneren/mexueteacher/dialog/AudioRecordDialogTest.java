/*
 * Drives AudioRecordDialog inside a bare Robolectric activity and collects what its listener
 * receives into lists. A tap, five seconds of main-looper time and a second tap must deliver one
 * .m4a file with length 5. Tapping cancel after starting must deliver nothing.
 */
package com.belneren.mexueteacher.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The voice-note dialog of the homework screens: the round button starts recording, a second tap
 * closes the dialog and hands the file and its length to the screen; cancel hands over nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioRecordDialogTest {

    @Test
    public void secondTapHandsOverTheRecording() {
        // A plain Activity and the stock Application are enough here, since the dialog only needs
        // a context to show in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Lists rather than locals because the lambda can only capture effectively final
        // references; their sizes also count how often the listener fired.
        final List<File> files = new ArrayList<>();
        final List<Integer> durations = new ArrayList<>();
        AudioRecordDialog dialog = new AudioRecordDialog.Builder(activity)
                .setRecordListener((file, duration) -> {
                    files.add(file);
                    durations.add(duration);
                }).build();
        dialog.show();
        // Child 1 of the dialog's layout root is taken as the record button, so reordering that
        // layout breaks both tests.
        View recordButton = content(dialog).getChildAt(1);

        recordButton.performClick();
        // Advances the paused main looper by 5 seconds without real waiting; the expected duration
        // of 5 below matches this span.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        recordButton.performClick();

        assertFalse(dialog.isShowing());
        assertEquals(1, files.size());
        assertTrue(files.get(0).getName().endsWith(".m4a"));
        assertEquals(Integer.valueOf(5), durations.get(0));
    }

    @Test
    public void cancelHandsOverNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<File> files = new ArrayList<>();
        AudioRecordDialog dialog = new AudioRecordDialog.Builder(activity)
                .setOnRecordFinishListener((file, duration) -> files.add(file)).create();
        dialog.show();
        // Recording is started before cancel, so nothing is handed over even with a recording
        // under way.
        content(dialog).getChildAt(1).performClick();
        content(dialog).getChildAt(2).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(files.isEmpty());
    }

    /**
     * The first child of the window's content frame is the dialog's own inflated layout, whose
     * children the tests then address by index.
     */
    private static ViewGroup content(AudioRecordDialog dialog) {
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }
}
