/*
 * Factory lambda that ignores its extras and returns a new v0_2 on every call.
 */
package androidx.lifecycle

import kotlin.jvm.internal.Lambda

public class r0_2(i: Int) : Lambda<v0_2>(i), (y0.c_2) -> v0_2 {
    override fun invoke(extras: y0.c_2): v0_2 = v0_2()

    public companion object {
        @JvmField
        public val a: r0_2 = r0_2(1)
    }
}
