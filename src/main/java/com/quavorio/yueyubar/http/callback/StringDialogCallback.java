/*
 * OkGo string callback that shows a progress dialog while a request runs. onBefore shows the
 * dialog and onAfter hides it after either success or error. onSuccess is an empty default, so
 * subclasses override only what they need.
 */
package com.quavorio.yueyubar.http.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求时显示加载框的StringCallback；覆盖onBefore的调用方不显示加载框
 */
public class StringDialogCallback extends StringCallback {
    private final ProgressDialog dialog;

    public StringDialogCallback(Activity activity) {
        dialog = new ProgressDialog(activity);
        // Touches outside the dialog do not close it; cancelable is left at its default, so the
        // back key still can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("请求网络中...");
    }

    @Override
    public void onBefore(BaseRequest request) {
        // The isShowing checks make repeated show or hide calls harmless.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
    }

    @Override
    public void onAfter(String s, Exception e) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
