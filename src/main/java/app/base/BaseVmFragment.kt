package app.base

import androidx.lifecycle.ViewModelProvider
import page.SleepPage

abstract class BaseVmFragment<VM : BaseViewModel> : SleepPage() {
    lateinit var viewModel: VM
    val pendingResults = LinkedHashMap<Any, Any>()

    abstract fun getViewModelClass(): Class<VM>

    override fun onDestroyView() {
        super.onDestroyView()
        clearPending()
    }

    override fun clearPending() {
        pendingResults.clear()
    }

    final override fun initViewModel() {
        val vp = ViewModelProvider(this)
        viewModel = vp.get(getViewModelClass())
    }
}
