/*
 * Wraps one MediaRecorder that records camera video with microphone audio to a file. Calls must
 * follow the recorder's order: initRecorder, then setRecorderParameter, prepare, start, stop, and
 * finally release. The recording flag links start and stop, so stop can report whether a take was
 * really made. getCameraDisplayOrientation is a static helper that turns the display rotation and
 * the camera's mounting angle into a preview rotation.
 */
package com.belneren.mexueteacher.widget.shortvideo;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceView;

import java.io.IOException;

public class VideoRecorderUtil {
	private CamcorderProfile profile;
	private MediaRecorder mediaRecorder;
	private boolean recording;
	private Context context;
	/**
	 * Passed to setMaxDuration, which counts milliseconds, so the limit is one hour.
	 */
	private final int duration = 3600000;

	public VideoRecorderUtil(Context context) {
		super();
		this.context = context;
	}

	public void initRecorder() {
		// One recorder is reused; reset returns it to the idle state so it can be configured
		// again.
		if (mediaRecorder == null) {
			mediaRecorder = new MediaRecorder();
		} else {
			mediaRecorder.reset();
		}
		// On an error the recorder is reset and loses its configuration, so setRecorderParameter
		// and prepare must run again before another start.
		mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
			@Override
			public void onError(MediaRecorder mr, int what, int extra) {
				mediaRecorder.reset();
			}
		});
	}

	/**
	 * The context must be an Activity, since it is cast for the display rotation and the size
	 * fallback. An IllegalStateException from a wrong call order is printed and the remaining
	 * setup skipped.
	 */
	public void setRecorderParameter(String path, SurfaceView surfaceView, Camera camera, int defaultCameraId,
                                     int width, int height, int Orientation, boolean isFrontCamera) {
		try {
			camera.setDisplayOrientation(getCameraDisplayOrientation((Activity) context, defaultCameraId, camera));
			// The camera must be unlocked before MediaRecorder can take it over.
			camera.unlock();
			mediaRecorder.setCamera(camera);
			// Orientation 0 tags the file as rotated 270 for the front camera and 90 for the back
			// one; any other value leaves it unrotated.
			if (Orientation == 0) {
				if (isFrontCamera) {
					mediaRecorder.setOrientationHint(270);
				} else {
					mediaRecorder.setOrientationHint(90);
				}
			} else {
				mediaRecorder.setOrientationHint(0);
			}
			// Sources go before setProfile, which sets the output format and encoders.
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setAudioChannels(2);
			// 720p is tried before 1080p, then HIGH, then LOW. If none exists, the profile field
			// keeps its earlier value, null on first use, and no profile is applied.
			if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
				profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
			} else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_1080P)) {
				profile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
			} else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_HIGH)) {
				profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
			} else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_LOW)) {
				profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
			}
			if (profile != null) {
				// The chosen profile is switched to AAC audio with 1 channel at 16000 Hz and H.264
				// video before it is applied.
				profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
				profile.audioChannels = 1;
				profile.audioSampleRate = 16000;
				profile.videoCodec = MediaRecorder.VideoEncoder.H264;
				mediaRecorder.setProfile(profile);
			}
			try {
				// && binds tighter than ||, so the first two model checks skip the size for any
				// camera and the last two only for camera id 1; skipped cases keep the profile's
				// size.
				if ((Build.MODEL.contains("y21") || Build.MODEL.equalsIgnoreCase("HUAWEI P7-L07") || (Build.MODEL
						.equalsIgnoreCase("MX4") || Build.MODEL.equalsIgnoreCase("m1 note")) && defaultCameraId == 1)) {

				} else {
					mediaRecorder.setVideoSize(width, height);
				}
			} catch (IllegalArgumentException e) {
				// If the size is refused, screen height and width are used as width and height,
				// giving a landscape-ordered size.
				DisplayMetrics dm = new DisplayMetrics();
				((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
				int w = dm.heightPixels;
				int h = dm.widthPixels;
				mediaRecorder.setVideoSize(w, h);
			}
			// 3 * 1024 * 1024 is 3145728 bits per second.
			mediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
			mediaRecorder.setOutputFile(path);
			mediaRecorder.setMaxDuration(duration);
			mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());

		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Worked example: a front camera mounted at 270 with ROTATION_0 gives (270 + 0) % 360 = 270,
	 * then (360 - 270) % 360 = 90, to undo the front camera's mirroring. A back camera at 90 with
	 * ROTATION_90 gives (90 - 90 + 360) % 360 = 0, and the added 360 keeps that result
	 * non-negative.
	 */
	public static int getCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
		int displayOrientation;
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			displayOrientation = (info.orientation + degrees) % 360;
			displayOrientation = (360 - displayOrientation) % 360;
		} else {
			displayOrientation = (info.orientation - degrees + 360) % 360;
		}
		return displayOrientation;
	}

	/**
	 * An IllegalStateException is ignored silently and an IOException only printed, so the caller
	 * learns of a failure only through stop returning false.
	 */
	public void prepare() {
		if (mediaRecorder != null) {
			try {
				mediaRecorder.prepare();
			} catch (IllegalStateException e) {

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void start() {
		try {
			if (mediaRecorder != null) {
				mediaRecorder.start();
				// Set only after start returns, so a start that throws leaves it false.
				recording = true;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Returns false when nothing was recorded: the recorder never started (a failed prepare makes
	 * start fail too) or stop failed, as it does when no data came in.
	 */
	public boolean stop() {
		// The flag is cleared first, so a second stop without a new start returns false.
		boolean recorded = recording;
		recording = false;
		try {
			if (mediaRecorder != null) {
				mediaRecorder.stop();
			}
		} catch (Exception e) {
			recorded = false;
		}
		return recorded;
	}

	/**
	 * After the field is nulled, prepare, start and stop leave the recorder alone until
	 * initRecorder builds a new one.
	 */
	public void release() {
		try {
			if (mediaRecorder != null) {
				mediaRecorder.reset();
				mediaRecorder.release();
				mediaRecorder = null;
			}
		} catch (Exception e) {

		}
	}

}
