/*
 * Shows the about screen: it binds a toolbar and two text views, sets the centered title, and
 * builds the version line from the app name and SystemInfo's version string. Other screens open it
 * through the static startActivity helper.
 */
package com.quavorio.yueyubar;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.quavorio.yueyubar.base.BaseNewActivity;
import com.quavorio.yueyubar.utils.SystemInfo;

/**
 * 关于页面
 */
public class AboutActivity extends BaseNewActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.center_title)
    public TextView center_title;
    @BindView(R.id.tv_version)
    public TextView tv_version;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        initToolBar(toolbar, true, "");
        // ImmersionBar is given the toolbar as its title bar and told to draw dark status bar
        // icons on the light header.
        mImmersionBar.titleBar(toolbar, false).statusBarDarkFont(true).init();
        center_title.setText("关于");
        // If getVersionChars returns "1.2.0", the line reads the app name followed by " V1.2.0".
        tv_version.setText(getString(R.string.app_name) + " V" + SystemInfo.getVersionChars());
    }
}
