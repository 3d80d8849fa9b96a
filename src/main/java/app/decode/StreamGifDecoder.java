/*
 * Decodes GIFs from an InputStream by reading the whole stream into memory and handing it to a
 * GifDecoder as a ByteBuffer. handles accepts a stream only when animation is enabled and the
 * parser helper reports the GIF type.
 */
package app.decode;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import engine.Resource;
import load.Options;
import load.ResourceDecoder;
import pool.ArrayPool;

public final class StreamGifDecoder implements ResourceDecoder {
    public final ArrayList parsers;
    public final GifDecoder gifDecoder;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(ArrayList arrayList, GifDecoder gifDecoder, ArrayPool arrayPool) {
        this.parsers = arrayList;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final boolean handles(Object obj, Options options) throws IOException {
        InputStream inputStream = (InputStream) obj;
        // When set, every stream is declined whatever its content.
        if (((Boolean) options.get(GifOptions.DISABLE_ANIMATION)).booleanValue()) {
            return false;
        }
        return com.bumptech.glide.c_2.q(this.parsers, inputStream, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public final Resource decode(Object obj, int i, int i2, Options options) {
        InputStream inputStream = (InputStream) obj;
        // Copies in 16 KiB chunks until read returns -1. The stream is not closed here, so its
        // owner must close it.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        byte[] data = null;
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    byteArrayOutputStream.flush();
                    break;
                }
            }
            data = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
        }
        if (data == null) {
            return null;
        }
        return this.gifDecoder.decode(ByteBuffer.wrap(data), i, i2, options);
    }
}
