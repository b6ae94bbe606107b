package guidepages

import app.guide.BaseFragment
import zalnoren.bratenia.cyritro.sleep.R

/** The remote A guide's last page, before its result. */
class GuideLastFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.guide_last
}
