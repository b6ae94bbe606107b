package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Simple container for a factory method used by [ViewModelFactory].
 */
class Initializer<T: ViewModel>(
    val modelClass: Class<T>,
    initializer: (CreationExtras) -> T
) {
    @Suppress("UNCHECKED_CAST")
    val initializer: (CreationExtras) -> T = initializer as (CreationExtras) -> T
}
