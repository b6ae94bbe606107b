package page

import android.os.Bundle
import android.view.View
import navigation.TabPage

/** Base of the app's pages: creates the page's view model as soon as its view stands, before anything else runs. */
abstract class SleepPage : TabPage() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }

    open fun initViewModel() {}

    /** Drops results kept for the page's view; its subclasses call it when the view goes. */
    open fun clearPending() {}
}
