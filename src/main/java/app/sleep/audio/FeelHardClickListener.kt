package app.sleep.audio

import android.view.View
import database.DbHolder
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

/** "Discard record" on a broken night's card: the night and its samples are removed, and the card closes. */
class FeelHardClickListener(
    private val adapter: SleepGeneralAdapter,
    private val source: UserDataSource
) : View.OnClickListener {
    override fun onClick(v: View) {
        DbHolder.discardNight(source.section_id)
        source.isErrorDataType = 0
        source.showTrip = true
        adapter.notifyItemChanged(0)
    }
}
