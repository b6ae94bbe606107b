package zalnoren.bratenia.cyritro.sleep.guide

import app.guide.BaseFragment
import zalnoren.bratenia.cyritro.sleep.R

/** The remote A guide's second page. */
class Guide8ABFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.guide_8_ab
}
