/*
 * Checks the camera screen on Robolectric's camera: which lens opens and how its preview is set
 * up, the flash button's cycle, switching lenses, the timer pickers, a whole countdown burst that
 * ends on the save screen, and capture without shared storage. Each test opens the screen fresh
 * and reads results back from the library's static camera field and from the screen's views.
 */
package com.solvonex.apps.camera.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.library.hardware.CameraCustom;
import com.android.library.media.MediaUtil;
import com.solvonex.apps.camera.timer.activity.SaveActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

public class CameraTest extends AppRun {

	/**
	 * Formats a camera size as width, "x", height, e.g. "640x480", so it can be compared with a
	 * string.
	 */
	private static String size(Camera.Size size) {
		return size.width + "x" + size.height;
	}

	@Test
	public void previewStartsOnceTheSurfaceIsThere() {
		Activity camera = openCamera();
		ShadowCamera lens = shadowOf(CameraCustom.sCamera);
		// The back lens, id 0, opens first and previews in portrait at 90 degrees, with 640x480
		// previews and 800x600 pictures.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(lens.isPreviewing());
		assertEquals(90, lens.getDisplayOrientation());
		Camera.Parameters params = CameraCustom.sCamera.getParameters();
		assertEquals("640x480", size(params.getPreviewSize()));
		assertEquals("800x600", size(params.getPictureSize()));
	}

	@Test
	public void flashCyclesAutoOffOnWithItsIcon() {
		Activity camera = openCamera();
		ImageView flash = camera.findViewById(R.id.camera_iv_flash);
		String[] modes = { "off", "on", "auto" };
		int[] icons = { R.drawable.flash_off_press_btn, R.drawable.flash_on_press_btn, R.drawable.flash_automatic_press_btn };
		// Three clicks walk the whole cycle off, on, auto; each step sets the camera's flash mode
		// and shows that mode's pressed-state icon.
		for (int i = 0; i < 3; i++) {
			click(camera, R.id.camera_iv_flash);
			assertEquals(modes[i], CameraCustom.sCamera.getParameters().getFlashMode());
			assertEquals(icons[i], shadowOf(flash.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void switchMovesToTheOtherCameraAndBack() {
		Activity camera = openCamera();
		click(camera, R.id.camera_iv_toggle);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(CameraCustom.sCamera).isPreviewing());
		// The front camera (sensor at 270) is mirrored.
		assertEquals(90, shadowOf(CameraCustom.sCamera).getDisplayOrientation());
		click(camera, R.id.camera_iv_toggle);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
	}

	@Test
	public void timerIntervalAndShotsShowTheValueTaken() {
		Activity camera = openCamera();
		assertEquals("Default: 3", ((TextView) camera.findViewById(R.id.timer_tv)).getText().toString());
		// choose picks an entry by index: index 8 of the timer shows 10, index 0 of the interval
		// shows 2, and index 5 of the shots shows 6, one more than the index.
		choose(camera, R.id.timer_iv, 8);
		choose(camera, R.id.timer_iv_interval, 0);
		choose(camera, R.id.timer_iv_shots, 5);
		assertEquals("10", ((TextView) camera.findViewById(R.id.timer_tv)).getText().toString());
		assertEquals("2", ((TextView) camera.findViewById(R.id.timer_tv_interval)).getText().toString());
		assertEquals("6", ((TextView) camera.findViewById(R.id.timer_tv_shots)).getText().toString());
	}

	@Test
	public void captureCountsDownTakesTheBurstAndOpensTheSaveScreen() throws Exception {
		Activity camera = openCamera();
		File hidden = MediaUtil.getHiddenFolder("Timer Camera");
		// A picture left from an earlier burst, which the new burst has to clear out of the hidden
		// folder.
		new File(hidden, "old.jpg").createNewFile();
		choose(camera, R.id.timer_iv, 0);
		choose(camera, R.id.timer_iv_shots, 1);
		// Timer index 0 counts down from 2 and shots index 1 means two shots, so the texts run 2,
		// 1 and the capturing notice once for each shot.
		assertEquals(Arrays.asList("2", "1", "Capturing . . .", "2", "1", "Capturing . . ."), capture(camera));
		assertEquals(View.INVISIBLE, camera.findViewById(R.id.camera_ll_panel).getVisibility());
		assertEquals(SaveActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
		assertTrue(camera.isFinishing());
		assertFalse(new File(hidden, "old.jpg").exists());
		// The hidden folder holds a .nomedia marker and exactly the burst's two JPEGs.
		assertTrue(new File(hidden, ".nomedia").exists());
		assertEquals(2, hidden.listFiles((dir, name) -> name.endsWith(".jpg")).length);
	}

	@Test
	public void captureWithoutSharedStorageSaysSo() {
		Activity camera = openCamera();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With shared storage removed, the capture button reports the missing storage in a toast.
		click(camera, R.id.camera_iv_capture);
		assertEquals("Error saving picture, no media/SDCARD found! ", ShadowToast.getTextOfLatestToast());
	}
}
