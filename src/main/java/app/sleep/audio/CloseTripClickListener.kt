package app.sleep.audio

import android.view.View
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

/** The close button of a broken night's card: hides the card until it is shown again. */
class CloseTripClickListener(
    private val source: UserDataSource,
    private val holder: SleepGeneralAdapter.GeneralViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.cardContainer.visibility = View.GONE
    }
}
