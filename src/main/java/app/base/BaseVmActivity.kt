package app.base

import androidx.lifecycle.ViewModelProvider
import app.ui.BaseActivity

abstract class BaseVmActivity<VM : BaseViewModel> : BaseActivity() {
    lateinit var viewModel: VM

    abstract val viewModelClass: Class<VM>

    final override fun initViewModel() {
        val vp = ViewModelProvider(this)
        viewModel = vp.get(viewModelClass)
    }
}
