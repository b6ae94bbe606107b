package styleable

import zalnoren.bratenia.cyritro.sleep.R

object Styleables {
    /** GuideTargetView's attributes: 0 icon colour, 1 icon, 2 icon style, 3 normal item, 4 drawable mode, 5 name, 6 selected, 7 mode. */
    val GUIDE_TARGET_VIEW: IntArray get() = R.styleable.GuideTargetView
}
