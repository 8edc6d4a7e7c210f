/*
 * Runs a camera preview that delivers frames to a caller-supplied PreviewCallback through one
 * reusable buffer. getInstance keeps a single static instance, rebuilt when the activity or holder
 * changes. startPreview registers the callback, briefly starts and stops the preview so the
 * negotiated size and format can be read, sizes a buffer from them, then starts the preview again
 * with that buffer queued.
 */
package com.android.library.hardware;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.library.util.Doge;

public class CameraPreview extends CameraExtended {
    private static final String tag = CameraPreview.class.getSimpleName();
    private static CameraPreview cameraPreview;
    private Camera.PreviewCallback previewCallback;

    private CameraPreview() {

    }

    private CameraPreview(Activity activity, SurfaceView surfaceView, Camera.PreviewCallback previewCallback) {
        super();

        this.activity = activity;
        surfaceView.setKeepScreenOn(true);
        surfaceHolder = surfaceView.getHolder();
        this.previewCallback = previewCallback;

        Doge.d(tag, "new " + tag + " instance created");
    }

    public static CameraPreview getInstance(Activity activity, SurfaceView surfaceView, Camera.PreviewCallback previewCallback) {
        if (cameraPreview == null) {
            cameraPreview = new CameraPreview(activity, surfaceView, previewCallback);
        } else if (cameraPreview.activity != activity || cameraPreview.surfaceHolder != surfaceView.getHolder()) {
            cameraPreview = new CameraPreview(activity, surfaceView, previewCallback);
        } else {
            Doge.d(tag, "using existing " + tag + " instance");
        }

        return cameraPreview;
    }

    @Override
    public void pause() {
        // When no camera is open the whole pause is skipped, including the orientation listener
        // and brightness restore in the superclass.
        if (sCamera != null) {
            sCamera.setPreviewCallbackWithBuffer(null);
            sCamera.addCallbackBuffer(null);
            super.pause();
        }
    }

    public void startPreview() {
        if (sCamera != null) {
            startPreview(surfaceHolder);
            Doge.d(tag, "startPreview()");
        }
    }

    @Override
    public void startPreview(SurfaceHolder surfaceHolder) {
        // Without a callback nothing is started, not even a plain preview.
        if (sCamera != null && previewCallback != null) {
            sCamera.setPreviewCallbackWithBuffer(previewCallback);
            // The first start applies the orientation, size and format parameters so the preview
            // size read below is the one actually in use.
            super.startPreview(surfaceHolder);
            super.stopPreview();

            // Size the callback buffer from the negotiated preview size and format
            Camera.Parameters parameters = sCamera.getParameters();
            Camera.Size previewSize = parameters.getPreviewSize();

            PixelFormat lPixelFormat = new PixelFormat();
            PixelFormat.getPixelFormatInfo(sCamera.getParameters().getPreviewFormat(), lPixelFormat);

            // For a 640x480 NV21 preview at 12 bits per pixel this is 640 * 480 * 12 / 8 = 460800
            // bytes.
            int lbufferSize = previewSize.width * previewSize.height * lPixelFormat.bitsPerPixel / 8;
            byte[] callbackBuffers = new byte[lbufferSize];

            // Only one buffer is queued; frames reach the callback as this buffer is handed back
            // for reuse.
            sCamera.addCallbackBuffer(callbackBuffers);
            super.startPreview(surfaceHolder);
        }
    }
}
