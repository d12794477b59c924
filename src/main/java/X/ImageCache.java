/*
 * Sizes each entry by its bitmap bytes, so the cap is an eighth of the heap limit in bytes: a 256
 * MB limit gives 32 MB.
 */
package X;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The decoded image cache, bounded by bytes. It trims itself when memory is short: a trim keeps
 * (1 - fraction) of what it holds.
 */
public final class ImageCache implements TrimListener {
    public final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    public volatile int state;

    public ImageCache() {
        MemoryTrimmer.addListener(this);
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void onTrim(TrimLevel level) {
        // With a fraction of 0.25 and 20 MB held, the cache trims to 15 MB, evicting the least
        // recently used entries first.
        cache.trimToSize((int) Math.round(cache.size() * (1.0 - level.fraction)));
    }
}
