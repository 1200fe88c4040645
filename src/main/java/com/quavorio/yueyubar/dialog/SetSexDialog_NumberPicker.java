/*
 * Shows a bottom-docked dialog with a NumberPicker over a caller-supplied list of strings, and
 * reports the chosen string through CompleteListener when the complete button is pressed. The
 * constructor runs themeInit before lazyInit because a window feature has to be requested before
 * setContentView adds content. lazyInit inflates the layout, sizes the window, fills the picker
 * and wires the buttons. The picker position is the index into sexs. dismiss resets that position
 * to 0, so callers that want a preselection call setDefault before each show.
 */
package com.quavorio.yueyubar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;

import com.quavorio.yueyubar.R;

import java.util.ArrayList;

public class SetSexDialog_NumberPicker extends Dialog {

    private Context context;
    private NumberPicker wheelSexs;
    private Button btnCancle;
    private Button btnComplete;
    private ArrayList<String> sexs;

    private CompleteListener listener;

    public SetSexDialog_NumberPicker(Context context, ArrayList<String> sexs) {
        super(context);

        this.context = context;
        this.sexs = sexs;

        themeInit();
        lazyInit();
    }

    private void themeInit() {
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
        // The division runs before the multiplication, so the result is truncated first: a
        // 1920px-high screen gives 320 * 4 = 1280, and 1000px gives 166 * 4 = 664.
        lp.height = (d.heightPixels / 6) * 4;   // 高度设置

        dialogWindow.setAttributes(lp);
    }

    private void lazyInit() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_set_sex_numberpicker, null);
        this.setContentView(view);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        this.getWindow().setGravity(Gravity.BOTTOM);
        // Full screen width with content height, anchored to the bottom edge; these are the window
        // attributes left in effect.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);

        wheelSexs = view.findViewById(R.id.np_sex);
        // Makes the picker's first child unable to take focus.
        wheelSexs.getChildAt(0).setFocusable(false);
        btnCancle = view.findViewById(R.id.btn_cancel);
        btnComplete = view.findViewById(R.id.btn_complete);

        // Labels are set before the range. Picker values 0..size-1 map one-to-one onto sexs
        // indexes. The list must not be empty: size 0 makes the max value -1, which NumberPicker
        // rejects.
        wheelSexs.setDisplayedValues(this.sexs.toArray(new String[0]));
        wheelSexs.setMinValue(0);
        wheelSexs.setMaxValue(sexs.size() - 1);

        actionInit();
    }

    private void actionInit() {
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetSexDialog_NumberPicker.this.dismiss();
            }
        });

        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value is read before dismiss() runs, because the overridden dismiss sets the
                // picker back to 0 and would make every pick look like the first entry.
                int sexNow = wheelSexs.getValue();

                String currentSex = sexs.get(sexNow);
                SetSexDialog_NumberPicker.this.dismiss();
                // The dialog closes even when no listener is set; the selection is then just
                // dropped.
                if (listener != null) {
                    listener.onComplete(currentSex);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Resets the wheel so the next show starts at index 0 unless setDefault is called again.
        wheelSexs.setValue(0);
        super.dismiss();
    }

    public void setDefault(String sex) {
        // indexOf matches with equals and returns the first match if the list holds duplicates; an
        // unknown or null string gives -1, so the current position is kept.
        int index = sexs.indexOf(sex);

        if (index >= 0) {
            wheelSexs.setValue(index);
        }
    }

    public void setCompleteListener(CompleteListener listener) {
        this.listener = listener;
    }

    public interface CompleteListener {
        void onComplete(String s);
    }
}
