package com.solvonex.apps.camera.timer;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
