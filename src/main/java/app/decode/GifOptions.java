package app.decode;

import load.DecodeFormat;
import load.Option;

public abstract class GifOptions {
    public static final Option DECODE_FORMAT = Option.of(DecodeFormat.DEFAULT,
            "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");

    /**
     * Defaults to false; when true, StreamGifDecoder declines every stream.
     */
    public static final Option DISABLE_ANIMATION = Option.of(false,
            "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");

}
