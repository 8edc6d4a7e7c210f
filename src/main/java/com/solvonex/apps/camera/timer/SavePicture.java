/*
 * Receives the JPEG bytes from the camera callback, keeps them in a field and writes them on a new
 * thread into fileFolder under a name from MediaUtil. It then reports to handlerUI with arg1
 * holding the write result and obj the File.
 */
package com.solvonex.apps.camera.timer;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.android.library.graphics.BitmapWriter;
import com.android.library.media.MediaUtil;

import java.io.File;

public class SavePicture implements Camera.PictureCallback, Runnable {
	
	private byte[] data;
	private File fileFolder;
	private Handler handlerUI;
	
	public SavePicture(byte[] data, File fileFolder, Handler handlerUI) {
		this.data = data;
		this.fileFolder = fileFolder;
		this.handlerUI = handlerUI;
	}
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		this.data = data;
		save();
	}
	
	@Override
	public void run() {
		Message msg = Message.obtain();
		String mediaName = MediaUtil.getMediaName(1);
		File mediaFile = new File(fileFolder, mediaName);
		msg.arg1 = BitmapWriter.saveBitmapToFile(data, mediaFile.getAbsolutePath());
		msg.obj = mediaFile;
		this.handlerUI.sendMessage(msg);
	}
	
	public void save() {
		new Thread(this).start();
	}
	
}
