/*
 * Activity base that fills viewModel from a ViewModelProvider scoped to this activity, using the
 * class each subclass returns; initViewModel is final, so subclasses cannot change that lookup.
 */
package app.base

import androidx.lifecycle.ViewModelProvider
import base.BaseActivity

abstract class BaseVmActivity<VM : BaseViewModel> : BaseActivity() {
    lateinit var viewModel: VM

    abstract override fun getViewModelClass(): Class<VM>

    final override fun initViewModel() {
        val vp = ViewModelProvider(this)
        viewModel = vp.get(getViewModelClass())
    }
}
