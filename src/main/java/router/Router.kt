package router

import android.app.Activity
import page.HomePage

object Router {
    /** Opens the page and closes the screen that opened it. */
    fun open(activity: Activity, page: HomePage) {
        activity.startActivity(page.intent(activity))
        activity.finish()
    }
}
