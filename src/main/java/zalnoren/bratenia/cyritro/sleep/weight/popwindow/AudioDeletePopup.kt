package zalnoren.bratenia.cyritro.sleep.weight.popwindow

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import popupgravity.GravityCalculator
import razerdp.basepopup.BaseLazyPopupWindow
import zalnoren.bratenia.cyritro.sleep.R

class AudioDeletePopup(context: Context?) : BaseLazyPopupWindow(context) {

    var deleteButton: View? = null

    var downloadButton: View? = null

    var topArrow: View? = null
    var bottomArrow: View? = null

    init {
        w(true)
        w.Q = null
    }

    override fun m(): View {
        return createPopupById(R.layout.sleep_audio_delete_pop_layout)
    }

    override fun s(popupRect: Rect, anchorRect: Rect) {
        // Only the vertical bits of the calculated gravity are compared. BOTTOM shows the top
        // arrow and TOP shows the bottom arrow; any other value leaves both arrows as they were.
        // INVISIBLE, unlike GONE, keeps the hidden arrow's space, so the layout size stays the
        // same.
        when (GravityCalculator.calculate(popupRect, anchorRect) and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.BOTTOM -> {
                topArrow?.visibility = View.VISIBLE
                bottomArrow?.visibility = View.INVISIBLE
            }
            Gravity.TOP -> {
                bottomArrow?.visibility = View.VISIBLE
                topArrow?.visibility = View.INVISIBLE
            }
            else -> {
            }
        }
    }

    override fun u(contentView: View) {
        deleteButton = findViewById(R.id.btnDelete)
        downloadButton = findViewById(R.id.btn_download)
        topArrow = findViewById(R.id.ivTopArrow)
        bottomArrow = findViewById(R.id.ivBottomArrow)
        // The listener is read at click time, so it can be set after the views exist; with no
        // listener a tap does nothing.
        deleteButton?.setOnClickListener { v: View? -> listener?.onDelete() }
        downloadButton?.setOnClickListener { v: View? -> listener?.onDownload() }
    }

    var listener: AudioDeleteListener? = null

    interface AudioDeleteListener {
        fun onDelete()
        fun onDownload()
    }


    companion object {
        const val NO_OFFSET = 0
    }
}
