/*
 * Hosts the discover explanation screen. It sets the status bar and theme, inflates the shared
 * Compose host layout, and then renders DiscoverExplainScreen inside ThemeHost.
 */
package zalnoren.bratenia.cyritro.sleep.discover.activity

import anim.ButtonAnimator
import theme.ThemeHelper
import toolbar.ToolbarHelper
import window.WindowHelper
import base.BaseActivity
import compose.ComposeHost
import zalnoren.bratenia.cyritro.R

/**
 * 发现页的说明页 Activity。
 */
class DiscoverExplainActivity : BaseActivity() {

    override fun initSystemBars() {
        ButtonAnimator.setLightStatusBar(false, this)
        ThemeHelper.apply(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_compose_host
    }

    override fun initView() {
        ToolbarHelper.setup(this)
        WindowHelper.setup(this)

        // The close callback finishes this activity, so the screen needs no reference to it.
        ComposeHost.setContent(this) {
            ThemeHost {
                DiscoverExplainScreen(
                    onClose = { finish() }
                )
            }
        }
    }
}
