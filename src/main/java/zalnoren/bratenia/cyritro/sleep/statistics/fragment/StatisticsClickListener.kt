package zalnoren.bratenia.cyritro.sleep.statistics.fragment

/**
 * Hears the journal's cards being tapped: a tap on a card keeps the journal page in front. (The
 * score card and the stage card's REM row open the night's quality and stages pages themselves.)
 */
class StatisticsClickListener(private val fragment: StatisticsFragment) :
    StatisticsFragment.ContentClickListener {
    override fun onContentClick(contentType: StatisticsFragment.JounClickContentType?) {
        fragment.onEvent("SLEEP_QUALITY_NOTE_CLICK")
    }
}
