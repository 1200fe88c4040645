/*
 * Constants for the network layer: endpoint URLs built on one base address, cache paths on
 * external storage, and countdown timings.
 */
package com.quavorio.yueyubar.http;

import android.os.Environment;

public class UrlContent {
	public static final String NETWORK_EXCEPTION_STR = "网络异常";
	public static final String GETDATA_FAILED_STR = "有异常,请稍后再试!";

	// 系统属性amweb.baseUrl可以把请求指向别的服务器
	public static final String baseUrl = System.getProperty("amweb.baseUrl", "http://ad.backend.example/amWeb");
	//获取菜单
	public static final String URL_MENU = baseUrl + "/sysmodel/grid.action";
	//get广告
	public static final String URL_GETAD = baseUrl + "/adlist/grid.action";
	//获取领奖记录
	public static final String URL_LING_JIANG = baseUrl + "/rewardlist/list.action";
	//用户登录
	public static final String URL_LOGIN = baseUrl + "/sysuser/insert.action";
	public static final String URL_USER_LIST = baseUrl + "/sysuser/list.action";
	//修改用户
	public static final String URL_UPDATE = baseUrl + "/sysuser/update.action";

	/**
	 * Resolved once when the class is initialized, so the external storage path is fixed at first
	 * use of UrlContent; CACHE_DIR, CACHE_IMAGE and CACHE_FILE all derive from it.
	 */
	private static final String SDCARDDIR = 		Environment.getExternalStorageDirectory().getAbsolutePath() + "/chongdian_download/";
	public static final String CACHE_DIR = SDCARDDIR + "cache/";
	public static final String CACHE_IMAGE = SDCARDDIR + "code.jpg";
	public static final String CACHE_FILE = CACHE_DIR + "file";

	/**
	 * 60 * 1000 = 60000 ms, which at a countDownInterval of 1000 ms is 60 steps.
	 */
	public static long millisInFuture = 60 * 1000;

	/**
	 * 步长，每次倒计时的间隔（毫秒）
	 */
	public static long countDownInterval = 1000;
	private static final String SDCARDDIR2 = "data/com.quavorio.yueyubar/chongdian_download/";

}
