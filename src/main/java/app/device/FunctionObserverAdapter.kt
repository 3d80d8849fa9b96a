/*
 * Wraps a Function1 as a LiveData Observer, forwarding each change to it and taking equality and
 * hash code from the wrapped function.
 */
package app.device

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Exposes a Function1 as an Observer. Both modes behave identically.
 */
class FunctionObserverAdapter(@JvmField val mode: Int, @JvmField val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(o: Any?) {
        when (mode) {
            0 -> function.invoke(o)

            else -> function.invoke(o)
        }
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter whose delegate equals this function,
     * whatever its mode.
     */
    override fun equals(o: Any?): Boolean {
        return when (mode) {
            0 -> o is Observer<*> && o is FunctionAdapter && function.equals((o as FunctionAdapter).getFunctionDelegate())

            else -> o is Observer<*> && o is FunctionAdapter && function.equals((o as FunctionAdapter).getFunctionDelegate())
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when (mode) {
            0 -> function

            else -> function
        }
    }

    /**
     * Hashing the function keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return when (mode) {
            0 -> function.hashCode()

            else -> function.hashCode()
        }
    }
}
