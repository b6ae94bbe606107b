package zalnoren.bratenia.cyritro.sleep.guide

import app.guide.BaseFragment
import app.guide.Guide9ValueChangeListener
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.weekview.MyNumberPickerView

/** The remote A guide's first page: the hour picker, whose turn between 11 and 12 it follows. */
class Guide9ABFragment : BaseFragment() {
    var pendingValue = -1
    var firstPick = -1
    var secondPick = -1

    override fun getLayoutId(): Int = R.layout.guide_9_ab

    override fun initViews() {
        requireView().findViewById<MyNumberPickerView>(R.id.hourPicker).apply {
            minValue = 0
            maxValue = 11
            setOnValueChangeListener(Guide9ValueChangeListener(this@Guide9ABFragment))
        }
    }
}
