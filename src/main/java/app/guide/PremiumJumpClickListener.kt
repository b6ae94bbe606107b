package app.guide

import android.view.View
import androidx.fragment.app.Fragment
import app.dialog.SleepNoteDialog
import zalnoren.bratenia.cyritro.sleep.iap.IapActivity

/** Opens the paywall, from the sleep-note dialog (1) or the statistics tab's premium guide (else). */
class PremiumJumpClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> IapActivity.start(kind, (target as SleepNoteDialog).context)
            else -> IapActivity.start(kind, (target as Fragment).requireContext())
        }
    }
}
