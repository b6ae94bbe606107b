package zalnoren.bratenia.cyritro.sleep.music.vm

import androidx.lifecycle.ViewModel

/** The meditation quit dialog's own view model; the dialog keeps no state of its own. */
class MeditationViewModel : ViewModel()
