/*
 * A single Robolectric test walks the help path from the Me tab. It clicks the FAQ row in
 * MeFragment, builds FAQActivity from the intent that was started, lays it out, expands a
 * question, and follows the feedback button into FeedbackActivity. There it checks that an empty
 * message is refused with a toast and that a real message becomes a mailto intent.
 */
package zalnoren.bratenia.cyritro.sleep.me

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.faq.activity.FAQActivity
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.activity.FeedbackActivity

/** The Me tab's help row: the FAQ opens and expands an answer; its feedback button leads to the feedback mail. */
@RunWith(RobolectricTestRunner::class)
class HelpRowTest {

    /**
     * A bare BaseActivity subclass that serves only as the host for MeFragment.
     */
    class TabHost : BaseActivity()

    @Test
    fun faqFromTheMeTabExpandsAnAnswerAndSendsFeedback() {
        val main = Robolectric.buildActivity(TabHost::class.java).setup().get()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, MeFragment()).commitNow()
        main.findViewById<View>(R.id.me_faq).performClick()
        /**
         * Built from the intent the Me tab started, so the FAQ screen gets the same extras it
         * would get in the app.
         */
        val faq = Robolectric.buildActivity(FAQActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val root = faq.window.decorView
        /**
         * Robolectric does not lay out views on its own. Without this measure and layout pass at
         * 1080 × 1920, the RecyclerView creates no rows and findViewHolderForAdapterPosition
         * returns null.
         */
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)

        // row 0 is the group's heading, row 1 its first question: a click opens its answer
        val question = faq.findViewById<RecyclerView>(R.id.rv_content).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(View.GONE, question.findViewById<View>(R.id.content_layout).visibility)
        question.performClick()
        assertEquals(View.VISIBLE, question.findViewById<View>(R.id.content_layout).visibility)

        /**
         * The feedback button must open FeedbackActivity, which is built next from that same
         * intent.
         */
        faq.findViewById<View>(R.id.feedback_btn).performClick()
        val opened = shadowOf(faq).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, opened.component?.className)
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, opened).setup().get()

        // an empty message is refused
        feedback.findViewById<View>(R.id.btn_send).performClick()
        /**
         * Idles the main looper so the toast is shown before it is read.
         */
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(feedback.getString(R.string.feedback_empty_tip), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(feedback).nextStartedActivity)

        /**
         * The surrounding spaces check that the mail text is trimmed.
         */
        feedback.findViewById<EditText>(R.id.et_feedback).setText("  The alarm was late  ")
        feedback.findViewById<View>(R.id.btn_send).performClick()
        val mail = shadowOf(feedback).nextStartedActivity
        /**
         * The message is sent as an ACTION_SENDTO intent with a mailto: URI, carrying the trimmed
         * text in EXTRA_TEXT. The feedback screen then finishes.
         */
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data?.scheme)
        assertEquals("The alarm was late", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(feedback.isFinishing)
    }
}
