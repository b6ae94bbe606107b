/*
 * Compose spacers as tall as the status bar's top inset, so content drawn under the status bar
 * starts below it.
 */
package common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The height of the status bar, for content drawn under it. */
@Composable
fun StatusBarSpacer() = Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))

/**
 * Builds the same spacer on the caller's modifier; a null modifier falls back to the empty
 * Modifier, so the inset height is still applied.
 */
@Composable
fun StatusBarSpacer(modifier: Modifier?) =
    Spacer((modifier ?: Modifier).windowInsetsTopHeight(WindowInsets.statusBars))
