package aj

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

object ActivityLauncher {
    /** Starts [cls] with the given extras; from a non-activity context as a new task. */
    @JvmStatic
    fun start(context: Context, cls: Class<out Activity>, params: Array<Pair<String, Any?>> = arrayOf()) {
        val intent = Intent(context, cls).putExtras(bundleOf(*params))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
