package zalnoren.bratenia.cyritro.sleep.hometracker.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.settings.AppSettings
import java.text.DateFormat
import java.util.Date
import page.SleepPage
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepLoadingActivity

/** MainActivity's page for the tracker (tab 0): the alarm of the night, and the start button. */
class HomeFragment : SleepPage() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.home_start_sleep).setOnClickListener {
            // a night already being tracked is shown again instead of starting another
            val target = if (AppSettings.isMonitoring) SleepActivity::class.java else SleepLoadingActivity::class.java
            startActivity(Intent(requireContext(), target))
        }
        showAlarm(view)
    }

    override fun onPageShown() {
        view?.let(::showAlarm)
    }

    private fun showAlarm(view: View) {
        val alarm = AppSettings.alarmTime
        view.findViewById<TextView>(R.id.home_alarm_time).text =
            if (alarm != 0L) DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(alarm)) else ""
    }
}
