package ad

import catalog.MusicCatalog
import kotlinx.coroutines.flow.MutableStateFlow

/** The catalogue the content server last sent; no server answers here, so it stays empty. */
object AdLoader {
    val languageSettings = MutableStateFlow(MusicCatalog())
}
