package app.device

import androidx.lifecycle.e0_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

/**
 * Exposes a Function1 as an e0_2. Both modes behave identically.
 */
class FunctionObserverAdapter(@JvmField val mode: Int, @JvmField val function: Function1<Any?, Unit>) : e0_2, FunctionAdapter {
    override fun a(o: Any?) {
        when (mode) {
            0 -> function.invoke(o)

            else -> function.invoke(o)
        }
    }

    /**
     * Two adapters are equal when their wrapped functions are equal, whatever the mode. hashCode
     * uses the same function, so the two stay consistent.
     */
    override fun equals(o: Any?): Boolean {
        return when (mode) {
            0 -> o is e0_2 && o is FunctionAdapter && function.equals((o as FunctionAdapter).getFunctionDelegate())

            else -> o is e0_2 && o is FunctionAdapter && function.equals((o as FunctionAdapter).getFunctionDelegate())
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when (mode) {
            0 -> function

            else -> function
        }
    }

    override fun hashCode(): Int {
        return when (mode) {
            0 -> function.hashCode()

            else -> function.hashCode()
        }
    }
}
