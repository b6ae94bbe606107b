/*
 * Wheel picker that forces its divider width to the dp_1 dimension before every draw.
 */
package zalnoren.bratenia.cyritro.sleep.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.contrarywind.view.WheelView
import zalnoren.bratenia.cyritro.sleep.R

class MyWheelView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
) : WheelView(context, attrs) {
    override fun onDraw(canvas: Canvas) {
        // Reapplied on each frame, so it overrides any divider width set elsewhere.
        setDividerWidth(resources.getDimension(R.dimen.dp_1).toInt())
        super.onDraw(canvas)
    }
}
