/*
 * Shows a microphone status tip whose text depends on a MicophoneType. The constructor stores the
 * type before setting the content. onViewCreated then finds the text views, wires the settings
 * link and applies the stored type through setMicrophoneType. The companion holds a shared
 * instance that is cleared when the popup is destroyed.
 */
package zalnoren.bratenia.cyritro.sleep.weight.popwindow

import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import html.HtmlText
import razerdp.basepopup.BasePopupWindow
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.data.MicophoneType

class MicrophoneTipPopup(activity: Activity, type: MicophoneType) : BasePopupWindow(activity) {

    var microphoneType = MicophoneType.MIC_OPEN
    var activity: Activity? = null
    var tipText: AppCompatTextView? = null
    var topArrow: View? = null
    var goSettingsText: AppCompatTextView? = null

    init {
        this.activity = activity
        // Assigned before setContentView because onViewCreated reads microphoneType to fill the
        // views.
        microphoneType = type
        setPopupFadeEnable(false)
        LayoutInflater.from(activity).inflate(R.layout.pop_feedback_tip_layout, null, false).also {
            it.measure(0, 0)
        }.measuredHeight
        setBackground(null)
        setContentView(m())
    }

    /**
     * Stores the type and updates the views, returning this so calls can be chained. Before the
     * views are found, the null-safe calls change nothing but the stored type. The settings link
     * is hidden first and shown again only for MIC_SETTING, so switching to any other type hides
     * it.
     */
    fun setMicrophoneType(micophoneType: MicophoneType): MicrophoneTipPopup {
        this.microphoneType = micophoneType
        goSettingsText?.visibility = View.GONE;
        val textRes = when (micophoneType) {
            MicophoneType.MIC_OPEN -> {
                R.string.snore_record_pause
            }
            MicophoneType.MIC_SETTING -> {
                goSettingsText?.visibility = View.VISIBLE
                R.string.unable_use_microphone

            }
            MicophoneType.MIC_OCCUPY, MicophoneType.MIC_WARNING ->  R.string.microphone_taken_up
        }
        if (micophoneType == MicophoneType.MIC_SETTING) {
            // Only the MIC_SETTING string goes through HtmlText.parse with the legacy HTML mode.
            // The other types set their text straight from the resource id.
            tipText?.text = HtmlText.parse(activity?.getString(textRes) ?: "", Html.FROM_HTML_MODE_LEGACY)
        } else {
            tipText?.setText(textRes)
        }
        return this

    }

    fun m(): View {
        return createPopupById(R.layout.microphone_tip_layout)
    }

    companion object {
        public var instance: MicrophoneTipPopup? = null
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared reference keeps a destroyed popup and its activity from being held
        // by the companion.
        instance = null
    }


    override fun onViewCreated(contentView: View) {
        topArrow = findViewById(R.id.ivTopArrow)
        goSettingsText = findViewById<View>(R.id.tv_go_settings) as AppCompatTextView
        tipText = findViewById<View>(R.id.id_tv_tip) as AppCompatTextView
        goSettingsText?.setOnClickListener(app.dialog2.MultiActionClickListener(this, 4))
        setMicrophoneType(microphoneType)
    }
}
