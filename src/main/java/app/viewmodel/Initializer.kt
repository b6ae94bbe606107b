package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.m0

/**
 * Simple container for a factory method used by [ViewModelFactory].
 */
class Initializer<T: ViewModel>(
    val modelClass: Class<T>,
    initializer: m0
) {
    @Suppress("UNCHECKED_CAST")
    val initializer: (CreationExtras) -> T = initializer as (CreationExtras) -> T
}
