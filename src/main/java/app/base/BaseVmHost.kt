/*
 * Host base that binds viewModel to a ViewModelProvider scoped to itself through viewModelClass,
 * ignores log messages, and asks for no permissions unless getPermissions is overridden.
 */
package app.base

import androidx.lifecycle.ViewModelProvider
import app.ui.BaseHost

abstract class BaseVmHost<VM : BaseViewModel> : BaseHost() {
    lateinit var viewModel: VM

    abstract val viewModelClass: Class<VM>

    override fun logMessage(message: String, vararg args: Any?) {
        // No-op by default
    }

    final override fun initViewModel() {
        val vp = ViewModelProvider(this)
        viewModel = vp.get(viewModelClass)
    }

    override fun getPermissions(): Array<String> = emptyArray()
}
