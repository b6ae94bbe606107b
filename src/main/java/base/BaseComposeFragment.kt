package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import event.EventCenter
import fragments.BaseSupportFragment
import zalnoren.bratenia.cyritro.sleep.service.SoundService

/**
 * Base of a page that shows a Compose screen: its view is a ComposeView; once it stands, the page's view
 * model is made, then Z, setupComposeContent and observeFlows run. It hears the app events that
 * getEventNames names while it lives.
 */
abstract class BaseComposeFragment<VM : ViewModel> : BaseSupportFragment() {
    /** Set once the page has handled its start. */
    var F_3 = false
    var pageViewModel: VM? = null

    private val eventListener = EventCenter.Listener { event, args -> onEvent(event, *args) }

    open fun getLayoutId(): Int = 0
    abstract fun getViewModelClass(): Class<VM>
    open fun getEventNames(): Array<String> = emptyArray()
    open fun onEvent(event: String, vararg args: Any?) {}
    open fun Z() {}
    open fun setupComposeContent() {}
    open fun observeFlows() {}

    /** The page is attached to its screen. */
    fun C(): Boolean = isAdded
    /** The page is the one shown. */
    fun D(): Boolean = isVisible

    fun getSoundController(): SoundService.SoundBinder? = (activity as? BaseActivity)?.soundBinder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventCenter.instance.register(getEventNames().toSet(), eventListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageViewModel = ViewModelProvider(this)[getViewModelClass()]
        Z()
        setupComposeContent()
        observeFlows()
    }

    override fun onDestroy() {
        EventCenter.instance.unregister(eventListener)
        super.onDestroy()
    }
}
