/*
 * Handles clicks from three hosts chosen by kind: the save button of the name-edit dialog, the
 * sleep note dialog, and a statistics fragment that asks MainActivity to open editing. For saving,
 * the typed name is read on the main thread and persisted off it, and the resulting name is
 * reported back before the dialog closes.
 */
package app.dialog2

import android.view.View
import app.dialog.SleepNoteDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import database.AudioDatabaseHolder
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity
import app.journal.StatisticsChildFragment

class CustomNameClickListener(val target: View.OnCreateContextMenuListener, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog = target as CustomNameEditDialog
                val name = dialog.nameInput?.text.toString().trim()
                // Starts as the dialog's current name, so blank input or unchanged text reports
                // that name without saving anything.
                var newName = dialog.currentName
                // 在 IO 线程保存名称，再回到主线程通知并关闭弹窗
                GlobalScope.launch(Dispatchers.IO) {
                    if (!name.isBlank()) {
                        // A visible picture-edit layout saves a new entry with index -1. Otherwise
                        // a name is saved against defaultIndex only if it differs from
                        // currentName, and the saved result replaces newName.
                        if (dialog.picEditLayout?.visibility == View.VISIBLE) {
                            newName = AudioDatabaseHolder.saveCustomName(name, true, -1)
                        } else if (name != newName) {
                            newName = AudioDatabaseHolder.saveCustomName(name, false, dialog.defaultIndex)
                        }
                    }
                    withContext(Dispatchers.Main) {
                        dialog.onNameConfirmed?.invoke(newName)
                        dialog.onNameChanged?.invoke(newName)
                        dialog.dismiss()
                    }
                }
            }
            1 -> {
                val dialog = target as SleepNoteDialog
                dialog.clickListener?.onClick(view)
                dialog.dismiss()
            }
            else -> {
                val fragment = target as StatisticsChildFragment
                (fragment.requireActivity() as MainActivity).goToEdit()
            }
        }
    }
}
