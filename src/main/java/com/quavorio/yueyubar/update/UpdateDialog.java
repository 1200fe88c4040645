/*
 * Two-button prompt dialog with a title, a message, and cancel and confirm buttons, inflated from
 * dialog_update. The constructor finds the views and routes both buttons to the listener.
 * setTitle, setText and setButton return the dialog, so calls can be chained before show. The
 * buttons do not dismiss the dialog themselves; that is left to the listener.
 */
package com.quavorio.yueyubar.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quavorio.yueyubar.R;

/**
 * 提醒对话框：标题、内容、取消和确定两个按钮，结果交给OnDialogListener
 */
public class UpdateDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvText;
    private final Button btnCancel;
    private final Button btnOk;

    public UpdateDialog(Context context, final OnDialogListener listener) {
        super(context);
        // Must come before setContentView, or the window rejects the feature request.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show without the default
        // window frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_update);
        tvTitle = findViewById(R.id.tv_title);
        tvText = findViewById(R.id.tv_text);
        btnCancel = findViewById(R.id.btn_cancel);
        btnOk = findViewById(R.id.btn_complete);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be non-null.
                listener.onCancle();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOK();
            }
        });
    }

    /**
     * Takes a String and returns UpdateDialog, so it overloads Dialog.setTitle(CharSequence)
     * rather than overriding it; a String argument selects this version.
     */
    public UpdateDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public UpdateDialog setText(String text) {
        tvText.setText(text);
        return this;
    }

    public UpdateDialog setButton(String cancel, String ok) {
        btnCancel.setText(cancel);
        btnOk.setText(ok);
        return this;
    }
}
