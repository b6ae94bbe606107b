package ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable

/** Shows the composable as the activity's content. */
fun ComponentActivity.setScreenContent(content: @Composable () -> Unit) = setContent(content = content)
