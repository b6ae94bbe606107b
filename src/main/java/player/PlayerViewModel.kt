package player

import androidx.lifecycle.ViewModel

/** The music list activity's own view model; the list itself is AudioViewModel. */
class PlayerViewModel : ViewModel()
