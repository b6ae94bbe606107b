package zalnoren.bratenia.cyritro.sleep.me.vm

/** A node of the sleep-day row: a day, or the gift of the last day. */
enum class DayNodeUiType { DAY, GIFT }

/** The bubble over a node: none, or the current day's. */
enum class DayBubbleUiType { NONE, CURRENT }
