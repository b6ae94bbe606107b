/*
 * Builds a bottom-anchored, non-cancelable dialog from an inflated layout. It stretches the
 * layout's content container to full width and wires a grant button and a later button to click
 * listeners, each given this dialog and the code 1. The init block passes the inflated view to the
 * overridden setView, so all of this wiring happens during construction.
 */
package app.dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import app.guide.DispatchClickListener
import listener.GrantClickListener
import zalnoren.bratenia.cyritro.sleep.R

class AudioPermissionDialog(context: Activity) :
    AlertDialog(context, R.style.PopUpDialog) {
    private var grantButton: AppCompatTextView? = null
    private var laterButton: AppCompatTextView? = null
    var clickListener: View.OnClickListener? = null

    init {
        window!!.setGravity(Gravity.BOTTOM)
        val inflate: View =
            layoutInflater.inflate(R.layout.sleep_audio_permission_dialog, null)
        setView(inflate)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }

    override fun setView(view: View) {
        super.setView(view)
        // Any failure while finding or resizing rlContent is swallowed, so the two buttons below
        // are still wired.
        try {
            val findViewById: RelativeLayout = view.findViewById(R.id.rlContent)
            val layoutParams: ViewGroup.LayoutParams = findViewById.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.findViewById<RelativeLayout>(R.id.rlContent).setLayoutParams(layoutParams)
        } catch (e: Exception) {
        }


        grantButton= view.findViewById(R.id.microphone_grant)

        laterButton= view.findViewById(R.id.microphone_later)
        grantButton?.setOnClickListener(GrantClickListener(this, 1))
        laterButton?.setOnClickListener(DispatchClickListener(this, 1))
        // The back key and touches outside the dialog no longer close it.
        setCancelable(false)

    }



}
