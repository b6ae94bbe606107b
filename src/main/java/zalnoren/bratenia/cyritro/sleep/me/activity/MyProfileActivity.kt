/*
 * A profile screen that shows the saved birthday and gender and opens a dialog for each. Views are
 * looked up once through a small cache. The birthday dialog is seeded from the saved
 * "year-month-day" string before it is shown, and it is kept in currentDialog.
 */
package zalnoren.bratenia.cyritro.sleep.me.activity

import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.listener2.BirthdaySetListener
import app.listener2.GenderPickerClickListener
import app.me.profile.BirthdayDialog
import app.settings.AppSettings
import base.BaseActivity
import com.peppa.widget.picker.NumberPickerView
import zalnoren.bratenia.cyritro.sleep.R

/** The profile: birthday and gender, each set through its dialog. */
class MyProfileActivity : BaseActivity() {

    /**
     * Array order is the gender index: 0 female, 1 male, 2 other. It is read through .value, so
     * the strings load on first use.
     */
    val genderNames = lazy {
        arrayOf(getString(R.string.female), getString(R.string.male), getString(R.string.other))
    }

    var currentDialog: Dialog? = null

    private val viewCache = HashMap<Int, View?>()

    override fun getLayoutId() = R.layout.activity_my_profile

    override fun initView() {
        (findCachedViewById(R.id.tv_birthday) as TextView).text = AppSettings.userBirthday
        (findCachedViewById(R.id.tv_gender) as TextView).text =
            if (AppSettings.isGenderSet) genderNames.value.getOrElse(AppSettings.userGenderIndex) { "" } else ""
        findCachedViewById(R.id.rl_birthday)?.setOnClickListener { showBirthdayDialog() }
        findCachedViewById(R.id.rl_gender)?.setOnClickListener(GenderPickerClickListener(this))
    }

    /**
     * getOrPut treats a null entry as missing, so an id with no view is searched again on every
     * call.
     */
    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    /** Opens the birthday dialog on the saved birthday (or its default year). */
    private fun showBirthdayDialog() {
        val dialog = BirthdayDialog(this)
        // For example, "1990-05-17" becomes [1990, 5, 17]. A blank or malformed string yields
        // fewer than three parts, and then the dialog's own defaults stay in place.
        val saved = AppSettings.userBirthday.split("-").mapNotNull { it.toIntOrNull() }
        if (saved.size == 3) {
            dialog.savedYear = saved[0]
            // The month picker is zero-based, so May (5) becomes 4.
            dialog.savedMonth = saved[1] - 1
        }
        val yearPicker = dialog.findViewById<NumberPickerView>(R.id.tv_bir_year)!!
        // The year picker's value is a position in its displayed labels, not the year itself.
        yearPicker.value = yearPicker.displayedValues.indexOf(dialog.savedYear.toString())
        dialog.findViewById<NumberPickerView>(R.id.tv_bir_month)!!.value = dialog.savedMonth
        dialog.updatePickers(true, true)
        // The day is also zero-based, so 17 becomes 16. It is set last, after updatePickers.
        if (saved.size == 3) dialog.findViewById<NumberPickerView>(R.id.tv_bir_day)!!.value = saved[2] - 1
        dialog.listener = BirthdaySetListener(this)
        dialog.show()
        currentDialog = dialog
    }
}
