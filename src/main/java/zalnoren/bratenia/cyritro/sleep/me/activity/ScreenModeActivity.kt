package zalnoren.bratenia.cyritro.sleep.me.activity

import base.BaseActivity

/** The screen-mode setting page that the sleep settings start for a result (request 111); its caller reads nothing of it. */
class ScreenModeActivity : BaseActivity()
