package zalnoren.bratenia.cyritro.sleep.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.me.profile.FqaItem
import app.me.profile.FqaView
import app.me.profile.SettingView
import app.settings.base.RowItem
import app.settings.rows.RowGroupConfig
import app.settings.rows.RowGroupView
import page.SleepPage
import sleepsetting.SleepSettings
import zalnoren.bratenia.cyritro.sleep.R

/** MainActivity's page for the profile and settings (tab 3): a group of rows, the settings row first, then the help row (FAQ, feedback, rating, share, policy, remove ads). */
class MeFragment : SleepPage() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val config = RowGroupConfig().apply {
            addRow(RowItem(R.id.me_settings))
            addRow(FqaItem())
            rowFactory = RowGroupConfig.RowFactory { row ->
                if (row is FqaItem) FqaView(requireActivity()) else SettingView(requireActivity(), this@MeFragment, SleepSettings)
            }
        }
        val group = RowGroupView(requireContext()).apply {
            bind(config, null)
            rebuildRows()
        }
        return NestedScrollView(requireContext()).apply { addView(group) }
    }
}
