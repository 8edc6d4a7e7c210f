/*
 * Captures by autofocusing first and shooting from the focus callback whether or not focus
 * succeeded, passing itself as shutter and JPEG callback so the inherited save writes and reports
 * the image.
 */
package com.solvonex.apps.camera.timer;

import android.hardware.Camera;
import android.os.Handler;

import java.io.File;

public class TakePicture extends SavePicture implements Camera.AutoFocusCallback, Camera.ShutterCallback {
	
	private Camera camera;
	
	public TakePicture(Camera camera, File fileFolder, Handler handlerUI) {
		super(null, fileFolder, handlerUI);
		this.camera = camera;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		camera.takePicture(this, null, this);
	}
	
	@Override
	public void onShutter() {
	}
	
	public void takePicture() {
		this.camera.autoFocus(this);
	}
	
}
