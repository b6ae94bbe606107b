/*
 * A single reminders row. The switch mirrors state.enabled, and each tap is forwarded to the
 * activity.
 */
package zalnoren.bratenia.cyritro.sleep.me.activity

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.vm.NotificationSettingState

/** The reminders' switch; a tap goes to the screen's onEnableClick. */
@Composable
fun NotificationSettingScreen(state: NotificationSettingState, activity: NotificationSettingActivity) {
    // Weight 1 lets the label take all the spare width, which pushes the switch to the end of the
    // row.
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.notification_setting_reminders), Modifier.weight(1f))
        // The new checked value is ignored. The switch only moves once the activity changes
        // state.enabled, and the test tag lets UI tests find it.
        Switch(
            checked = state.enabled,
            onCheckedChange = { activity.onEnableClick() },
            modifier = Modifier.testTag("reminders_switch")
        )
    }
}
