package zalnoren.bratenia.cyritro.sleep.discover.fragment

import page.SleepPage

/** MainActivity's page for the sleep sounds (tab 1). */
class DiscoverFragment : SleepPage()
