// Stand-in for Transferee's image loader type (com.github.Hitomis:transferee). The app passes two
// loaders (Glide and Universal) to TransferConfig.Builder.setImageLoader; both implement this.
package com.hitomi.tilibrary.loader;

public interface ImageLoader {
}
