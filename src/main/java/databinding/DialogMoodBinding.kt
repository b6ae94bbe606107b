/*
 * Builds the mood dialog's description text and its three mood icons from dialog_mood, either from
 * an existing view or by inflating the layout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.R

/** View binding of dialog_mood: the views that the code reads. */
class DialogMoodBinding(
    private val rootView: LinearLayout,
    val descView: TextView,
    val firstMoodView: ImageView,
    val secondMoodView: ImageView,
    val thirdMoodView: ImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The root must be a LinearLayout or the cast throws; the icons map in order to
         * iv_mood_first, iv_mood_second and iv_mood_third.
         */
        @JvmStatic
        fun bind(view: View) = DialogMoodBinding(
            view as LinearLayout,
            requireNotNull(view.findViewById(R.id.tv_mood_desc)),
            requireNotNull(view.findViewById(R.id.iv_mood_first)),
            requireNotNull(view.findViewById(R.id.iv_mood_second)),
            requireNotNull(view.findViewById(R.id.iv_mood_third)),
        )

        /**
         * Inflates with no parent, so the layout_ attributes on the XML root are ignored.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.dialog_mood, null, false))
    }
}
