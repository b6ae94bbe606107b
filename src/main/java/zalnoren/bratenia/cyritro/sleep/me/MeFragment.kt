package zalnoren.bratenia.cyritro.sleep.me

import page.SleepPage

/** MainActivity's page for the profile and settings (tab 3). */
class MeFragment : SleepPage()
