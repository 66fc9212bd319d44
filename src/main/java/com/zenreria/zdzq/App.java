/*
 * Application subclass that initialises LitePal at startup and exposes itself through a static
 * getter, which returns null until onCreate has run.
 */
package com.zenreria.zdzq;

import android.app.Application;
import android.os.Environment;

import org.litepal.LitePal;

import java.io.File;

public class App extends Application {
    private static App instance;

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
    }

    /**
     * The folder edited and recorded videos are written to, made if missing.
     */
    public String getSavePath() {
        // Runs on every call. mkdirs does nothing once the folder exists, and its result is not
        // checked.
        File dir = new File(Environment.getExternalStorageDirectory(), "VideoTool");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
