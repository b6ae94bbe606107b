/*
 * Bottom-sheet picker that lets the user choose a sex on MyProfileActivity and reports the
 * picker's value through SexSelectListener. The constructor inflates the layout and passes it to
 * the overridden setContentView. That override styles the picker fonts, locks dragging and wires
 * the cancel and confirm buttons.
 */
package app.me.profile

import android.graphics.Typeface
import android.view.View
import android.view.ViewParent
import android.widget.TextView
import app.base.BaseDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.peppa.widget.picker.NumberPickerView
import app.action.FontLoader
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.activity.MyProfileActivity

class SexDialog : BaseDialog  {

    var listener: SexSelectListener? = null
    constructor(activity: MyProfileActivity) : super(activity) {
        val newContentView: View = layoutInflater.inflate(R.layout.me_profile_sex_dialog, null)
        setContentView(newContentView)
    }


    override fun setContentView(newContentView: View) {
        super.setContentView(newContentView)
        val sexPicker: NumberPickerView = findViewById<View>(R.id.sexpicker) as NumberPickerView
        val normalTypeface: Typeface = Typeface.create(FontLoader.load(R.font.outfit_regular,context), Typeface.NORMAL)
        val selectedTypeface: Typeface = Typeface.create(FontLoader.load(R.font.outfit_bold,context), Typeface.NORMAL)
        sexPicker.setContentNormalTextTypeface(normalTypeface)
        sexPicker.setContentSelectedTextTypeface(selectedTypeface)

        val contentViewParent: ViewParent? = newContentView.parent
        // The view's parent exists only after super.setContentView attaches it; a null parent
        // would make this cast throw.
        val mBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(contentViewParent as View);
        mBehavior.isDraggable = false;

        val cancelBtn: TextView = findViewById<TextView>(R.id.iv_cancel)
        cancelBtn.setOnClickListener { dismiss() }

        val confirmBtn: TextView = findViewById<TextView>(R.id.tv_finish)
        confirmBtn.setOnClickListener {
            // The picker's value index is sent unchanged; with no listener set, confirm just
            // dismisses.
            val index: Int = sexPicker.value
            listener?.onSexSelected(index)
            dismiss()
        }

    }
    interface SexSelectListener {
        fun onSexSelected(sex: Int)
    }

}
