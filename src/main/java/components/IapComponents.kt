/*
 * Small Compose helpers for the paywall screens: fixed-height spacers given in Dp or as plain dp
 * numbers, and a pass-through to buildHighlightedString for text whose listed parts get a span
 * style.
 */
package components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import widget.buildHighlightedString

@Composable
fun HeightSpacer(height: Dp) = Spacer(Modifier.height(height))

@Composable
fun VerticalSpacer(height: Dp) = Spacer(Modifier.height(height))

/**
 * The Float height is read as dp, and a null modifier becomes the empty Modifier.
 */
@Composable
fun VerticalSpacer(height: Float, modifier: Modifier?) = Spacer((modifier ?: Modifier).height(height.dp))

fun highlightText(text: String, style: SpanStyle, highlights: List<String>): AnnotatedString =
    buildHighlightedString(text, style, highlights)
