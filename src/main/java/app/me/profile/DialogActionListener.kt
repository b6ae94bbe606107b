/*
 * Click listener that acts on its target by code i. For 0 it dismisses a LoginDialog 120 ms later
 * through DismissRunnable on the main looper. For any other value it refreshes the
 * JournalFragment's host activity when that host is a MainActivity.
 */
package app.me.profile

import android.os.Handler
import android.os.Looper
import android.view.View
import app.journal.JournalFragment
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity

class DialogActionListener(val any: View.OnCreateContextMenuListener, val i: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (i) {
            0 -> {
                val dialog = any as LoginDialog
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(DismissRunnable(dialog), 120)
            }
            else -> {
                val fragment = any as JournalFragment
                // A detached fragment has a null activity, so the check fails and the click does
                // nothing.
                if (fragment.activity is MainActivity) {
                    (fragment.activity as MainActivity).refresh()
                }
            }
        }
    }

}
