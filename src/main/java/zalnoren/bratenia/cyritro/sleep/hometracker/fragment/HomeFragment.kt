package zalnoren.bratenia.cyritro.sleep.hometracker.fragment

import page.SleepPage

/** MainActivity's page for the tracker (tab 0). */
class HomeFragment : SleepPage()
