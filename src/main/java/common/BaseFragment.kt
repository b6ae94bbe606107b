package common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import event.EventCenter
import page.SleepPage

/**
 * Base of the statistics pages: inflates the layout that the page names (layoutResId, or its
 * subclass's name for it) and hands the page the app events named by eventNames while it lives.
 */
abstract class BaseFragment : SleepPage() {

    open val layoutResId: Int get() = 0

    /** The layout that the page's subclass names, under whichever name it uses. */
    open fun pageLayout(): Int = layoutResId

    open val eventNames: Array<String> get() = emptyArray()

    var attachedContext: Context? = null
        private set

    lateinit var rootView: View

    private val eventListener = EventCenter.Listener { event, args -> dispatchEvent(event, args) }

    /** Passes an app event on to the page's own onEvent. */
    open fun dispatchEvent(event: String, args: Array<out Any>) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onDetach() {
        super.onDetach()
        attachedContext = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventCenter.instance.register(eventNames.toSet(), eventListener)
    }

    override fun onDestroy() {
        EventCenter.instance.unregister(eventListener)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = pageLayout().takeIf { it != 0 } ?: return null
        rootView = inflater.inflate(layout, container, false)
        return rootView
    }

    fun requireHostActivity(): FragmentActivity = requireActivity()

    /** The page of that class that the activity's fragment manager already holds, if any. */
    fun <T : Fragment> findFragment(type: Class<T>): T? {
        val manager = activity?.supportFragmentManager ?: return null
        return manager.fragments.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
    }
}
