package toolbar

import androidx.appcompat.app.AppCompatActivity

object ToolbarHelper {
    /** A screen that draws its own title bar hides the action bar. */
    fun setup(activity: AppCompatActivity) {
        activity.supportActionBar?.hide()
    }
}
