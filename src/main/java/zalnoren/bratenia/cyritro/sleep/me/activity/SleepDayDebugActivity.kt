package zalnoren.bratenia.cyritro.sleep.me.activity

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.property.d
import androidx.appcompat.property.viewBindingActivity
import common.BaseToolbarActivity
import data.SleepResultStore
import databinding.FragmentSettingBinding
import dialog.GoalHoursDialog
import app.action.FontLoader
import kotlin.jvm.internal.Ref
import option.OptionSelectListener
import prefs.SleepDataPrefs
import prefs.SleepSettings
import rowview.GroupDescriptor
import rowview.NormalRowDescriptor
import rowview.RowActionListener
import rowview.SwitchRowDescriptor
import zalnoren.bratenia.cyritro.R
import display.StatusBarUtils

class SleepDayDebugActivity : BaseToolbarActivity(), RowActionListener {

    private val binding by viewBindingActivity(FragmentSettingBinding::bind)

    override fun initView() {
        initToolbar()
        val debugStr = d.b(
            "",
            ""
        )
        getToolbar()?.setTitle(debugStr)
        StatusBarUtils.setStatusBar(false, this)
    }

    override fun onRowClick(id: Int) {
        if (id == R.id.display_week_first) {
            val optionValues = arrayOf(d.b("", ""), d.b("", ""))
            val wf = arrayOf(d.b("", ""), d.b("", ""))
            val builder = AlertDialog.Builder(this).setTitle(d.b("", ""))
            builder.setSingleChoiceItems(wf, SleepSettings.weekFirstIndex, OptionSelectListener(optionValues, 1))
            builder.show()
            return
        } else if (id == R.id.goal_hours_service) {
            val d0 = GoalHoursDialog()
            d0.showDialog(supportFragmentManager)
            return
        } else if (id == R.id.wake_time_service) {
            val times = arrayOf(d.b("", ""), d.b("", ""),
                d.b("", ""), d.b("", ""),
                d.b("", ""), d.b("", ""),
                d.b("", ""), d.b("", ""))
            val builder = AlertDialog.Builder(this)
            val b = d.b("", "")
            builder.setTitle(b)
            builder.setSingleChoiceItems(times, SleepSettings.wakeTimeOption, WakeTimeSelectListener(this))
            val positiveText = d.b("", "")
            val positiveListener = ConfirmClickListener(1)
            builder.setPositiveButton(positiveText, positiveListener)
            builder.setNegativeButton(d.b("", ""), CancelClickListener(1))
            val dialog = builder.create()
            dialog.show()
            return
        } else if (id == R.id.bedtime_service) {
            val optionValues = arrayOf(d.b("", ""), d.b("", ""),
                d.b("", ""), d.b("", ""), d.b("", ""),
                d.b("", ""))
            val optionArray = arrayOf(d.b("", ""),
                d.b("", ""), d.b("", ""),
                d.b("", ""), d.b("", ""),
                d.b("", ""))
            val builder = AlertDialog.Builder(this).setTitle(
                d.b(
                    "",
                    ""
                )
            )
            builder.setSingleChoiceItems(optionArray, SleepSettings.bedtimeOption, BedtimeSelectListener(optionValues, this))
            builder.show()
        }
    }

    override fun onToggleChanged(id: Int, checked: Boolean) {
        if (id == R.id.debug_data_switch) {
            val item = binding.containerView.findRow(R.id.debug_data_switch) as SwitchRowDescriptor
            item.checked = !checked
            if (!checked) {
                SleepDataPrefs.saveDebugData("")
            }
            SleepSettings.debugDataEnabled = item.checked
            binding.containerView.updateRow(R.id.debug_data_switch, item)
        } else if (id == R.id.autoSleepBtn) {
            val item = binding.containerView.findRow(R.id.autoSleepBtn) as SwitchRowDescriptor
            item.checked = !checked
            SleepSettings.autoSleep = item.checked
            binding.containerView.updateRow(R.id.autoSleepBtn, item)
        } else if (id == R.id.hourlyReminder) {
            val item = binding.containerView.findRow(R.id.hourlyReminder) as SwitchRowDescriptor
            item.checked = !checked
            SleepSettings.hourlyReminder = item.checked
            binding.containerView.updateRow(R.id.hourlyReminder, item)
        } else if (id == R.id.bedtime_reminder) {
            val item = binding.containerView.findRow(R.id.bedtime_reminder) as SwitchRowDescriptor
            item.checked = !checked
            SleepSettings.bedtimeReminder = item.checked
            binding.containerView.updateRow(R.id.bedtime_reminder, item)
        }
    }

    override fun getLayoutId() = R.layout.fragment_setting

    override fun setupContent() {
        val wetList = ArrayList<GroupDescriptor>()
        val headItem = GroupDescriptor().apply {
            drawTopDivider = true
            drawBottomDivider = true
            groupColor = R.color.color_E7E7E7
        }

        val screenLedItem = SwitchRowDescriptor(R.id.debug_data_switch).apply {
            titleRes = R.string.text_week_first
            checked = SleepSettings.debugDataEnabled
        }
        headItem.add(screenLedItem)

        val theme = NormalRowDescriptor(R.id.display_week_first).apply {
            titleRes = R.string.debug_week_first
        }
        headItem.add(theme)

        val flashLight = SwitchRowDescriptor(R.id.bedtime_reminder).apply {
            titleRes = R.string.wake_alert
            checked = SleepSettings.bedtimeReminder
        }
        headItem.add(flashLight)
        val autoSleepItem = SwitchRowDescriptor(R.id.autoSleepBtn).apply {
            titleRes = R.string.bedtime_alert
            checked = SleepSettings.autoSleep
        }
        headItem.add(autoSleepItem)
        val hourlyItem = SwitchRowDescriptor(R.id.hourlyReminder).apply {
            titleRes = R.string.autoSleepBtn
            checked = SleepSettings.hourlyReminder
        }
        headItem.add(hourlyItem)

        val wakeTime = NormalRowDescriptor(R.id.wake_time_service).apply {
            titleRes = R.string.wake_time
        }
        headItem.add(wakeTime)
        val bedTime = NormalRowDescriptor(R.id.bedtime_service).apply {
            titleRes = R.string.bed_time
        }
        headItem.add(bedTime)
        val goalHours = NormalRowDescriptor(R.id.goal_hours_service).apply {
            titleRes = R.string.goal_hours
        }
        headItem.add(goalHours)

        wetList.add(headItem)
        binding.containerView.setData(wetList, this)
        val typeFaceFullPath =
            FontLoader.load(R.font.roboto_medium, this)
        binding.containerView.setTitleStyle(typeFaceFullPath)
        binding.containerView.setSubTitleStyle(typeFaceFullPath)
        binding.containerView.setRightTextStyle(typeFaceFullPath)
        binding.containerView.setRightTextSize(16)

        binding.containerView.setTitleColor(R.color.color_000000)
        binding.containerView.setRightTextColor(R.color.color_B0B0B0)
        binding.containerView.setDividerMarginLeft(15)
        binding.containerView.setDividerColor(R.color.divider_color)
        binding.containerView.render()
    }
}

/** Publishes the chosen option index to [SleepResultStore.selectedOption]. */
internal class RowClickEmitter(private val element: Ref.IntRef) {
    suspend fun emit() {
        SleepResultStore.selectedOption.emit(element.element)
    }
}
