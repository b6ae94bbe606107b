/*
 * Shows a sound mix either as a grid of up to four icon tiles or as a single cover image. setData
 * picks the mode from the mix's level and imgUrl. Level 1 with no imgUrl goes to iconNumber, which
 * shows tiles according to the list size and loads each icon by resource name. Any other mix goes
 * to dealDefault, which hides the tiles and shows the cover. Child views are looked up lazily on
 * first use, so they must already exist in the inflated layout before any setter runs.
 */
package zalnoren.bratenia.cyritro.sleep.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import strings.StringDecoder
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

@Keep
class CustomPicLayout(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    /**
     * Each child is looked up on first access and then kept, so later calls reuse the same view
     * object.
     */
    private val iv_custom1: AppCompatImageView by lazy {
        findViewById(R.id.iv_custom1)
    }
    private val constraint_custom2: ConstraintLayout by lazy {
        findViewById(R.id.constraint_custom2)
    }
    private val constraint_custom3: ConstraintLayout by lazy {
        findViewById(R.id.constraint_custom3)
    }
    private val constraint_custom4: ConstraintLayout by lazy {
        findViewById(R.id.constraint_custom4)
    }
    private val constraint_custom1: ConstraintLayout by lazy {
        findViewById(R.id.constraint_custom1)
    }
    private val iv_custom2: AppCompatImageView by lazy {
        findViewById(R.id.iv_custom2)
    }
    private val iv_custom3: AppCompatImageView by lazy {
        findViewById(R.id.iv_custom3)
    }
    private val iv_custom4: AppCompatImageView by lazy {
        findViewById(R.id.iv_custom4)
    }

    private val constraint_custom_icon2: ConstraintLayout by lazy {
        findViewById(R.id.constraint_custom_icon2)
    }
    private val constraint_custom_icon1: ConstraintLayout by lazy {
        findViewById(R.id.constraint_custom_icon1)
    }
    private val card_player_cover: CardView by lazy {
        findViewById(R.id.card_player_cover)
    }
    private val iv_player_cover: AppCompatImageView by lazy {
        findViewById(R.id.iv_player_cover)
    }

    /**
     * Shows the icon grid for any non-null mix, whatever its level or imgUrl, and leaves padding
     * unchanged. A null mix changes nothing.
     */
    fun setDefaultData(data: MixSoundModel?) {
        data?.apply {
            iconNumber(this.soundList)
        }

    }

    /**
     * Shows one tile per item, up to four, in the order custom1, custom3, custom4, custom2. icon2
     * appears from two items onward. For example, 3 items show custom1, custom3 and custom4 with
     * custom2 hidden, while an empty list hides every tile and still shows icon1. Items past the
     * fourth get no tile.
     */
    fun iconNumber(soundlist: List<SoundModel>) {
        val num = soundlist.size
        constraint_custom_icon1.visibility = View.VISIBLE
        card_player_cover.visibility = View.GONE
        constraint_custom_icon2.visibility = if (num > 1) View.VISIBLE else View.GONE
        constraint_custom1.visibility = if (num > 0) View.VISIBLE else View.GONE
        constraint_custom3.visibility = if (num > 1) View.VISIBLE else View.GONE
        constraint_custom4.visibility = if (num > 2) View.VISIBLE else View.GONE
        constraint_custom2.visibility = if (num > 3) View.VISIBLE else View.GONE


        // With exactly three items, custom4 is the last tile and gets a black tint on yellow. Any
        // other count gives white on green.
        if (num == 3) {
            iv_custom4.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black))
            constraint_custom4.background =
                ContextCompat.getDrawable(context, R.drawable.shape_yellow_cardfour_bg)
        } else {
            iv_custom4.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
            constraint_custom4.background =
                ContextCompat.getDrawable(context, R.drawable.shape_green_cardfour_bg)
        }

        // Each imgUrl is resolved as a resource name in this app's package. getIdentifier returns
        // 0 when no resource matches.
        soundlist.forEachIndexed { index, item ->
            val resources: Resources? = context?.resources
            val res = if (context == null || resources == null) {
                R.drawable.ic_icon_sound_apple
            } else {
                resources.getIdentifier(
                    item.imgUrl ?: "",
                    StringDecoder.decode("", ""),
                    context?.packageName
                )
            }
            if (index == 0) {
                iv_custom1.setImageResource(res)
            }
            if (index == 1) {
                iv_custom3.setImageResource(res)
            }
            // With four or more items, the third icon goes to iv_custom2 and the fourth to
            // iv_custom4. With three items, the third goes to iv_custom4, the last visible tile in
            // that case.
            if (num > 3) {
                if (index == 2) {
                    iv_custom2.setImageResource(res)
                }
                if (index == 3) {
                    iv_custom4.setImageResource(res)
                }
            } else {
                if (index == 2) {
                    iv_custom4.setImageResource(res)
                }
            }
        }
    }

    fun setData(list: MutableList<SoundModel>) {
        iconNumber(list)
    }

    /**
     * Level 1 with a null or empty imgUrl shows the icon grid with dp_5 padding on every side.
     * Anything else shows the cover and clears padding only when reLayout is true, so passing
     * false keeps padding left from an earlier grid call.
     */
    fun setData(mixData: MixSoundModel?, reLayout: Boolean = true) {
        mixData?.let {
            val soundlist = it.soundList
            val level = it.level
            val url = it.imgUrl
            if (level == 1 && (url.isNullOrEmpty())) {
                val padding = resources.getDimension(R.dimen.dp_5).toInt()
                setPadding(padding, padding, padding, padding)
                iconNumber(soundlist)
            } else {
                if (reLayout) {
                    setPadding(0, 0, 0, 0)
                }
                dealDefault(mixData = mixData)
            }
        }
    }

    /**
     * Hides both icon containers and shows the cover card, loading the mix's imgUrl as a drawable
     * name from the app package. The id falls back to 0 if resources is null.
     */
    private fun dealDefault(mixData: MixSoundModel?) {
        mixData?.apply {
            constraint_custom_icon2.visibility = View.GONE
            constraint_custom_icon1.visibility = View.GONE
            card_player_cover.visibility = View.VISIBLE
            val res = resources?.let {
                it.getIdentifier(
                    this.imgUrl ?: "",
                    StringDecoder.decode("", ""),
                    context.packageName
                )
            } ?: 0
            iv_player_cover.setImageResource(res)
        }

    }

}
