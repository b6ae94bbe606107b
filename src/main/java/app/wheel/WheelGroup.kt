/*
 * Holds the three wheel views, looked up once by id when the object is built, so the given view
 * must already contain options1 to options3. The listener slot and the lock flag are plain fields
 * that callers set and read.
 */
package app.wheel

import android.view.View
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.MyWheelView

/** The picker's three wheels, found in its options view. */
class WheelGroup<T>(view: View) {
    val wheelOne: MyWheelView = view.findViewById(R.id.options1)
    val wheelTwo: MyWheelView = view.findViewById(R.id.options2)
    val wheelThree: MyWheelView = view.findViewById(R.id.options3)
    var itemSelectedListener: OnItemSelectedListener? = null
    var isSelectionLocked = false

    fun interface OnItemSelectedListener {
        fun onItemSelected(index: Int)
    }
}
