/*
 * Base RecyclerView row holder for a mix sound that handles clicks, file downloads and the
 * selection animation for its subclasses, which supply bind. A click on a locked mix opens the
 * purchase screen. A click on a mix in state 1 records it as the start page, starts the animation
 * and reports the row position. Any other click downloads the mix's files on the IO dispatcher and
 * handles the result on the main thread. The row position is read from the edit view's tag, and
 * the mix's state field is shared with AttachStateListener and bind, which read it to decide what
 * the edit view shows.
 */
package app.noise.holder

import analytics.AnalyticsManager
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import app.download2.downloadMedia
import app.settings.AppSettings2
import app.settings.getFlag
import app.settings.setFlag
import app.sound.analytics.SoundEventLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lifecycle.AppRestarter
import logging.Logger
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.discover.activity.CustomSoundActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.sound.SoundCatalog
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.iap.IapActivity
import strings.StringDecoder

abstract class NoiseChildBaseHolder(
    view: View,
) :
    RecyclerView.ViewHolder(view) {

    companion object {
        const val VIEW_TYPE = 0

        init {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        }
    }

    /**
     * Subclasses set this. When it is null, calls fall back to the item view's context or to the
     * application context.
     */
    open var context: Context? = null
    /**
     * Receives the adapter position of the row the user selected, or -1 when the edit view has no
     * tag.
     */
    var onSelectedListener: ((Int) -> Unit)? = null

    val nameView by lazy { itemView.findViewById<TextView>(R.id.mix_sound_name_tv) }
    val editView by lazy { itemView.findViewById<AppCompatImageView>(R.id.mix_sound_edit_view) }
    val progressBar by lazy { itemView.findViewById<ProgressBar>(R.id.pbLoading) }

    init {
        StringDecoder.decode("", "")
    }

    abstract fun bind(model: MixSoundModel)


    fun onItemClicked(data: MixSoundModel) {
        StringDecoder.decode("", "")
        SoundEventLogger.instance.logEventName(context, StringDecoder.decode("", ""))
        // Any nonzero unlockState counts as locked, and the click stops here without selecting or
        // downloading anything.
        if (data.unlockState != 0) {
            IapActivity.start(11, context ?: itemView.context)
            return
        }
        val settings = AppSettings2.instance
        // True when this mix was already the start page before the click. It is passed on as
        // isJumpToCustomMixPage.
        val flag = if (settings.startPage == data.mixSoundId) true else false
        // The edit view's tag is expected to hold the row position as an Int. An untagged view
        // gives -1.
        val adapterPosition = if (editView.getTag() == null) -1 else editView.getTag() as Int
        if (data.state == 1) {
            settings.startPage = (data.mixSoundId)
            playAnimation()
            onSelectedListener?.invoke(adapterPosition)
            data.isJumpToCustomMixPage = flag
            if (context is MainActivity) {
                AnalyticsManager.instance.post(StringDecoder.decode("", ""), data)
            } else {
                AnalyticsManager.instance.post(StringDecoder.decode("", ""), data)
            }
        } else {
            val clickPosition = adapterPosition
            //下载
            val onDownloaded: (Boolean) -> Unit = {
                if (it) {
                    var isCalledFromCustomMix = false
                    try {
                        // If the activity list is empty, last() throws and the catch leaves the
                        // flag false, so the normal selection path runs.
                        isCalledFromCustomMix = AppRestarter.activities.last() is CustomSoundActivity
                    } catch (e: Exception) {
                    }
                    // When the last activity is the custom-sound screen, a finished download only
                    // clears the spinner and hides the edit view. The mix is not made the start
                    // page.
                    if (isCalledFromCustomMix) {
                        progressBar.visibility = View.INVISIBLE
                        editView.visibility = View.GONE
                    } else {
                        AnalyticsManager.instance
                            .post(
                                StringDecoder.decode("", ""),
                                data
                            )
                        onSelectedListener?.invoke(clickPosition)
                        data.isJumpToCustomMixPage = false
                        AppSettings2.instance.startPage = data.mixSoundId
                        if (context is MainActivity) {
                            AnalyticsManager.instance.post(StringDecoder.decode("", ""), data)
                        } else {
                            data.isrefreshDiscoverpage = true
                            AnalyticsManager.instance.post(StringDecoder.decode("", ""), data)
                        }
                    }
                } else {
                    // Resetting state to 0 lets a later click start the download again, because
                    // downloadMusic skips any mix whose state is not 0.
                    data.state = 0
                    progressBar.visibility = View.INVISIBLE
                    editView.visibility = View.VISIBLE
                    editView.setBackgroundResource(R.drawable.ic_icon_general_download_a)
                }
            }
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            // The download runs on the IO dispatcher, and the result is handed back to the main
            // thread, where the callback updates the views.
            GlobalScope.launch(Dispatchers.IO) {
                val isSuccessfully = downloadMusic(data)
                withContext(Dispatchers.Main) {
                    onDownloaded(isSuccessfully)
                }
            }
        }
    }

    fun refreshAnimation(data: MixSoundModel) {
        StringDecoder.decode("", "")

        // Only mixes in state 1 animate. In other states the edit view keeps whatever icon bind
        // gave it.
        if (data.state != 1) {
            return
        }
        if (data.isPlay) {
            playAnimation()
        } else {
            // Stops the frame animation only if the background is already an AnimationDrawable, so
            // a download or lock icon is left untouched.
            if (editView.background is AnimationDrawable) {
                try {
                    (editView.background as AnimationDrawable).stop()
                } catch (ignore: Exception) {
                }
            }
        }
    }

    fun playAnimation() {
        // setLoadingState installs the animation drawable when needed, so the cast on the next
        // line finds an AnimationDrawable.
        setLoadingState(true)

        (editView.background as AnimationDrawable).start()
    }

    fun setLoadingState(loading: Boolean) {
        editView.visibility = if (loading) View.VISIBLE else View.INVISIBLE
        if (loading) {
            progressBar.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        }
        // Swaps in the selection animation only when some other drawable is set, so an animation
        // that is already running is not replaced.
        if (editView.background !is AnimationDrawable) {
            editView.setBackgroundResource(R.drawable.sound__select_animation_drawable)
        }
    }

    /**
     * Returns true without doing any work unless the mix is in state 0. Each file in soundList is
     * fetched only if its per-file flag is unset, and the flag is set after a successful download.
     * A failed file makes the result false, but the loop goes on. An exception stops the loop and
     * returns false. For example, with three files where the second fails, two downloads complete
     * and the result is false. A null soundList returns true.
     */
    suspend fun downloadMusic(data: MixSoundModel): Boolean {
        var isSuccessfully = true
        if (data.state != 0) {
            return isSuccessfully
        }
        // mark the mix as downloading
        data.state = 3
        // The spinner is switched to the main thread here because onItemClicked calls this
        // function from the IO dispatcher.
        withContext(Dispatchers.Main) {
            startLoadingAnimation(editView)
        }
        data.soundList?.let {
            try {
                for (item in it) {
                    Logger.tag(StringDecoder.decode("", "")).log("${StringDecoder.decode("", "")}${item?.fileName}")
                    val isDownload =
                        (context ?: AppContext.application).getFlag(item?.fileName.orEmpty())
                    if (!isDownload) {
                        val result = downloadMedia(
                            "${StringDecoder.decode("", "")}${item?.fileName}",
                            SoundCatalog.downloadFile(context ?: AppContext.application, item?.fileName ?: "")
                        )
                        if (result.isSuccess) {
                            (context ?: AppContext.application).setFlag(item?.fileName.orEmpty())
                        } else {
                            isSuccessfully = false
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error("${StringDecoder.decode("", "")}${e.message}")
                isSuccessfully = false
            }
        }
        return isSuccessfully
    }

    /**
     * Shows the progress bar and hides the given view. AttachStateListener calls it again when a
     * row that is still downloading reattaches to the window.
     */
    fun startLoadingAnimation(view: AppCompatImageView) {
        progressBar.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        view.visibility = View.INVISIBLE
    }


}
