/*
 * Draws a tappable rounded box with centred bold text. One rounded shape is used for the shadow,
 * the clip, the background and the outline, so all four share the same corners.
 */
package zalnoren.bratenia.cyritro.sleep.music.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * The app's rounded button: a gradient or a plain colour, an optional outline and shadow.
 * gradientOffsetX/Y and translatePercent place the shine that the app animates over the button;
 * it is not drawn here.
 */
@Composable
fun PrimeButton(
    modifier: Modifier = Modifier,
    text: String,
    textSize: TextUnit,
    height: Dp,
    roundCorner: Dp,
    textColor: Color,
    gradient: Brush? = null,
    gradientOffsetY: Float = 0f,
    gradientOffsetX: Float = 0f,
    translatePercent: Float = 1f,
    hasShadow: Boolean = false,
    backgroundColor: Color = Color.Transparent,
    strokeWidth: Float = 0f,
    strokeColor: Color = Color.Transparent,
    onClick: () -> Unit,
) {
    // One shape serves every modifier below, so changing roundCorner changes all of them together.
    val shape = RoundedCornerShape(roundCorner)
    var box = modifier.height(height)
    // The shadow comes before the clip, so it is drawn around the button and is not cut off by the
    // clip.
    if (hasShadow) box = box.shadow(4.dp, shape)
    // Clipping before the background rounds the fill. A non-null gradient wins over
    // backgroundColor, which is drawn as a SolidColor only when gradient is null.
    box = box.clip(shape).background(gradient ?: SolidColor(backgroundColor))
    // strokeWidth is read as dp, e.g. 1.5f draws a 1.5.dp outline; with 0 or less, no border is
    // added.
    if (strokeWidth > 0f) box = box.border(strokeWidth.dp, strokeColor, shape)
    // clickable comes after clip, so the touch ripple stays inside the rounded corners.
    Box(box.clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        Text(text, color = textColor, fontSize = textSize, fontWeight = FontWeight.Bold)
    }
}
