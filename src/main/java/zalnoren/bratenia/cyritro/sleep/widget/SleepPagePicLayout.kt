/*
 * Shows a sleep sound or mix either as one cover image or as a grid of up to four sound icons.
 * Child views are looked up by id on first use and then cached, so the methods assume the layout's
 * children are already in place. setData(MixSoundModel?) picks the mode: a level-1 mix with no
 * image gets dp_7 padding and goes to iconNumber, and anything else goes to dealDefault for a
 * single cover. Both modes switch the same views (the two icon containers against
 * iv_player_cover), so whichever call ran last decides what shows.
 */
package zalnoren.bratenia.cyritro.sleep.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

@Keep
class SleepPagePicLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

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

    private val iv_player_cover: AppCompatImageView by lazy {
        findViewById(R.id.iv_player_cover)
    }

    /**
     * Cover mode: hides both icon containers and loads the drawable whose name is the mix's
     * imgUrl. A null mix leaves the views unchanged, and getIdentifier gives 0 when no resource
     * has that name.
     */
    private fun dealDefault(it: MixSoundModel?) {
        it?.let {
            constraint_custom_icon2.visibility = View.GONE
            constraint_custom_icon1.visibility = View.GONE
            iv_player_cover.visibility = View.VISIBLE
            @SuppressLint("DiscouragedApi") val identifier = resources?.getIdentifier(it.imgUrl ?: "", strings.StringDecoder.c("", ""), context.packageName)
            iv_player_cover.setImageResource(identifier ?: 0)
        }
    }

    /**
     * Grid mode: shows up to four slots and fills them in the order iv_custom1, iv_custom3, then
     * iv_custom2 and iv_custom4, so the grid fills by rows. Sounds past the fourth are ignored.
     */
    fun iconNumber(it: MutableList<SoundModel>) {
        val num = it.size
        constraint_custom_icon1.visibility = View.VISIBLE
        iv_player_cover.visibility = View.GONE

        // With num = 3: icon2, custom1, custom3 and custom4 are visible and custom2 is gone. With
        // num = 0 every slot is hidden, but icon1 stays visible.
        constraint_custom_icon2.visibility = if (num > 1) View.VISIBLE else View.GONE
        constraint_custom1.visibility = if (num > 0) View.VISIBLE else View.GONE
        constraint_custom3.visibility = if (num > 1) View.VISIBLE else View.GONE
        constraint_custom4.visibility = if (num > 2) View.VISIBLE else View.GONE
        constraint_custom2.visibility = if (num > 3) View.VISIBLE else View.GONE

        // A lone sound is drawn with no card behind it. Two or more get the gray card.
        if (num == 1) {
            constraint_custom1.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        } else {
            constraint_custom1.setBackgroundResource(R.drawable.shape_gray3c__cardfour_bg)
        }

        // Only with exactly three sounds does the last slot take the yellow card with a black
        // tint. Otherwise it gets green with white.
        if (num == 3) {
            iv_custom4.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black))
            constraint_custom4.background = ContextCompat.getDrawable(context, R.drawable.shape_yellow_cardfour_bg)
        } else {
            iv_custom4.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
            constraint_custom4.background = ContextCompat.getDrawable(context, R.drawable.shape_green_cardfour_bg)
        }

        for (index in 0 until num) {
            val imgUrl = it[index].imgUrl
            val resources = context?.resources
            // If resources are unavailable, the apple sound icon is used instead of a lookup.
            val identifier = if (resources != null) {
                resources.getIdentifier(imgUrl ?: "", strings.StringDecoder.c("", ""), context?.packageName)
            } else {
                R.drawable.ic_icon_sound_apple
            }
            if (index == 0) {
                iv_custom1.setImageResource(identifier)
            }
            if (index == 1) {
                iv_custom3.setImageResource(identifier)
            }
            // With four sounds the third and fourth fill two slots; with three the third takes the last slot
            if (num > 3) {
                if (index == 2) {
                    iv_custom2.setImageResource(identifier)
                }
                if (index == 3) {
                    iv_custom4.setImageResource(identifier)
                }
            } else {
                if (index == 2) {
                    iv_custom4.setImageResource(identifier)
                }
            }
        }
    }

    /**
     * Sets the grid straight from a sound list and leaves the padding as it is.
     */
    fun setData(list: MutableList<SoundModel>) {
        iconNumber(list)
    }

    /**
     * Only the bottom padding is checked, so padding on the other sides is cleared only when the
     * bottom is nonzero.
     */
    fun showDefaultIcon() {
        if (paddingBottom != 0) {
            setPadding(0, 0, 0, 0)
        }
        constraint_custom_icon2.visibility = View.GONE
        constraint_custom_icon1.visibility = View.GONE
        iv_player_cover.visibility = View.VISIBLE
        iv_player_cover.setImageResource(R.drawable.ic_tracker_sounds)
    }

    /**
     * A level-1 mix without an image is shown as its sounds' icons. Any other mix shows its own
     * image. Passing setPadding = false keeps the current padding in cover mode.
     */
    fun setData(it: MixSoundModel?, setPadding: Boolean = true) {
        it?.let {
            if (it.level == 1 && it.imgUrl.isNullOrEmpty()) {
                val dp7 = resources.getDimension(R.dimen.dp_7).toInt()
                setPadding(dp7, dp7, dp7, dp7)
                iconNumber(it.soundList.toMutableList())
            } else {
                if (setPadding) {
                    setPadding(0, 0, 0, 0)
                }
                dealDefault(it)
            }
        }
    }
}
