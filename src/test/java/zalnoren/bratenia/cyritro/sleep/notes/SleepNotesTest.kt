/*
 * Checks the wake-up mood and the sleep notes of a night from both ends: the mood prompt and the
 * note dialog write them, and a freshly built mood-and-notes card must show them for the saved
 * night. Tags live as a JSON array of strings in AppSettings2.authToken; DealNoteTagActivity adds
 * and deletes them there, and SleepNoteDialog reads them back. The tests share that setting,
 * AppSettings.sectionId, AppSettings.wakeUpMood and the DbHolder session, so reset puts each back
 * to its default and closes the database after every test.
 */
package zalnoren.bratenia.cyritro.sleep.notes

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import android.widget.FrameLayout
import app.dialog.MoodDialog
import app.dialog.SleepNoteDialog
import app.settings.AppSettings
import app.settings.AppSettings2
import app.sleep.audio.MoodNoteAdapter
import database.DbHolder
import decoration.ChartConfig
import entity.SleepRecord2
import base.BaseActivity
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import viewmodel.WakeUpViewModel
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.DealNoteTagActivity
import zalnoren.bratenia.cyritro.sleep.widget.flowlayout.TagFlowLayout

@RunWith(RobolectricTestRunner::class)
class SleepNotesTest {

    /**
     * A bare BaseActivity that gives the dialogs and the card adapter a real activity as their
     * context.
     */
    class Host : BaseActivity()

    @After
    fun reset() {
        AppSettings2.authToken = AppSettings2.defaultOrderJson()
        AppSettings.sectionId = 0L
        AppSettings.wakeUpMood = -1
        DbHolder.close()
    }

    /** The night's mood-and-notes card, made and bound as a list makes it, for the night as saved. */
    private fun card(host: Host, sectionId: Long): MoodNoteAdapter.MoodViewHolder {
        // Closing the holder first means the night is read back through the session each time, so
        // the card is built from what was stored.
        DbHolder.close()
        // The loaded row must be a SleepRecord2; any other type fails the cast.
        val night = UserDataSource(DbHolder.session!!.sleepDataDao.load(sectionId) as SleepRecord2)
        val card = MoodNoteAdapter(host, ChartConfig(), night)
        // The holder is created with a throwaway parent and view type 0, then bound at position 0
        // with an empty payload list, which makes it a full bind.
        return card.onCreateViewHolder(FrameLayout(host), 0).also { card.onBindViewHolder(it, 0, mutableListOf()) }
    }

    /**
     * Reads each note chip's text in the flow's child order.
     */
    private fun shown(holder: MoodNoteAdapter.MoodViewHolder) = holder.flowLayout.value.let { flow ->
        (0 until flow.childCount).map { flow.getChildAt(it).findViewById<TextView>(R.id.tv_note).text.toString() }
    }

    @Test
    fun theWakeUpMoodAndTheNotesPickedOnANightsCardAreKeptWithTheNight() {
        // Three tags at positions 0 Coffee, 1 Exercise and 2 Late meal; the picks below go by
        // these positions.
        AppSettings2.authToken = JSONArray(listOf("Coffee", "Exercise", "Late meal")).toString()
        val night = DbHolder.startNight(1_700_000_000_000L, 25, 8)
        // The new night is made the current one; reset sets this back to 0.
        AppSettings.sectionId = night
        val host = Robolectric.buildActivity(Host::class.java).setup().get()

        // the prompt after waking, as the wake-up screen opens it
        MoodDialog(host).apply { onSelected = { WakeUpViewModel().saveWakeUp(it, host, true, true) }; show() }
            .binding.secondMoodView.performClick()
        // Runs the work the save posted to the main thread before the card is read.
        ShadowLooper.idleMainLooper()
        var holder = card(host, night)
        // The second mood maps to the just_so_so text.
        assertEquals(host.getString(R.string.just_so_so), holder.moodDesc.value.text.toString())

        // the card's notes row opens the note dialog; two tags are picked and saved
        holder.itemView.findViewById<View>(R.id.ll_top_parent).performClick()
        val notes = holder.noteDialog
        assertTrue(notes.isShowing)
        // Late meal is picked before Coffee, and the card later lists them in that picking order.
        notes.flowLayout.value.getChildAt(2).performClick()
        notes.flowLayout.value.getChildAt(0).performClick()
        // This id is the dialog's save button.
        notes.findViewById<View>(R.id.click_btn_smart_alarm)!!.performClick()
        // the card's mood row asks again; the night's mood becomes good
        holder.itemView.findViewById<View>(R.id.rl_wake_up_mood).performClick()
        (ShadowDialog.getLatestDialog() as MoodDialog).binding.thirdMoodView.performClick()

        // A new card is built, so the check reads what was saved and not the old holder's views.
        holder = card(host, night)
        assertEquals(listOf("Late meal", "Coffee"), shown(holder))
        assertEquals(host.getString(R.string.good), holder.moodDesc.value.text.toString())
        assertEquals(View.VISIBLE, holder.getMoodIcon().visibility)
    }

    /**
     * optString turns a non-string entry into an empty string, so blanks can appear in the result.
     */
    private fun tags() = JSONArray(AppSettings2.authToken).let { a -> (0 until a.length()).map { a.optString(it) } }

    private fun addTag(screen: DealNoteTagActivity, text: String): Dialog {
        screen.findViewById<View>(R.id.tv_add_tag).performClick()
        // The add-tag dialog is taken as the newest dialog shown.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<AppCompatEditText>(R.id.appcompat_edittext).setText(text)
        dialog.findViewById<View>(R.id.tv_save_note).performClick()
        // Lets the save's posted work run. The dialog is returned so a caller can check an entry
        // that was refused.
        ShadowLooper.idleMainLooper()
        return dialog
    }

    private fun chips(screen: DealNoteTagActivity): RecyclerView =
        screen.findViewById<RecyclerView>(R.id.rv_note_tags).apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    @Test
    fun tagsAddedAndRemovedOnTheTagScreenArePickedInTheNoteDialog() {
        val screen = Robolectric.buildActivity(DealNoteTagActivity::class.java).setup().get()
        addTag(screen, "Coffee")
        // Once a tag exists, the mask layer is gone.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rl_mask_layer).visibility)
        addTag(screen, "Exercise")
        addTag(screen, "Late meal")
        assertEquals(3, chips(screen).adapter!!.itemCount)

        // Deletes position 1, which is Exercise.
        chips(screen).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.rl_delete).performClick()
        // Blank entries are filtered out, since the stored array may hold them beside the real
        // tags.
        assertEquals(listOf("Coffee", "Late meal"), tags().filter { it.isNotBlank() })

        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val notes = SleepNoteDialog(host).apply { show() }
        val flow = notes.findViewById<TagFlowLayout>(R.id.id_flowlayout)
        assertEquals(listOf("Coffee", "Late meal"), notes.tags)
        assertEquals("Late meal", flow.getChildAt(1).findViewById<TextView>(R.id.tv_note).text.toString())
        // Late meal is picked. Coffee is then picked and picked again, which unpicks it, so only
        // Late meal is left.
        flow.getChildAt(1).performClick()
        flow.getChildAt(0).performClick()
        flow.getChildAt(0).performClick()
        assertEquals(listOf("Late meal"), notes.savedTags)
    }

    @Test
    fun aBlankOrRepeatedTagIsRefused() {
        val screen = Robolectric.buildActivity(DealNoteTagActivity::class.java).setup().get()
        addTag(screen, "Coffee")
        val before = tags()

        val blank = addTag(screen, "   ")
        // A blank tag disables the save button and keeps the dialog open, so the test dismisses it
        // by hand.
        assertFalse(blank.findViewById<TextView>(R.id.tv_save_note).isEnabled)
        assertTrue(blank.isShowing)
        blank.dismiss()
        // A repeat of Coffee is refused, and the stored list stays as it was.
        addTag(screen, "Coffee")
        assertEquals(before, tags())
    }

    @Test
    fun theLastTagCannotBeDeleted() {
        AppSettings2.authToken = JSONArray().put("Coffee").toString()
        val screen = Robolectric.buildActivity(DealNoteTagActivity::class.java).setup().get()
        val holder = chips(screen).findViewHolderForAdapterPosition(0)!!
        // When only one tag is left, its delete control is hidden.
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.rl_delete).visibility)
    }

    @Test
    fun theDefaultTagsAreTheHiddenListWhichTheDialogLeavesOutWhileBlank() {
        val defaults = JSONArray(AppSettings2.defaultOrderJson())
        assertTrue(defaults.length() > 0)
        // Before any change, the stored tags are exactly the default JSON.
        assertEquals(AppSettings2.defaultOrderJson(), AppSettings2.authToken)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val notes = SleepNoteDialog(host)
        // The dialog offers the defaults in their order, with the empty entries left out.
        assertEquals((0 until defaults.length()).map { defaults.optString(it) }.filter { it.isNotEmpty() }, notes.loadTags())
    }
}
