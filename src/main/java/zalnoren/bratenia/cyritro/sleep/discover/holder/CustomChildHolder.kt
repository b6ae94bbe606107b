/*
 * Shows one sound row in a RecyclerView of selectable sounds and drives its download, selection
 * and lock display. A click on a row whose needSubscribe() is non-zero opens the purchase screen.
 * A click on a row in state 0 downloads its file on the IO dispatcher and updates the row back on
 * the main thread. A click on a row in state 1 toggles its selection. The unlock states are 0 (not
 * downloaded), 1 (downloaded) and 3 (downloading); currState turns them and the subscribe flag
 * into icon, tint and visibility. The selected list and the pending-download queue are handed in
 * by bindData, and the holder adds and removes their entries directly. An attach-state listener,
 * kept in the item view's tag, restarts the spinner or re-runs the download step when a
 * downloading row scrolls in or out.
 */
package zalnoren.bratenia.cyritro.sleep.discover.holder

import strings.StringDecoder

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.alarm.MixSoundNameResolver
import app.alarm.ShowTitleAction
import app.download2.downloadMedia

import app.settings.getFlag
import app.settings.setFlag

import app.sound.analytics.SoundEventLogger

import com.zcy.pudding.Pudding

import logging.Logger

import java.util.Locale

import analytics.AnalyticsManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.sound.SoundCatalog
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel
import zalnoren.bratenia.cyritro.sleep.iap.IapActivity

/**
 * The nullable context is used for resources, flags and toasts; where it is null, most lookups
 * fall back to an application-level context.
 */
@Keep
class CustomChildHolder(view: View, private var context: Context?) : RecyclerView.ViewHolder(view) {

    /**
     * Views are looked up once, on first use, from the row layout and then reused for every later
     * bind of this holder.
     */
    val constraint_custom_item_bg by lazy { view.findViewById<ConstraintLayout>(R.id.constraint_custom_item_bg) }
    val mix_sound_name_tv by lazy { view.findViewById<AppCompatTextView>(R.id.mix_sound_name_tv) }
    val mix_sound_edit_view by lazy { view.findViewById<AppCompatImageView>(R.id.mix_sound_edit_view) }
    val iv_custom_item by lazy { view.findViewById<AppCompatImageView>(R.id.iv_custom_item) }


    /**
     * The adapter's list of selected sounds, set by bindData. It is shared by all rows, so a
     * change made here is seen by every holder that holds the same list.
     */
    private var selectSoundList: MutableList<SoundModel>? = null
    /**
     * Sounds whose download is still running. An entry is added on click and removed when its
     * download finishes, so an empty queue means no other download is pending.
     */
    private var unDownloadQueueList: MutableList<SoundModel>? = null
    // the sound this holder shows now (a recycled holder shows another row)
    private var boundModel: SoundModel? = null


    /**
     * Only states 0 and 1 react to a click. A row in state 3 (downloading) ignores clicks, so a
     * second tap cannot start a second download.
     */
    private fun clickItem(soundModel: SoundModel) {
        if (soundModel.needSubscribe() != 0) {
            IapActivity.start(8, context ?: itemView.context)
            return
        }
        when (soundModel.getUnlockState()) {
            0 -> {
                // The == false check skips the add both when the sound is already queued and when
                // no queue was bound.
                if (unDownloadQueueList?.contains(soundModel) == false) {
                    unDownloadQueueList?.add(soundModel)
                }
                val model = soundModel
                // The callback runs on the main thread. It writes the final state (1 or 0) into
                // the model whether or not this holder still shows it, so a later bind shows the
                // result.
                dealdownLoad(soundModel) {
                    model.setUnlockState(if (it) 1 else 0)
                    // recycled meanwhile, the holder shows another row: only the lists change, and the rows are bound again
                    val shown = boundModel === model
                    unDownloadQueueList?.remove(model)
                    if (it) {
                        // A visible row repaints itself. An off-screen row only saves the sound
                        // into the selection, and only when this was the last pending download.
                        if (shown) currState(1, model.needSubscribe()) else if (unDownloadQueueList?.isEmpty() == true) saveSelectSound(model)
                        AnalyticsManager.getInstance().post(StringDecoder.decode("", ""), model)
                        // The row is selected only when this download emptied the queue. For
                        // example, with two downloads running, the first to finish leaves one
                        // entry in the queue, so only the second selects its sound.
                        if (shown && unDownloadQueueList?.isEmpty() == true) {
                            dealSaveSound(model)
                        }
                    } else if (shown) {
                        mix_sound_edit_view.clearAnimation()
                        currState(0, model.needSubscribe())
                    }
                    // A recycled holder cannot repaint the finished row, so the whole adapter is
                    // asked to bind every row again.
                    if (!shown) bindingAdapter?.notifyDataSetChanged()
                }
            }
            // The sound is already on disk, so the click toggles whether it is in the selection.
            1 -> {
                dealSaveSound(soundModel)
            }
        }
    }

    /**
     * 开始下载
     */
    private fun dealdownLoad(model: SoundModel, l: (Boolean) -> Unit) {
        // The coroutine is tied to no lifecycle scope, so it runs on even if the screen closes.
        // Only the result callback is moved to the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            if (downloadMusic(model)) {
                withContext(Dispatchers.Main) {
                    l.invoke(true)
                }
            } else {
                withContext(Dispatchers.Main) {
                    l.invoke(false)
                }
            }
        }

    }

    /**
     * The download runs only from state 0. Any other state (1, or 3 when called again from the
     * detach listener) returns true at once, without touching the network or the model.
     */
    private suspend fun downloadMusic(model: SoundModel): Boolean {
        var flag = true
        when (model.getUnlockState()) {
            0 -> {
                // State 3 is set first, so a second click on the row falls outside both when
                // branches while this download runs.
                model.setUnlockState(3)
                withContext(Dispatchers.Main) {
                    startLoadingAnimation(mix_sound_edit_view)
                }
                // The per-file flag written after an earlier successful download works as an
                // "already on disk" mark. The early return skips the download and leaves the model
                // in state 3 until the callback sets it to 1.
                if ((context ?: d0.l_2.a()).getFlag(model.getFileName().orEmpty())) {
                    return true
                }
                try {
                    val state = downloadMedia(
                        StringDecoder.decode("", "") + model.getFileName(),
                        SoundCatalog.downloadFile(context ?: d0.l_2.a(), model.getFileName() ?: "")
                    )
                    // The flag is stored only on success, so a failed or thrown download is tried
                    // again on the next click.
                    if (state.isSuccess) {
                        (context ?: d0.l_2.a()).setFlag(model.getFileName().orEmpty())
                        flag = true
                    } else {
                        flag = false
                    }
                } catch (e: Exception) {
                    flag = false
                }
            }
            else -> {}
        }
        return flag
    }

    /**
     * 保存当前正在使用的音乐信息
     */
    private fun saveSelectSound(soundModel: SoundModel): Boolean {
        // With no selected list bound, nothing is stored, yet true is returned, so the row still
        // shows as selected.
        if (selectSoundList != null) {
            // There is a limit of six selected sounds. With six already selected, the seventh is
            // refused with a toast, and false keeps it unselected.
            if ((selectSoundList?.size ?: 0) >= 6) {
                val format = String.format(
                    (context ?: com.bumptech.glide.e_2.appContext()).getString(R.string.max_select_toast),
                    StringDecoder.decode("", "")
                )
                Pudding.create(
                    context as Activity,
                    ShowTitleAction(false, format)
                ).show()
                return false
            }
            // The match is by sound id, so a repeated save does not add a duplicate entry.
            val find = selectSoundList?.find { soundModel.getSoundId() == it.getSoundId() }//直接惨添加
            if (find == null) {
                selectSoundList?.add(soundModel)
            }
            return true
        }
        return true
    }

    /**
     * 填充ui
     */
    fun bindData(
        model: SoundModel,
        selectList: MutableList<SoundModel>?,
        unDownload: MutableList<SoundModel>?
    ) {
        // The bound model is stored first, because the download callbacks compare against it to
        // tell whether this holder was recycled to another row.
        boundModel = model
        selectSoundList = selectList
        unDownloadQueueList = unDownload
        currState(model.getUnlockState(), model.needSubscribe())
        mix_sound_name_tv.text =
            MixSoundNameResolver.localizeName(context, model.getName())
        if (!model.getImgUrl().isNullOrEmpty()) {
            val resId = model.getImgUrl()?.let {
                // The image string is taken as a resource name in this package. A lookup that
                // returns 0 (not found) becomes null, so the fallback icon is used.
                context?.resources?.getIdentifier(it, StringDecoder.decode("", ""), context?.packageName)?.takeIf { id -> id != 0 }
            }
            iv_custom_item.setImageResource(resId ?: R.drawable.ic_icon_sound_apple)
        }
        // The listener captures the model of this bind. A rebind replaces it, so a click always
        // acts on the row now shown.
        constraint_custom_item_bg.setOnClickListener {
            clickItem(model)
        }

        if (selectSoundList != null) {
            val isSelected = selectSoundList?.find {
                it.getFileName() == model.getFileName()
            } != null
            isSelect(isSelected)
            // This reads as (not selected and state 0) or locked. isSelect(false) has just hidden
            // the icon, so this shows it again for rows that still need a download or a purchase.
            if (!isSelected && model.getUnlockState() == 0 || model.needSubscribe() != 0) {
                mix_sound_edit_view?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 填充状态
     */
    fun currState(unLockState: Int, needPay: Int) {
        if (unLockState != 3) mix_sound_edit_view.clearAnimation() // the icon turns only while its sound downloads
        // A locked row shows the grey lock and grey tint whatever its download state is.
        if (needPay != 0) {
            mix_sound_edit_view.visibility = View.VISIBLE
            mix_sound_edit_view.setBackgroundResource(R.drawable.ic_icon_general_lock_gray)
            setItemColor(R.color.gray_8c8c8e)
        } else {
            mix_sound_edit_view.setBackgroundResource(R.drawable.item_custom_stateicon_selector)
            // The icon is hidden only for state 1. The selection code shows it again when the
            // sound is selected. In state 3 it stays visible for the spinner, and the colours are
            // left unchanged.
            mix_sound_edit_view.visibility = if (unLockState != 1) View.VISIBLE else View.INVISIBLE
            when (unLockState) {
                0 -> {//未下载
                    setItemColor(R.color.gray_8c8c8e)
                    mix_sound_edit_view?.isSelected = false
                    mix_sound_edit_view.isEnabled = true
                    mix_sound_edit_view.visibility = View.VISIBLE
                    mix_sound_edit_view?.visibility = View.VISIBLE
                }
                1 -> {//已经下载好
                    setItemColor(R.color.white)
                    mix_sound_edit_view.isEnabled = true
                    mix_sound_edit_view.isSelected = true
                }
            }
        }

    }

    /**
     * 处理加载
     */
    fun dealOnItemAttach(holder: CustomChildHolder, model: SoundModel) {
        // Only a row in state 3 (downloading) gets a listener, because only it has a spinner to
        // restore or a download step to resume.
        if (model.getUnlockState() == 3) {
            // The listener from an earlier call is removed first, using the copy kept in the tag,
            // so at most one listener stays on a view. The cast expects the tag to hold only such
            // a listener.
            holder.itemView.tag?.let {
                holder.itemView.removeOnAttachStateChangeListener(it as View.OnAttachStateChangeListener)
            }
            val clickListener = ItemAttachListener(model, this@CustomChildHolder, holder)
            holder.itemView.addOnAttachStateChangeListener(
                clickListener
            )
            holder.itemView.tag = clickListener
        }
    }

    /**
     * 处理页面保存逻辑
     */
    fun dealSaveSound(soundModel: SoundModel) {
        // The background's selected state decides the action. A selected row tries to leave the
        // selection, and an unselected row tries to join it.
        val saveSelectSound = if (constraint_custom_item_bg.isSelected) {
            deleteSelectSound(soundModel)
        } else {
            saveSelectSound(soundModel)
        }

        // Both helpers return whether the row ends up selected. A removal that is refused returns
        // true, and an add that is refused returns false, so the row keeps its old look in both
        // cases.
        isSelect(saveSelectSound)
        AnalyticsManager.getInstance().post(StringDecoder.decode("", ""), soundModel)
        // The logged label is the sound name in lower case, with each space replaced.
        context?.let {
            SoundEventLogger.logUserEvent(
                it,
                if (saveSelectSound) StringDecoder.decode("", "") else StringDecoder.decode("", ""),
                (soundModel.getName() ?: "").lowercase(Locale.ROOT).replace(" ", StringDecoder.decode("", ""))
            )
        }
    }

    /**
     * 删除当前正在使用的音乐信息
     */
    fun deleteSelectSound(soundModel: SoundModel): Boolean {
        if (selectSoundList != null) {
            // The last selected sound cannot be removed. With one entry left, a toast is shown and
            // true keeps the row selected.
            if ((selectSoundList?.size ?: 0) <= 1) {
                val format = (context ?: com.bumptech.glide.e_2.appContext()).getString(R.string.select_least_one)
                Pudding.create(
                    context as Activity,
                    ShowTitleAction(false, format)
                ).show()
                // True here means the row stays selected, not that anything was deleted.
                return true
            }
            val find = selectSoundList?.find {
                soundModel.getSoundId() == it.getSoundId()
            }
            if (find != null) {
                selectSoundList?.remove(find)
            }
            // This is reached after a removal, or when the id was not in the list; both mark the
            // row unselected.
            return false
        }
        return false
    }

    /**
     * 填充是否选中
     */
    fun isSelect(isSelect: Boolean): Boolean {
        // The icon is shown only on selected rows; callers show it again for unselected rows that
        // need it.
        constraint_custom_item_bg.isSelected = isSelect
        mix_sound_edit_view.visibility = if (isSelect) View.VISIBLE else View.INVISIBLE
        return isSelect
    }

    /**
     * 刷新状态
     */
    fun refreshLockState(model: SoundModel) {
        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + model)
        currState(model.getUnlockState(), model.needSubscribe())
        val find = selectSoundList?.find {
            it.getFileName() == model.getFileName()
        }
        // This only ever marks the row selected; it never clears a selection left on the view.
        // refreshState, below, sets both ways.
        if (find != null) {
            constraint_custom_item_bg.isSelected = true
            mix_sound_edit_view.visibility = View.VISIBLE
        }
    }

    /**
     * 刷新状态
     */
    fun refreshState(model: SoundModel) {
        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + model)
        currState(model.getUnlockState(), model.needSubscribe())
        // Selection is left as it is when no list is bound, unlike the visible reset made by
        // currState.
        if (selectSoundList != null) {
            val find = selectSoundList?.find {
                it.getFileName() == model.getFileName()
            }
            isSelect(find != null)
        }
    }

    /**
     * 设置item颜色
     */
    fun setItemColor(resId: Int) {
        // The same colour resource tints both the icon and the name text, so the two always change
        // together.
        iv_custom_item.imageTintList =
            ContextCompat.getColorStateList(
                context ?: com.bumptech.glide.e_2.appContext(),
                resId
            )
        mix_sound_name_tv.setTextColor(
            ContextCompat.getColor(
                context ?: com.bumptech.glide.e_2.appContext(),
                resId
            )
        )
    }

    /**
     * 补间动画
     */
    fun startLoadingAnimation(view: AppCompatImageView) {
        // The icon is disabled and selected so that the selector background shows its busy look
        // while it spins.
        view.isEnabled = false
        view.isSelected = true
        val rotateAnimation = RotateAnimation(
            0f, 360f, // 从0度到360度旋转
            Animation.RELATIVE_TO_SELF, 0.5f, // 围绕自身中心点旋转
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.duration = 800 // 动画时长，单位毫秒
        // fillAfter with INFINITE repeat means the spin stops only through clearAnimation, which
        // currState calls for every state except 3.
        rotateAnimation.fillAfter = true // 动画结束后保持最终状态
        rotateAnimation.repeatMode = RotateAnimation.RESTART // 重复模式，重新开始动画
        rotateAnimation.interpolator = LinearInterpolator() // 插值器，匀速旋转
        rotateAnimation.repeatCount = RotateAnimation.INFINITE // 无限重复动画
        view.startAnimation(rotateAnimation) // 开始动画
    }

    /**
     * holder is the holder that created the listener, and holder2 is the holder whose view it
     * watches. The spinner is drawn on holder2's icon.
     */
    class ItemAttachListener(
        val model: SoundModel,
        val holder: CustomChildHolder,
        val holder2: CustomChildHolder
    ) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            // The spinner restarts only if the view still shows this model and the download has
            // not finished by the time it is attached again.
            if (holder2.boundModel === model && model.getUnlockState() == 3) holder.startLoadingAnimation(holder2.mix_sound_edit_view)
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Detaching clears the selected look of the background.
            holder2.constraint_custom_item_bg.isSelected = false
            // This calls the download step again. From state 3 it returns true at once and changes
            // no state. The row is refreshed only if holder still shows the model.
            holder.dealdownLoad(model) {
                if (holder.boundModel === model) holder.refreshState(model)
            }
        }

    }


}
