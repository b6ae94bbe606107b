/*
 * Builds a share message and hands it to any app that handles ACTION_SEND: one of two localized
 * promo texts is picked at random, the app name is filled in, and a fixed link is appended.
 */
package zalnoren.bratenia.cyritro.sleep.me

import android.content.Context
import android.content.Intent

import utils.LocaleUtils

import zalnoren.bratenia.cyritro.sleep.R

object ShareUtils {

    enum class Type {
        Calendar, Habit, Medal, Detail, Journey, Me
    }

    @JvmStatic
    fun shareText(context: Context, type: Type) {
        try {
            val shareTextArray = arrayListOf(
                LocaleUtils.me(context.getString(R.string.sleep_tracker_share_text_1), context.getString(R.string.app_name)),
                LocaleUtils.me(context.getString(R.string.sleep_tracker_share_text_2), context.getString(R.string.app_name)),
            )
            val string = context.getString(R.string.app_name)
            // (0..1).random() picks index 0 or 1 with equal odds, and format then puts the app
            // name into any specifier left in the chosen text.
            val shareContent = shareTextArray[(0..1).random()].format(string)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, "$shareContent https://app-share.example/share")
            // NEW_TASK lets the send start from a context that is not an Activity.
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(shareIntent)
        } catch (e: Exception) {
            // A failure, such as no app handling the send, is only printed, so sharing never
            // crashes the caller.
            e.printStackTrace()
        }
    }

}
