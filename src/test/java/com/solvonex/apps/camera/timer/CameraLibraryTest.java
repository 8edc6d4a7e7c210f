/*
 * Drives the camera library directly, through calls the camera screen itself never makes:
 * volume-key zoom, a new surface taking over the preview, and CameraPreview's frame, focus and
 * picture path. Each test acts through the library's static camera field and checks the result on
 * Robolectric's shadow of that camera.
 */
package com.solvonex.apps.camera.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.SurfaceView;

import com.android.library.hardware.CameraCustom;
import com.android.library.hardware.CameraPreview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

/** The camera library's calls that the camera screen does not make, as a caller makes them. */
public class CameraLibraryTest extends AppRun {

	@Test
	public void volumeKeysZoomWithinTheCamerasRange() {
		Activity camera = openCamera();
		Camera.Parameters params = CameraCustom.sCamera.getParameters();
		params.set("zoom-supported", "true");
		// Zoom is made supported, with a maximum of 2 and a start at 0.
		params.set("max-zoom", "2");
		params.setZoom(0);
		CameraCustom custom = CameraCustom.getInstance(camera, camera.findViewById(R.id.camera_sv_camera));
		int[] keys = { KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_UP,
				KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN };
		// Expected zoom after each key: down at 0 stays 0, three ups give 1, 2 and then 2 again at
		// the maximum, and a last down gives 1; every key is reported as handled.
		int[] zooms = { 0, 1, 2, 2, 1 };
		for (int i = 0; i < keys.length; i++) {
			assertTrue(custom.zoomOnKeyDown(keys[i], null));
			assertEquals(zooms[i], CameraCustom.sCamera.getParameters().getZoom());
		}
		// A key other than volume up or down is left unhandled.
		assertFalse(custom.zoomOnKeyDown(KeyEvent.KEYCODE_CAMERA, null));
	}

	@Test
	public void aNewSurfaceOfTheSameActivityTakesThePreview() {
		Activity camera = openCamera();
		SurfaceView surface = new SurfaceView(camera);
		camera.setContentView(surface);
		CameraCustom.getInstance(camera, surface).startPreview();
		// The preview is drawn on the new surface's holder, not on the layout's camera surface.
		assertSame(surface.getHolder(), shadowOf(CameraCustom.sCamera).getPreviewDisplay());
	}

	@Test
	public void previewFramesReachTheCallbackThroughABufferSizedFromThePreview() {
		// A plain Activity, not the camera screen, so only CameraPreview opens a camera here.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SurfaceView surface = new SurfaceView(activity);
		activity.setContentView(surface);
		List<byte[]> frames = new ArrayList<>();
		CameraPreview preview = CameraPreview.getInstance(activity, surface, (data, cam) -> frames.add(data));
		preview.create();
		surfaceUp(surface);

		ShadowCamera lens = shadowOf(CameraPreview.sCamera);
		assertTrue(lens.isPreviewing());
		byte[] buffer = lens.getAddedCallbackBuffers().get(0);
		// The buffer fits one 640x480 preview frame at 12 bits per pixel: 640 × 480 × 12 / 8 =
		// 460800 bytes.
		assertEquals(640 * 480 * 12 / 8, buffer.length);
		lens.invokePreviewCallback(buffer);
		// The callback gets the same array that was handed to the lens, so frames reuse the added
		// buffer.
		assertSame(buffer, frames.get(0));

		// autoFocus hands the caller's callback to the lens; takePicture stops the frames.
		boolean[] focused = { false };
		preview.autoFocus((success, cam) -> focused[0] = success);
		lens.invokeAutoFocusCallback(true, CameraPreview.sCamera);
		assertTrue(focused[0]);
		preview.takePicture(null, null);
		lens.invokePreviewCallback(buffer);
		// After takePicture a further frame no longer reaches the callback, so the list stays at
		// one.
		assertEquals(1, frames.size());
	}
}
