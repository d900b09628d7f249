// Stand-in for Transferee's TransferConfig (com.github.Hitomis:transferee): the viewer's settings.
package com.hitomi.tilibrary.transfer;

import com.hitomi.tilibrary.loader.ImageLoader;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressBarIndicator;

public class TransferConfig {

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
    }
}
