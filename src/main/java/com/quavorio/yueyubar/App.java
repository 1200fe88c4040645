/*
 * Application subclass that stores itself in a static field in onCreate, so any code can reach a
 * Context or show a toast without passing one around. It also holds the single UpdateSoft
 * downloader for the whole app.
 */
package com.quavorio.yueyubar;

import android.app.Application;
import android.content.Context;

import com.quavorio.yueyubar.update.UpdateSoft;
import com.quavorio.yueyubar.utils.CLToastUtil;

/**
 * 全局Application
 */
public class App extends Application {
    /**
     * apk下载，整个应用只有一个
     */
    public static UpdateSoft updateSoft = new UpdateSoft();

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance and getContext return null until this line has run.
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static void showToast(String message) {
        CLToastUtil.show(instance, message);
    }
}
