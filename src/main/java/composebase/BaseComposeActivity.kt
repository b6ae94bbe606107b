package composebase

import base.BaseActivity

/**
 * Base of the screens drawn with Compose: BaseActivity's set-up, with the toolbar only where the
 * screen shows one, and the events that a screen names in requiredPermissions().
 */
open class BaseComposeActivity : BaseActivity() {
    open val showsToolbar: Boolean get() = true

    override fun hasToolbar() = showsToolbar

    open fun requiredPermissions(): Array<String> = emptyArray()

    override fun getRequiredPermissions(): Array<String> = requiredPermissions()
}
