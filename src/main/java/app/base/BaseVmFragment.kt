/*
 * Fragment base that takes its view model from a ViewModelProvider scoped to this fragment and
 * runs a fixed chain of set-up hooks once its view exists. The layout comes from whichever of two
 * id hooks returns non-zero, otherwise from the parent's default. Each event named in eventNames
 * is passed to both onEvent and onSubscribe, so a subclass may override either. pendingResults is
 * emptied every time the view is destroyed.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import common.BaseFragment

/**
 * A page with a view model. Its subclasses name their set-up steps differently; once the view stands
 * it runs each of them, in the order: view model, views, pager, observers. A subclass that keeps saved
 * state runs restoreSavedState itself, from its setupViews.
 */
abstract class BaseVmFragment<VM : BaseViewModel> : BaseFragment() {
    lateinit var viewModel: VM
    /**
     * Keeps insertion order; onDestroyView empties it through clearPending, so entries never
     * outlive the view they were stored for.
     */
    val pendingResults = LinkedHashMap<Any, Any>()

    abstract fun getViewModelClass(): Class<VM>

    val hostActivity: FragmentActivity get() = requireActivity()

    open fun getLayoutId(): Int = 0

    open fun layoutId(): Int = 0

    /**
     * getLayoutId wins over layoutId and zero means unset; e.g. getLayoutId() = 0 and layoutId() =
     * 5 returns 5.
     */
    override fun pageLayout(): Int = when {
        getLayoutId() != 0 -> getLayoutId()
        layoutId() != 0 -> layoutId()
        else -> super.pageLayout()
    }

    open fun restoreSavedState(savedInstanceState: Bundle?) {}

    open fun setupViews() {}

    open fun setupViews(view: View, savedInstanceState: Bundle?) {}

    open fun initView() {}

    open fun initData() {}

    open fun setupViewPager() {}

    open fun observeViewModel() {}

    open fun observe() {}

    open fun bindViewModel() {}

    open fun setupObservers() {}

    open fun getSubscribeTags(): Array<String> = emptyArray()

    open fun listEvents(): Array<String> = emptyArray()

    /**
     * Both arrays are concatenated as they are, so a name returned by both hooks appears twice.
     */
    override val eventNames: Array<String> get() = getSubscribeTags() + listEvents()

    open fun onEvent(event: String, vararg data: Any?) {}

    open fun onSubscribe(tag: String, vararg args: Any) {}

    /**
     * The same arguments are spread back into varargs for both handlers, in this order.
     */
    override fun dispatchEvent(event: String, args: Array<out Any>) {
        onEvent(event, *args)
        onSubscribe(event, *args)
    }

    /**
     * super runs first; both setupViews overloads are called, so a subclass that overrides both
     * gets both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupViews(view, savedInstanceState)
        initView()
        initData()
        setupViewPager()
        observeViewModel()
        observe()
        bindViewModel()
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearPending()
    }

    override fun clearPending() {
        pendingResults.clear()
    }

    /**
     * Scoped to the fragment rather than the activity, so each fragment has its own instance; a
     * second call returns the same stored one.
     */
    override fun initViewModel() {
        val vp = ViewModelProvider(this)
        viewModel = vp.get(getViewModelClass())
    }
}
