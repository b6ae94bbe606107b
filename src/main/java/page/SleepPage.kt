package page

import android.os.Bundle
import navigation.TabPage

/** Base of the app's pages: creates the page's view model before anything else runs. */
abstract class SleepPage : TabPage() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    open fun initViewModel() {}

    /** Drops results kept for the page's view; its subclasses call it when the view goes. */
    open fun clearPending() {}
}
