package tasks

import android.app.Activity
import setup.ActivitySetup

/** A screen's delayed step. Tag 4: the score explanation puts its window set-up back after a resume. */
class ActivityTask(private val activity: Activity, private val tag: Int) : Runnable {
    override fun run() {
        if (tag == 4 && !activity.isFinishing) ActivitySetup.apply(activity)
    }
}
