/*
 * Creates a view model by running the registered Initializer whose modelClass equals the requested
 * class, passing the CreationExtras through. The overload without extras always throws. A class
 * with no matching Initializer gives an IllegalArgumentException.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * [ViewModelProvider.Factory] that creates view models through the given [Initializer]s.
 */
class ViewModelFactory(vararg initializers: Initializer<*>) : ViewModelProvider.Factory {
    val initializers: Array<out Initializer<*>> = initializers

    override fun <T : ViewModel> create(modelClass: Class<T>): T = throw UnsupportedOperationException(
        "Factory.create(String) is unsupported.  This Factory requires " +
                "`CreationExtras` to be passed into `create` method."
    )

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: ViewModel? = null
        // the last initializer registered for the class decides the result
        for (initializer in initializers) {
            // Matching uses exact Class equality, so a subclass doesn't match its parent's entry.
            // Every matching initializer runs, not only the last.
            if (initializer.modelClass == modelClass) {
                viewModel = initializer.initializer(extras) as? ViewModel
            }
        }
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        }

        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
