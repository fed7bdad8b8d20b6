package com.video.mashupeditor.editor.app;

import android.app.Application;

import com.meltatia.androidbridge.SXAndroidBridge;
import com.video.mashupeditor.editor.network.ReplayAPI;

/**
 * Starts the engine bridge (its data installs in the background) and the HTTP API.
 */
public class ReplayApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SXAndroidBridge.initLibrary(this, SXAndroidBridge.INSTALL_INTERNAL, false);
        ReplayAPI.init(this);
    }
}
