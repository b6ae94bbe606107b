package app.sleep

/** The supplier shape that SleepStageClassifier answers to. */
interface o0 {
    fun zza(): Any?
}
