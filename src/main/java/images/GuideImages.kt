package images

import android.content.Context
import coil.ImageLoader

/** The loader for the guide's pictures. */
fun guideImageLoader(context: Context): ImageLoader = ImageLoader(context)

/**
 * The addresses of the loading animation's three pictures. None is configured, so each is blank
 * and the screen shows its own placeholder pictures.
 */
fun guideImageUrls(): List<String> = listOf("", "", "")
