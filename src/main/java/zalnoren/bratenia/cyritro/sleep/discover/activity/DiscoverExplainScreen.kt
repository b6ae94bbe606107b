/*
 * Shows the Discover tab's explanation as a full-screen column with 24dp of padding: a title, the
 * body text and an OK label that calls onClose. ThemeHost wraps any content in MaterialTheme.
 */
package zalnoren.bratenia.cyritro.sleep.discover.activity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import zalnoren.bratenia.cyritro.sleep.R

/** The screens' theme. */
@Composable
fun ThemeHost(content: @Composable () -> Unit) = MaterialTheme(content = content)

/** What the Discover tab offers; the close label ends the screen. */
@Composable
fun DiscoverExplainScreen(onClose: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(24.dp)) {
        Text(stringResource(R.string.discover_explain_title), style = MaterialTheme.typography.h6)
        Text(stringResource(R.string.discover_explain_text), Modifier.padding(vertical = 16.dp))
        // clickable comes before padding in the chain, so the 8dp padding counts as part of the
        // label's tap area.
        Text(stringResource(R.string.action_ok), Modifier.clickable(onClick = onClose).padding(8.dp))
    }
}
