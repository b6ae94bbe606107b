/*
 * Adapts FaqLoader's callback interface to a Kotlin function: an anonymous FaqCallback forwards
 * the loaded groups unchanged to the caller's lambda.
 */
package util

import android.content.Context
import com.cylalor.faqlib.vo.FAQGroup
import faq.FaqLoader

/** Hands the shipped FAQ groups to [onLoaded]. */
object FaqDataLoader {
    fun load(context: Context, onLoaded: (ArrayList<FAQGroup>) -> Unit) {
        FaqLoader.load(context, object : FaqLoader.FaqCallback {
            override fun onLoaded(groups: ArrayList<FAQGroup>) = onLoaded(groups)
        })
    }
}
