package cache.key;

import androidx.annotation.NonNull;

import util.CheckUtil;

import keys.CacheKey;

import java.security.MessageDigest;

public final class ObjectKey implements CacheKey {
    public final Object object;

    /**
     * Null is rejected, so the later equals, hashCode and toString calls have a target.
     */
    public ObjectKey(@NonNull Object object) {
        CheckUtil.requireNonNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest digest) {
        // The digest uses toString, not equals. Objects that are equal must give equal strings, or
        // equal keys digest differently.
        digest.update(object.toString().getBytes(CacheKey.CHARSET));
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
