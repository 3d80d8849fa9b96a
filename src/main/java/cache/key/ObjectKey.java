/*
 * Cache key wrapping any non-null object: equality and hash delegate to the object, and the disk
 * key digests the object's toString bytes in Key.CHARSET.
 */
package cache.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(@NonNull Object object) {
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        // Objects with the same toString feed the same bytes to the digest, even when equals says
        // they differ.
        digest.update(object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ObjectKey) {
            ObjectKey objectKey = (ObjectKey) other;
            return object.equals(objectKey.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
