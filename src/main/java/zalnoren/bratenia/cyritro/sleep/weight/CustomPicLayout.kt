/*
 * Shows either one cover image or a grid of up to four sound icons, from a MixSoundModel or a list
 * of SoundModel. setData(model) chooses the mode: a level-1 mix with no imgUrl gets padding and
 * the icon grid through iconNumber, and any other mix gets the cover through dealDefault. The
 * child views are looked up by id on first use and then cached, so they must already be in this
 * layout before any setter runs.
 */
package zalnoren.bratenia.cyritro.sleep.weight

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

@Keep
class CustomPicLayout constructor(context: Context, set: AttributeSet?) :
    ConstraintLayout(context, set) {

    private val iv_custom1 by lazy { findViewById<AppCompatImageView>(R.id.iv_custom1) }
    private val constraint_custom2 by lazy { findViewById<ConstraintLayout>(R.id.constraint_custom2) }
    private val constraint_custom3 by lazy { findViewById<ConstraintLayout>(R.id.constraint_custom3) }
    private val constraint_custom4 by lazy { findViewById<ConstraintLayout>(R.id.constraint_custom4) }
    private val constraint_custom1 by lazy { findViewById<ConstraintLayout>(R.id.constraint_custom1) }
    private val iv_custom2 by lazy { findViewById<AppCompatImageView>(R.id.iv_custom2) }
    private val iv_custom3 by lazy { findViewById<AppCompatImageView>(R.id.iv_custom3) }
    private val iv_custom4 by lazy { findViewById<AppCompatImageView>(R.id.iv_custom4) }
    private val constraint_custom_icon2 by lazy { findViewById<ConstraintLayout>(R.id.constraint_custom_icon2) }
    private val constraint_custom_icon1 by lazy { findViewById<ConstraintLayout>(R.id.constraint_custom_icon1) }
    private val card_player_cover by lazy { findViewById<CardView>(R.id.card_player_cover) }
    private val iv_player_cover by lazy { findViewById<AppCompatImageView>(R.id.iv_player_cover) }

    /**
     * Cover mode hides both icon rows and shows the card. The image is found by name among mipmap
     * resources, and a null imgUrl is looked up as an empty name.
     */
    private fun dealDefault(model: MixSoundModel?) {
        if (model == null) return
        constraint_custom_icon2.visibility = GONE
        constraint_custom_icon1.visibility = GONE
        card_player_cover.visibility = VISIBLE

        iv_player_cover.setImageResource(
            resources?.getIdentifier(
                model.imgUrl ?: "",
                "mipmap",
                context.packageName
            ) ?: 0
        )
    }

    /**
     * Icon mode shows one slot per item, up to four, and ignores any items after the fourth. For
     * example, two items show slots 1 and 3 and the second row, three items add slot 4, and four
     * or more also show slot 2.
     */
    fun iconNumber(selectList: List<SoundModel>) {
        val totalNumber = selectList.size
        constraint_custom_icon1.visibility = VISIBLE
        card_player_cover.visibility = GONE

        constraint_custom_icon2.visibility = if (totalNumber > 1) { VISIBLE } else GONE
        constraint_custom1.visibility = if (totalNumber > 0) { VISIBLE } else GONE
        constraint_custom3.visibility = if (totalNumber > 1) { VISIBLE } else GONE
        constraint_custom4.visibility = if (totalNumber > 2) { VISIBLE } else GONE
        constraint_custom2.visibility = if (totalNumber > 3) { VISIBLE } else GONE

        // Slot 4 gets a black tint on the yellow background only when there are exactly three
        // icons. Every other count resets it to white on green, so a reused view does not keep the
        // old style.
        if (totalNumber == 3) {
            iv_custom4.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black))
            constraint_custom4.background = ContextCompat.getDrawable(context, R.drawable.shape_yellow_cardfour_bg)
        } else {
            iv_custom4.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
            constraint_custom4.background = ContextCompat.getDrawable(context, R.drawable.shape_green_cardfour_bg)
        }

        // An empty list stops here with every slot hidden and the cover still hidden.
        if (totalNumber <= 0) return

        for (index in 0 until totalNumber) {
            val imgUrl = selectList.get(index).imgUrl
            // A name with no matching drawable resolves to 0 and is replaced by the default apple
            // icon.
            val resId = context?.resources?.getIdentifier(imgUrl ?: "", "drawable", context?.packageName)
                ?.takeIf { it != 0 } ?: R.drawable.ic_icon_sound_apple
            if (index == 0)
                iv_custom1.setImageResource(resId)

            if (index == 1) {
                iv_custom3.setImageResource(resId)
            }
            // With four or more icons the third and fourth fill slots 2 and 4; with three, the third takes slot 4
            if (totalNumber > 3) {
                if (index == 2) {
                    iv_custom2.setImageResource(resId)
                }
                if (index == 3) {
                    iv_custom4.setImageResource(resId)
                }
            } else {
                if (index == 2) {
                    iv_custom4.setImageResource(resId)
                }
            }
        }
    }

    fun setData(selectList: List<SoundModel>) {
        iconNumber(selectList)
    }

    /**
     * Always uses icon mode and leaves the current padding unchanged.
     */
    fun setDefaultData(model: MixSoundModel?) {
        if (model == null) return
        iconNumber(model.soundList)
    }

    /**
     * Passing iconNeedAdvance as false keeps any padding already set when the cover is shown.
     */
    fun setData(model: MixSoundModel?, iconNeedAdvance: Boolean = true) {
        if (model == null) return
        val imageUrl = model.imgUrl
        // For example, a mix with level 1 and imgUrl "" gets 5dp padding and icons, while the same
        // mix with a non-empty imgUrl shows the cover.
        if (model.level == 1 && (imageUrl == null || imageUrl.isEmpty())) {
            val padding = resources.getDimension(R.dimen.dp_5).toInt()
            setPadding(padding, padding, padding, padding)
            iconNumber(model.soundList)
        } else {
            if (iconNeedAdvance) {
                setPadding(0, 0, 0, 0)
            }
            dealDefault(model)
        }
    }

}
