package base

import android.view.View

/** Gives the view that a list row shows in place of its text. */
interface ViewProvider {
    fun provideView(): View?
}
