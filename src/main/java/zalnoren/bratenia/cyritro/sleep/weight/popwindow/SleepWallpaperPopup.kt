/*
 * Shows a fade-in popup with a button area and an up and a down arrow, and a click anywhere on
 * menuView calls WallpaperListener.onConfirm. The second constructor stores a button label before
 * setting the content so onViewCreated can put it on the ButtonLayout. Without a label, the layout
 * keeps its own text. onPopupLayout shows the arrow that points toward the anchor.
 */
package zalnoren.bratenia.cyritro.sleep.weight.popwindow

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import android.graphics.drawable.Drawable
import razerdp.basepopup.BasePopupWindow
import razerdp.util.PopupUiUtils
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.weight.ButtonLayout

class SleepWallpaperPopup : BasePopupWindow {

    var buttonText: String? = null

    var topArrow: View? = null
    var bottomArrow: View? = null

    constructor(context: Context) : super(context) {
        setPopupFadeEnable(true)
        setBackground(null as Drawable?)
        setContentView(m())
    }

    constructor(context: Context, defaultButtonText: String?) : super(
        context
    ) {
        setPopupFadeEnable(true)
        setBackground(null as Drawable?)
        // Must come before setContentView, since onViewCreated reads buttonText when it sets up
        // the views.
        buttonText = defaultButtonText
        setContentView(m())

    }

    fun m(): View {
        return createPopupById(R.layout.sleep_wallpaper_pop_layout)
    }

    override fun onPopupLayout(popupRect: Rect, anchorRect: Rect) {
        // BOTTOM means the popup sits below the anchor, so the top arrow shows, and TOP shows the
        // bottom arrow. Other vertical values leave both arrows unchanged. INVISIBLE rather than
        // GONE keeps the hidden arrow's space, so the popup keeps its size.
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
        val buttonLayout = findViewById<ButtonLayout>(R.id.btn_wallpapapaer)
        buttonText?.let {
            buttonLayout?.setText(it)
        }
        topArrow = findViewById(R.id.ivTopArrow)
        bottomArrow = findViewById(R.id.ivBottomArrow)

        val menuView: ConstraintLayout = findViewById(R.id.menuView)
        // The listener is read at click time, so setSelectedListener can be called after the popup
        // is built, and a null listener makes the click do nothing.
        menuView.setOnClickListener { v: View? -> listener?.onConfirm() }
    }


    var listener: WallpaperListener? = null

    fun setSelectedListener(selected: WallpaperListener?) {
        listener = selected
    }

    interface WallpaperListener {
        fun onConfirm()
    }

    interface SaveListener {
        fun onSave()
    }

    companion object {
        const val NO_OFFSET = 0
    }
}
