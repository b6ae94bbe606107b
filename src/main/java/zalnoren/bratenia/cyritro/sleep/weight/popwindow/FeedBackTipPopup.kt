/*
 * Shows a tip popup above its anchor with a bottom arrow that follows the anchor's right edge.
 * onViewCreated finds the arrows and menuView and fixes the popup gravity to TOP. onPopupLayout
 * then shifts the bottom arrow horizontally on each layout pass.
 */
package zalnoren.bratenia.cyritro.sleep.weight.popwindow

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.Drawable
import razerdp.basepopup.BasePopupWindow
import zalnoren.bratenia.cyritro.sleep.R

class FeedBackTipPopup(context: Context) : BasePopupWindow(context) {

    var topArrow: View? = null
    var bottomArrow: View? = null

    var menuView: View? = null

    var baseTranslationX = 0

    init {
        setPopupFadeEnable(false)
        LayoutInflater.from(context).inflate(R.layout.pop_feedback_tip_layout, null, false).also {
            it.measure(0, 0)
        }.measuredHeight
        setBackground(null as Drawable?)
        setContentView(m())
    }

    fun m(): View {
        return createPopupById(R.layout.pop_feedback_tip_layout)
    }

    override fun onPopupLayout(popupRect: Rect, anchorRect: Rect) {
        menuView?.let {
            // The limit is menuView's right edge minus its end margin and end padding. For
            // example, right 300, marginEnd 16 and paddingEnd 8 give 276. An anchor ending at 290
            // then puts the arrow at translationX 276, while one ending at 250 uses
            // baseTranslationX.
            if (anchorRect.right > (it.right - (it.layoutParams.let {
                    if (it is ViewGroup.MarginLayoutParams) it.marginEnd else 0
                }) - it.paddingEnd)) {
                bottomArrow?.translationX = (it.right - (it.layoutParams.let {
                    if (it is ViewGroup.MarginLayoutParams) it.marginEnd else 0
                }) - it.paddingEnd).toFloat()
            } else {
                bottomArrow?.translationX = baseTranslationX.toFloat()
            }
        }
    }

    override fun onViewCreated(contentView: View) {
        topArrow = findViewById(R.id.ivTopArrow)
        bottomArrow = findViewById(R.id.ivBottomArrow)
        menuView = findViewById(R.id.menuView)
        setPopupGravity(Gravity.TOP)
    }
}
