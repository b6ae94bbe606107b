/*
 * Builds a debug screen of switch and text rows whose values live in AppPrefs. initView puts one
 * RowGroup in the row container with this activity as its OnRowActionListener, styles it and
 * renders it. Taps then arrive in onRowClick and toggles in onSwitchChanged. The text rows open
 * one of three things: a single-choice dialog that stores an integer preference, a two-field input
 * dialog that passes both entries to a callback, or a coroutine that shows a test notification.
 * The switch handlers write the preference and then push the changed row back to the container, so
 * the screen and AppPrefs stay in step.
 */
package zalnoren.bratenia.cyritro.sleep.me.activity

import android.view.LayoutInflater
import android.widget.EditText

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import anim.ButtonAnimator
import base.BaseActivity
import callback.InputSubmitCallback
import databinding.ActivityFcmDebugBinding
import debug.DebugInputCallback
import prefs.AppPrefs
import res.TypedValueCache
import rows.OnRowActionListener
import rows.RowGroup
import rows.SwitchRow
import rows.TextRow

import kotlinx.coroutines.launch

import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.util.reminder.ReminderHelper

class FcmDebugActivity : BaseActivity(),
    OnRowActionListener {

    /**
     * The binding gives access to rowContainer, which initView and both row handlers use to find,
     * update and render rows.
     */
    private val binding by androidx.appcompat.property.a_2 { activity: ComponentActivity ->
        ActivityFcmDebugBinding.bind(androidx.appcompat.property.d.e(activity))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fcm_debug
    }

    /**
     * setupToolbar runs before getToolbar, and the safe call skips setting the title if no toolbar
     * comes back.
     */
    override fun initToolbar() {
        setupToolbar()
        val title = androidx.appcompat.property.d.b("ZmUZdBRUHW8icw==", "df2j4rb7")
        val toolbar = getToolbar()
        toolbar?.setTitle(title)
        ButtonAnimator.animate(false, this)
    }

    override fun initView() {
        // A single group with dividers above and below, so every row added to it shows in one
        // section.
        val mainSection = RowGroup()
        mainSection.showTopDivider = true
        mainSection.showBottomDivider = true
        mainSection.backgroundColorRes = R.color.debug_group_bg

        val toasts = mutableListOf<RowGroup>()

        // Switch rows start from the stored AppPrefs values, so the screen shows the current
        // settings when it opens; text rows carry only a title and act through onRowClick.
        mainSection.addRow(SwitchRow(R.id.toast_double_show_service).apply {
            titleRes = R.string.fcm_debug_service_toast
            checked = AppPrefs.doubleShowServiceToast
        })
        mainSection.addRow(SwitchRow(R.id.toast_double_show_assist).apply {
            titleRes = R.string.fcm_debug_assist_toast
            checked = AppPrefs.doubleShowAssistToast
        })
        mainSection.addRow(TextRow(R.id.fcm_debug_input).apply {
            titleRes = R.string.fcm_debug_input
        })
        mainSection.addRow(TextRow(R.id.fcm_debug_input_kind_1).apply {
            titleRes = R.string.fcm_debug_input_kind_1
        })
        mainSection.addRow(SwitchRow(R.id.toast_not_show).apply {
            titleRes = R.string.fcm_debug_no_toast
            checked = AppPrefs.notShowToast
        })
        mainSection.addRow(TextRow(R.id.flash).apply {
            titleRes = R.string.fcm_debug_flash
        })
        mainSection.addRow(TextRow(R.id.sound).apply {
            titleRes = R.string.fcm_debug_sound
        })
        mainSection.addRow(TextRow(R.id.notification_frequency).apply {
            titleRes = R.string.fcm_debug_frequency
        })
        mainSection.addRow(TextRow(R.id.test_noti).apply {
            titleRes = R.string.fcm_debug_test_push
        })

        // The container takes a list of groups, and only this one is added.
        toasts.add(mainSection)

        // Passing this activity registers it as the listener that receives onRowClick and
        // onSwitchChanged for these rows.
        binding.rowContainer.setRows(
            toasts,
            this@FcmDebugActivity
        )

        // One font is loaded once and shared by titles, subtitles and right-hand text.
        val tf = TypedValueCache.getFont(R.font.roboto_medium, this)
        binding.rowContainer.setTitleStyle(tf)
        binding.rowContainer.setSubTitleStyle(tf)
        binding.rowContainer.setRightTextStyle(tf)
        binding.rowContainer.setRightTextSize(16)
        binding.rowContainer.setTitleColor(R.color.debug_title)
        binding.rowContainer.setRightTextColor(R.color.debug_right_text)
        binding.rowContainer.setDividerMarginLeft(15)
        binding.rowContainer.setDividerColor(R.color.debug_divider)
        // render is called last, after the rows and all the style setters are in place.
        binding.rowContainer.render()

    }

    /**
     * Dispatches by row id; an id with no branch, such as a switch row's, does nothing here
     * because the when has no else.
     */
    override fun onRowClick(id: Int) {
        when (id) {
            R.id.flash -> {
                // items holds the values to store and values holds the labels shown. They pair by
                // index, so both arrays must keep five entries in matching order. Each items entry
                // must parse as an Int, or toInt throws NumberFormatException when that entry is
                // chosen.
                val items = arrayOf(
                    androidx.appcompat.property.d.b("MA==", "eOpAP4fG"),
                    androidx.appcompat.property.d.b("MQ==", "QnH3jsJb"),
                    androidx.appcompat.property.d.b("Mg==", "5kFKNwwA"),
                    androidx.appcompat.property.d.b("Mw==", "3YGGvJJA"),
                    androidx.appcompat.property.d.b("NA==", "ywgxzTGh"),
                )

                val values: Array<CharSequence> = arrayOf(
                    androidx.appcompat.property.d.b("v47O58CilpTm5vK3", "PrYltqxJ"),
                    androidx.appcompat.property.d.b("pb276ZGRipTd5uy3", "W1DwrGne"),
                    androidx.appcompat.property.d.b("p6CN5YyDipTd5uy3", "KksoTFD8"),
                    androidx.appcompat.property.d.b("tbXs5d6xgZTa5t23", "CaeqT5tq"),
                    androidx.appcompat.property.d.b("u67P6eKFgZTa5t23", "4qk1a8Qr"),
                )
                AlertDialog.Builder(this)
                    .setTitle(androidx.appcompat.property.d.b("ppSd5ru3irHO5fqL", "YKx28ypO"))
                    .also {

                        // AppPrefs.flashMode is passed as the preselected position, so the stored
                        // value also serves as a list index. Tapping position which stores
                        // items[which] as an Int, and the dialog closes at once with no confirm
                        // button.
                        it.setSingleChoiceItems(
                            values,
                            AppPrefs.flashMode
                        ) { dialog, which ->
                            AppPrefs.flashMode = items[which].toInt()
                            dialog.dismiss()

                        }
                    }.show()
            }

            R.id.sound -> {
                // Same pairing as the flash dialog: five stored values matched by index to five
                // labels.
                val items = arrayOf(
                    androidx.appcompat.property.d.b("MA==", "pZN25keA"),
                    androidx.appcompat.property.d.b("MQ==", "ZsljjHzZ"),
                    androidx.appcompat.property.d.b("Mg==", "zCe9wYEH"),
                    androidx.appcompat.property.d.b("Mw==", "mrpzZmOx"),
                    androidx.appcompat.property.d.b("NA==", "ZChnLcVf"),
                )

                val values: Array<CharSequence> = arrayOf(
                    androidx.appcompat.property.d.b("tJ3M5fONj4Do58ql", "F09372sC"),
                    androidx.appcompat.property.d.b("tJ3M5fONgIzP5c6enoDJ5_ql", "bj5aQJpA"),
                    androidx.appcompat.property.d.b("vZ3C58yghIrr5euKroDO59Wl", "96ZcPbeG"),
                    androidx.appcompat.property.d.b("tZnF6e20g4XB5tWA", "IzaEZLc2"),
                    androidx.appcompat.property.d.b("pbut6Ie5hb3Z5eiWkYCs58ml", "KP2BVBCL")
                )
                AlertDialog.Builder(this)
                    .setTitle(androidx.appcompat.property.d.b("uoD35-WlgbHJ5cuL", "x5KhbIm1"))
                    .also {
                        // AppPrefs.soundLevel is both the preselected position and, after a tap,
                        // the parsed value at that position.
                        it.setSingleChoiceItems(
                            values,
                            AppPrefs.soundLevel
                        ) { dialog, which ->
                            AppPrefs.soundLevel = items[which].toInt()
                            dialog.dismiss()

                        }
                    }
                    .show()

            }

            R.id.notification_frequency -> {
                // Same index pairing again, with five values and five labels.
                val items = arrayOf(
                    androidx.appcompat.property.d.b("MA==", "jr3BovRI"),
                    androidx.appcompat.property.d.b("MQ==", "5bm8yKhD"),
                    androidx.appcompat.property.d.b("Mg==", "EEeww1Y8"),
                    androidx.appcompat.property.d.b("Mw==", "08kqylcp"),
                    androidx.appcompat.property.d.b("NA==", "QVRNBDwB"),
                )

                val values: Array<CharSequence> = arrayOf(
                    androidx.appcompat.property.d.b("uoD35-WlgKDF5emPMQ==", "WSagavqF"),
                    androidx.appcompat.property.d.b("mIDA5_ql1KD55caPMg==", "cQqZe2Kv"),
                    androidx.appcompat.property.d.b("qICv56yli6DC5diPMw==", "1dWfdD1Y"),
                    androidx.appcompat.property.d.b("qICv56yli6DC5diPNA==", "4rnpbxhO"),
                    androidx.appcompat.property.d.b("prqa5qWHi5ys", "JhdPmkyh")
                )
                AlertDialog.Builder(this)
                    .setTitle(androidx.appcompat.property.d.b("qICv56yli6DC5diP", "UQZdKuc3"))
                    .also {
                        // AppPrefs.notificationFrequency is preselected as a position and replaced
                        // by the parsed value at the tapped position.
                        it.setSingleChoiceItems(
                            values,
                            AppPrefs.notificationFrequency
                        ) { dialog, which ->
                            AppPrefs.notificationFrequency = items[which].toInt()
                            dialog.dismiss()

                        }
                    }
                    .show()
            }

            R.id.fcm_debug_input_kind_1 -> {

                // Both input rows share one dialog and differ only in the callback that receives
                // the two entered strings; here it is a DebugInputCallback built with 1.
                showDebugInputDialog(
                    this@FcmDebugActivity,
                    DebugInputCallback(1)
                )

            }

            R.id.fcm_debug_input -> {

                showDebugInputDialog(
                    this@FcmDebugActivity,
                    InputSubmitCallback()
                )

            }

            R.id.test_noti -> {
                // The coroutine runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed before debugShowNotification finishes.
                lifecycleScope.launch {
                    ReminderHelper.debugShowNotification(this@FcmDebugActivity)
                }

            }
        }

    }

    // The stored preference and the row state take the inverse of the reported value.
    override fun onSwitchChanged(id: Int, checked: Boolean) {
        when (id) {
            R.id.toast_double_show_service -> {

                // The cast relies on the row under this id being the SwitchRow created in
                // initView; any other row type would throw ClassCastException.
                val item =
                    binding.rowContainer.findRow(R.id.toast_double_show_service) as SwitchRow
                item.checked = !checked
                AppPrefs.doubleShowServiceToast = !checked
                // updateRow hands the changed row back to the container so the displayed switch
                // matches the value just stored.
                binding.rowContainer.updateRow(R.id.toast_double_show_service, item)
            }

            R.id.toast_double_show_assist -> {

                val item =
                    binding.rowContainer.findRow(R.id.toast_double_show_assist) as SwitchRow
                item.checked = !checked
                AppPrefs.doubleShowAssistToast = !checked
                binding.rowContainer.updateRow(R.id.toast_double_show_assist, item)
            }

            R.id.toast_not_show -> {

                val item =
                    binding.rowContainer.findRow(R.id.toast_not_show) as SwitchRow
                item.checked = !checked
                AppPrefs.notShowToast = !checked
                binding.rowContainer.updateRow(R.id.toast_not_show, item)
            }
        }
    }

    companion object {

        /**
         * Kept private in the companion but still callable from onRowClick, because a class can
         * reach its companion's private members. It takes the activity as a parameter since a
         * companion has no instance of its own.
         */
        private fun showDebugInputDialog(
            activity: FcmDebugActivity,
            callback: (String, String) -> Unit
        ) {
            // Inflating with a null parent gives a detached view that the dialog adopts through
            // setView; the layout params on the root of dialog_debug_input are not applied.
            val inputView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_debug_input, null)
            val firstInput = inputView.findViewById<EditText>(R.id.auth_dialog_account)
            val secondInput = inputView.findViewById<EditText>(R.id.auth_dialog_verify_code)

            // The positive button passes the two fields' text in order, auth_dialog_account first
            // and auth_dialog_verify_code second; either may be an empty string, and nothing is
            // checked here. The negative button has a null listener, so it only dismisses and
            // never calls the callback.
            AlertDialog.Builder(activity)
                .setTitle(androidx.appcompat.property.d.b("qa6L546ui5fD6fO0", "TdIRwuEr"))
                .setView(inputView)
                .setPositiveButton(androidx.appcompat.property.d.b("lqHq5cOa", "EIqDmdcZ")) { _, _ ->
                    callback(
                        firstInput.text.toString(),
                        secondInput.text.toString()
                    )
                }
                .setNegativeButton(androidx.appcompat.property.d.b("to_75syI", "XiPai5rG"), null)
                .show()
        }
    }
}
