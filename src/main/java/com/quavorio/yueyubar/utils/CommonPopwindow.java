/*
 * Wraps a PopupWindow that is built through PopupWindowBuilder. The builder collects the content
 * view, the focus and outside-touch flags and a dismiss listener, and create passes them to a
 * private constructor. showAtLocation dims the host activity's window to half alpha before showing
 * the popup. Restoring full alpha is left to the caller, for example by calling
 * setBackgroundAlpha(1f) in the dismiss listener.
 */
package com.quavorio.yueyubar.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用PopupWindow：显示时背景变暗，用PopupWindowBuilder创建
 */
public class CommonPopwindow {
    private final Context context;
    private final PopupWindow popupWindow;

    private CommonPopwindow(PopupWindowBuilder builder) {
        context = builder.context;
        // The popup's size wraps the content view; focusable comes from the builder and is false
        // unless set.
        popupWindow = new PopupWindow(builder.view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.focusable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        // A background is set, here fully transparent, because PopupWindow's dismissal on outside
        // touch depends on one on some Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(builder.onDismissListener);
    }

    public CommonPopwindow showAtLocation(View parent, int gravity, int x, int y) {
        setBackgroundAlpha(0.5f);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    /**
     * 设置Activity背景的透明度，1为不透明
     */
    public void setBackgroundAlpha(float alpha) {
        // Only an Activity has a window to dim; with any other context, such as the application
        // context, this does nothing.
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            // Alpha runs from 0 to 1, so 0.5f leaves the activity's window half transparent.
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private boolean focusable;
        private boolean outsideTouchable;
        private PopupWindow.OnDismissListener onDismissListener;

        /**
         * The context is fixed here; the other settings stay null or false until they are set.
         */
        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        /**
         * Each call builds a new PopupWindow from the builder's current values, so one builder can
         * create several popups.
         */
        public CommonPopwindow create() {
            return new CommonPopwindow(this);
        }
    }
}
