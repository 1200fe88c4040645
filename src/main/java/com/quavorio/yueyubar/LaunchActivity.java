/*
 * Splash screen that waits two seconds before moving on. If no uid is stored in shared preferences
 * it opens the login screen, otherwise the main screen, and it finishes itself in both cases. The
 * delayed step is posted through a Handler and removed in onDestroy, so it cannot start a screen
 * after the splash is gone.
 */
package com.quavorio.yueyubar;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.quavorio.yueyubar.base.BaseNewActivity;
import com.quavorio.yueyubar.utils.SPUtil;

/**
 * 闪屏页：没有登录的用户进入登录页，否则进入主页面
 */
public class LaunchActivity extends BaseNewActivity {
    public static final String[] PERMS_WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Handler handler = new Handler();
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The default "" covers a missing key, so both a missing and an empty uid count as
            // signed out.
            if (TextUtils.isEmpty((String) SPUtil.get(getApplicationContext(), "uid", ""))) {
                startActivity(new Intent(LaunchActivity.this, LoginActivity.class));
            } else {
                MainActivity.startActivity(LaunchActivity.this);
            }
            finish();
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initView() {
        handler.postDelayed(next, 2000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}
