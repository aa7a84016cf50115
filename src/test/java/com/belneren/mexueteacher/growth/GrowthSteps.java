package com.belneren.mexueteacher.growth;

import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.ShortVideoActivity;
import com.belneren.mexueteacher.login.activity.LoginActivity;
import com.belneren.mexueteacher.main.activity.MainActivity;
import com.belneren.mexueteacher.main.fragment.PrimaryGrowthCopyFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The steps the growth tests share: the seeded teacher logged in through the app's login screen,
 * the main screen's Growth tab, opening what the app started, and a gallery (the host's media
 * store) holding pictures the test puts there.
 */
final class GrowthSteps {

    static final long WAIT = 20_000;

    private GrowthSteps() {
    }

    /** Logs in through LoginActivity and opens the main screen the login leads to. */
    static MainActivity mainScreen(String phone, String password) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText(phone);
        ((EditText) login.findViewById(R.id.login_user_password)).setText(password);
        com.belneren.mexueteacher.testutil.Standin.tap(login.findViewById(R.id.login_login));
        Intent main = awaitStarted(MainActivity.class.getName(), WAIT);
        assertNotNull("the login leads to the main screen", main);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The seeded teacher's main screen with the Growth tab shown. */
    static MainActivity growthTab() throws Exception {
        return growthTab("13800000001", "teach123");
    }

    static MainActivity growthTab(String phone, String password) throws Exception {
        MainActivity main = mainScreen(phone, password);
        main.findViewById(R.id.growth_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Taps the Growth tab's publish button and, in the dialog it shows (GrowthConfigDialog), the
     * option given (album or video); opens the screen of cls the option starts.
     */
    static <T extends Activity> T publishOption(MainActivity main, int option, Class<T> cls) throws Exception {
        com.belneren.mexueteacher.testutil.Standin.tap(main.findViewById(R.id.growth_edit_btn));
        com.belneren.mexueteacher.testutil.Standin.tap(ShadowDialog.getLatestDialog().findViewById(option));
        return openStarted(cls);
    }

    /**
     * Records a short video on the recorder (the host's camera and recorder) by holding its
     * shutter, and taps send.
     */
    static void record(ShortVideoActivity recorder) {
        take(recorder);
        com.belneren.mexueteacher.testutil.Standin.tap(recorder.findViewById(R.id.sure_btn));
    }

    /** Holds the recorder's shutter for a take of over three seconds; its preview is then shown. */
    static void take(ShortVideoActivity recorder) {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        SurfaceView surface = (SurfaceView) recorder.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceChanged(holder, 0, 480, 800);
        }
        View shutter = recorder.findViewById(R.id.video_shutter_container);
        shutter.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The Growth tab's list of records. */
    static XRecyclerView growthList(MainActivity main) {
        return recordList(main, PrimaryGrowthCopyFragment.class);
    }

    /** The list of records of the main screen's tab whose fragment is a tab. */
    static XRecyclerView recordList(MainActivity main, Class<? extends Fragment> tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (XRecyclerView) f.getView().findViewById(R.id.recycleView);
            }
        }
        throw new AssertionError(tab.getSimpleName() + " is not shown");
    }

    /** Waits for the app to start an activity of cls and opens it with that intent. */
    static <T extends Activity> T openStarted(Class<T> cls) throws Exception {
        Intent next = awaitStarted(cls.getName(), WAIT);
        assertNotNull(cls.getSimpleName() + " is opened", next);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The row of list (laid out) that shows a text containing text, or null. */
    static View row(RecyclerView list, String text) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(p, 0);
            laidOut(list);
            View v = list.getLayoutManager().findViewByPosition(p);
            if (v != null && findText(v, text) != null) {
                return v;
            }
        }
        return null;
    }

    static void laidOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 20000);
    }

    /** The first TextView under v whose text contains text, or null. */
    static TextView findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean until(java.util.function.BooleanSupplier done) throws InterruptedException {
        return idleMainUntil(done, WAIT);
    }

    /** Puts count pictures (real files) into the gallery the app reads from the media store. */
    static List<String> gallery(int count) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File f = new File(dir, "photo" + i + ".jpg");
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(20 * i, 100, 200));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(f.getAbsolutePath());
        }
        Gallery g = new Gallery(paths);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, g);
        return paths;
    }

    /** The host's media store: the pictures given, newest first. */
    static final class Gallery extends ContentProvider {
        private final List<String> paths;

        Gallery(List<String> paths) {
            this.paths = paths;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = paths.size() - 1; i >= 0; i--) {
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    row[k] = MediaStore.Images.Media.DATA.equals(projection[k]) ? paths.get(i) : (Object) (1000L + i);
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
