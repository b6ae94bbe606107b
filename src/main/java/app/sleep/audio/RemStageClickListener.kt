/*
 * Opens the sleep stages screen for the night the journal is showing. It searches the fragment
 * tree for the JournalFragment, reads its view model's current night, and passes that night's
 * section_id as the timestamp extra.
 */
package app.sleep.audio

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.journal.JournalFragment
import zalnoren.bratenia.cyritro.sleep.statistics.activity.SleepStagesActivity
import zalnoren.bratenia.cyritro.sleep.statistics.activity.SleepStagesContent

/** The stage card's REM row: opens the stages page of the night that the journal shows. */
class RemStageClickListener(private val adapter: SleepStageAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = adapter.context as? FragmentActivity ?: return
        // If no journal or no current night is found, the tap does nothing.
        val night = journalIn(activity.supportFragmentManager)?.viewModel?.currentSource ?: return
        activity.startActivity(
            Intent(activity, SleepStagesActivity::class.java).putExtra(SleepStagesContent.EXTRA_TIMESTAMP, night.section_id)
        )
    }

    /**
     * Checks each fragment and then its child fragments, returning the first journal in list
     * order.
     */
    private fun journalIn(manager: FragmentManager): JournalFragment? = manager.fragments.firstNotNullOfOrNull {
        it as? JournalFragment ?: journalIn(it.childFragmentManager)
    }
}
