/*
 * Builds Glide request options that show the default icon while loading and on error.
 * defaultOptions and circleOptions are built the same way, caching in memory and on disk with
 * every disk strategy and turning animation off. defaultNoCacheOptions keeps the memory cache but
 * writes nothing to disk.
 */
package cn.ixlemex.im.utils;

import cn.ixlemex.im.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * glide配置类
 */
public class GlideOptions {

    public static RequestOptions defaultOptions() {
        return new RequestOptions()
                .error(R.drawable.default_icon)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_icon)
                .dontAnimate();
    }

    public static RequestOptions circleOptions() {
        return new RequestOptions()
                .error(R.drawable.default_icon)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_icon)
                .dontAnimate();
    }


    public static RequestOptions defaultNoCacheOptions() {
        return new RequestOptions()
                .error(R.drawable.default_icon)
                .placeholder(R.drawable.default_icon)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }
}
