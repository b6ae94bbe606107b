/*
 * Receives loaded FAQ groups and passes ContextTasks.runWithContext a block that assigns them to
 * util.AppUtils.faqGroups; onStart does nothing.
 */
package app.alarm

import android.content.Context
import faq.FaqLoader.FaqCallback
import app.tasks.ContextTasks
import com.cylalor.faqlib.vo.FAQGroup
import util.AppUtils

class FaqLoadCallback(private val context: Context) : FaqCallback {
    override fun onStart() {}

    override fun onLoaded(list: ArrayList<FAQGroup>) {
        ContextTasks.runWithContext(context) {
            AppUtils.faqGroups = list
        }
    }
}
