/*
 * Builds a 720 by 960 share card and offers it through the share sheet. ShareImageContent renders
 * the card once per animal, shows it, and passes the same bitmap to ShareImage.share. That
 * function writes it to a fixed cache file and shares it through a FileProvider content URI.
 */
package zalnoren.bratenia.cyritro.sleep.me.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import java.io.File
import sleepdata.SleepDataManager
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.util.SleepAnimal

/** The share image of [animal] and the last saved night, and the button that sends it through the share sheet. */
@Composable
fun ShareImageContent(animal: SleepAnimal?, activity: Activity) {
    // Remembered per animal, so recompositions reuse the bitmap. A night saved later shows up only
    // after the animal changes or the screen leaves the composition.
    val image = remember(animal) { ShareImage.render(activity, animal) }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(image.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxWidth().padding(24.dp))
        Button(onClick = { ShareImage.share(activity, image) }, modifier = Modifier.padding(24.dp)) {
            Text(stringResource(R.string.share))
        }
    }
}

object ShareImage {
    /** A card in the animal's colour: the app's name, the animal, and the last night's time asleep and score. */
    fun render(activity: Activity, animal: SleepAnimal?): Bitmap {
        // Every text line is centred at x = 360, half of the 720-pixel width, using Align.CENTER.
        val bitmap = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // With no animal, the card falls back to a fixed dark colour.
        canvas.drawColor(animal?.color ?: 0xFF1A1333.toInt())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt(); textAlign = Paint.Align.CENTER; textSize = 48f }
        canvas.drawText(activity.getString(R.string.app_name), 360f, 160f, paint)
        // The paint is shared and this changes its size to 96. The night lines set their own size
        // afterwards.
        animal?.let { canvas.drawText(activity.getString(it.title), 360f, 420f, paint.apply { textSize = 96f }) }
        SleepDataManager.savedNights().lastOrNull()?.let { night ->
            val asleep = night.deepLength + night.lightLength + night.remLength
            paint.textSize = 56f
            canvas.drawText(activity.getString(R.string.share_image_asleep, asleep / 60, asleep % 60), 360f, 640f, paint)
            // The fraction score times ten is rounded to a whole number, so 7.26 becomes 73.
            canvas.drawText(activity.getString(R.string.share_image_score, Math.round(night.fractionScore * 10)), 360f, 740f, paint)
        }
        return bitmap
    }

    /** Saves [image] as a PNG in the cache and offers it to the share sheet. */
    fun share(activity: Activity, image: Bitmap) {
        // The file name is fixed, so each share overwrites the previous image. The folder is
        // created on first use.
        val file = File(activity.cacheDir, "share/sleep_share.png").apply { parentFile?.mkdirs() }
        // use closes the stream even if compress fails. PNG is lossless, so the quality value of
        // 100 has no effect.
        file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The authority must match a FileProvider declared for the cache folder, otherwise
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        val send = Intent(Intent.ACTION_SEND).setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, null))
    }
}
