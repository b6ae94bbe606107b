/*
 * Drives GuideActivity's onboarding pages under Robolectric by clicking GuideTargetView options
 * and the next button, then checks the page index and what GuideSettings holds. The helpers guide,
 * tap and next build the activity, click a view on the page at currentPage, and press next and
 * then drain the main looper so the pager's move lands before any assert. Some tests skip ahead by
 * finding a step's fragment in steps and setting the ViewPager's currentItem to its index.
 * Purchase state lives in the BillingManager, PurchaseStore, SkuConfig and IapConstants
 * singletons, so reset clears them after every test to keep one test's purchase out of the next.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.guide.Guide4Fragment
import app.billing.PurchaseStore
import app.iap.BillingManager
import config.GuideRequestCodes
import iap.IapManager
import zalnoren.bratenia.cyritro.sleep.iap.queryPurchases
import iap.SkuConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.GuideSettings
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView

@RunWith(RobolectricTestRunner::class)
class GuideStepsTest {

    /**
     * Runs after each test. Anything a test adds to these process-wide objects would otherwise
     * still be there for later tests.
     */
    @After
    fun reset() {
        BillingManager.ownedProducts.clear()
        PurchaseStore.skuDetails.clear()
        SkuConfig.inAppSkus.clear()
        SkuConfig.subsSkus.clear()
        IapConstants.isPurchased = false
        // the store keeps its first context's preferences for the whole run
        PurchaseStore.preferences.edit().clear().commit()
    }

    /**
     * setup takes the activity through its lifecycle to resumed and visible, so steps and their
     * views exist before the first tap.
     */
    private fun guide() = Robolectric.buildActivity(GuideActivity::class.java).setup().get()

    /**
     * Searches only the current page's view. An id that lives on another page is not found, and
     * the click then throws.
     */
    private fun GuideActivity.tap(id: Int) =
        steps[currentPage].requireView().findViewById<GuideTargetView>(id).performClick()

    private fun GuideActivity.next() {
        binding.nextButton.performClick()
        // Pending posted work is run here, so currentPage reflects the move by the time the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aStepLeftEmptyKeepsTheGuideOnIt() {
        val guide = guide()
        // Next with nothing chosen on the first page must not advance.
        guide.next()
        assertEquals(0, guide.currentPage)
        // A second tap on the same option deselects it. The page is empty again, so next still
        // holds at 0.
        guide.tap(R.id.option2)
        guide.tap(R.id.option2)
        guide.next()
        assertEquals(0, guide.currentPage)
        // No answer was stored for the first page, so the flag keeps its false value.
        assertFalse(GuideSettings.hasFirstOption)
    }

    @Test
    fun theAnswersAreSavedToTheGuideSettings() {
        val guide = guide()
        // Choosing option0 on the first page is what sets hasFirstOption once next accepts the
        // page.
        guide.tap(R.id.option0)
        guide.next()
        assertTrue(GuideSettings.hasFirstOption)

        guide.tap(R.id.guide_qa_layout_3)
        guide.next()
        // a single answer: choosing option 2 after option 1 leaves option 2 alone
        guide.tap(R.id.guide_qa_layout_1)
        guide.tap(R.id.guide_qa_layout_2)
        guide.next()
        // The flag is saved from the option that is still chosen when next is pressed.
        assertTrue(GuideSettings.selectedSignA)
        // Three accepted pages take the index from 0 through 1 and 2 to 3.
        assertEquals(3, guide.currentPage)
    }

    @Test
    fun theAgeStepSavesTheChoiceAndTheAgeFromThePicker() {
        val guide = guide()
        // Jumps straight to the age step. If steps held no Guide7ABFragment, indexOfFirst would
        // give -1.
        guide.binding.viewPager.currentItem = guide.steps.indexOfFirst { it is Guide7ABFragment }
        shadowOf(Looper.getMainLooper()).idle()
        val page = guide.currentPage
        // Set before next, because the step reads the age from the picker index when it moves on.
        // The test expects index 28 to come out as age 30.
        GuideSettings.pickerIndex = 28
        guide.tap(R.id.guide7_target_second)
        guide.next()
        assertEquals(page + 1, guide.currentPage)
        // Tapping guide7_target_second is stored as choice 1.
        assertEquals(1, GuideSettings.guideTargetChoice)
        assertEquals(30, GuideSettings.currentAge())
    }

    @Test
    fun theObjectivesStepStartsWithItsDefaultGoal() {
        val guide = guide()
        val objectives = guide.steps.indexOfFirst { it is Guide3Fragment }
        guide.binding.viewPager.currentItem = objectives
        shadowOf(Looper.getMainLooper()).idle()
        // Only showing the objectives page already selects one goal: tvObjective0 is marked and
        // llLayout is visible.
        assertEquals(1, GuideSettings.selectedGoals.size)
        assertTrue(guide.steps[objectives].requireView().findViewById<GuideTargetView>(R.id.tvObjective0).select)
        assertEquals(View.VISIBLE, guide.binding.llLayout.visibility)
    }

    private fun GuideActivity.atPermissionStep(): Guide4BFragment {
        // The permission is granted on the application shadow before the step is shown, so the
        // step finds the microphone already allowed.
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        binding.viewPager.currentItem = steps.indexOfFirst { it is Guide4BFragment }
        shadowOf(Looper.getMainLooper()).idle()
        return steps[currentPage] as Guide4BFragment
    }

    @Test
    fun thePermissionStepGoesOnWhenTheMicrophoneIsAlreadyAllowed() {
        val guide = guide()
        // With the microphone allowed, the primary action goes on and ends the guide, so the
        // activity is finishing.
        guide.atPermissionStep().requireView().findViewById<View>(R.id.tv_action_primary).performClick()
        assertTrue(guide.isFinishing)
    }

    @Test
    fun thePermissionStepGoesOnWhenTheMicrophoneIsAllowedInTheSettings() {
        val guide = guide()
        @Suppress("DEPRECATION")
        guide.atPermissionStep().onActivityResult(GuideRequestCodes.requestCodeSettings, Activity.RESULT_OK, null)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun theRemoteFourthStepAnswersOnItsNewViewsAfterItsViewIsRecreated() {
        // Guide4Fragment is hosted alone in a plain FragmentActivity, not inside the guide.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val step = Guide4Fragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, step).commitNow()
        // Detach and then attach destroys and rebuilds the fragment's view. The click must reach
        // the new target1 and be recorded exactly once.
        host.supportFragmentManager.beginTransaction().detach(step).commitNow()
        host.supportFragmentManager.beginTransaction().attach(step).commitNow()
        step.requireView().findViewById<View>(R.id.target1).performClick()
        assertEquals(listOf(R.id.target1), step.selectedTargets)
    }

    @Test
    fun theResultLeadsToMainActivityOncePremiumIsBought() {
        // With SKU_YEAR owned and queried, IapManager reports a purchase, which the result screen
        // reads.
        BillingManager.ownedProducts.add(IapConstants.SKU_YEAR)
        queryPurchases()
        assertTrue(IapManager.isPurchased())

        val result = Robolectric.buildActivity(GuideRefultActivity::class.java).setup().get()
        // When premium is bought, start_home_btn goes to MainActivity. PaywallTest shows that the
        // same button leads to IapActivity when nothing is bought.
        result.findViewById<View>(R.id.start_home_btn)!!.performClick()
        assertEquals("zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity", shadowOf(result).nextStartedActivity.component?.className)
    }
}
