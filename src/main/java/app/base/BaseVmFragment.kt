package app.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import common.BaseFragment

abstract class BaseVmFragment<VM : BaseViewModel> : BaseFragment() {
    lateinit var viewModel: VM
    val pendingResults = LinkedHashMap<Any, Any>()

    abstract fun getViewModelClass(): Class<VM>

    open fun setupViews() {}

    open fun setupViewPager() {}

    open fun observeViewModel() {}

    open fun onEvent(event: String, vararg data: Any?) {}

    override fun dispatchEvent(event: String, args: Array<out Any>) {
        onEvent(event, *args)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupViewPager()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearPending()
    }

    override fun clearPending() {
        pendingResults.clear()
    }

    override fun initViewModel() {
        val vp = ViewModelProvider(this)
        viewModel = vp.get(getViewModelClass())
    }
}
