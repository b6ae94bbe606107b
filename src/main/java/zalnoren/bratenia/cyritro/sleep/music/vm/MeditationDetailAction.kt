package zalnoren.bratenia.cyritro.sleep.music.vm

/** What the meditation page asks of its view model. */
sealed class MeditationDetailAction {
    /** Premium may have been bought: the page reads the subscription again. */
    object Refresh : MeditationDetailAction()
    object Play : MeditationDetailAction()
}
