/*
 * Shows and edits the signed-in user's profile (avatar, nickname, birthday and gender) and offers
 * a sign-out action. On load it posts the locally stored uid as wxOpenid to the user-list
 * endpoint, fills the text views and avatar from the first result, and keeps that record in
 * userBean. Birthday and gender are changed through picker dialogs that write straight into their
 * TextViews. Tapping the toolbar's right title posts those texts, with userBean's id and portrait,
 * to the update endpoint and closes the screen on success. Avatar changes go through a choice
 * dialog, a runtime permission check and PhotoSelectUtils, which hands the picked file back for
 * display.
 */
package com.quavorio.yueyubar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavorio.yueyubar.base.BaseNewActivity;
import com.quavorio.yueyubar.bean.CommonRespBean;
import com.quavorio.yueyubar.bean.UserBean;
import com.quavorio.yueyubar.bean.UserListRespBean;
import com.quavorio.yueyubar.dialog.ListDialog;
import com.quavorio.yueyubar.dialog.ListDialogOfMessageMenuInfo;
import com.quavorio.yueyubar.dialog.OnListDialogItemClickListener;
import com.quavorio.yueyubar.dialog.SetDateDialog_NumberPicker;
import com.quavorio.yueyubar.dialog.SetSexDialog_NumberPicker;
import com.quavorio.yueyubar.http.UrlContent;
import com.quavorio.yueyubar.http.callback.Convert;
import com.quavorio.yueyubar.http.callback.StringDialogCallback;
import com.quavorio.yueyubar.utils.GlideNewImageLoader;
import com.quavorio.yueyubar.utils.PhotoSelectUtils;
import com.quavorio.yueyubar.utils.SPUtil;
import com.quavorio.yueyubar.view.CircleImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Gets its views and click routing from SettingActivity_ViewBinding, and gets runtime permission
 * results through the EasyPermissions callbacks below.
 */
public class SettingActivity extends BaseNewActivity implements EasyPermissions.PermissionCallbacks{
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.center_title)
    public TextView title;
    @BindView(R.id.right_title)
    public TextView right_title;
    @BindView(R.id.headlayout)
    public RelativeLayout mHeadlayout;
    @BindView(R.id.headico_civ)
    public CircleImageView mCircleImg;
    @BindView(R.id.person_nicheng)
    public RelativeLayout mNichenglayout;
    @BindView(R.id.text_person_name)
    public TextView mPersonNicheng;
    @BindView(R.id.text_shengri)
    public TextView text_shengri;
    @BindView(R.id.text_sex)
    public TextView text_sex;
    @BindView(R.id.person_shengri)
    public RelativeLayout person_shengri;
    @BindView(R.id.person_sex)
    public View person_sex;

    /**
     * Labels offered by the gender picker; saveChange turns the displayed label back into the
     * server's numeric code.
     */
    private static final String MAN = "男";
    private static final String WOMAN = "女";

    /**
     * Opens this screen with no extras; everything it shows is fetched in loadUser.
     */
    public static void startActivity(Activity activity){
        activity.startActivity(new Intent(activity,SettingActivity.class));
    }
    @Override
    protected void initView() {
        toolbar.setBackgroundColor(Color.parseColor("#26afd6"));
        initToolBar(toolbar, true, "");
        mImmersionBar.titleBar(toolbar,false).
                statusBarDarkFont(true).init();

        title.setText("设置");
        right_title.setText("保存");
        right_title.setVisibility(View.VISIBLE);
        // Save is wired here by hand because the right title is not in the @OnClick id set.
        right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveChange();
            }
        });

        // Must run before any avatar action, because both permission methods dereference
        // photoSelectUtils.
        initSelectPhoto();

    }

    private void initSelectPhoto(){

        photoSelectUtils = new PhotoSelectUtils(this, new PhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                // A non-empty path only changes the displayed avatar; userBean's portrait, which
                // saveChange posts, is left as loaded.
                if(!StringUtils.isEmpty(outputFile.getAbsolutePath()))
                showHeader(outputFile.getAbsolutePath());
            }
        }, true);

    }

    @Override
    protected void loadData() {

        loadUser();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting;
    }

    /**
     * Butter Knife routes taps on these five ids here through the binding class; the nickname row
     * is bound but its case does nothing.
     */
    @OnClick({R.id.headlayout,R.id.tv_tuichu,R.id.person_nicheng,R.id.person_shengri,R.id.person_sex})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.headlayout:
                selectHeadIcoDilog();
                break;
            case R.id.person_nicheng:
                break;
            case R.id.person_shengri:
                selectShengRi();
                break;
            case R.id.person_sex:
                changeSex();
                break;
            // Sign-out blanks the four stored login values, so a later loadUser would post an
            // empty wxOpenid.
            case R.id.tv_tuichu:
                SPUtil.put(this.getApplicationContext(), "name", "");
                SPUtil.put(this.getApplicationContext(), "gender", "");
                SPUtil.put(this.getApplicationContext(), "uid", "");
                SPUtil.put(this.getApplicationContext(), "profile_image_url", "");
                // Revokes the WeChat and QQ authorisations through the Umeng SDK with a null
                // listener, so finish() runs without waiting for the result.
                UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
                UMShareAPI.get(this).deleteOauth(SettingActivity.this, SHARE_MEDIA.QQ,null);
                finish();
                break;
            default:break;
        }
    }

    /**
     * 选择生日
     */
    private void selectShengRi(){
        // The picked date goes only into text_shengri; it reaches the server only when the user
        // taps save.
        SetDateDialog_NumberPicker mSetDateDialog_numberPicker = new SetDateDialog_NumberPicker(this);

        mSetDateDialog_numberPicker.setCompleteListener(new SetDateDialog_NumberPicker.CompleteListener() {
            @Override
            public void onComplete(String date) {

                text_shengri.setText(date);
            }
        });

        // Preselects the current date. For example, "1990-05-12" gives 1990, 5 and 12, while
        // "1990-05" gives day 1. Each part must parse as an int, or parseInt throws.
        if(!TextUtils.isEmpty(text_shengri.getText().toString())){
            String[] split = text_shengri.getText().toString().split("-");
            mSetDateDialog_numberPicker.setDefault(Integer.parseInt(split[0]), Integer
                    .parseInt(split[1]), split.length==3?Integer.parseInt(split[2]):1);
        }
        mSetDateDialog_numberPicker.show();
    }

    public void changeSex() {

        ArrayList<String> sexList = new ArrayList<>();
        sexList.add(MAN);
        sexList.add(WOMAN);
        final SetSexDialog_NumberPicker setSexDialog = new SetSexDialog_NumberPicker(this, sexList);

        // The chosen label replaces the displayed gender, and the dialog is dismissed here rather
        // than by itself.
        setSexDialog.setCompleteListener(new SetSexDialog_NumberPicker.CompleteListener() {
            @Override
            public void onComplete(String date) {
                text_sex.setText(date);
                setSexDialog.dismiss();
            }
        });
        // Passes the currently shown label so the picker starts on it; before loadUser fills the
        // text, this is an empty string.
        setSexDialog.setDefault(text_sex.getText().toString());
        setSexDialog.show();
    }

    /**
     * 选择头像
     */
    private void selectHeadIcoDilog() {
        // The constructor gets whatever the listener field holds at this moment; the new listener
        // built below is attached through the setter before show().
        ListDialog mListDialog = new ListDialog(SettingActivity.this, listener);
        listener = new OnListDialogItemClickListener() {
            @Override
            public void onItemClicked(int id) {
                switch (id) {
                    // Ids 0 and 1 match the items built in getChooseHeadImg.
                    case 0:
                        //拍照
                        requestCodeCameraPermissions();
                        break;
                    case 1:
                        //相册
                        requestCodeStoragePermissions();
                        break;
                    default:
                        break;
                }
            }
        };
        mListDialog.setItems(getChooseHeadImg());
        mListDialog.setOnListDialogItemClickListener(listener);
        mListDialog.show();
    }
    /**
     * Reassigned on every opening of the avatar dialog.
     */
    private OnListDialogItemClickListener listener = null;
    /**
     * Builds the two avatar sources in display order, with ids 0 for camera and 1 for album, which
     * the click listener switches on.
     */
    private ArrayList<ListDialogOfMessageMenuInfo> getChooseHeadImg() {
        ArrayList<ListDialogOfMessageMenuInfo> messageMenuInfos = new ArrayList<ListDialogOfMessageMenuInfo>();
        ListDialogOfMessageMenuInfo info = new ListDialogOfMessageMenuInfo(0, "拍照");
        messageMenuInfos.add(info);
        info = new ListDialogOfMessageMenuInfo(1, "相册");
        messageMenuInfos.add(info);
        return messageMenuInfos;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Lets EasyPermissions dispatch to onPermissionsGranted or onPermissionsDenied and rerun
        // the matching @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the annotated request methods are rerun on grant and carry on with the
     * photo action.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial, whether from the camera or the album request, sends the user toward the app
        // settings screen with the refusal rationale.
        new AppSettingsDialog.Builder(this)
                .setRationale(getString(R.string.permission_refuse))
                .build()
                .show();
    }
    public final static int REQUEST_CODE_CAMERA_PERMISSIONS = 101;
    public final static int REQUEST_CODE_STORAGE_PERMISSIONS = 102;
    /**
     * Only used in onActivityResult to filter out results with this code that carry no data.
     */
    public final static int UPDATE_NICHENG_REQUESTCODE = 5;
    /**
     * Both avatar paths ask for all three permissions, so granting once covers both camera and
     * album.
     */
    public static final String[] perms =  { Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * EasyPermissions calls this again after every permission requested under code 101 is granted,
     * so the second pass reaches takePhoto.
     */
    @AfterPermissionGranted(REQUEST_CODE_CAMERA_PERMISSIONS)
    private void requestCodeCameraPermissions() {

        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this,getString(R.string.permission_carmra),
                    REQUEST_CODE_CAMERA_PERMISSIONS, perms);
            return;
        }else{
            // Only reached when all three permissions are already held.
            photoSelectUtils.takePhoto();
        }

    }

    /**
     * Same retry pattern as the camera path, under code 102, ending in selectPhoto.
     */
    @AfterPermissionGranted(REQUEST_CODE_STORAGE_PERMISSIONS)
    private void requestCodeStoragePermissions() {
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_sd),
                    REQUEST_CODE_STORAGE_PERMISSIONS, perms);
            return;
        }else{
            photoSelectUtils.selectPhoto();
        }
    }

    private PhotoSelectUtils photoSelectUtils;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result except code 5 with null data. For example, code 5 with an intent,
        // or any other code, still reaches photoSelectUtils.
        if (requestCode != UPDATE_NICHENG_REQUESTCODE || data != null) {
            photoSelectUtils.attachToActivityForResult(requestCode,resultCode,data);
        }

    }

    private void showHeader(String headUrl) {
        // Loads from the local file rather than a URL, so the picked photo shows without any
        // upload.
        GlideNewImageLoader.displayImage(this,mCircleImg,new File(headUrl));
    }

    /**
     * Null until loadUser's callback runs; saveChange reads getId and getPortrait from it.
     */
    UserBean userBean ;
    private void loadUser() {

        HashMap<String, Object> params = new HashMap<>();
        // The stored uid is sent as the WeChat open id; SPUtil returns "" when nothing is stored.
        params.put("wxOpenid", SPUtil.get(this.getApplicationContext(), "uid", "").toString());
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.post(UrlContent.URL_USER_LIST)
                .tag(this)
                .upJson(jsonObject.toString());
        request.execute(new StringDialogCallback(SettingActivity.this) {
            @Override
            @SuppressLint({"WrongConstant", "ShowToast"})
            public void onSuccess(final String body, Call call, Response response) {
                final UserListRespBean userListRespBean = Convert.fromJson(body, UserListRespBean.class);

                // Only code 0 with a non-empty list uses real data, and then only the first entry;
                // any other outcome falls back to an empty UserBean.
                if(userListRespBean.getCode() == 0){
                    if(userListRespBean.getResult() != null && userListRespBean.getResult().size() > 0){
                        userBean = userListRespBean.getResult().get(0);

                    }else{
                        userBean = new UserBean();
                    }
                }else{
                    userBean = new UserBean(); //失败的情况，头像等用空的信息显示
                }

                // Fills all four displays from whichever bean was chosen, so the empty fallback
                // shows whatever values a new UserBean holds.
                mPersonNicheng.setText(userBean.getWxName());
                text_sex.setText(userBean.getGender());
                text_shengri.setText(userBean.getBirthday());
                GlideNewImageLoader.displayImage(SettingActivity.this, mCircleImg, userBean.getPortrait());
            }

            @Override
            public void onBefore(BaseRequest request) {
            }

            @Override
            @SuppressLint({"WrongConstant", "ShowToast"})
            public void onError(Call call, Response response, Exception e) {
                // On a network error the views are left untouched; only userBean is replaced, so
                // saveChange still has a bean to read.
                userBean = new UserBean(); //失败的情况，头像等用空的信息显示
            }
        });
    }

    /**
     * 修改公民的生日与性别
     */
    private void saveChange(){

        // Compares the displayed text with the same character as WOMAN. A match sends "1";
        // anything else, including an empty text, sends "0".
        String sex = text_sex.getText().equals("女")?"1":"0";

        HashMap<String, Object> params = new HashMap<>();
        params.put("id", userBean.getId());
        params.put("gender", sex);  //0是男 1是女
        params.put("birthday", text_shengri.getText().toString());
        // Mobile is always posted empty from this screen.
        params.put("mobile", "");
        params.put("wxName", mPersonNicheng.getText().toString());
        // Uses the one-argument URLEncoder.encode, which encodes with the platform default
        // charset.
        params.put("portrait", URLEncoder.encode(userBean.getPortrait()));

        JSONObject jsonObject = new JSONObject(params);

        PostRequest request = OkGo.post(UrlContent.URL_UPDATE)
                .tag(this)
                .upJson(jsonObject.toString());

        request.execute(new StringDialogCallback(SettingActivity.this) {
            @Override
            public void onBefore(BaseRequest request) {
            }

            @Override
            @SuppressLint({"WrongConstant", "ShowToast"})
            public void onSuccess(String body, Call call, Response response) {
                CommonRespBean commonRespBean = Convert.fromJson(body, CommonRespBean.class);
                // Code 0 closes the screen; any other code, or an error below, keeps the user here
                // with a failure toast.
                if(commonRespBean.getCode() == 0){
                    finish();
                }else{
                    Toast.makeText(SettingActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            @SuppressLint({"WrongConstant", "ShowToast"})
            public void onError(Call call, Response response, Exception e) {
                Toast.makeText(SettingActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
            }
        });
    }


}
