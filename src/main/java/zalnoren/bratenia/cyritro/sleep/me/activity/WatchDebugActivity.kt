package zalnoren.bratenia.cyritro.sleep.me.activity

import android.content.Intent

import androidx.appcompat.property.d
import androidx.appcompat.property.viewBinding
import androidx.lifecycle.lifecycleScope

import base.BaseActivity
import databinding.ActivityWatchSettingBinding
import debug.WatchResetDialog
import debug.WriteDebugDataDialog
import kotlinx.coroutines.launch
import rowview.GroupDescriptor
import rowview.RowActionListener
import rowview.RowDescriptor
import sync.WatchDataSyncer
import res.TypedValueCache
import anim.ButtonAnimator

import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.healthconnect.activity.HcSyncStatusActivity
import zalnoren.bratenia.cyritro.sleep.healthconnect.activity.WatchSourcePickerActivity
import zalnoren.bratenia.cyritro.sleep.healthconnect.activity.WatchSyncFaqActivity
import zalnoren.bratenia.cyritro.sleep.healthconnect.activity.WatchSyncSettingsActivity
import zalnoren.bratenia.cyritro.sleep.healthconnect.dialog.HealthConnectGuideDialog
import zalnoren.bratenia.cyritro.sleep.watch.activity.GuideWatchActivity

class WatchDebugActivity : BaseActivity(), RowActionListener {

    private val binding by viewBinding(ActivityWatchSettingBinding::bind)

    override fun setupViews() {
        initToolbar()
        val toolbarTitleRes = d.b("", "")
        getToolbar()?.setTitle(toolbarTitleRes)
        ButtonAnimator.setup(false, this)
    }

    override fun onCheckedChanged(viewId: Int, isChecked: Boolean) {
    }

    override fun onRowClick(viewId: Int) {
        if (viewId == R.id.item_watch_guide_main) {
            val intent = Intent(this, GuideWatchActivity::class.java)
            intent.putExtra(d.b("", ""), true)
            intent.putExtra(d.b("", ""), true)
            startActivity(intent)
        } else if (viewId == R.id.item_watch_guide_samsung) {
            val intent = Intent(this, GuideWatchActivity::class.java)
            intent.putExtra(d.b("", ""), false)
            intent.putExtra(d.b("", ""), true)
            startActivity(intent)
        } else if (viewId == R.id.item_watch_guide_healthConnect) {
            val intent = Intent(this, GuideWatchActivity::class.java)
            intent.putExtra(d.b("", ""), true)
            intent.putExtra(d.b("", ""), false)
            startActivity(intent)
        } else if (viewId == R.id.item_watch_settings) {
            WatchSyncSettingsActivity.start(this)
        } else if (viewId == R.id.item_watch_sync_now) {
            lifecycleScope.launch {
                WatchDataSyncer.syncNow(this@WatchDebugActivity) { }
            }
        } else if (viewId == R.id.item_watch_faq) {
            val intent = Intent(this, WatchSyncFaqActivity::class.java)
            intent.putExtra(d.b("", ""), -1)
            startActivity(intent)
        } else if (viewId == R.id.item_watch_source) {
            WatchSourcePickerActivity.start(this, d.b("", ""))
        } else if (viewId == R.id.item_watch_reset) {
            WatchResetDialog().show(supportFragmentManager, d.b("", ""))
        } else if (viewId == R.id.item_watch_status_check_install) {
            val dialog = HealthConnectGuideDialog.newInstance(HealthConnectGuideDialog.GuideType.INSTALL, null)
            dialog.show(supportFragmentManager)
        } else if (viewId == R.id.item_watch_status_check_permission) {
            val dialog = HealthConnectGuideDialog.newInstance(HealthConnectGuideDialog.GuideType.PERMISSION, null)
            dialog.show(supportFragmentManager)
        } else if (viewId == R.id.item_watch_status_check_shs) {
            val dialog = HealthConnectGuideDialog.newInstance(HealthConnectGuideDialog.GuideType.SAMSUNG_HEALTH_CONNECT, null)
            dialog.show(supportFragmentManager)
        } else if (viewId == R.id.item_watch_status_hc_sync_status) {
            HcSyncStatusActivity.launch(this, 0)
        } else if (viewId == R.id.item_watch_status_last7_synced) {
            HcSyncStatusActivity.launch(this, 2)
        } else if (viewId == R.id.item_watch_status_synced_clients) {
            HcSyncStatusActivity.launch(this, 1)
        } else if (viewId == R.id.item_watch_debug_write_data) {
            WriteDebugDataDialog().show(supportFragmentManager, d.b("", ""))
        }

    }

    override fun getLayoutId(): Int {
       return R.layout.activity_watch_setting
    }

    override fun setupRowList() {
        val rows = ArrayList<GroupDescriptor>()

        val mainSection = GroupDescriptor().apply {
            isShowGroupTitle = true
            showCenterRow = true
            groupTitleRes = R.color.watch_debug_group_title
            addRow(RowDescriptor(R.id.item_watch_guide_main).apply { titleRes = R.string.watch_guide_main })
            addRow(RowDescriptor(R.id.item_watch_guide_samsung).apply { titleRes = R.string.watch_guide_samsung })
            addRow(RowDescriptor(R.id.item_watch_guide_healthConnect).apply { titleRes = R.string.watch_guide_health_connect })
            addRow(RowDescriptor(R.id.item_watch_settings).apply { titleRes = R.string.watch_settings })
            addRow(RowDescriptor(R.id.item_watch_faq).apply { titleRes = R.string.watch_faq })
            addRow(RowDescriptor(R.id.item_watch_source).apply { titleRes = R.string.watch_source })
            addRow(RowDescriptor(R.id.item_watch_reset).apply { titleRes = R.string.watch_reset })
            addRow(RowDescriptor(R.id.item_watch_status_check_install).apply { titleRes = R.string.watch_status_check_install })
            addRow(RowDescriptor(R.id.item_watch_status_check_permission).apply { titleRes = R.string.watch_status_check_permission })
            addRow(RowDescriptor(R.id.item_watch_status_check_shs).apply { titleRes = R.string.watch_status_check_shs })
            addRow(RowDescriptor(R.id.item_watch_status_hc_sync_status).apply { titleRes = R.string.watch_status_hc_sync_status })
            addRow(RowDescriptor(R.id.item_watch_status_last7_synced).apply { titleRes = R.string.watch_status_last7_synced })
            addRow(RowDescriptor(R.id.item_watch_status_synced_clients).apply { titleRes = R.string.watch_status_synced_clients })
            addRow(RowDescriptor(R.id.item_watch_sync_now).apply { titleRes = R.string.watch_sync_now })
            addRow(RowDescriptor(R.id.item_watch_debug_write_data).apply { titleRes = R.string.watch_debug_write_data })
        }
        rows.add(mainSection)

        binding.containerView.setData(rows, this)

        val typeface = TypedValueCache.getAsTypeface(R.font.overpass_regular, this)
        binding.containerView.setTitleStyle(typeface)
        binding.containerView.setSubTitleStyle(typeface)
        binding.containerView.setRightTextStyle(typeface)

        binding.containerView.setRightTextSize(16)
        binding.containerView.setTitleColor(R.color.main_text_color)
        binding.containerView.setRightTextColor(R.color.gray_5B5B5B)
        binding.containerView.setDividerMarginLeft(15)
        binding.containerView.setDividerColor(R.color.cl_102238)
        binding.containerView.build()
    }

}
