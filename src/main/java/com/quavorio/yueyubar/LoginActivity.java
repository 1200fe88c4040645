/*
 * Login screen: tapping the WeChat or the QQ button asks UMShareAPI for that platform's user info,
 * then posts the returned uid and name to the login endpoint. On success it stores the name,
 * gender, uid and avatar URL in shared preferences, opens the main screen and finishes. SDK or
 * network failures only show a toast. onActivityResult forwards each result to the SDK so the
 * authorization flow can report back.
 */
package com.quavorio.yueyubar;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavorio.yueyubar.base.BaseNewActivity;
import com.quavorio.yueyubar.http.UrlContent;
import com.quavorio.yueyubar.http.callback.StringDialogCallback;
import com.quavorio.yueyubar.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 登录页：微信或QQ授权后登录，然后进入主页面
 */
public class LoginActivity extends BaseNewActivity {
    @BindView(R.id.login_way_weixin)
    Button mLoginWeChat;
    @BindView(R.id.login_way_qq)
    Button login_way_qq;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.login_way_weixin, R.id.login_way_qq})
    public void onClick(View view) {
        // Any view id other than the QQ button falls back to WeChat.
        SHARE_MEDIA platform = view.getId() == R.id.login_way_qq ? SHARE_MEDIA.QQ : SHARE_MEDIA.WEIXIN;
        // The result of authorizing and fetching the profile arrives later in authListener.
        UMShareAPI.get(this).getPlatformInfo(this, platform, authListener);
    }

    private final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
            Map<String, Object> params = new HashMap<>();
            // Both platforms send their uid and name under the same wx-prefixed keys.
            params.put("wxOpenid", data.get("uid"));
            params.put("wxName", data.get("name"));
            OkGo.post(UrlContent.URL_LOGIN).tag(LoginActivity.this).upJson(new JSONObject(params).toString())
                    .execute(new StringDialogCallback(LoginActivity.this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // These four values are copied from the SDK data, not from the server
                            // reply, which is ignored. "uid" is the key LaunchActivity checks to
                            // skip login.
                            for (String key : new String[]{"name", "gender", "uid", "profile_image_url"}) {
                                SPUtil.put(getApplicationContext(), key, data.get(key));
                            }
                            MainActivity.startActivity(LoginActivity.this);
                            // Finishing takes login off the back stack, so pressing back from the
                            // main screen does not return here.
                            finish();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            showToast("登录失败");
                        }
                    });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The platform enum's string form is used as the prefix of the message.
            showToast(platform + "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            showToast(platform + "授权取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result of the platform's authorization screen to the SDK, which turns it into
        // an authListener callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
