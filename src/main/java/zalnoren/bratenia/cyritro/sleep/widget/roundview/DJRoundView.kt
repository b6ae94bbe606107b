/*
 * A plain View whose corner settings live in a RoundDelegate built from this view and its
 * attributes. On every layout it asks the delegate to rebuild its radii. In half-round mode it
 * first sets the delegate's corner radius to half the view's height and zeroes the four per-corner
 * values.
 */
package zalnoren.bratenia.cyritro.sleep.widget.roundview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import ng.RoundDelegate

class DJRoundView constructor(context: Context, attributes: AttributeSet?) :
    View(context, attributes, 0) {
    val roundDelegate = RoundDelegate(this, attributes)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        with(roundDelegate){
            if(halfRoundCorner){
                cornerRadius = view.height.toFloat() / 2F
                topLeftRadius = 0F
                topRightRadius = 0F
                bottomLeftRadius = 0F
                bottomRightRadius = 0F
                updateRadii()
            }else{
                updateRadii()
            }
        }
    }

}
