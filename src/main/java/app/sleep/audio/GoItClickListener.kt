package app.sleep.audio

import android.view.View
import database.DbHolder

/** "Got it" on a night's tip card: the card stays closed for that night. */
class GoItClickListener(
    private val holder: SleepGeneralAdapter.GeneralViewHolder,
    private val adapter: SleepGeneralAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.cardContainer.visibility = View.GONE
        val source = adapter.dataSource ?: return
        source.showTrip = true
        if (source.userSleepData.id != null) DbHolder.session?.sleepDataDao?.update(source.userSleepData)
    }
}
