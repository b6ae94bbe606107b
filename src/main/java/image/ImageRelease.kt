package image

import android.widget.ImageView

/** Drops the image that a hidden guide page shows. */
fun ImageView.releaseImage() = setImageDrawable(null)
