package image

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import zalnoren.bratenia.cyritro.sleep.music.util.MUSICTYPE

/**
 * A track's image. Images come from the content server, which no network reaches here, so the
 * track's fallback drawable is shown (nothing when it has none).
 */
@Composable
fun RemoteImage(url: String?, fallbackResId: Int, type: MUSICTYPE, modifier: Modifier, contentScale: ContentScale, alpha: Float) {
    if (fallbackResId == 0) {
        Box(modifier.alpha(alpha))
        return
    }
    Image(painterResource(fallbackResId), null, modifier.alpha(alpha), contentScale = contentScale)
}
