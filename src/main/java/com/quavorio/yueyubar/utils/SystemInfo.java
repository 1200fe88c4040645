/*
 * Static helpers that read device and app facts: telephony identifiers through
 * getTelephonyManager, the version name, version code and manifest meta-data from the
 * PackageManager of App.getInstance(), Build fields, the status bar height by reflection, and the
 * first non-loopback network address. No method keeps state, so each call reads fresh values.
 * Several methods catch their own failures and return a fixed fallback instead of throwing:
 * "1.0.0", 1, 0, an empty string or null. Callers should check for those values.
 */
package com.quavorio.yueyubar.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quavorio.yueyubar.App;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 手机信息工具类
 */
public class SystemInfo {


    public static String getIMEI() {
        TelephonyManager tm = getTelephonyManager();
        // With no telephony service, the same fixed fallback string is returned as for a null or
        // empty ID, so callers cannot tell the two cases apart.
        if (tm == null) {
            return "000000000000000";
        }
        String imei = tm.getDeviceId();
        if (imei == null || imei.length() <= 0) {
            return "000000000000000";
        }
        return imei;
    }

    //版本号
    public static String getVersionChars() {
        PackageManager pm = App.getInstance().getPackageManager();
        PackageInfo pi = null;
        try {
            // Flags 0 asks only for basic package info. A NameNotFoundException is logged and
            // leaves pi null, which falls through to the "1.0.0" default.
            pi = pm.getPackageInfo(App.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi == null) {
            return "1.0.0";
        }
        String versionName = pi.versionName;
        if (versionName == null) {
            return "1.0.0";
        }
        return versionName;
    }

    /**
     * 获取int类型的版本号
     */
    public static int getVersionInt() {
        PackageManager pm = App.getInstance().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(App.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi == null) {
            return 1;
        }
        // The result is 1 only when the package lookup failed; otherwise versionCode is returned
        // as is.
        return pi.versionCode;
    }

    /**
     * 获取手机型号
     */
    public static String getHandsetType() {
        Log.d("phoneType", "--" + Build.MODEL);
        return Build.MODEL;
    }

    /**
     * 获取手机系统版本（小写）
     */
    public static String getSystemDisplay() {
        String systemVersion = Build.DISPLAY;
        if (systemVersion != null) {
            // toLowerCase() uses the default locale, and a null DISPLAY is returned as null.
            systemVersion = systemVersion.toLowerCase();
        }
        return systemVersion;
    }


    /**
     * 获取系统SDK版本
     */
    public static int getPhoneSdkVersion() {
        return Build.VERSION.SDK_INT;
    }


    // 通过反射读取状态栏高度，失败时返回0
    public static int getStatusBar(Activity activity) {
        int statusBarHeight = 0;
        try {
            // Loads the internal dimen class by name, reads its status_bar_height field as a
            // resource id, then turns that id into pixels with the activity's resources. Any
            // exception, such as a missing class or field, leaves the height at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = activity.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


    //获取 app 资源信息
    public static int getMetaData(String name) {
        int id = 0;
        try {
            ApplicationInfo info = App.getInstance().getPackageManager().getApplicationInfo(
                    App.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // A String value such as "42" is parsed to 42, and any other value is cast to Integer.
            // A missing key (value null), a non-numeric string or any lookup failure is caught and
            // gives 0.
            Object value = info.metaData.get(name);
            Class cls = value.getClass();
            if (cls.getName().equals("java.lang.String")) {
                String str = (String) value;
                id = Integer.parseInt(str);
            } else {
                id = (Integer) value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 获取AndroidManifest.xml里获取 app 资源信息（String类型的）
     */
    public static String getMetaDataOfString(String name) {

        String value = null;
        try {
            ApplicationInfo info = App.getInstance().getPackageManager().getApplicationInfo(
                    App.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // Gives null when the key is missing or on any exception, including a value that is
            // not a String.
            value = (String) info.metaData.get(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Gets the subscriber ID (IMSI number)
     *
     * @return the subscriber ID
     */
    @SuppressLint("MissingPermission")
    public static String getIMSI() {
        TelephonyManager tm = SystemInfo.getTelephonyManager();
        // Returns whatever getSubscriberId gives, with no fallback value.
        return tm.getSubscriberId();
    }

    /**
     * 获取tm实例
     */
    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
    }


    /**
     * Gets the first non-loopback IP of the local host
     */
    public static String getLocalHostIp() {
        String ipaddress = "";
        try {
            // Interfaces and their addresses are walked in the order the system lists them. The
            // first non-loopback address is returned at once, so it may be IPv4 or IPv6. With none
            // found, or on a SocketException, the empty string is returned.
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // 遍历所用的网络接口
            while (en.hasMoreElements()) {
                // 得到每一个网络接口绑定的所有ip
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                // 遍历每一个接口绑定的所有ip
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress()) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ipaddress;
    }


}
