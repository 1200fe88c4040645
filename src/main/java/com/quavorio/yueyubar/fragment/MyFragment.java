/*
 * Profile page. initData requests the menu once with a POST to URL_MENU and keeps up to four
 * entries, chosen by id, in fields. Later taps hand an entry to startH5: a URL ending in ".apk"
 * starts a download through App.updateSoft, and any other URL opens in WebPageActivity. The name
 * and avatar are refreshed through getUser on every resume and every time the fragment is shown
 * again. getUser posts the stored "uid" as wxOpenid, or clears the display when no uid is stored.
 * Both requests are tagged with this fragment.
 */
package com.quavorio.yueyubar.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavorio.yueyubar.AboutActivity;
import com.quavorio.yueyubar.App;
import com.quavorio.yueyubar.ChouJiangActivity;
import com.quavorio.yueyubar.MainActivity;
import com.quavorio.yueyubar.R;
import com.quavorio.yueyubar.WebPageActivity;
import com.quavorio.yueyubar.base.BaseNewFragment;
import com.quavorio.yueyubar.bean.AdPageBean;
import com.quavorio.yueyubar.bean.MenuRespBean;
import com.quavorio.yueyubar.bean.UserBean;
import com.quavorio.yueyubar.bean.UserListRespBean;
import com.quavorio.yueyubar.http.UrlContent;
import com.quavorio.yueyubar.http.callback.Convert;
import com.quavorio.yueyubar.http.callback.StringDialogCallback;
import com.quavorio.yueyubar.utils.GlideNewImageLoader;
import com.quavorio.yueyubar.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class MyFragment extends BaseNewFragment {

  @BindView(R.id.my_headImg)
  public ImageView my_headImg;
  @BindView(R.id.my_username)
  public TextView my_username;

  /**
   * Each of these stays null until a menu response holds the matching id; a tap on that item then
   * does nothing.
   */
  MenuRespBean.ResultBean bean_xiaoshuo;
  MenuRespBean.ResultBean bean_lingsheng;
  MenuRespBean.ResultBean bean_caiyun;
  MenuRespBean.ResultBean bean_shichang;

  @Override
  protected int setLayoutId() {
    return R.layout.fragment_my;
  }

  @Override
  protected void initData() {
    getMenu();
  }

  @Override
  protected void initView() {
    mImmersionBar.statusBarDarkFont(true).init();
  }

  @Override
  protected void setListener() {
  }

  @SuppressLint("WrongConstant") @OnClick({
      R.id.my_headImg, R.id.my_username, R.id.tv_tiantian_zhongjiang, R.id.rl_yingyongshichang,
      R.id.tv_caiyun_cesuan, R.id.tv_mianfei_xiaoshuo, R.id.tv_lingsheng_shezhi, R.id.rl_guanyu, R.id.rl_setting
  }) public void onClick(View view) {
    switch (view.getId()) {
      // Avatar, name and settings all fall through to the same toEdit call.
      case R.id.my_headImg:
      case R.id.my_username:
      case R.id.rl_setting:
        ((MainActivity) getActivity()).toEdit();
        break;
      case R.id.tv_tiantian_zhongjiang:
        String uid = (String) SPUtil.get(getActivity().getApplicationContext(), "uid", "");
        // With no stored uid the tap goes to toEdit; ChouJiangActivity opens only once a uid
        // exists.
        if (TextUtils.isEmpty(uid)) {
          ((MainActivity) getActivity()).toEdit();
        } else {
          ChouJiangActivity.startActivity(getActivity());
        }
        break;
      case R.id.tv_lingsheng_shezhi:
        startH5(bean_lingsheng);
        break;
      case R.id.tv_caiyun_cesuan:
        startH5(bean_caiyun);
        break;
      case R.id.tv_mianfei_xiaoshuo:
        startH5(bean_xiaoshuo);
        break;
      case R.id.rl_yingyongshichang:
        startH5(bean_shichang);
        break;
      case R.id.rl_guanyu:
        AboutActivity.startActivity(getActivity());
        break;
    }
  }

  public void startH5(MenuRespBean.ResultBean bean) {
    // Any exception here, such as a null imgUrl failing on endsWith, is caught and printed so a
    // bad menu entry cannot crash the tap.
    try {
      if (bean != null) {
        // The suffix check is case-sensitive: "x.apk" starts a download, but "x.APK" opens as a
        // web page.
        if (bean.getImgUrl().endsWith(".apk")) {
          // Only one download at a time: while isDownload is set, the tap only shows a toast.
          if (App.updateSoft.isDownload) {
            showToast("当前有app正在下载");
          } else {
            App.updateSoft.showNew(bean.getImgUrl());
          }
        } else
          WebPageActivity.startActivity(getActivity(), bean.getImgUrl(), bean.getTitle());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fragments switched with hide/show do not get onResume, so the user is also refreshed here each
   * time the fragment becomes visible.
   */
  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      getUser();
    }
  }

  @Override public void onResume() {
    super.onResume();
    getUser();
  }

  public void getUser() {
    // Both lifecycle callbacks can fire while the fragment is detached, and the context lookups
    // below need the activity.
    if (getActivity() == null) {
      return;
    }
    String uid = SPUtil.get(getActivity().getApplicationContext(), "uid", "").toString();
    if (TextUtils.isEmpty(uid)) {
      // No stored uid: the name is blanked and the loader gets an empty URL for the avatar.
      my_username.setText("");
      GlideNewImageLoader.displayImage(getActivity(), my_headImg, "");
    } else {
      Map<String, Object> params = new HashMap<>();
      params.put("wxOpenid", SPUtil.get(getContext(), "uid", "").toString());

      // Sends {"wxOpenid": uid} as the JSON body.
      final JSONObject jsonObject = new JSONObject(params);
      // Tagging with this fragment lets the request be cancelled by tag through OkGo.
      OkGo.post(UrlContent.URL_USER_LIST).tag(this).upJson(jsonObject.toString()).execute(new StringDialogCallback(getActivity()) {
        @SuppressLint({ "WrongConstant", "ShowToast" }) @Override
        public void onSuccess(String s, Call call, Response response) {
          UserListRespBean userRespBean = Convert.fromJson(s, UserListRespBean.class);
          int code = userRespBean.getCode();
          // Only code 0 updates the view, and then only from the first user in the list; other
          // codes, an empty list and errors all leave the previous name and avatar in place.
          if (code == 0) {
            List<UserBean> result = userRespBean.getResult();
            if (result != null && result.size() > 0) {
              my_username.setText(result.get(0).getWxName());
              GlideNewImageLoader.displayImage(getActivity(), my_headImg, result.get(0).getPortrait());
            }
          }
        }

        @Override public void onBefore(BaseRequest request) {

        }

        @SuppressLint({ "WrongConstant", "ShowToast" }) @Override
        public void onError(Call call, Response response, Exception e) {
        }
      });
    }
  }

  public void getMenu() {
    Map<String, Object> params = new HashMap<>();
    // The body is a single "pages" entry built from AdPageBean(1, 10).
    params.put("pages", new AdPageBean(1, 10));
    final JSONObject jsonObject = new JSONObject(params);
    OkGo.post(UrlContent.URL_MENU).tag(this).upJson(jsonObject.toString()).execute(new StringDialogCallback(getActivity()) {
      @SuppressLint({ "WrongConstant", "ShowToast" }) @Override
      public void onSuccess(String s, Call call, Response response) {
        // Prints the raw response body to standard output.
        System.out.println("dddddddddddddddddddd " + s);
        MenuRespBean menuRespBean = Convert.fromJson(s, MenuRespBean.class);
        int code = menuRespBean.getCode();
        if (code == 0) {
          List<MenuRespBean.ResultBean> result = menuRespBean.getResult();
          if (result != null) {
            for (MenuRespBean.ResultBean bean : result) {
              // Ids 1 to 4 each fill one field, and any other id is ignored. If an id repeats, the
              // later entry overwrites the earlier one.
              switch (bean.getId()) {
                case 1:
                  bean_xiaoshuo = bean;
                  break;
                case 2:
                  bean_lingsheng = bean;
                  break;
                case 3:
                  bean_caiyun = bean;
                  break;
                case 4:
                  bean_shichang = bean;
                  break;
              }
            }
          }
        }
      }

      @Override public void onBefore(BaseRequest request) {

      }

      // A failed request leaves the fields as they were, so on the first load the four menu taps
      // stay inert.
      @SuppressLint({ "WrongConstant", "ShowToast" }) @Override
      public void onError(Call call, Response response, Exception e) {
      }
    });
  }
}
