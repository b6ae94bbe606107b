/*
 * One click listener serves two screens, chosen by type. With 0, target is a SleepSettingActivity
 * and the click opens ClockSettingActivity. With any other value, target is a LineAdapter and the
 * click shows a sleep-quality explanation dialog.
 */
package app.listener2

import android.view.View
import aj.ActivityLauncher
import app.dialog.QualityDialog
import app.sleep.audio.LineAdapter
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.activity.ClockSettingActivity
import zalnoren.bratenia.cyritro.sleep.me.activity.SleepSettingActivity

/**
 * 闹钟
 */
class ClockAndQualityClickListener(private val target: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // type must match target's real class, or the cast throws ClassCastException when clicked.
        when (type) {
            0 -> {
                (target as SleepSettingActivity)
                ActivityLauncher.start(target, ClockSettingActivity::class.java)
            }
            else -> {
                (target as LineAdapter)
                // The adapter's context must be non-null at click time, or !! throws.
                val ctx = target.context!!
                // Title, description and content all come from string resources and are set before
                // show().
                QualityDialog(ctx).apply {
                    setTitleText(ctx.resources.getString(R.string.sleep_quality_dialog_title))
                    descView.text = ctx.resources.getString(R.string.sleep_quality_dialog_desc)
                    setContentText(ctx.resources.getString(R.string.sleep_quality_dialog_content))
                    ctx.resources.getDimension(R.dimen.dp_10)
                }.show()
            }
        }
    }
}
