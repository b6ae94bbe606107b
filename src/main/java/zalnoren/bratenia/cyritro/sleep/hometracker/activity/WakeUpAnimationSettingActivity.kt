package zalnoren.bratenia.cyritro.sleep.hometracker.activity

import base.BaseActivity

/** The wake-up sound picker; while it is open over the bedtime/alarm screen the app counts as in front. */
class WakeUpAnimationSettingActivity : BaseActivity()
