package ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A spacer as tall as the status bar. */
@Composable
fun TopSpacer(modifier: Modifier?) = Spacer((modifier ?: Modifier).windowInsetsTopHeight(WindowInsets.statusBars))
