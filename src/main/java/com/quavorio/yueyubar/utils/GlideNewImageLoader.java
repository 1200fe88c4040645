/*
 * Glide helpers for three cases. URL images use the logo as placeholder and error image. Local
 * files are loaded fresh, without disk or memory cache. A second URL loader shows no placeholder
 * at all.
 */
package com.quavorio.yueyubar.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quavorio.yueyubar.R;

import java.io.File;

/**
 * Glide图片加载
 */
public class GlideNewImageLoader {

    /**
     * 头像等：没有图片时显示默认图；圆形头像不能淡入，所以不用动画
     */
    public static void displayImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).dontAnimate().placeholder(R.mipmap.ic_logo).error(R.mipmap.ic_logo).into(imageView);
    }

    public static void displayImage(Context context, ImageView imageView, File file) {
        // Skipping both caches means a file rewritten at the same path shows its new content
        // rather than a cached copy.
        Glide.with(context).load(file).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .error(R.mipmap.ic_logo).into(imageView);
    }

    /**
     * 广告图：不显示默认图，按原图比例不裁剪
     */
    public static void displayImageNoDefaultFix(Context context, ImageView imageView, String url) {
        // Nothing is shown while loading or when the load fails.
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }
}
