package app.row

import android.view.View
import app.syderex.PermissionGuideDialog
import zalnoren.bratenia.cyritro.sleep.R

/** Shows the permission guide's protected-app row as handled once its settings screen has been opened. */
class RowClickRunnable(private val dialog: PermissionGuideDialog, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                dialog.fourthIcon.setImageResource(R.drawable.vector_ic_check)
                dialog.protectedCheck.visibility = View.VISIBLE
                dialog.protectedButton.visibility = View.INVISIBLE
            }
        }
    }
}
