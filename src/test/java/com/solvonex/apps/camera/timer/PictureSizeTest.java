/*
 * Tests the picture-size list opened from the camera screen: what it lists and which entry is
 * checked, that a chosen size becomes the size of later shots, and that cancelling, or saving with
 * nothing chosen, returns a cancel. openSizes stores the camera screen and its request in fields
 * that answer then uses to hand the list's result back, so openSizes must run first.
 */
package com.solvonex.apps.camera.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;

import com.android.library.hardware.CameraCustom;
import com.solvonex.apps.camera.timer.activity.ParamsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PictureSizeTest extends AppRun {

	private Activity camera;
	private ShadowActivity.IntentForResult request;

	private ParamsActivity openSizes() {
		// Opens the camera, taps the size button and opens the list screen from the intent the
		// camera asked a result for.
		camera = openCamera();
		click(camera, R.id.camera_iv_params);
		request = shadowOf(camera).getNextStartedActivityForResult();
		// Taken off the started list too, so that capture waits for the save screen.
		shadowOf(camera).getNextStartedActivity();
		return open(request.intent);
	}

	/** Takes ParamsActivity's answer back to the camera screen. */
	private void answer(ParamsActivity params) {
		shadowOf(camera).receiveResult(request.intent, shadowOf(params).getResultCode(), shadowOf(params).getResultIntent());
	}

	@Test
	public void listShowsTheSizesLargestFirstTheCurrentOneChecked() {
		ListView list = openSizes().findViewById(R.id.params_lv);
		// Three sizes, largest first, with the current 800x600 checked.
		assertEquals(3, list.getCount());
		assertEquals("800x600", list.getItemAtPosition(0));
		assertEquals("640x480", list.getItemAtPosition(1));
		assertEquals("320x240", list.getItemAtPosition(2));
		assertEquals(0, list.getCheckedItemPosition());
	}

	@Test
	public void chosenSizeIsTheSizeOfTheNextShots() throws Exception {
		ParamsActivity params = openSizes();
		ListView list = params.findViewById(R.id.params_lv);
		// Picks the third entry, 320x240, before saving.
		list.performItemClick(list.getChildAt(2), 2, 2);
		click(params, R.id.params_iv_save);
		answer(params);
		// The camera was closed and opened again while the list covered it.
		SurfaceView view = camera.findViewById(R.id.camera_sv_camera);
		// Plays the surface going away and coming back, so the camera is opened again and takes
		// the new size before the capture.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(view.getHolder());
		}
		surfaceUp(camera);
		capture(camera);
		Camera.Size size = CameraCustom.sCamera.getParameters().getPictureSize();
		assertEquals("320x240", size.width + "x" + size.height);
	}

	@Test
	public void cancelOrSaveWithNothingChosenChangesNothing() {
		ParamsActivity params = openSizes();
		ListView list = params.findViewById(R.id.params_lv);
		list.performItemClick(list.getChildAt(2), 2, 2);
		click(params, R.id.params_iv_cancel);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(params).getResultCode());

		// A list started with nothing selected: Save then also cancels, and the screen closes.
		Intent none = ParamsActivity.getParamsIntent(camera, new String[] { "800x600" }, "Set Picture Size:",
				ParamsActivity.NONE_SELECTED);
		ParamsActivity unset = open(none);
		click(unset, R.id.params_iv_save);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(unset).getResultCode());
		assertEquals(true, unset.isFinishing());
	}
}
