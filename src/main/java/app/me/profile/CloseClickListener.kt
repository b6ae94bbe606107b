package app.me.profile

import android.os.Handler
import android.os.Looper
import android.view.View

class CloseClickListener(val dialog: LoginDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(DelayedDialogAction(dialog, 0), 120)
    }

}
