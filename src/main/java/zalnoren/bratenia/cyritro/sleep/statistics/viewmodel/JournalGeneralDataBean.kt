/*
 * Serializable value holder in which only descTxt can change after construction.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.viewmodel

import java.io.Serializable

data class JournalGeneralDataBean(
    val imgres: Int,
    val imgcolorTint: Int,
    var descTxt: String,
    val titleTxt: String,
    val section_date: Long
) : Serializable
