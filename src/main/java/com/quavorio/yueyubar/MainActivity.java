/*
 * Runs the main screen. A radio group switches among four fragments kept in one container; each
 * fragment is created on first use and afterwards only hidden or shown. initView starts one ad
 * request that fills bean and starts a timer. Every three seconds the timer posts a RefImg event,
 * whose main-thread subscriber rotates the ad image, and tapping the image opens the current ad's
 * link. Users without a stored uid are offered WeChat or QQ sign-in through Umeng, and the result
 * is posted to the login endpoint and saved to preferences. onDestroy releases the receiver, event
 * subscription, timer and Umeng handle that the screen set up.
 */
package com.quavorio.yueyubar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavorio.yueyubar.base.BaseNewActivity;
import com.quavorio.yueyubar.bean.AdPageBean;
import com.quavorio.yueyubar.bean.AdRespBean;
import com.quavorio.yueyubar.event.RefImg;
import com.quavorio.yueyubar.fragment.EnCharFragment;
import com.quavorio.yueyubar.fragment.MyFragment;
import com.quavorio.yueyubar.fragment.RecoveyFragment;
import com.quavorio.yueyubar.fragment.WebFragment;
import com.quavorio.yueyubar.http.UrlContent;
import com.quavorio.yueyubar.http.callback.Convert;
import com.quavorio.yueyubar.http.callback.StringDialogCallback;
import com.quavorio.yueyubar.receiver.BatteryLevelReceiver;
import com.quavorio.yueyubar.utils.CommonPopwindow;
import com.quavorio.yueyubar.utils.GlideNewImageLoader;
import com.quavorio.yueyubar.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseNewActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * Uses only the given activity as context; no extras are passed.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }


    @BindView(R.id.fl_content)
    View fl_content;
    @BindView(R.id.rb_selected)
    RadioGroup rb_selected;
    RecoveyFragment recoveyFragment;
    WebFragment webFragment;
    MyFragment myFragment;
    EnCharFragment enCharFragment;


    @BindView(R.id.iv_ad)
    ImageView iv_ad;

    CommonPopwindow commonPopwindow;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Index of the fragment now shown, from 0 to 3. It starts at -1 so the first selectedFragment
     * call is never skipped.
     */
    private int currentIndex = -1;

    @Override
    protected void initView() {
        // The guard avoids the exception EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // If the write permissions are missing, the request uses code 10001, and the answer comes
        // back through onRequestPermissionsResult.
        if (!EasyPermissions.hasPermissions(this, LaunchActivity.PERMS_WRITE)) {
            EasyPermissions.requestPermissions(this, "请求必要权限", 10001, LaunchActivity.PERMS_WRITE);
        }


        getAd();
        rb_selected.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tb_renchat:
                        selectedFragment(0);
                        break;
                    case R.id.tb_recovery:
                        selectedFragment(1);
                        break;
                    case R.id.tb_toutiao:
                        selectedFragment(2);
                        break;
                    case R.id.tb_my:
                        selectedFragment(3);
                        break;
                }
            }
        });
        // Selecting 1 and then 0 adds both RecoveyFragment and EnCharFragment to the container at
        // startup, and leaves EnCharFragment visible with the other hidden.
        selectedFragment(1);
        selectedFragment(0);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, getFilter());
    }


    /**
     * Covers battery level and power plug changes, all handled by the same BatteryLevelReceiver.
     */
    private IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_USAGE_SUMMARY);
        return intentFilter;
    }

    /**
     * 监听电量广播
     */
    private BatteryLevelReceiver receiver = new BatteryLevelReceiver();


    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @OnClick({R.id.iv_ad})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ad:
                try {
                    // imageIndex points at the ad currently displayed. Before the first rotation
                    // it is -1, and get throws. That exception, like any other here, is swallowed,
                    // so the tap does nothing.
                    if (bean.getResult().get(imageIndex).getLinkUrl().endsWith(".apk")) {
                        // A link ending in .apk starts an in-app download unless one is already
                        // running; any other link opens in WebPageActivity with the ad title.
                        if (App.updateSoft.isDownload) {
                            showToast("当前有app正在下载");
                        } else {
                            App.updateSoft.showNew(bean.getResult().get(imageIndex).getLinkUrl());
                        }
                    } else {
                        WebPageActivity.startActivity(MainActivity.this, bean.getResult().get(imageIndex).getLinkUrl(), bean.getResult().get(imageIndex).getTitle());
                    }
                } catch (Exception e) {

                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
        stop();
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // WebFragment gets the first chance to consume back, for example for its own page history.
        // Otherwise the home screen is launched, so this activity is sent to the background rather
        // than finished.
        if (webFragment != null && webFragment.finishActivity()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }


    private void selectedFragment(int index) {
        // Reselecting the tab already shown is a no-op, so no empty transaction is committed.
        if (currentIndex == index ) {
            return;
        }
        currentIndex = index;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Every existing fragment is hidden first, so after commit only the chosen one is visible.
        hideFragment(fragmentTransaction);
        switch (index) {
            case 0:
                if (enCharFragment == null) {
                    enCharFragment = new EnCharFragment();
                    fragmentTransaction.add(R.id.fl_content, enCharFragment);
                } else {
                    fragmentTransaction.show(enCharFragment);
                }
                break;
            case 1:
                if (recoveyFragment == null) {
                    recoveyFragment = new RecoveyFragment();
                    fragmentTransaction.add(R.id.fl_content, recoveyFragment);
                } else {
                    fragmentTransaction.show(recoveyFragment);
                }
                break;
            case 2:
                if (webFragment == null) {
                    webFragment = new WebFragment();
                    fragmentTransaction.add(R.id.fl_content, webFragment);
                } else {
                    fragmentTransaction.show(webFragment);
                }
                break;
            case 3:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    fragmentTransaction.add(R.id.fl_content, myFragment);
                } else {
                    fragmentTransaction.show(myFragment);
                }
                // The user info is refreshed on every switch to the fourth tab, including the
                // first time, right after the fragment is created.
                myFragment.getUser();
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * Null checks skip fragments that have not been created yet.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (enCharFragment != null) {
            fragmentTransaction.hide(enCharFragment);
        }
        if (recoveyFragment != null) {
            fragmentTransaction.hide(recoveyFragment);
        }
        if (webFragment != null) {
            fragmentTransaction.hide(webFragment);
        }
        if (myFragment != null) {
            fragmentTransaction.hide(myFragment);
        }
    }


    /**
     * Ad list from the server. It stays null until the request succeeds and parses.
     */
    AdRespBean bean;
    /**
     * Position of the ad last shown, or -1 before the first one.
     */
    int imageIndex = -1;
    /**
     * Last valid index in the ad list. It is recomputed on each tick, and -1 means the list is
     * empty.
     */
    int max = -1;
    /**
     * Runs on the timer's background thread. It only posts an event, so the image change happens
     * on the main thread through onEvent.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            EventBus.getDefault().post(new RefImg());
        }
    };
    Timer timer = new Timer();


    /**
     * Requests the first page of ten entries of advert type 2 with an empty title filter. Errors
     * are ignored, so on failure bean stays null and the timer is never started.
     */
    private void getAd() {
        Map<String, Object> params = new HashMap<>();
        params.put("pages", new AdPageBean(1, 10));
        params.put("title", "");
        params.put("advertType", "2");
        JSONObject object = new JSONObject(params);
        OkGo.<String>post(UrlContent.URL_GETAD).tag(this).upJson(object.toString()).execute(new StringDialogCallback(this) {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    bean = Convert.fromJson(s, AdRespBean.class);
                    // The rotation starts only after a successful parse, with its first tick
                    // immediately and then one every 3000 ms.
                    start();
                } catch (Exception e) {

                }
            }

            @Override
            public void onBefore(BaseRequest request) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }


    private void start() {
        timer.schedule(timerTask, 0, 3000);
    }


    /**
     * Cancelling the Timer ends its thread. The same task and timer cannot be scheduled again
     * afterwards.
     */
    private void stop() {
        timerTask.cancel();
        timer.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefImg baseEvent) {
        if (bean != null) {
            if (bean.getResult() != null) {
                max = bean.getResult().size() - 1;
                if (max > -1) {
                    // Example with three ads: max is 2, so the ticks show indexes 0, 1, 2. On the
                    // next tick 2 is not below 2, so imageIndex is reset to -1 and incremented to
                    // 0, which wraps to the first ad.
                    if (imageIndex < max) {
                        GlideNewImageLoader.displayImageNoDefaultFix(this, iv_ad, (bean.getResult().get(++imageIndex)).getImgUrl());
                    } else {
                        imageIndex = -1;
                        GlideNewImageLoader.displayImageNoDefaultFix(this, iv_ad, (bean.getResult().get(++imageIndex)).getImgUrl());
                    }
                }
            }
        }
    }


    public void toEdit() {
        // An empty or missing uid in preferences means nobody is signed in, so the sign-in popup
        // is shown instead of the settings screen.
        if (TextUtils.isEmpty((String) SPUtil.get(getApplicationContext(), "uid", ""))) {
            showClearPopwindow();
        } else {
            SettingActivity.startActivity(this);
        }
    }

    /**
     * Builds a centered popup with WeChat and QQ icons. Each icon dismisses the popup and then
     * starts authorization with the matching platform.
     */
    private void showClearPopwindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_clear_cache, null);
        contentView.findViewById(R.id.iv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonPopwindow.dissmiss();
                doAuth();
            }
        });

        contentView.findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonPopwindow.dissmiss();
                doAuthQQ();
            }
        });
        this.commonPopwindow = new CommonPopwindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restores full window brightness when the popup closes, however it is
                        // dismissed.
                        commonPopwindow.setBackgroundAlpha(1f);
                    }
                })
                .create()
                .showAtLocation(fl_content, Gravity.CENTER, 0, 50);
    }

    private void doAuth() {
        // getPlatformInfo authorizes and also returns the user's profile. Its callbacks arrive in
        // authListener and depend on onActivityResult being forwarded.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    private void doAuthQQ() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
    }


    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            try {
                // For both WeChat and QQ, the platform uid and name are sent as wxOpenid and
                // wxName. Any exception, such as a null data map, is swallowed.
                getLogin(data, data.get("uid"), data.get("name"));
            } catch (Exception e) {
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */

        @SuppressLint("WrongConstant")
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            showToast(platform + "授权失败");
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @SuppressLint("WrongConstant")
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            showToast(platform + "授权取消");
        }
    };

    /**
     * Posts the platform identity to the login endpoint. Only on success are the profile values
     * from data, not the server reply, saved to preferences under name, gender, uid and
     * profile_image_url.
     */
    private void getLogin(Map<String, String> data, String wx, String wxName) {
        Map<String, Object> params = new HashMap<>();
        params.put("wxOpenid", wx);
        params.put("wxName", wxName);
        JSONObject object = new JSONObject(params);
        OkGo.<String>post(UrlContent.URL_LOGIN).tag(this).upJson(object.toString()).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                SPUtil.put(getApplicationContext(), "name", data.get("name"));
                SPUtil.put(getApplicationContext(), "gender", data.get("gender"));
                SPUtil.put(getApplicationContext(), "uid", data.get("uid"));
                SPUtil.put(getApplicationContext(), "profile_image_url", data.get("profile_image_url"));

                showToast("登录成功");
                // Updates the profile tab right away if it has already been created; otherwise
                // onResume or a tab switch loads it later.
                if (myFragment != null) {
                    myFragment.getUser();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
            }
        });
    }


    /**
     * Sends the profile update with birthday and mobile left empty. The portrait URL is
     * URL-encoded before it goes into the JSON body.
     */
    private void saveChange(String id, String sex, String nickname, String img) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("gender", sex);
        params.put("birthday", "");
        params.put("mobile", "");
        params.put("wxName", nickname);
        params.put("portrait", URLEncoder.encode(img));
        JSONObject object = new JSONObject(params);
        OkGo.<String>post(UrlContent.URL_UPDATE).tag(this).upJson(object.toString()).execute(new StringDialogCallback(this) {


        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs the activity result to finish the authorization started in doAuth or
        // doAuthQQ.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user info is reloaded each time the screen returns to the foreground, for example
        // after SettingActivity.
        if (myFragment != null) {
            myFragment.getUser();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions maps the result to onPermissionsGranted or onPermissionsDenied on this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        showToast("用户授权成功");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast("用户授权失败");
        // When a permission was denied with "don't ask again", a request cannot show the system
        // prompt, so the user is sent to the app's settings page instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
