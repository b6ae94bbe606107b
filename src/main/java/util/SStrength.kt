package util

/** The app-wide holder that the FAQ tabs fetch before they set their font. */
class SStrength private constructor() {
    companion object {
        private val instance = SStrength()
        @JvmStatic fun getInstance() = instance
    }
}
