/*
 * Shared ViewModel supertype that every generic view-model base here requires.
 */
package app.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
