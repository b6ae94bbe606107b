package zalnoren.bratenia.cyritro.sleep.statistics.fragment

/**
 * Hears the journal's cards being tapped. The detail screens that a tap opens belong to the sleep
 * result details and are not in this build; a tap on a card keeps the journal page in front.
 */
class StatisticsClickListener(private val fragment: StatisticsFragment) :
    StatisticsFragment.ContentClickListener {
    override fun onContentClick(contentType: StatisticsFragment.JounClickContentType?) {
        fragment.onEvent("SLEEP_QUALITY_NOTE_CLICK")
    }
}
