package widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import zalnoren.bratenia.cyritro.R

/** The guide pages' common body: optional picture, title, subtitle and button. */
@Composable
fun GuideContent(
    modifier: Modifier,
    showTitle: Boolean,
    showButton: Boolean,
    showImage: Boolean,
    title: String?,
    subtitle: String?,
    buttonText: String?,
    onButtonClick: (() -> Unit)?,
) {
    Box(modifier) {
        if (showImage) {
            Image(
                painter = painterResource(R.drawable.guide_content_image),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
        }
        Column(Modifier.align(Alignment.BottomCenter), horizontalAlignment = Alignment.CenterHorizontally) {
            if (showTitle && title != null) Text(title, color = Color.White)
            if (showTitle && subtitle != null) Text(subtitle, color = Color.White.copy(alpha = 0.7f))
            if (showButton && buttonText != null) {
                Text(buttonText, color = Color.White, modifier = Modifier.clickable { onButtonClick?.invoke() })
            }
        }
    }
}
