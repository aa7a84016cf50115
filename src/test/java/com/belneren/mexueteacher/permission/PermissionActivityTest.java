/*
 * Tests reach the helper only by reflection, looking up its static requestPermissions by class
 * name, and each test records the callback's answers in a shared list and reads the Intent the
 * helper starts. The first test builds the permission screen from that Intent, hands it a granted
 * result for both permissions and expects one answer and a finishing screen. The second grants
 * storage before the request and expects the answer at once with no screen started.
 */
package com.belneren.mexueteacher.permission;

import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.belneren.mexueteacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Granting runtime permissions through the helper screen: a request for a permission
 * not yet granted opens PermissionActivity, which asks the system and tells the caller's callback
 * once the user grants it; a permission already granted is reported at once, without the screen.
 */
@RunWith(AppTestRunner.class)
public class PermissionActivityTest {

    static final String HELPER = "com.belneren.mexueteacher.permission.PermissionHelper";
    static final String SCREEN = "com.belneren.mexueteacher.permission.PermissionActivity";
    /**
     * Both storage permissions are requested together, so a grant is reported with two names;
     * "granted 2" in the assertions is this array's length.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Each callback appends one string, so the list's size counts answers and its order gives
     * their sequence; JUnit creates a fresh instance per test method, so every test starts with an
     * empty list.
     */
    final List<String> outcome = new ArrayList<>();

    final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onPermissionGranted(String[] permissions) {
            outcome.add("granted " + permissions.length);
        }

        @Override
        public void onPermissionDenied(String[] permissions) {
            outcome.add("denied " + permissions.length);
        }
    };

    /**
     * Calls the helper's static method by reflection; invoke gets null as its receiver because the
     * method is static, and it is passed the host context, the storage string resource id, the
     * permissions and the shared callback.
     */
    void request(Context context) throws Exception {
        screen(SCREEN);
        Class.forName(HELPER).getMethod("requestPermissions", Context.class, int.class, String[].class, PermissionCallback.class)
                .invoke(null, context, R.string.file_storage, STORAGE, callback);
    }

    @Test
    public void grantingThroughTheScreenTellsTheCaller() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        request(host);
        Intent intent = awaitStarted(SCREEN, 2_000);
        assertNotNull("not granted yet: the helper screen opens", intent);
        // The helper hands the permissions to the screen in the "permission" extra, in request
        // order.
        assertArrayEquals(STORAGE, intent.getStringArrayExtra("permission"));

        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen(SCREEN), intent).setup();
        Activity screen = c.get();
        assertNotNull("the screen asks the system", shadowOf(screen).getLastRequestedPermission());
        // The application is granted the permissions before the result is delivered, so any
        // permission check made after the result sees them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Request code 64 and one PERMISSION_GRANTED entry per requested permission make up the
        // result handed to the screen.
        screen.onRequestPermissionsResult(64, STORAGE,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, outcome.size());
        assertEquals("granted 2", outcome.get(0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void alreadyGrantedIsReportedWithoutTheScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        request(host);
        assertEquals("granted 2", outcome.get(0));
        // A short 200 ms wait is enough because the screen is expected never to start; null means
        // nothing was started in that time.
        assertNull(awaitStarted(SCREEN, 200));
    }
}
