/*
 * Makes sure a sound mix's files are available, downloading them when needed, then updates the mix
 * state and the row's UI on the main thread. When the state is 3, each non-null sound's file name
 * is looked up with getFlag. If every one is flagged, the mix becomes state 1 and no download
 * runs; otherwise it becomes state 0 and downloadMusic decides the result. On failure the download
 * icon is reset and a network-error toast is shown.
 */
package app.noise.holder

import android.app.Activity
import android.view.View
import app.alarm.ShowTitleAction
import app.context.AppContext
import app.settings.getFlag
import com.zcy.pudding.Pudding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel

suspend fun clickDownloadCoroutine(
    data: MixSoundModel?, itemHolder: NoiseChildBaseHolder,
    callBack: ((isSuccess: Boolean) -> Unit)?
) {
    if (data == null) return
    var isPass = false
    if (data.state == 3) {
        //查看是否在下载中
        var isDownloadingOver = true
        val soundList = data.soundList
        // With no sound list nothing blocks completion, so the mix counts as fully downloaded and
        // skips downloadMusic.
        if (soundList == null) {
            isDownloadingOver = true
        } else {
            for (item in soundList) {
                if (item != null) {
                    val context = itemHolder.context ?: AppContext.getApplication()
                    if (!context.getFlag(item.fileName.orEmpty())) isDownloadingOver = false
                }
            }
        }
        if (isDownloadingOver) {
            data.state = 1
        } else {
            data.state = 0
        }
        isPass = isDownloadingOver
    }
    if (!isPass) {
        isPass = itemHolder.downloadMusic(data)
    }

    withContext(Dispatchers.Main) {
        if (data.state == 3) {
            // The view tag holds the listener added on a previous pass, so it is removed first;
            // without this, a reused row would collect one listener per call.
            if (itemHolder.itemView.tag != null) {
                itemHolder.itemView.removeOnAttachStateChangeListener(
                    itemHolder.itemView.tag as View.OnAttachStateChangeListener
                )
            }
            val isDownloadingOverCallBack = AttachStateListener(data, itemHolder, itemHolder)
            itemHolder.itemView.addOnAttachStateChangeListener(isDownloadingOverCallBack)
            itemHolder.itemView.tag = isDownloadingOverCallBack
        }
        // The callback gets the outcome before state is set to 1 or 0 below, so it still sees the
        // state left by the earlier steps.
        callBack?.invoke(isPass)
        if (isPass) {
            data.state = 1
        } else {
            data.state = 0
            itemHolder.editView.setBackgroundResource(R.drawable.ic_icon_general_download_a)
            val activity = itemHolder.context as Activity
            val msg = itemHolder.context?.getString(R.string.toast_network_error) ?: ""
            Pudding.create(activity, ShowTitleAction(false, msg)).show()
        }
    }
}
