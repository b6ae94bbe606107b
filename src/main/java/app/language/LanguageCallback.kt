package app.language

/** Hears the prompt that SleepUtils.showLanguageChooser shows close. */
fun interface LanguageCallback {
    fun onDismiss()
}
