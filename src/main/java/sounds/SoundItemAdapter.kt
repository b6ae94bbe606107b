package sounds

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.discover.adapter.ComposeNoiseAdapter
import zalnoren.bratenia.cyritro.sleep.discover.holder.CustomChildHolder
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

/**
 * The sounds of one type in the mix editor; a tap adds a sound to the mix (selectSoundList) or
 * takes it out. The lists are the editor's own, shared by every row.
 */
class SoundItemAdapter(
    private val context: Context?,
    private val viewType: Int,
    private val parentHolder: ComposeNoiseAdapter.SoundParentHolder
) : RecyclerView.Adapter<CustomChildHolder>() {
    var soundList: List<SoundModel>? = null
    var selectSoundList: List<SoundModel> = ArrayList()
    var unDownloadQueueList: List<SoundModel> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CustomChildHolder(
        LayoutInflater.from(context).inflate(R.layout.item_custom_sound, parent, false), context
    )

    override fun getItemCount() = soundList?.size ?: 0

    override fun onBindViewHolder(holder: CustomChildHolder, position: Int) {
        val model = soundList?.get(position) ?: return
        holder.bindData(
            model,
            selectSoundList as? MutableList<SoundModel>,
            unDownloadQueueList as? MutableList<SoundModel>
        )
        holder.dealOnItemAttach(holder, model)
    }

    override fun onBindViewHolder(holder: CustomChildHolder, position: Int, payloads: MutableList<Any>) {
        val model = soundList?.get(position) ?: return
        if (payloads.isEmpty()) onBindViewHolder(holder, position) else holder.refreshState(model)
    }
}

/** Shows the sounds a row was given. */
class SoundItemRefreshTask(private val adapter: SoundItemAdapter) : Runnable {
    override fun run() = adapter.notifyDataSetChanged()
}
