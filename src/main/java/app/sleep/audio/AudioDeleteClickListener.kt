package app.sleep.audio

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import recording.AudioFileData
import strings.StringDecoder
import zalnoren.bratenia.cyritro.sleep.weight.popwindow.AudioDeletePopup

internal class AudioDeleteClickListener(
    private val adapter: AudioListAdapter,
    private val holder: AudioListAdapter.AudioViewHolder,
    private val position: Int,
    private val item: AudioFileData
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val adapter = adapter
        val holder = holder
        val item = item
        if (adapter.placeholder) {
            return
        }
        val position: Int = position
        val taggedButton: View = holder.moreButton
        taggedButton.tag = position
        val moreButton: ImageView? = holder.moreButton
        val context: Context = adapter.context!!
        val popup: AudioDeletePopup = AudioDeletePopup(context)
        val popupController: razerdp.basepopup.a_2 = popup.c
        popupController.m(128, true)
        val isRecord: Boolean = TextUtils.isEmpty(item.title)
        popup.isRecord = isRecord
        val pinView: View? = popup.pinView
        if (pinView != null) {
            val visibility = if (isRecord) View.VISIBLE else View.GONE
            pinView.visibility = visibility
        }
        val popupDeleteItemClick = DeleteAudioLambda(item, adapter, position)
        StringDecoder.decode("", "")
        popup.onDeleteClick = popupDeleteItemClick
        if (moreButton != null) {
            popupController.m(512, true)
        }
        popup.w(moreButton, false)
    }
}
