package com.belneren.mexueteacher.widget.shortvideo;

import android.app.Activity;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Picks the camera's preview size for a recording: of the sizes the camera offers, the one whose
 * ratio is nearest the screen's (long side over short side), the largest of those not above
 * 1280 wide. The chosen size is the video's (videoWidth x videoHeight, camera orientation, so
 * width is the long side).
 */
public class CameraPixelRatio {

    private static final int MAX_WIDTH = 1280;

    public int videoWidth = 640;
    public int videoHeight = 480;

    public void setupCamera(Activity activity, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float screenRatio = (float) Math.max(dm.widthPixels, dm.heightPixels)
                / Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            sizes = previewSizes;
        }
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (size.width > MAX_WIDTH || size.height == 0
                        || (previewSizes != null && !previewSizes.contains(size))) {
                    continue;
                }
                float diff = Math.abs((float) size.width / size.height - screenRatio);
                if (best == null || diff < bestDiff - 0.01f
                        || (Math.abs(diff - bestDiff) <= 0.01f && size.width > best.width)) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        if (best != null) {
            videoWidth = best.width;
            videoHeight = best.height;
            parameters.setPreviewSize(videoWidth, videoHeight);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(parameters);
    }
}
