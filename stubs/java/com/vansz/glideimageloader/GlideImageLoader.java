// Stand-in for Transferee's Glide loader (com.vansz:glideimageloader), backed by the real Glide.
package com.vansz.glideimageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.hitomi.tilibrary.loader.ImageLoader;

public class GlideImageLoader implements ImageLoader {
    private final RequestManager requestManager;

    private GlideImageLoader(Context context) {
        // The application's RequestManager: the viewer's loads do not end with the calling screen.
        this.requestManager = Glide.with(context.getApplicationContext());
    }

    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(context);
    }
}
