/*
 * Dialog anchored to the bottom of the screen that lists text rows built in code, one per
 * ListDialogOfMessageMenuInfo. Tapping a row dismisses the dialog and passes that item's id to the
 * listener. The listener can be given in the constructor or replaced later.
 */
package com.quavorio.yueyubar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 底部弹出的选项列表，点击一项后关闭并回传这一项的id
 */
public class ListDialog extends Dialog {
    private final LinearLayout content;
    private OnListDialogItemClickListener listener;

    public ListDialog(Context context, OnListDialogItemClickListener listener) {
        super(context);
        this.listener = listener;
        // requestFeature must come before setContentView adds content; calling it later throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        setContentView(content);
    }

    public void setItems(List<ListDialogOfMessageMenuInfo> items) {
        // Removes earlier rows, so calling setItems again replaces the list instead of adding to
        // it.
        content.removeAllViews();
        // Converts dp to pixels: at a density of 3.0, the 50dp minimum height below becomes 150
        // px.
        float density = getContext().getResources().getDisplayMetrics().density;
        for (final ListDialogOfMessageMenuInfo item : items) {
            TextView view = new TextView(getContext());
            view.setText(item.getText());
            view.setTextColor(Color.DKGRAY);
            // With a single argument, setTextSize takes the size in sp.
            view.setTextSize(16);
            view.setGravity(Gravity.CENTER);
            view.setMinHeight((int) (50 * density));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The listener field is read at tap time, so a later
                    // setOnListDialogItemClickListener also applies to rows already built. When it
                    // is null, a tap only closes the dialog.
                    if (listener != null) {
                        listener.onItemClicked(item.getId());
                    }
                }
            });
            content.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnListDialogItemClickListener(OnListDialogItemClickListener listener) {
        this.listener = listener;
    }
}
