/*
 * Static helpers that reach hidden platform methods and fields through the Reflect cache or
 * Class.forName. They cover text fitting, blur drawables, dp conversion, theme, status bar and
 * property lookups, haptic choice and a library version record. The status bar identifier and the
 * feature class and fields are kept in statics after the first lookup, so later calls skip the
 * reflection. Most helpers catch failures and return a fallback value.
 */
package app.decode;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

import bitmap.BitmapResource;
import decoder.HeaderListener;
import engine.LruBitmapPool;
import engine.Resource;
import gifdecoder.ImageAsset;
import load.Options;
import load.ResourceDecoder;
import pool.BitmapPool;

public final class BitmapImageDecoder implements ResourceDecoder {
    /**
     * 0 from the pool constructor and 1 from the no-arg one. decode casts its input by this value,
     * so input of the other mode's type throws ClassCastException.
     */
    public final int mode;
    public final BitmapPool bitmapPool;

    public BitmapImageDecoder(BitmapPool bitmapPool) {
        this.mode = 0;
        this.bitmapPool = bitmapPool;
    }

    public BitmapImageDecoder() {
        this.mode = 1;
        this.bitmapPool = new LruBitmapPool();
    }

    @Override
    public final boolean handles(Object o, Options options) {
        // Both modes accept every input; the caller must pass the type that matches the mode.
        switch (this.mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final Resource decode(Object o, int width, int height, Options options) throws IOException {
        switch (this.mode) {
            case 0:
                return BitmapResource.obtain(((ImageAsset) o).getBuffer(), this.bitmapPool);
            default:
                return decodeSource((ImageDecoder.Source) o, width, height, options);
        }
    }

    public BitmapResource decodeSource(ImageDecoder.Source source, int i, int i2, Options options) throws IOException {
        Bitmap decodeBitmap = ImageDecoder.decodeBitmap(source, new HeaderListener(i, i2, options));
        // Level 2 is VERBOSE, so a line such as "Decoded [800x600] for [400x300]" is built only
        // when verbose logging is on for this tag.
        if (Log.isLoggable("BitmapImageDecoder", 2)) {
            StringBuilder sb = new StringBuilder("Decoded [");
            sb.append(decodeBitmap.getWidth());
            sb.append("x");
            sb.append(decodeBitmap.getHeight());
            sb.append("] for [");
            sb.append(i);
            sb.append("x");
            sb.append(i2);
            sb.append("]");
            Log.v("BitmapImageDecoder", sb.toString());
        }
        // The cast holds for the no-arg constructor's LruBitmapPool; a mode 0 pool of another type
        // would fail here.
        return new BitmapResource(decodeBitmap, (LruBitmapPool) this.bitmapPool);
    }
}
