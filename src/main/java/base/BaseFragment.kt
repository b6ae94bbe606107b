package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import event.EventCenter
import fragments.BaseSupportFragment
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.service.SoundService

/**
 * Base of a page with a view binding [B]: inflates getLayoutId, binds it through getBindingClass, then runs
 * initViews and observe. It hears the app events that getPermissions names while it lives.
 */
abstract class BaseFragment<B : ViewBinding> : BaseSupportFragment() {
    var binding: B? = null

    private val eventListener = EventCenter.Listener { event, args -> onEvent(event, *args) }

    abstract fun getBindingClass(): Class<B>
    abstract fun getLayoutId(): Int
    open fun getPermissions(): Array<String>? = null
    open fun initViews() {}
    open fun observe() {}
    open fun onEvent(event: String, vararg args: Any?) {}

    fun getSoundBinder(): SoundService.SoundBinder? = (activity as? BaseActivity)?.soundBinder

    /** The screen plays the chosen sound. */
    open fun onSoundSelected(model: MixSoundModel) {
        val binder = getSoundBinder() ?: return
        binder.playMix(model)
    }

    /** Where the page is shown, for the guide's count. */
    fun getPlaySource(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventCenter.instance.register(getPermissions().orEmpty().toSet(), eventListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        @Suppress("UNCHECKED_CAST")
        binding = getBindingClass().getMethod("bind", View::class.java).invoke(null, view) as B
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observe()
    }

    override fun onDestroy() {
        EventCenter.instance.unregister(eventListener)
        super.onDestroy()
    }
}
