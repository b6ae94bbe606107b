/*
 * Declares an enum of four constants with no fields or behavior.
 */
package zalnoren.bratenia.cyritro.sleep.data

enum class MicophoneType {
    MIC_OPEN, MIC_OCCUPY, MIC_WARNING, MIC_SETTING
}
