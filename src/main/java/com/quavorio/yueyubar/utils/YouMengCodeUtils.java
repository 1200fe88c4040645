/*
 * Maps an activity's or fragment's runtime class name, or a menu action string, to a Chinese page
 * or section label through string switches. Any value that is not listed gives the empty string.
 */
package com.quavorio.yueyubar.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

public class YouMengCodeUtils {

    /**
     * 获取当前Activity页面的名称
     */
    public static String getPageName(Context context, String conversationType) {
        // getName() gives the fully qualified runtime class, so only exact matches count. A
        // subclass, or a class moved to another package, falls through and returns the empty
        // string.
        String className = context.getClass().getName();
        String onEventPage = "";

        switch (className) {
            case "com.quavorio.yueyubar.MainActivity":
                onEventPage = "主页面";
                break;
            case "com.quavorio.yueyubar.SettingActivity":
                onEventPage = "编辑页面";
                break;
            case "com.quavorio.yueyubar.AboutActivity":      //关于页面
                onEventPage = "关于";
                break;
            case "com.quavorio.yueyubar.ChouJiangActivity":
                onEventPage = "天天中奖";
                break;
            case "com.quavorio.yueyubar.LaunchActivity":      //闪屏页
                onEventPage = "启动页";
                break;
            case "com.quavorio.yueyubar.LoginActivity":      //登录页
                onEventPage = "登录页";
                break;
            case "com.quavorio.yueyubar.WebPageActivity":
                onEventPage = "H5页面";
                break;
        }

        return onEventPage;
    }

    /**
     * 获取主页Fragment页面的名称
     */
    public static String getCurrentFragmentName(Fragment fragment, boolean isSpown) {
        // Uses the same exact-name matching as getPageName, here against the main page's fragment
        // classes. The fragment must not be null, because getClass() is called on it.
        String fragmentName = fragment.getClass().getName();
        String partName = "";
        switch (fragmentName) {
            case "com.quavorio.yueyubar.fragment.EnCharFragment":
                partName = "充电页面";
                break;
            case "com.quavorio.yueyubar.fragment.RecoveyFragment":
                partName = "修复页面";
                break;
            case "com.quavorio.yueyubar.fragment.WebFragment":
                partName = "今日头条";
                break;
            case "com.quavorio.yueyubar.fragment.MyFragment":
                partName = "我的页面";
                break;
        }
        return partName;
    }

    public static String getCurrentMenuName(String menuAction) {
        String menuName = "";

        // A switch on a String compares with equals and throws NullPointerException when
        // menuAction is null.
        switch (menuAction) {
            // The start and stop actions of one feature fall through to a single label, so both
            // report the same section. For example, stopKaiHeiAttendService gives 开黑房间.
            case "startInvitationCall":
            case "stopInvitationCall":
            case "startWaitAcceptCallUtils":
            case "stopWaitAcceptCallUtils":
                menuName = "实时语音";
                break;
            case "startKaiHeiOwnerService":
            case "stopKaiHeiOwnerService":
            case "startKaiHeiAttendService":
            case "stopKaiHeiAttendService":
                menuName = "开黑房间";
                break;
            case "startAuditionPlayerMayError":
            case "stopAuditionPlayerMayError":
            case "startAuditionMayError":
            case "stopAuditionMayError":
                menuName = "试音间";
                break;
            case "fadan":
                menuName = "发单";
                break;
            case "qiangdan":
                menuName = "抢单";
                break;
            case "messagelist":
                menuName = "好友-消息";
                break;
            case "contact":
                menuName = "好友-联系人";
                break;

        }
        return menuName;
    }
}
