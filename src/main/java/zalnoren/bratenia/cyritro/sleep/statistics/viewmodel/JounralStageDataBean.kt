/*
 * One serializable stage entry: a Stages value, its percent and its duration text, all mutable.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.viewmodel

import java.io.Serializable
import zalnoren.bratenia.cyritro.sleep.audio.Stages

data class JounralStageDataBean(var percent: Float, var stages: Stages, var contiuedTime: String) : Serializable
