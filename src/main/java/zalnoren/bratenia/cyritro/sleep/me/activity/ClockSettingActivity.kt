/*
 * A three-row picker for the alarm mode. Clicks go to per-row handlers, and selectOption saves the
 * mode and re-marks the selected row.
 */
package zalnoren.bratenia.cyritro.sleep.me.activity

import android.view.View
import app.dialog.ClickHandler
import app.dialog.ClockSettingClickHandler
import app.dialog.DismissClickHandler
import app.settings.AppSettings
import base.BaseActivity
import zalnoren.bratenia.cyritro.sleep.R

/** How the alarm wakes: 0 sound only, 1 sound and vibration, 2 vibration only (AppSettings.alarmMode). */
class ClockSettingActivity : BaseActivity() {

    /**
     * Lazy, so the views are looked up on first use in initView, not while the activity is being
     * constructed and has no layout yet.
     */
    private val options by lazy {
        listOf(findViewById<View>(R.id.rl_alarm_sound), findViewById(R.id.rl_alarm_both), findViewById(R.id.rl_alarm_vibrate))
    }

    override fun getLayoutId() = R.layout.activity_clock_setting

    override fun initView() {
        // each row through its handler of the alarm settings' buttons
        options[0].setOnClickListener(ClockSettingClickHandler(this, 1))
        options[1].setOnClickListener(ClickHandler(this, 1))
        options[2].setOnClickListener(DismissClickHandler(this, 2))
        showSelected()
    }

    /**
     * Saves the mode before refreshing, because showSelected reads it back from AppSettings.
     */
    fun selectOption(option: Int) {
        AppSettings.alarmMode = option
        showSelected()
    }

    private fun showSelected() {
        // Only the row whose index equals the saved mode is selected. A mode outside 0 to 2 leaves
        // every row unselected.
        options.forEachIndexed { index, view -> view.isSelected = index == AppSettings.alarmMode }
    }
}
