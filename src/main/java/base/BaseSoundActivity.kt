package base

import android.view.View
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import prefs.SoundPrefs
import support.SupportDelegate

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
    val isServiceBound get() = isBound

    /** The view model that getViewModelClass names. */
    val screenViewModel get() = baseViewModel

    /** The fragment stack of a screen whose pages are loaded as roots. */
    val supportDelegate by lazy { SupportDelegate(this) }

    open fun hasBackButton(): Boolean = true

    /** Set-up steps under their names on the tracker's music page. */
    open fun onViewReady() {}
    open fun bindClickListeners() {}
    open fun startDataLoad() {}
    open fun onServiceBound() {}
    override fun syncState() = onServiceBound()

    /** The timer views of the screen's player bar: the time left of the sleep timer, and its row. */
    var timerText: TextView? = null
    var timerLayout: View? = null

    /** Shows the time left until the timer's end time. */
    fun refreshTimer() {
        val end = SoundPrefs.instance.getTimerEndTime()
        updateTimer(if (end == -1L) 0 else ((end - System.currentTimeMillis()) / 1000).toInt().coerceAtLeast(0))
    }

    /** Shows [seconds] left as m:ss; the row is shown only while time is left. */
    fun updateTimer(seconds: Int) {
        timerLayout?.visibility = if (seconds > 0) View.VISIBLE else View.GONE
        timerText?.text = String.format(java.util.Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60)
    }

    open fun onTimerFinished() = updateTimer(0)
    open fun onTimerUpdated() = refreshTimer()

    open val isBottomBarVisible: Boolean get() = true
    open fun shouldShowNavBar(): Boolean = true

    override fun onSetupComplete() {
        onViewReady(); bindClickListeners(); startDataLoad()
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

/** The screen's view model, on a screen whose [T] is its view model (the tracker's music page). */
@Suppress("UNCHECKED_CAST")
val <T> BaseSoundActivity<T>.viewModel: T get() = screenViewModel as T
