package strings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** A string resource in the app's current language. */
@Composable
fun localizedText(id: Int): String = stringResource(id)
