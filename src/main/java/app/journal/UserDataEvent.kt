package app.journal

/**
 * Names the event that hands the week page the saved nights again (its class name is the event's key):
 * the statistics tab posts them under the month page's name (StatisticsDataObserver), which the other copy
 * of WeekFragment (statistics/fragment) listens to as well.
 */
typealias UserDataEvent = MonthFragment
