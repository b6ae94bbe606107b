/*
 * A WheelView that sets its divider width to the dp_1 dimension on every draw, just before the
 * parent draws, so that width wins over any width set elsewhere.
 */
package zalnoren.bratenia.cyritro.sleep.weight

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import com.contrarywind.view.WheelView

import zalnoren.bratenia.cyritro.sleep.R

class MyWheelView(
    context: Context?, attrs: AttributeSet?
) : WheelView(context, attrs) {
    override fun onDraw(canvas: Canvas?) {
        setDividerWidth(resources.getDimension(R.dimen.dp_1).toInt())
        super.onDraw(canvas)
    }
}
