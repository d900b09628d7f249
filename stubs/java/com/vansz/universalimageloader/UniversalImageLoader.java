// Stand-in for Transferee's Universal-Image-Loader loader (com.vansz:universalimageloader). No
// Universal-Image-Loader here: it is backed by the real Glide, like the Glide loader.
package com.vansz.universalimageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.hitomi.tilibrary.loader.ImageLoader;

public class UniversalImageLoader implements ImageLoader {
    private final RequestManager requestManager;

    private UniversalImageLoader(Context context) {
        // The application's RequestManager: the viewer's loads do not end with the calling screen.
        this.requestManager = Glide.with(context.getApplicationContext());
    }

    public static UniversalImageLoader with(Context context) {
        return new UniversalImageLoader(context);
    }
}
