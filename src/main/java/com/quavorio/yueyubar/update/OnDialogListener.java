package com.quavorio.yueyubar.update;

/**
 * 功能:监听UpdateDialog
 */
public interface OnDialogListener {
    /*确定*/
    void onOK();

    /*取消*/
    void onCancle();
}
