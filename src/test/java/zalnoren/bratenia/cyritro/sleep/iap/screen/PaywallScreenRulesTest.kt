/*
 * Tests the paywall rules without a view model: selectedPlan and pricePerMonth, plus IapV2Screen,
 * SleepV1Screen and InnerIapScreen drawn straight from state objects. Events the screens send are
 * collected in a list and checked for the expected IapEvent. InnerIapScreen reads from a
 * mutableStateOf, so changing that value recomposes it, and one test sees both auto-renew texts.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import contract.IapEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zalnoren.bratenia.cyritro.sleep.iap.pricePerMonth
import zalnoren.bratenia.cyritro.sleep.iap.vm.IapV1State
import zalnoren.bratenia.cyritro.sleep.iap.vm.InnerIapState
import zalnoren.bratenia.cyritro.sleep.iap.vm.selectedPlan

/** The paywall screens' rules: the chosen plan and its button, the per-month price, auto-renew texts. */
@RunWith(RobolectricTestRunner::class)
class PaywallScreenRulesTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Only prices are given. selectedIndex keeps its default, which selectedPlan reads as the year
     * plan.
     */
    private val priced = IapV1State(skuMonth = "$4.99", skuQuarter = "$11.99", skuLabel = "$29.99")

    @Test
    fun yearPlanIsChosenUntilAPlanIsTapped() {
        // selectedPlan gives a number of months: 12 by default and 3 for index 3. Index 7 matches
        // no plan and falls back to 12.
        assertEquals(12, priced.selectedPlan)
        assertEquals(3, priced.copy(selectedIndex = 3).selectedPlan)
        assertEquals(12, priced.copy(selectedIndex = 7).selectedPlan)
        // $11.99 over 3 months is 3.9966…, rounded to $4.00 with the currency sign kept.
        assertEquals("$4.00", pricePerMonth(3, "$11.99", "-"))
        // An empty price gives back the fallback text instead.
        assertEquals("-", pricePerMonth(3, "", "-"))
    }

    @Test
    fun buyButtonNamesTheChosenPlanAndCardsReportTaps() {
        val events = mutableListOf<IapEvent>()

        rule.setContent { IapV2Screen(priced, { events += it }, {}) }
        // The year card and the buy button both name the year price; the month price only its card.
        assertEquals(2, rule.onAllNodesWithText("$29.99 / year").fetchSemanticsNodes().size)
        assertEquals(1, rule.onAllNodesWithText("$4.99 / month").fetchSemanticsNodes().size)

        // Tapping the month card reports PlanClick(1), the same index that puts the month plan on
        // the button below.
        rule.onNodeWithText("$4.99 / month").performScrollTo().performClick()
        assertTrue(IapEvent.PlanClick(1) in events)
    }

    @Test
    fun monthPlanChosenPutsItsPriceOnTheButton() {
        // With index 1 the button names the month price, so the month text now appears twice and
        // the year text once.
        rule.setContent { IapV2Screen(priced.copy(selectedIndex = 1), {}, {}) }
        assertEquals(2, rule.onAllNodesWithText("$4.99 / month").fetchSemanticsNodes().size)
        assertEquals(1, rule.onAllNodesWithText("$29.99 / year").fetchSemanticsNodes().size)
    }

    @Test
    fun v1CardsTurnToTheProgressCardAndATapReportsTheShownCard() {
        val events = mutableListOf<IapEvent>()
        rule.setContent { SleepV1Screen(priced, { events += it }, {}) }
        // Lets the pager's turn finish before the events are checked.
        rule.waitForIdle()
        // The pager opens on the third card and turns to the card of the state's progress, the first.
        assertTrue(IapEvent.DefalutPlanProgressChange in events)

        // Tapping the first card's text reports CardClick(0).
        rule.onNodeWithText("Sleep sounds").performClick()
        assertTrue(IapEvent.CardClick(0) in events)
    }

    @Test
    fun autoRenewShowsTheWeekPriceElseTheStruckYearPrice() {
        // $29.99 is the price used in both texts and $59.99 the struck one. isAutoRenew starts
        // true, so the per-week text shows first.
        val state = InnerIapState("sku", "$29.99", "$59.99", "$0.08", false, 0L, true)
        var shown by mutableStateOf(state)
        rule.setContent { InnerIapScreen(shown, {}, {}) }
        rule.onNodeWithText("$29.99 per week").assertExists()
        rule.onNodeWithText("$29.99 per year instead of $59.99").assertDoesNotExist()

        // Assigning shown recomposes the screen, so the other text appears without calling
        // setContent again.
        shown = state.copy(isAutoRenew = false)
        rule.onNodeWithText("$29.99 per year instead of $59.99").assertExists()
        rule.onNodeWithText("$29.99 per week").assertDoesNotExist()
    }
}
