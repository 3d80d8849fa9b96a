package pool;

import android.graphics.Bitmap;

/**
 * Where decoded bitmaps that are no longer needed go, to be reused.
 */
public interface BitmapPool {
    void put(Bitmap bitmap);
}
