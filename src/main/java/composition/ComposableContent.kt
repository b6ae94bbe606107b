package composition

import androidx.compose.runtime.Composable

/** A screen's content under its key; the content is drawn as it is. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ComposableContent(key: Int, content: @Composable () -> Unit, tracked: Boolean): @Composable () -> Unit = content
