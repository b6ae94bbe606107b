/*
 * Adds each guide paywall fragment to a bare FragmentActivity and checks its Compose texts. The
 * empty compose rule hosts no content of its own; it finds the content the fragment sets.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import zalnoren.bratenia.cyritro.sleep.iap.GuideIapAB1Fragment
import zalnoren.bratenia.cyritro.sleep.iap.GuideIapAB2Fragment

/** The guide's paywall pages show their screens, fed by their view model, once on screen. */
@RunWith(RobolectricTestRunner::class)
class GuidePaywallPagesTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun show(fragment: Fragment) {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its compose content exists before the rule
        // queries it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @Test
    fun cardsPageShowsTheCardsAndItsOffer() {
        show(GuideIapAB1Fragment())
        // onFirst is used because the text can match more than one node on the cards page, and one
        // is enough.
        rule.onAllNodesWithText("Sleep sounds").onFirst().assertExists()
        rule.onNodeWithText("Try it free").assertExists()
    }

    @Test
    fun offerPageShowsItsTexts() {
        show(GuideIapAB2Fragment())
        rule.onNodeWithText("Try it out for free now").assertExists()
    }
}
