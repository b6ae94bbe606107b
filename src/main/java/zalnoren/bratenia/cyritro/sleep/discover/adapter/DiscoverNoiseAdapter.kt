/*
 * An outer RecyclerView adapter with one row per TypeMixSoundModel. Each row holder contains a
 * nested grid whose MixSoundItemAdapter shows the row's mix list. A full bind builds a new layout
 * manager and a new nested adapter, loads the models and posts a MixSoundItemRefreshTask. Payload
 * binds are cheaper. Play and stop payloads flip isPlay on the mix whose id matches
 * AppSettings.getPlayingMixSoundId(). "REFRESH_RECENT_STATE=" only replaces the models on the
 * existing nested adapter. The public refresh methods post their work to the main looper, and
 * refreshList is throttled.
 */
package zalnoren.bratenia.cyritro.sleep.discover.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import sounds.HolderPlayResetTask
import sounds.HolderPlayIndexTask
import sounds.DiscoverDataRefreshTask
import sounds.DiscoverListRefreshTask
import sounds.DiscoverItemPlayTask
import sounds.DiscoverItemStopTask
import sounds.MixSoundItemRefreshTask
import cyritro.ui.adapter.MixSoundAdapter as MixSoundItemAdapter
import decoration.SpaceItemDecoration
import timber.log.Timber
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.TypeMixSoundModel
import zalnoren.bratenia.cyritro.sleep.weight.RecyclerViewNoBugGridLayoutManager
import app.settings.AppSettings

class DiscoverNoiseAdapter(var context:Context, var typeMixSoundList:MutableList<TypeMixSoundModel>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the timestamp, in milliseconds, of the last refreshList call that was accepted.
     */
    private var lastClickTime = 0L
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType chosen by getItemViewType becomes the holder's layoutType.
        return SoundParentHolder(
            LayoutInflater.from(context).inflate(R.layout.item_vp_sound, parent, false)
            , context,viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as SoundParentHolder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val viewHolder = holder as SoundParentHolder
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position)
        } else {
            // Only payloads[0] is matched. An unknown value falls through to the empty else
            // branch.
            when (payloads[0]) {
                "REFRESH_ITEM_PLAY_STATE" -> {
                    typeMixSoundList?.let {
                        updatePlayState(it, position,true, viewHolder)
                    }
                }
                "REFRESH_ITEM_STOP_STATE" -> {
                    typeMixSoundList?.let {
                        updatePlayState(it, position,false, viewHolder)
                    }
                }
                "REFRESH_RECENT_STATE="->{
                    typeMixSoundList?.let {
                        // This branch reuses the holder's existing nested adapter, so the layout
                        // manager it already has is kept.
                        val model = typeMixSoundList?.get(position)
                        val adapter = viewHolder.adapter
                        if (adapter != null) {
                            val list: List<MixSoundModel>? = model?.mixSoundModelList
                            val name: String? = model?.mixSoundTypeName
                            AppSettings.getPlayingMixSoundId()
                            try {
                                adapter.models = list
                                Handler(Looper.getMainLooper()).post(MixSoundItemRefreshTask(adapter))
                            } catch (e: Exception) {
                            }
                        }
                        val recyclerView = viewHolder.getRecyclerView()
                        // The tag records the outer row position on the nested list.
                        recyclerView?.setTag(position)
                    }
                }

                else -> {}
            }
        }
    }

    // mix sound types 7 and 1 use the single-column layout
    override fun getItemViewType(position: Int): Int {
        // A null list or a null type gives 0. For example, type 7 gives 1 and type 3 gives 0.
        val type = typeMixSoundList?.get(position)?.mixSoundType
        return if (type != null && 7 == type
            || type != null && 1 == type) 1 else 0
    }
    override fun getItemCount(): Int {
        return if (typeMixSoundList == null) 0 else typeMixSoundList!!.size
    }

    /**
     * Each full bind replaces the nested layout manager and adapter, so any earlier nested state
     * for that row is discarded.
     */
    fun onBindViewHolder(holder: SoundParentHolder,position:Int){
        if (typeMixSoundList == null) {
            return
        }
        try {
            val model = typeMixSoundList?.get(position)
            holder.getRecyclerView()?.apply {
                // layoutType 0 gets a 2-column grid and layoutType 1 gets a single column.
                layoutManager = RecyclerViewNoBugGridLayoutManager(context, if (holder.layoutType == 0) 2 else 1)
                setItemViewCacheSize(30)
                setHasFixedSize(true)
                holder.adapter  = MixSoundItemAdapter(context,holder.layoutType,holder).apply {
                    adapter = this
                    val adapter = this
                    val list: List<MixSoundModel>? = model?.mixSoundModelList
                    val name: String? = model?.mixSoundTypeName
                    AppSettings.getPlayingMixSoundId()
                    try {
                        adapter.models = list
                        Handler(Looper.getMainLooper()).post(MixSoundItemRefreshTask(adapter))
                    } catch (e: Exception) {
                    }
                }
                // Storing the row position as the tag matches what the payload path does.
                holder.getRecyclerView()?.setTag(position)
            }
        }catch (e:Exception){
            //ignore
        }
    }

    /**
     * The lazy lookup adds the SpaceItemDecoration once per holder, not on every bind, so
     * decorations do not pile up when rows are rebound.
     */
    inner class SoundParentHolder(view: View,context: Context,var layoutType:Int) : BaseViewHolder(view){
        private val recyclerViewLazy = lazy {
            view.findViewById<RecyclerView>(R.id.rcv_mix_sound).apply {
                addItemDecoration(SpaceItemDecoration(context).apply {
                    useSpace = false
                })
            }
        }
        fun getRecyclerView(): RecyclerView? {
            return recyclerViewLazy.value
        }
        /**
         * A value of -1 means nothing is marked as playing. updatePlayState checks it to decide
         * whether a reset needs to be posted.
         */
        var playingPosition = -1
        var adapter:MixSoundItemAdapter? = null

    }
    /**
     * This swaps in the list reference itself and then posts a full refresh.
     */
    fun setData(list:MutableList<TypeMixSoundModel>?){
        typeMixSoundList = list
        Handler(Looper.getMainLooper()).post(DiscoverDataRefreshTask(this))
        Timber.tag("viewpagercrash").d("setdata  refreshlist")
    }

    fun addItem(typeMixSoundModel: TypeMixSoundModel){
        typeMixSoundList?.let {
            // Nothing is inserted when the list is null or already holds 8 rows. At size 7 the
            // insert brings it to 8, and at size 8 the model is dropped.
            if (it.size < 8){
                typeMixSoundList?.add(0,typeMixSoundModel)
               notifyItemInserted(0)
            }
        }
    }
    /**
     * It finds the row's mix whose id is the one currently playing and sets its isPlay to the
     * given flag. If that mix has a valid index, the nested selection is updated and the index
     * task is posted. If no mix matches, a reset is posted only when the holder has a
     * playingPosition.
     */
    private fun updatePlayState(list: MutableList<TypeMixSoundModel>,position:Int, isPlay:Boolean, holder: SoundParentHolder) {

        val playingMix = list[position]?.mixSoundModelList?.find { mix ->
            mix.mixSoundId == AppSettings.getPlayingMixSoundId()
        }
        playingMix?.let {
            it.isPlay=isPlay
            val playingIndex = list[position]?.mixSoundModelList?.indexOf(it) ?: -1
            if (playingIndex >= 0){
                holder.adapter?.updateSelected(playingIndex,false)
                Handler(Looper.getMainLooper()).post(HolderPlayIndexTask(holder, playingIndex))
            }
        }?: kotlin.run {
            if (holder.playingPosition != -1) {
                Handler(Looper.getMainLooper()).post(HolderPlayResetTask(holder))
            }

        }
    }
    /** Swaps the recent row's mixes (row 0) in place, keeping its layout manager. */
    fun refresh(){
        notifyItemChanged(0, "REFRESH_RECENT_STATE=")
    }
    fun refreshList(){
        val t = System.currentTimeMillis()
        // ignore refreshes within 500 ms of the previous one
        if (t - lastClickTime < 500){
            return
        }
        // Only accepted calls move the window. With calls at 1000, 1300 and 1600 ms, the 1300 call
        // is dropped and the 1600 call runs.
        lastClickTime = t
        Handler(Looper.getMainLooper()).post(DiscoverListRefreshTask(this))

    }
    /**
     * The isPlaying flag chooses whether a play task or a stop task is posted for the given
     * position.
     */
    fun refreshItemState(position:Int,isPlaying:Boolean){

        if (isPlaying){
            Handler(Looper.getMainLooper()).post(DiscoverItemPlayTask(this, position))
        }else{
            Handler(Looper.getMainLooper()).post(DiscoverItemStopTask(this, position))
        }
        Timber.tag("viewpagercrash").e("refreshAdapter  refreshlist")
    }
}
