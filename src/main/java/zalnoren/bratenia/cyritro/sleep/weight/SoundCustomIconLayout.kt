/*
 * A ConstraintLayout that shows up to four overlapping sound icons from a list of SoundModel.
 * setData resolves each model's imgUrl as a drawable name and fills the image views in reverse
 * order, starting from custom_img4. It hides the views that have no item and shifts the later
 * views sideways in growing steps so the icons stack, mirrored for right-to-left locales. The
 * views are found lazily on first access, so setData must run after the layout's children exist.
 */
package zalnoren.bratenia.cyritro.sleep.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import util.LocaleUtils

import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

class SoundCustomIconLayout(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {
    private val customImg1Holder = lazy { findViewById<CustomImageView>(R.id.custom_img1) }
    private val customImg1 by customImg1Holder
    private val customImg2Holder = lazy { findViewById<CustomImageView>(R.id.custom_img2) }
    private val customImg2 by customImg2Holder
    private val customImg3Holder = lazy { findViewById<CustomImageView>(R.id.custom_img3) }
    private val customImg3 by customImg3Holder
    private val customImg4Holder = lazy { findViewById<CustomImageView>(R.id.custom_img4) }
    private val customImg4 by customImg4Holder

    fun setData(soundList: List<SoundModel>) {
        val size = soundList.size
        // Visibility follows the list size from custom_img4 backwards: a size of 2 shows
        // custom_img4 and custom_img3 and hides the other two, and any size above four shows all
        // four.
        customImg4.visibility = if (size > 0) View.VISIBLE else View.GONE
        customImg3.visibility = if (size > 1) View.VISIBLE else View.GONE
        customImg2.visibility = if (size > 2) View.VISIBLE else View.GONE
        customImg1.visibility = if (size > 3) View.VISIBLE else View.GONE
        if (size > 0) {
            // Items past index 3 are still resolved but assigned to no view.
            for (i in 0 until size) {
                val sound = soundList[i]
                val imgStr = sound.imgUrl
                var imgId = R.drawable.ic_icon_sound_apple
                if (context?.resources != null) {
                    // This replaces the apple fallback whenever resources exist. A null imgUrl
                    // becomes an empty name, and an unknown name yields 0, which is passed to
                    // setData as is.
                    imgId = context.resources.getIdentifier(
                        imgStr ?: "",
                        "drawable",
                        context?.packageName
                    )
                }
                if (i == 0) {
                    customImg4.setData(imgId)
                }
                if (i == 1) {
                    customImg3.setData(imgId)
                }
                if (i == 2) {
                    customImg2.setData(imgId)
                }
                if (i == 3) {
                    customImg1.setData(imgId)
                }
            }
        }
        val padding1 = resources.getDimension(R.dimen.dp_10)
        val padding2 = resources.getDimension(R.dimen.dp_20)
        val padding3 = resources.getDimension(R.dimen.dp_30)
        if (LocaleUtils.isRtl()) {
            customImg3.translationX = (-padding1)
            customImg2.translationX = (-padding2)
            customImg1.translationX = (-padding3)
        } else {
            customImg3.translationX = (padding1)
            customImg2.translationX = (padding2)
            customImg1.translationX = (padding3)
        }
    }

}
