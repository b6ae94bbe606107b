/*
 * On click, builds and shows the profile's gender dialog. It sets the title, fills the picker with
 * the activity's gender names and preselects the stored gender index.
 */
package app.listener2

import android.view.View
import android.widget.TextView
import com.peppa.widget.picker.NumberPickerView
import app.me.profile.SexDialog
import app.sleep.GenderHelper
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.activity.MyProfileActivity

class GenderPickerClickListener(private val activity: MyProfileActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val sexDialog = SexDialog(activity).apply {
            (findViewById<TextView>(R.id.tv_title)).text = context.getString(R.string.gender)
            val sex = activity.genderNames.value
            (findViewById<NumberPickerView>(R.id.sexpicker)).refreshByNewDisplayedValues(sex)
            val gender = GenderHelper.getGenderIndex()
            (findViewById<NumberPickerView>(R.id.sexpicker)).setValue(gender)
        }
        // The listener is attached before show(). A choice in the dialog reaches
        // GenderSelectListener, which writes it back to this activity and AppSettings.
        val listener = GenderSelectListener(activity)
        sexDialog.listener = listener
        sexDialog.show()
        activity.currentDialog = sexDialog
    }
}
