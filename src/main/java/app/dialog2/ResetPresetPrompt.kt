/*
 * Function object that takes a TextView and asks, through a SleepPromptDialog, whether to reset
 * the owning CustomVolumeEditDialog to its preset. Confirming logs a message, starts resetPreset
 * on the IO dispatcher and dismisses the owner without waiting for the reset to finish.
 */
package app.dialog2

import android.util.Log
import android.widget.TextView
import strings.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.R
import app.syderex.SleepPromptDialog

class ResetPresetPrompt(
    private val owner: CustomVolumeEditDialog,
) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        SleepPromptDialog(
            owner.context,
            R.string.reset_to_preset,
            R.string.reset_to_preset_ask,
            null, R.string.action_ok, R.string.action_cancel,
            true, true,
            positiveOnClick = {
                val s1 = StringDecoder.decode("", "")
                Log.d(s1, StringDecoder.decode("", ""))
                CoroutineScope(Dispatchers.IO).launch {
                    // Runs in a new standalone CoroutineScope, so the dismiss right after it does
                    // not cancel the reset.
                    owner.resetPreset()
                }
                owner.dismiss()
            }).show()
    }

}
