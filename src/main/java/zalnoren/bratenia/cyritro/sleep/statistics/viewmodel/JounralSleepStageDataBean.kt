/*
 * Serializable stage summary: stage entries, a rem value and sleep-debt text.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.viewmodel

import java.io.Serializable

data class JounralSleepStageDataBean(
        val stageList: List<JounralStageDataBean>,
        val rem: Int, val sleepDebt: String) : Serializable
