/*
 * Shows up to four stacked sound icons for a mix, filled from the last child slot backwards and
 * fanned out sideways. setData toggles each slot's visibility by list size, looks up each sound's
 * imgUrl as a resource name in the app package, and passes the id to the matching CustomImageView.
 * Later slots are shifted by growing offsets, and the offsets are mirrored under a right-to-left
 * layout.
 */
package zalnoren.bratenia.cyritro.sleep.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import strings.StringDecoder
import helper.UiHelper
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

class SoundCustomIconLayout(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    /**
     * Children are looked up lazily on first use, so setData must run only once these ids exist
     * among the children.
     */
    private val customImg1 by lazy {
        findViewById<CustomImageView>(R.id.custom_img1)
    }
    private val customImg2 by lazy {
        findViewById<CustomImageView>(R.id.custom_img2)
    }
    private val customImg3 by lazy {
        findViewById<CustomImageView>(R.id.custom_img3)
    }
    private val customImg4 by lazy {
        findViewById<CustomImageView>(R.id.custom_img4)
    }

    fun setData(mixSound: List<SoundModel>) {
        val size = mixSound.size
        // Slots fill in reverse: two sounds show custom_img4 and custom_img3, and entries past the
        // fourth are ignored.
        customImg4.visibility = if (size > 0) View.VISIBLE else View.GONE
        customImg3.visibility = if (size > 1) View.VISIBLE else View.GONE
        customImg2.visibility = if (size > 2) View.VISIBLE else View.GONE
        customImg1.visibility = if (size > 3) View.VISIBLE else View.GONE
        for (index in 0 until size) {
            // imgUrl is used as a resource name, the type string comes from StringDecoder, and the
            // apple icon is used only when this chain yields null.
            val id = context?.resources?.getIdentifier(
                ((if (context != null && context.resources != null)
                    mixSound[index].imgUrl
                else "")
                    ?: ""),
                StringDecoder.decode(
                    "",
                    ""
                ),
                context?.packageName
            ) ?: R.drawable.ic_icon_sound_apple
            if (index == 0) {
                customImg4.setData(id)
            }
            if (index == 1) {
                customImg3.setData(id)
            }
            if (index == 2) {
                customImg2.setData(id)
            }
            if (index == 3) {
                customImg1.setData(id)
            }
        }
        val itemMarginTop1 =
            resources.getDimension(R.dimen.dp_10)
        val itemMarginTop2 =
            resources.getDimension(R.dimen.dp_20)
        val itemMarginTop3 =
            resources.getDimension(R.dimen.dp_30)
        // Offsets grow by slot, so custom_img1 moves furthest; under RTL they are negated so the
        // icons fan out to the left.
        if (UiHelper.isRtl()) {
            customImg3.translationX = -itemMarginTop1
            customImg2.translationX = -itemMarginTop2
            customImg1.translationX = -itemMarginTop3
        } else {
            customImg3.translationX = itemMarginTop1
            customImg2.translationX = itemMarginTop2
            customImg1.translationX = itemMarginTop3
        }
    }

}
