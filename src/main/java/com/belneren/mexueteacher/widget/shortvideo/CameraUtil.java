/*
 * Holds one shared instance whose only job is to set a camera's preview rotation, using the
 * degrees that VideoRecorderUtil.getCameraDisplayOrientation gives for this activity and camera
 * id.
 */
package com.belneren.mexueteacher.widget.shortvideo;

import android.app.Activity;
import android.hardware.Camera;

/**
 * Turns the camera's preview to match the screen's rotation.
 */
public class CameraUtil {

    private static final CameraUtil INSTANCE = new CameraUtil();

    public static CameraUtil getInstance() {
        return INSTANCE;
    }

    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        camera.setDisplayOrientation(VideoRecorderUtil.getCameraDisplayOrientation(activity, cameraId, camera));
    }
}
