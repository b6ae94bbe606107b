package zalnoren.bratenia.cyritro.sleep.audio

/** The stage that a stretch of the night is classified as. */
enum class Stages {
    EMPTY, AWAKE, LIGHT, DEEP, REM
}
