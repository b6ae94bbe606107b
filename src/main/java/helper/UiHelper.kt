package helper

import android.content.Context
import zalnoren.bratenia.cyritro.sleep.R

/** Icons of the guide's answer tiles, by the icon number that a tile's layout gives. */
object UiHelper {
    fun getDrawableRes(context: Context, id: Int): Int = R.drawable.ic_guide_target

    /** The text that a tile shows in place of an icon: its number. */
    fun getIconText(context: Context, id: Int): String = id.toString()
}
