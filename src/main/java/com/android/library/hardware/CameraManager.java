/*
 * Holds the one camera shared by all wrappers in static fields and handles opening, releasing and
 * starting or stopping its preview. create() counts the cameras and chooses the index to lock,
 * open() opens that index into sCamera, and every other method does nothing while sCamera is null.
 */
package com.android.library.hardware;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.android.library.util.CameraUtils;
import com.android.library.util.Doge;

abstract class CameraManager extends ConstantCamera {
    private static final String tag = CameraManager.class.getSimpleName();
    public static Camera sCamera;
    public static int numberOfCameras = 0;
    /**
     * Compared with CameraInfo.facing, so this is a facing value, not a camera index.
     */
    public static int defaultCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    protected static int cameraCurrentlyLocked;

    @SuppressLint("NewApi")
    protected void create() {
        if (CameraUtils.isAboveFroyo()) {
            numberOfCameras = Camera.getNumberOfCameras();

            // Lock the first camera whose facing matches the default one
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // If no camera has the default facing, cameraCurrentlyLocked keeps its earlier value,
            // 0 on first use.
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);

                if (cameraInfo.facing == defaultCameraId) {
                    cameraCurrentlyLocked = i;
                    break;
                }
            }
        }
    }

    @SuppressLint("NewApi")
    protected void open() {
        // When opening fails the exception is swallowed and sCamera keeps its previous value, null
        // after release(), so callers detect failure through isReady().
        try {
            if (CameraUtils.isAboveFroyo()) {
                sCamera = Camera.open(cameraCurrentlyLocked);
            } else {
                sCamera = Camera.open();
            }
        } catch (Exception exception) {
            // do nothing
        }

        Doge.d(tag, "Camera: " + sCamera);
    }

    protected void release() {
        if (sCamera != null) {
            sCamera.release();
            // Cleared so isReady() and every sCamera check treat the camera as closed.
            sCamera = null;

            Doge.d(tag, "Camera released.");
        }
    }

    public void startPreview(SurfaceHolder surfaceHolder) {
        if (sCamera != null) {
            try {
                sCamera.setPreviewDisplay(surfaceHolder);
                sCamera.startPreview();
            } catch (Exception exception) {
                //do nothing
            }

            Doge.d(tag, "startPreview");
        }
    }

    public void stopPreview() {
        if (sCamera != null) {
            sCamera.stopPreview();

            Doge.d(tag, "stopPreview");
        }
    }
}
