package livedata

import androidx.lifecycle.Observer

/** Hands each LiveData value to a function. */
class LiveDataObserver(private val function: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
