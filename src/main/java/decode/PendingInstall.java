package decode;

import android.graphics.Bitmap;

import pool.BitmapPool;

/**
 * Callbacks of a bitmap decode: onPrepare before the bounds are read, onDecoded after decoding.
 */
public interface PendingInstall {
    void onPrepare();

    void onDecoded(Bitmap bitmap, BitmapPool pool);
}
