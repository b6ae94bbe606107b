package pagemodel

import androidx.lifecycle.ViewModel

/** The view model of a page of the tracker's music lists; the list itself is held by AudioViewModel. */
class AudioPageViewModel : ViewModel()
