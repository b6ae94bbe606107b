/*
 * One serializable journal summary entry: image and tint resources, an editable description, a
 * title and a section timestamp.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.viewmodel

import java.io.Serializable

data class JounralGenralDataBean(val imgres: Int, val imgcolorTint: Int, var descTxt: String, val titleTxt: String,
                                 val section_date: Long) : Serializable
