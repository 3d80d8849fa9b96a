/*
 * Holds keyed saved state: plain values in a, state providers in b, live data holders in c and
 * flows in d. The first constructor copies the initial values into a. The companion's a asks each
 * provider for its current value and checks it against the allowed types in f. It then pushes the
 * value into the holders for that key and flattens a into parallel key and value lists inside a
 * bundle.
 */
package androidx.lifecycle

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
public class q0_2 {

    /**
     * The insertion order of this map fixes the order of the saved key and value lists.
     */
    @JvmField
    public val a: LinkedHashMap<String, Any?>

    @JvmField
    public val b: LinkedHashMap<String, f1.b_2>

    @JvmField
    public val c: LinkedHashMap<String, Any?>

    @JvmField
    public val d: LinkedHashMap<String, kotlinx.coroutines.flow.w_2<Any?>>

    @JvmField
    public val e: f1.b_2

    public constructor(initialState: HashMap<String, Any?>) {
        a = LinkedHashMap()
        b = LinkedHashMap()
        c = LinkedHashMap()
        d = LinkedHashMap()
        e = androidx.activity.d_2(1, this)
        a.putAll(initialState)
    }

    public constructor() {
        a = LinkedHashMap()
        b = LinkedHashMap()
        c = LinkedHashMap()
        d = LinkedHashMap()
        e = androidx.activity.d_2(1, this)
    }

    public companion object {
        /**
         * A value passes the save check when it is an instance of any entry here; a class entry
         * also admits its subclasses.
         */
        @JvmField
        public val f: Array<Class<*>?> = arrayOf(
            Boolean::class.javaPrimitiveType,
            BooleanArray::class.java,
            Double::class.javaPrimitiveType,
            DoubleArray::class.java,
            Int::class.javaPrimitiveType,
            IntArray::class.java,
            Long::class.javaPrimitiveType,
            LongArray::class.java,
            String::class.java,
            Array<String>::class.java,
            Binder::class.java,
            Bundle::class.java,
            Byte::class.javaPrimitiveType,
            ByteArray::class.java,
            Char::class.javaPrimitiveType,
            CharArray::class.java,
            CharSequence::class.java,
            Array<CharSequence>::class.java,
            ArrayList::class.java,
            Float::class.javaPrimitiveType,
            FloatArray::class.java,
            Parcelable::class.java,
            Array<Parcelable>::class.java,
            Serializable::class.java,
            Short::class.javaPrimitiveType,
            ShortArray::class.java,
            SparseArray::class.java,
            Size::class.java,
            SizeF::class.java
        )

        /**
         * Collects the state of all providers and the stored values into a bundle
         * holding parallel "keys" and "values" lists.
         */
        @JvmStatic
        public fun a(handle: q0_2): Bundle {
            // Iterates over a copy of the providers, so providers added or removed during the
            // calls do not change this pass.
            handle.b.toMap().forEach { (key, provider) ->
                val savedState = provider.a()
                // A null value skips the type check and is stored as null.
                if (savedState != null) {
                    // only values of the supported types may be saved
                    var supported = false
                    for (type in f) {
                        if (type!!.isInstance(savedState)) {
                            supported = true
                            break
                        }
                    }
                    if (!supported) {
                        throw IllegalArgumentException(
                            "Can't put value with type ${savedState.javaClass} into saved state"
                        )
                    }
                }
                // When a live data holder exists for the key, the value goes through its h instead
                // of straight into a. A flow registered for the key also receives the value.
                val liveData = handle.c[key] as? d0_2<Any?>
                if (liveData != null) {
                    liveData.h(savedState)
                } else {
                    handle.a[key] = savedState
                }
                handle.d[key]?.h(savedState)
            }
            val keySet = handle.a.keys
            val keys1: ArrayList<Any?> = ArrayList(keySet.size)
            val value1: ArrayList<Any?> = ArrayList(keys1.size)
            // Example: if a holds x to 1 and then y to null, the result is keys [x, y] and values
            // [1, null], matched by index.
            keySet.forEach { key ->
                keys1.add(key)
                value1.add(handle.a[key])
            }
            return com.bumptech.glide.c_2.b("keys" to keys1, "values" to value1)
        }
    }
}
