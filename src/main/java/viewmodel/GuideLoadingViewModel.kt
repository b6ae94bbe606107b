package viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.guide.GuideResultActivity
import zalnoren.bratenia.cyritro.sleep.guide.vm.GuideLoadingState

/**
 * The loading screen after the guide: it prepares the user's plan for a moment, then opens the
 * result screen and tells the loading screen through g that it is done.
 */
class GuideLoadingViewModel(application: Application) : AndroidViewModel(application) {

    val f = MutableStateFlow(GuideLoadingState(stage = 0, loaded = false, failed = false, animated = true))

    /** One value once the result screen has been opened. */
    val g = MutableSharedFlow<Unit>(replay = 1)

    init {
        viewModelScope.launch {
            delay(LOADING_MILLIS)
            f.value = f.value.copy(stage = 1, loaded = true)
            val app = getApplication<Application>()
            app.startActivity(Intent(app, GuideResultActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            g.emit(Unit)
        }
    }

    companion object {
        const val LOADING_MILLIS = 1500L
    }
}
