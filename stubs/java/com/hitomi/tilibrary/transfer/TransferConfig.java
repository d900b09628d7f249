// Stand-in for Transferee's TransferConfig (com.github.Hitomis:transferee): the viewer's settings.
package com.hitomi.tilibrary.transfer;

import android.widget.ImageView;

import com.hitomi.tilibrary.loader.ImageLoader;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressBarIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TransferConfig {
    final int index;
    final List<String> urls;

    private TransferConfig(int index, List<String> urls) {
        this.index = index;
        this.urls = urls;
    }

    public static Builder build() {
        return new Builder();
    }

    public static class Builder {
        private ProgressBarIndicator progressIndicator;
        private NumberIndexIndicator indexIndicator;
        private ImageLoader imageLoader;
        private boolean justLoadHitPage;
        private boolean scrollingWithPageChange;
        private boolean dragPause;
        private int nowThumbnailIndex;
        private List<String> sourceUrlList = new ArrayList<>();
        private List<ImageView> originImageList = new ArrayList<>();

        public Builder setProgressIndicator(ProgressBarIndicator progressIndicator) {
            this.progressIndicator = progressIndicator;
            return this;
        }

        public Builder setIndexIndicator(NumberIndexIndicator indexIndicator) {
            this.indexIndicator = indexIndicator;
            return this;
        }

        public Builder setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder enableJustLoadHitPage(boolean justLoadHitPage) {
            this.justLoadHitPage = justLoadHitPage;
            return this;
        }

        public Builder enableScrollingWithPageChange(boolean scrollingWithPageChange) {
            this.scrollingWithPageChange = scrollingWithPageChange;
            return this;
        }

        public Builder enableDragPause(boolean dragPause) {
            this.dragPause = dragPause;
            return this;
        }

        public Builder setNowThumbnailIndex(int nowThumbnailIndex) {
            this.nowThumbnailIndex = nowThumbnailIndex;
            return this;
        }

        public Builder setSourceUrlList(List<String> sourceUrlList) {
            this.sourceUrlList = sourceUrlList;
            return this;
        }

        public Builder setOriginImageList(List<ImageView> originImageList) {
            this.originImageList = originImageList;
            return this;
        }

        /**
         * In this stub, only the thumbnail index and URL list reach the viewer; the indicators,
         * loader, flags and origin views set above are dropped, unlike Transferee, which uses
         * them.
         */
        public TransferConfig create() {
            return new TransferConfig(nowThumbnailIndex, sourceUrlList);
        }

        /** One picture: the viewer shows the URL of the tapped thumbnail. */
        public TransferConfig bindImageView(ImageView originImage, String url) {
            // originImage is ignored here, while Transferee animates from the bound view.
            return new TransferConfig(0, Collections.singletonList(url));
        }
    }
}
