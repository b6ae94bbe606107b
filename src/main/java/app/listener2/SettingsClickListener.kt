/*
 * Click listener for two screens, chosen by type. With 0, it opens ScreenModeActivity from
 * SleepSettingActivity for a result. With any other value, it shows the wake-up mood dialog for a
 * MoodNoteAdapter, unless the adapter's mood view is already visible.
 */
package app.listener2

import android.content.Intent
import android.view.View
import zalnoren.bratenia.cyritro.sleep.me.activity.ScreenModeActivity
import zalnoren.bratenia.cyritro.sleep.me.activity.SleepSettingActivity
import app.dialog.MoodDialog
import app.sleep.audio.MoodNoteAdapter
import zalnoren.bratenia.cyritro.sleep.R

/**
 * 设置点击监听
 */
class SettingsClickListener(private val target: Any, private val type: Int) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (target as SleepSettingActivity)
                val intent = Intent(target, ScreenModeActivity::class.java)
                // Request code 111 marks this launch when the result returns to
                // SleepSettingActivity.
                target.startActivityForResult(intent, 111)
            }
            else -> {
                (target as MoodNoteAdapter)
                if (!target.moodVisible) {
                    val dialog = MoodDialog(target.context!!).apply { setTitle(R.string.wake_up_mood) }.also { dialog ->
                        dialog.binding.run {
                            descView.text = dialog.context.getString(R.string.jounral_wake_mood_desc)
                            // section_ratings selects the mood view to disable, so 1 disables
                            // secondMoodView. A null data source gives -1, which matches no view,
                            // so all three views stay enabled.
                            val ratings = target.dataSource?.section_ratings ?: -1
                            when(ratings) {
                                0 -> firstMoodView
                                1 -> secondMoodView
                                2 -> thirdMoodView
                                else -> null }?.isEnabled = false
                        }
                        dialog.show()
                    }
                    // A mood picked in the dialog goes to MoodSelectedHandler, which receives both
                    // this adapter and the dialog.
                    val handler = MoodNoteAdapter.MoodSelectedHandler(target, dialog)
                    dialog.moodListener = handler
                }
            }
        }
    }
}
