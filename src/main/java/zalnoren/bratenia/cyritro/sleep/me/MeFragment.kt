package zalnoren.bratenia.cyritro.sleep.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.me.profile.SettingView
import app.settings.base.RowItem
import app.settings.rows.RowGroupConfig
import app.settings.rows.RowGroupView
import page.SleepPage
import sleepsetting.SleepSettings
import zalnoren.bratenia.cyritro.sleep.R

/** MainActivity's page for the profile and settings (tab 3): a group of rows, the settings row first. */
class MeFragment : SleepPage() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val config = RowGroupConfig().apply {
            addRow(RowItem(R.id.me_settings))
            rowFactory = RowGroupConfig.RowFactory { SettingView(requireActivity(), this@MeFragment, SleepSettings) }
        }
        val group = RowGroupView(requireContext()).apply {
            bind(config, null)
            rebuildRows()
        }
        return NestedScrollView(requireContext()).apply { addView(group) }
    }
}
