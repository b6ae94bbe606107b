/*
 * An outer RecyclerView adapter with one row per MixSoundModel. Each row holder has its own nested
 * three-column grid, backed by a SoundItemAdapter. A full bind hands the nested adapter the row's
 * soundList, the shared selectSoundList and unDownloadQueueList, then posts a SoundItemRefreshTask
 * to the main looper. A "REFRESH_ITEM_PLAY_STATE" payload bind does less work: it looks for the
 * sound whose soundId equals selectedSoundId and notifies only that nested item. Callers therefore
 * need to set selectedSoundId before they issue that payload.
 */
package zalnoren.bratenia.cyritro.sleep.discover.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import sounds.SoundItemAdapter
import sounds.SoundItemRefreshTask
import java.util.ArrayList
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

class ComposeNoiseAdapter(
    var context: Context?,
    var mixSoundList: List<MixSoundModel>?,
    var selectSoundList: List<SoundModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * At -1, a payload refresh finds a sound only if some soundId is also -1.
     */
    var selectedSoundId = -1
    /**
     * Each full bind passes this same list reference to the nested adapter.
     */
    var unDownloadQueueList: List<SoundModel> = ArrayList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SoundParentHolder(
            LayoutInflater.from(context).inflate(R.layout.item_vp_sound, parent, false)
            , context, viewType
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates SoundParentHolder instances.
        onBindViewHolder(holder as SoundParentHolder, position)
    }

    fun onBindViewHolder(holder: SoundParentHolder, position: Int) {
        if (mixSoundList != null) {
            // The position stays within bounds because getItemCount reports the size of this same
            // list.
            val soundModel = mixSoundList!![position]
            if (holder.adapter != null) {
                holder.adapter?.unDownloadQueueList = unDownloadQueueList
            }
            val adapter = holder.adapter
            if (adapter != null) {
                val list: List<SoundModel>? = soundModel?.soundList
                val selectedList: List<SoundModel> = selectSoundList
                try {
                    adapter.soundList = list
                    adapter.selectSoundList = selectedList
                    // The refresh is posted rather than run directly, so it happens after the
                    // current bind returns. Exceptions thrown by these assignments are caught and
                    // dropped.
                    Handler(Looper.getMainLooper()).post(SoundItemRefreshTask(adapter))
                } catch (e: Exception) {
                }
            }
            // The tag records the outer row position on the nested list.
            holder.recyclerView?.setTag(position)
        }
    }

    private fun onBindViewPayloadHolder(holder: SoundParentHolder, position: Int) {
        if (mixSoundList != null) {
            val mixSoundModel: MixSoundModel? = mixSoundList!![position]
            var itemSound: SoundModel? = null
            if (mixSoundModel != null) {
                // firstOrNull picks the first sound with a matching id. If ids repeat, only that
                // first match is refreshed.
                itemSound = mixSoundModel.soundList?.firstOrNull { soundModel ->
                    soundModel.soundId == selectedSoundId
                }
            }
            itemSound?.let {
                val index = mixSoundModel?.soundList?.indexOf(it) ?: -1
                if (index >= 0)
                    // The same payload string is passed down, so the nested adapter can also do a
                    // partial rebind instead of a full one.
                    holder.adapter?.notifyItemChanged(index, "REFRESH_ITEM_PLAY_STATE")
            }
        }
    }

    override fun getItemCount(): Int {
        return if (mixSoundList == null) {
            0
        } else mixSoundList!!.size
    }
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val parentHolder = holder as SoundParentHolder
        if (payloads.isEmpty()) {
            onBindViewHolder(parentHolder, position)
        } else {
            // Only the first payload is examined. Any other value leaves the row untouched.
            when (payloads[0]) {
                "REFRESH_ITEM_PLAY_STATE" -> {
                    onBindViewPayloadHolder(parentHolder, position)
                }
            }
        }

    }
    /**
     * This adapter does not override getItemViewType, so the viewType given to SoundItemAdapter
     * here is always 0.
     */
    inner class SoundParentHolder (view:View,context: Context?,viewType: Int) : BaseViewHolder(view){
        var recyclerView: RecyclerView? = null
        var adapter: SoundItemAdapter? = null
        init {
            recyclerView =  view.findViewById(R.id.rcv_mix_sound)
            recyclerView?.layoutManager = GridLayoutManager(context, 3)
            // A cache of 30 item views is kept per nested grid.
            recyclerView?.setItemViewCacheSize(30)
            recyclerView?.setHasFixedSize(true)
            adapter = SoundItemAdapter(context, viewType, this)
            recyclerView?.adapter = adapter
        }
    }


}
