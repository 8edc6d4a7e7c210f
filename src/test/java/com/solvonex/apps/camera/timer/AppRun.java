package com.solvonex.apps.camera.timer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.library.hardware.CameraCustom;
import com.android.library.media.MediaUtil;
import com.example.util.MyUtilities;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A run of the app in its host: shared storage mounted, a back and a front camera, the app opened
 * from the launcher of its manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

	@Before
	public void host() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
		CameraCustom.sCamera = null;
		// The app's folders are fixed at class load; a run starts with none of them.
		MediaUtil.delete(new File(MyUtilities.DirPath));
	}

	private static void addCamera(int id, int facing, int orientation) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = orientation;
		ShadowCamera.addCameraInfo(id, info);
	}

	/** Opens the manifest's MAIN/LAUNCHER activity. */
	protected Activity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
		return open(main.setClassName(context, info.activityInfo.name));
	}

	@SuppressWarnings("unchecked")
	protected <T extends Activity> T open(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the activity that from started last. */
	protected <T extends Activity> T next(Activity from) {
		return open(shadowOf(from).getNextStartedActivity());
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the camera screen from the launcher, its surface up. */
	protected Activity openCamera() {
		Activity launcher = launch();
		click(launcher, R.id.launcher_iv_start);
		Activity camera = next(launcher);
		surfaceUp(camera);
		return camera;
	}

	/** Picks an item of the list dialog that the control opens. */
	protected void choose(Activity activity, int control, int item) {
		click(activity, control);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	/**
	 * Taps Capture and plays the lens for each shot until the camera screen opens the next
	 * screen. Returns the countdown texts seen.
	 */
	protected static List<String> capture(Activity camera) throws InterruptedException {
		List<String> seen = new ArrayList<>();
		TextView message = camera.findViewById(R.id.timer_tv_msg);
		camera.findViewById(R.id.camera_iv_capture).performClick();
		for (int i = 0; i < 600 && shadowOf(camera).peekNextStartedActivity() == null; i++) {
			Thread.sleep(50);
			idle();
			ShadowCamera lens = shadowOf(CameraCustom.sCamera);
			if (lens.hasRequestedAutoFocus()) {
				lens.invokeAutoFocusCallback(true, CameraCustom.sCamera);
			}
			String text = message.getText().toString();
			if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(text)) {
				seen.add(text);
			}
		}
		return seen;
	}

	/** Pictures kept before: two from the camera and one edited. */
	protected static void keptPictures() throws IOException {
		File camera = MediaUtil.getOutputFolderName("Timer Camera");
		File edited = new File(MyUtilities.editedDirPath);
		camera.mkdirs();
		edited.mkdirs();
		new File(camera, "IMG_1.jpg").createNewFile();
		new File(camera, "IMG_2.jpg").createNewFile();
		new File(edited, "Image_1.png").createNewFile();
	}

	protected Activity openGallery() {
		Activity launcher = launch();
		click(launcher, R.id.launcher_iv_gallery);
		return next(launcher);
	}

	/** Opens the editor from the gallery's large camera picture. */
	protected Activity openEditor() throws IOException {
		keptPictures();
		Activity gallery = openGallery();
		click(gallery, R.id.gallery_switcher);
		return next(gallery);
	}

	/** Taps the editor's Done and waits for the share screen that it opens; returns the file. */
	protected static File done(Activity editor) throws InterruptedException {
		click(editor, R.id.done_selector_button);
		for (int i = 0; i < 200 && shadowOf(editor).peekNextStartedActivity() == null; i++) {
			Thread.sleep(20);
			idle();
		}
		return new File(shadowOf(editor).getNextStartedActivity().getStringExtra("Key_path"));
	}

	/** The first value of a JPEG's luminance table: 1 at quality 100, 8 at quality 75. */
	protected static int jpegTable(File file) throws IOException {
		byte[] bytes = Files.readAllBytes(file.toPath());
		for (int i = 0; i < bytes.length - 5; i++) {
			if ((bytes[i] & 0xFF) == 0xFF && (bytes[i + 1] & 0xFF) == 0xDB) {
				return bytes[i + 5];
			}
		}
		return -1;
	}

	/** The file that the image view shows. */
	protected static String shown(ImageView view) {
		return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromPath();
	}

	/** The file that the switcher shows large. */
	protected static String shown(ImageSwitcher switcher) {
		return shown((ImageView) switcher.getCurrentView());
	}

	/** Plays the camera screen's surface coming up. */
	protected static void surfaceUp(Activity camera) {
		surfaceUp((SurfaceView) camera.findViewById(R.id.camera_sv_camera));
	}

	protected static void surfaceUp(SurfaceView view) {
		SurfaceHolder holder = view.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 480, 640);
		}
	}
}
