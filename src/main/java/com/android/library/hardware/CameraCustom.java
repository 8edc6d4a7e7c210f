/*
 * Provides a single plain camera preview bound to one activity and SurfaceView. getInstance keeps
 * the instance in a static field and builds a new one when the activity or holder changes.
 * startPreview() passes the stored holder down the CameraExtended, CameraLifeCycle and
 * CameraManager chain, where orientation, sizes and parameters are applied before the preview
 * starts.
 */
package com.android.library.hardware;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.library.util.Doge;

public final class CameraCustom extends CameraExtended {
    private static final String tag = CameraCustom.class.getSimpleName();

    private static CameraCustom camera;

    private CameraCustom() {

    }

    /**
     * Stores the holder and keeps the screen on, but the surface callback and receivers are only
     * attached when create() runs on this instance.
     */
    private CameraCustom(Activity activity, SurfaceView surfaceView) {
        super();

        this.activity = activity;
        surfaceView.setKeepScreenOn(true);
        surfaceHolder = surfaceView.getHolder();

        Doge.d(tag, "new " + tag + " instance created");
    }

    /**
     * Returns the shared instance. A new one replaces it when the activity or the surface holder
     * differs, so the instance always previews on the given surface.
     */
    public static CameraCustom getInstance(Activity activity, SurfaceView surfaceView) {
        if (camera == null) {
            camera = new CameraCustom(activity, surfaceView);
        } else if (camera.activity != activity || camera.surfaceHolder != surfaceView.getHolder()) {
            camera = new CameraCustom(activity, surfaceView);
        } else {
            Doge.d(tag, "using existing camera instance");
        }

        return camera;
    }

    /**
     * Uses the holder captured at construction, so callers need not keep their own reference.
     */
    public void startPreview() {
        super.startPreview(surfaceHolder);
    }

    @Override
    public void startPreview(SurfaceHolder surfaceHolder) {
        super.startPreview(surfaceHolder);
    }
}
