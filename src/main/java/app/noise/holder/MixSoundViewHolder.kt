/*
 * Binds one mix sound model to a row. The name comes from MixSoundNameResolver, and the cover is a
 * drawable looked up by the model's imgUrl and loaded with Glide. An icon and the progress bar
 * reflect the unlock and download state, and tapping the cover sends the model to onItemClicked.
 */
package app.noise.holder

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.alarm.MixSoundNameResolver
import strings.StringDecoder
import com.bumptech.glide.Glide
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel

class MixSoundViewHolder(itemView: View, context: Context?) : NoiseChildBaseHolder(itemView) {

    /**
     * Lazy, so the cover view is found once, on first use, and reused on later binds.
     */
    private val coverView: Lazy<AppCompatImageView> = lazy { itemView.findViewById<AppCompatImageView>(R.id.mix_sound_cover_iv) }
    init {
        this.context = context
    }

    override fun bind(model: MixSoundModel) {
        val nameResult = nameView
        val resIdByName = MixSoundNameResolver.resIdByName
        nameResult.text = MixSoundNameResolver.getDisplayName(context, model)
        val context = this.context

        if (context != null) {
            try {
                val resources = context.resources
                var resId :Int ?= null
                if (resources != null) {
                    val imgUrl = model.imgUrl
                    var resName = imgUrl?: ""
                    val pkgName = this.context?.packageName
                    // getIdentifier returns 0 when no resource matches; takeIf turns that into
                    // null, so the default sound image is loaded instead.
                    resId = resources.getIdentifier(resName, StringDecoder.decode("", ""), pkgName).takeIf { it != 0 }
                }
                // Glide is not started for an activity that is finishing or destroyed; the cover
                // then keeps whatever it showed before.
                val isDead = context is Activity && (context.isFinishing || context.isDestroyed)
                if (!isDead) {
                    Glide.with(context).load(resId?:R.drawable.img_sound_s1)
                        .placeholder(resId?:R.drawable.img_sound_s1)
                        .into(coverView.value)
                }

            } catch (e: Exception) {
            }

        }

        // With unlockState 0, the download icon shows only when state is 0 and is otherwise
        // invisible but keeps its space; any other unlockState shows the lock background.
        when (model.unlockState) {
            0 -> {
                if (model.state == 0) {
                    editView.setBackgroundResource(R.drawable.ic_icon_general_download_a)
                    editView.visibility = View.VISIBLE
                } else {
                    editView.visibility = View.INVISIBLE
                }
            }
            else -> {
                editView.visibility = View.VISIBLE
                editView.setBackgroundResource(R.drawable.bg_sound_lock)
            }
        }
        // The progress bar is hidden for every state except 3, and this bind never makes it
        // visible again.
        if (model.state != 3) {
            progressBar.visibility = View.GONE
        }

        // A new listener is set on each bind, so a recycled row always reports its current model.
        coverView.value.setOnClickListener(
            MixSoundClickListener2(
                this,
                model
            )
        )
    }
}
