package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/** A card's picture (date is its drawable id); cards off the current page are dimmed. */
@Composable
fun V2Button(modifier: Modifier, date: Int, index: Int, currentPage: Int, onClick: () -> Unit) {
    Image(
        painter = painterResource(date),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier
            .alpha(if (index == currentPage) 1f else 0.5f)
            .clickable(onClick = onClick),
    )
}
