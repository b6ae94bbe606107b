package base

/** A screen drawn with Compose (setContent in setupContent/setupCompose) over its content layout. */
open class BaseComposeActivity : BaseActivity() {
    open fun contentLayoutId(): Int = 0

    /** True when the screen draws under the status bar. */
    open fun isFullScreen(): Boolean = true

    override fun getLayoutResId(): Int = contentLayoutId()

    override fun hasToolbar() = false

    /** The Compose content, set up in the content step. */
    open fun setUpContent() {}
    override fun setupContent() = setUpContent()

    override fun setupEdgeToEdge() {
        if (isFullScreen()) androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)
    }
}
