/*
 * Lists the hours 1 to 12. A tap wraps the chosen hour in an IntRef and emits it through
 * RowClickEmitter on the activity's lifecycle scope.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.activity.RowClickEmitter

/** The sleep-day debug screen's goal: a list of hours; the one chosen goes to SleepResultStore. */
class GoalHoursDialog : DialogFragment() {

    /**
     * Uses the class name as the fragment tag.
     */
    fun showDialog(manager: FragmentManager) = show(manager, javaClass.name)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The labels run "1" to "12", so tap position 0 means 1 hour, hence which + 1 below.
        val hours = (1..12).map { it.toString() }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.goal_hours)
            .setItems(hours) { _, which ->
                val chosen = Ref.IntRef().apply { element = which + 1 }
                // The activity's scope outlives this dialog, which closes on the tap.
                requireActivity().lifecycleScope.launch { RowClickEmitter(chosen).emit() }
            }
            .create()
    }
}
