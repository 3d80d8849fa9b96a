package app.viewmodel

import androidx.lifecycle.c1_2
import androidx.lifecycle.y0_2

class InitializerViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>,
) : c1_2 {
    override fun <T : y0_2> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Every initializer is checked and the last matching one wins. An earlier match still runs
        // its initializer.
        return initializers.fold(null as? T) { viewModel, initializer ->
            if (initializer.clazz == modelClass)
                @Suppress("UNCHECKED_CAST")
                initializer.initializer(extras) as? T
            else viewModel
        }
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
