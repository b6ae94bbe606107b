package base

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import event.EventCenter
import navigation.FragmentHost
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.service.SoundService

/**
 * Base of the app's activities. Its subclasses name the steps of their set-up differently; onCreate
 * runs each of those hooks once, in the order: start-up, window, content view, view model, views,
 * observers, events.
 */
open class BaseActivity : AppCompatActivity() {

    /** The view model named by getViewModelClass() / viewModelClass(), created before the views. */
    protected var baseViewModel: ViewModel? = null

    /** The view binding named by bindingClass(), inflated as the content view. */
    protected var baseBinding: ViewBinding? = null

    private var toolbarView: Toolbar? = null

    /** The host of the activity's tab pages, shown in its layout's fragment_container. */
    val fragmentHost by lazy { FragmentHost(this, R.id.fragment_container) }
    private val eventListener = EventCenter.Listener { event, args -> dispatchEvent(event, *args) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onStartUp(); onPrepare(); onInit(); initState(); handleIntent()
        if (useBaseWindowStyle()) {
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        }
        setupWindow(); setupWindowFlags(); initSystemBars(); setupEdgeToEdge()
        setContentLayout()
        initStatusBar() // after the content: a status bar step may pad the content's top view
        initWindowInsets(); setupWindowInsets()
        if (hasToolbar()) initToolbar()
        (getViewModelClass() ?: viewModelClass())?.let { baseViewModel = ViewModelProvider(this)[it] }
        initViewModel()
        bindViews()
        initView(); initViews(); setupViews(); setupFragments(); setupBanner(); setupRowList()
        setupContent(); setupMainContent(); loadContent(); setupCompose(); initCompose(); setContentCompose()
        observe(); observeViewModel(); observeFlows(); observeData(); observeState()
        initAds()
        EventCenter.instance.register(subscribedEvents(), eventListener)
        onStartCheck()
        onSetupComplete()
        bindService(Intent(this, SoundService::class.java), soundConnection, 0)
    }

    private fun setContentLayout() {
        val bindingType = bindingClass()
        if (bindingType != null) {
            val inflate = bindingType.getMethod("inflate", LayoutInflater::class.java)
            val binding = inflate.invoke(null, layoutInflater) as ViewBinding
            baseBinding = binding
            setContentView(binding.root)
            return
        }
        val layout = listOf(getLayoutId(), getLayoutResId(), layoutId(), layoutRes).firstOrNull { it != 0 }
        if (layout != null) setContentView(layout)
    }

    // ----- layout -----
    open fun getLayoutId(): Int = 0
    open fun getLayoutResId(): Int = 0
    open fun layoutId(): Int = 0
    open val layoutRes: Int get() = 0
    open fun bindingClass(): Class<out ViewBinding>? = null

    // ----- view model -----
    open fun getViewModelClass(): Class<out ViewModel>? = null
    open fun viewModelClass(): Class<out ViewModel>? = null
    open fun initViewModel() {}

    // ----- set-up steps, each named as its subclasses name it -----
    open fun onStartUp() {}
    open fun onPrepare() {}
    open fun onInit() {}
    open fun initState() {}
    open fun handleIntent() {}
    open fun useBaseWindowStyle() = true
    open fun setupWindow() {}
    open fun setupWindowFlags() {}
    open fun initSystemBars() {}
    open fun initStatusBar() {}
    open fun setupEdgeToEdge() {}
    open fun initWindowInsets() {}
    open fun setupWindowInsets() {}
    open fun bindViews() {}
    open fun initView() {}
    open fun initViews() {}
    open fun setupViews() {}
    open fun setupFragments() {}
    open fun setupBanner() {}
    open fun setupRowList() {}
    open fun setupContent() {}
    open fun setupMainContent() {}
    open fun loadContent() {}
    open fun setupCompose() {}
    open fun initCompose() {}
    open fun setContentCompose() {}
    open fun observe() {}
    open fun observeViewModel() {}
    open fun observeFlows() {}
    open fun observeData() {}
    open fun observeState() {}
    open fun initAds() {}
    open fun onStartCheck() {}
    open fun onSetupComplete() {}

    // ----- toolbar -----
    open fun hasToolbar() = true
    /** The layout's toolbar becomes the action bar before any subclass's setupToolbar runs. */
    open fun initToolbar() {
        findToolbar()
        setupToolbar()
    }
    open fun setupToolbar() = findToolbar()
    private fun findToolbar() {
        if (toolbarView == null) toolbarView = findViewById<Toolbar>(R.id.toolbar)?.also { setSupportActionBar(it) }
    }
    fun getToolbar(): Toolbar? = toolbarView
    val toolbar: Toolbar @JvmName("toolbar") get() = toolbarView!!

    // ----- events: the names a subclass listens for, and its handler -----
    open fun listenEvents(): Array<String> = emptyArray()
    open fun getTrackedEvents(): Array<String> = emptyArray()
    open fun eventNames(): Array<String> = emptyArray()
    open fun getSubscribedEvents(): Array<String> = emptyArray()
    open fun getEventNames(): Array<String> = emptyArray()
    open fun getPermissions(): Array<String> = emptyArray()
    open fun getRequiredPermissions(): Array<String> = emptyArray()

    private fun subscribedEvents(): Set<String> = setOf(*listenEvents(), *getTrackedEvents(), *eventNames(),
        *getSubscribedEvents(), *getEventNames(), *getPermissions(), *getRequiredPermissions())

    private fun dispatchEvent(event: String, vararg args: Any) {
        onEvent(event, *args); handleEvent(event, *args); sendEvent(event, *args); handleRoute(event, *args)
    }

    open fun onEvent(event: String, vararg args: Any) {}
    open fun handleEvent(event: String, vararg args: Any?) {}
    open fun sendEvent(event: String, vararg params: Any) {}
    open fun handleRoute(action: String, vararg params: Any?) {}

    // ----- back: the first of these that a subclass overrides decides; each default hands on -----
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = navigateBack()
    open fun navigateBack() = onNavigateBack()
    open fun onNavigateBack() = onBack()
    open fun onBack() = onClose()
    open fun onClose() = onExit()
    open fun onExit() {
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    // ----- the sound service, bound whenever it runs -----
    var soundBinder: SoundService.SoundBinder? = null
    var isBound = false

    protected val soundConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            soundBinder = service as? SoundService.SoundBinder
            isBound = true
            if (!restorePlayback()) {
                syncPlayback(); syncState()
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            soundBinder = null
        }
    }

    /** Puts back the playback a subclass remembers; true when nothing more is to be synced. */
    open fun restorePlayback(): Boolean = false
    open fun syncPlayback() {}
    open fun syncState() {}
    open fun onSoundSelected(index: Int) {}
    open fun onSelect(pageNumber: Int) {}

    // ----- stop / destroy -----
    open fun isFloatingEnabled() = true

    override fun onStop() {
        super.onStop()
        onActivityStop()
    }
    open fun onActivityStop() {}

    override fun onDestroy() {
        EventCenter.instance.unregister(eventListener)
        if (isBound) unbindService(soundConnection)
        isBound = false
        soundBinder = null
        onDestroySafely()
        super.onDestroy()
    }
    open fun onDestroySafely() {}
}
