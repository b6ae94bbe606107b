package settingbase

import androidx.core.view.WindowCompat
import base.BaseActivity

/**
 * Base of the settings screens: the window drawn edge to edge unless isFullScreen() says otherwise,
 * the content set up in setUpContent(), and the screen's switch in onEnableClick().
 */
abstract class BaseSettingActivity : BaseActivity() {
    open fun isFullScreen(): Boolean = true

    abstract fun setUpContent()

    open fun onEnableClick() {}

    override fun setupWindow() {
        WindowCompat.setDecorFitsSystemWindows(window, !isFullScreen())
    }

    override fun setupContent() = setUpContent()
}
