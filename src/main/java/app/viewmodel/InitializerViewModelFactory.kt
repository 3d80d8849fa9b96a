/*
 * Builds view models from a fixed list of initializers, matched by exact class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer

class InitializerViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Every initializer whose class matches is run, and the last one's result is kept. For
        // example, with initializers for A, B and A, both A lambdas run and the second one's
        // result is returned. No match, or a last match that yields null, throws.
        return initializers.fold(null as? T) { viewModel, initializer ->
            if (initializer.clazz == modelClass)
                @Suppress("UNCHECKED_CAST")
                (initializer.initializer as (CreationExtras) -> Any?)(extras) as? T
            else viewModel
        }
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
