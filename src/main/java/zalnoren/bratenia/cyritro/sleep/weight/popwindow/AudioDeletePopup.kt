package zalnoren.bratenia.cyritro.sleep.weight.popwindow

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.graphics.drawable.Drawable
import razerdp.basepopup.BasePopupWindow
import razerdp.util.PopupUiUtils
import zalnoren.bratenia.cyritro.sleep.R

class AudioDeletePopup(context: Context?) : BasePopupWindow(context) {

    var deleteButton: View? = null

    var downloadButton: View? = null

    var topArrow: View? = null
    var bottomArrow: View? = null

    init {
        setPopupFadeEnable(true)
        setBackground(null as Drawable?)
        setContentView(m())
    }

    fun m(): View {
        return createPopupById(R.layout.sleep_audio_delete_pop_layout)
    }

    override fun onPopupLayout(popupRect: Rect, anchorRect: Rect) {
        // Only the vertical bits of the calculated gravity are compared. BOTTOM shows the top
        // arrow and TOP shows the bottom arrow; any other value leaves both arrows as they were.
        // INVISIBLE, unlike GONE, keeps the hidden arrow's space, so the layout size stays the
        // same.
        when (PopupUiUtils.computeGravity(popupRect, anchorRect) and Gravity.VERTICAL_GRAVITY_MASK) {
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

    override fun onViewCreated(contentView: View) {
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
