package zalnoren.bratenia.cyritro.sleep.statistics.activity

import base.BaseActivity

/** The older sleep-quality page; nothing opens it. Its note card calls back through Listener. */
class SleepQualityActivity : BaseActivity() {

    /** What the note card's tap asks of the page when notes can't be shown yet. */
    interface Listener {
        fun onAction()
    }
}
