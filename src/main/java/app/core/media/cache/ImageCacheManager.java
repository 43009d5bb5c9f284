package app.core.media.cache;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The image cache that previews fill: Universal Image Loader's memory cache.
 */
public class ImageCacheManager {
    private static final ImageCacheManager instance = new ImageCacheManager();

    public static ImageCacheManager getInstance() {
        return instance;
    }

    /**
     * Drops the decoded images kept in memory; the disk cache stays for the next visit. Does
     * nothing before the loader is initialised.
     */
    public void clearCache() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
