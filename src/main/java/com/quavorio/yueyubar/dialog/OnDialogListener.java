/*
 * Two no-argument callbacks, onOK and onCancle, for a dialog listener.
 */
package com.quavorio.yueyubar.dialog;

public interface OnDialogListener {
    void onOK();

    void onCancle();
}
