package record

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/** A v1 card's picture (cover is its drawable id); cards off the current page are dimmed. */
@Composable
fun RecordCover(modifier: Modifier, cover: Int, index: Int, currentPage: Int, onClick: () -> Unit) {
    Image(
        painter = painterResource(cover),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier
            .alpha(if (index == currentPage) 1f else 0.5f)
            .clickable(onClick = onClick),
    )
}
