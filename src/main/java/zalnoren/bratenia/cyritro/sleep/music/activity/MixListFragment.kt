package zalnoren.bratenia.cyritro.sleep.music.activity

import zalnoren.bratenia.cyritro.sleep.music.fragment.AudioListFragment

/** The tracker's music page's list of the type that its arguments name. */
class MixListFragment : AudioListFragment()
