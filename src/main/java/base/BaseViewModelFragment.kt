package base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import common.BaseFragment

/**
 * A page with a view model: once its view stands it runs initViews, observeData and c0, in that order.
 */
abstract class BaseViewModelFragment<VM : ViewModel> : BaseFragment() {

    private var model: VM? = null

    @get:JvmName("viewModelOrCreate")
    val viewModel: VM
        get() = model ?: ViewModelProvider(this)[getViewModelClass()].also { model = it }

    fun getViewModel(): VM = viewModel

    abstract fun getViewModelClass(): Class<VM>

    open val layoutId: Int get() = 0

    override fun pageLayout(): Int = if (layoutId != 0) layoutId else super.pageLayout()

    open fun initViews() {}

    open fun observeData() {}

    open fun c0(savedInstanceState: Bundle?) {}

    /** Reloads what the page shows. */
    open fun refreshData() {}

    open fun onEvent(event: String, vararg args: Any) {}

    override fun dispatchEvent(event: String, args: Array<out Any>) {
        onEvent(event, *args)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeData()
        c0(savedInstanceState)
    }
}
