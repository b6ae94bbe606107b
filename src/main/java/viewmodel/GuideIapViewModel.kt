/*
 * Holds the guide paywall's state in a Store seeded with three cards; the view reads state and
 * sends visibility changes through dispatch, which sets both enabled and checked to the page's
 * visibility.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.iap.vm.CardItem
import zalnoren.bratenia.cyritro.sleep.iap.vm.GuideIapState

/** The guide's paywall pages: their cards, and whether the page is on screen (it animates then). */
class GuideIapViewModel : ViewModel() {
    /**
     * The card list is set only here; dispatch never changes it, only the two flags.
     */
    private val store = Store(
        GuideIapState(
            listOf(
                CardItem(R.drawable.iap_images_1, R.string.iap_card_1_title, R.string.iap_card_1_stage),
                CardItem(R.drawable.iap_images_2, R.string.iap_card_2_title, R.string.iap_card_2_stage),
                CardItem(R.drawable.iap_images_3, R.string.iap_card_3_title, R.string.iap_card_3_stage),
            )
        )
    )

    val state
        get() = store.state

    fun dispatch(action: GuideIapAction) {
        when (action) {
            is GuideIapAction.VisibilityChanged -> store.update { it.copy(enabled = action.visible, checked = action.visible) }
        }
    }
}
