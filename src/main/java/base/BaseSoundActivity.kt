package base

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding

/**
 * Base of the music screens that show what SoundService plays. [T] is the screen's view binding
 * (getBindingClass) or, on the tracker's music page, its view model. When the service is bound, the
 * screen first puts back the place it saved (saveCurrentPosition), else it syncs with the sound
 * playing (syncCurrentSound). A screen that hides the bottom bar hides the system navigation bar.
 */
abstract class BaseSoundActivity<T> : BaseActivity() {

    open fun getBindingClass(): Class<T>? = null

    @Suppress("UNCHECKED_CAST")
    override fun bindingClass(): Class<out ViewBinding>? =
        getBindingClass()?.takeIf { ViewBinding::class.java.isAssignableFrom(it) } as Class<out ViewBinding>?

    val serviceBinder get() = soundBinder

    open val isBottomBarVisible: Boolean get() = true
    open fun shouldShowNavBar(): Boolean = true

    override fun onSetupComplete() {
        if (!isBottomBarVisible || !shouldShowNavBar()) {
            WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.navigationBars())
        }
    }

    open fun getEventKeys(): Array<String> = emptyArray()
    override fun listenEvents(): Array<String> = getEventKeys()

    override fun restorePlayback(): Boolean = saveCurrentPosition()
    override fun syncPlayback() = syncCurrentSound()

    open fun saveCurrentPosition(): Boolean = false
    open fun syncCurrentSound() {}
    open fun selectItem(position: Int) {}
}
