package sounds

import cyritro.ui.adapter.MixSoundAdapter
import zalnoren.bratenia.cyritro.sleep.discover.adapter.DiscoverNoiseAdapter

/** Refreshes every row of the Discover tab after its list was swapped. */
class DiscoverDataRefreshTask(private val adapter: DiscoverNoiseAdapter) : Runnable {
    override fun run() = adapter.notifyDataSetChanged()
}

/** Refreshes the play state of every row. */
class DiscoverListRefreshTask(private val adapter: DiscoverNoiseAdapter) : Runnable {
    override fun run() = adapter.notifyItemRangeChanged(0, adapter.itemCount, "REFRESH_ITEM_PLAY_STATE")
}

/** Marks the playing mix of one row as playing. */
class DiscoverItemPlayTask(private val adapter: DiscoverNoiseAdapter, private val position: Int) : Runnable {
    override fun run() = adapter.notifyItemChanged(position, "REFRESH_ITEM_PLAY_STATE")
}

/** Marks the playing mix of one row as stopped. */
class DiscoverItemStopTask(private val adapter: DiscoverNoiseAdapter, private val position: Int) : Runnable {
    override fun run() = adapter.notifyItemChanged(position, "REFRESH_ITEM_STOP_STATE")
}

/** Remembers which cell of a row plays. */
class HolderPlayIndexTask(private val holder: DiscoverNoiseAdapter.SoundParentHolder, private val index: Int) : Runnable {
    override fun run() {
        holder.adapter?.updateSelected(index, false)
    }
}

/** Clears the playing cell of a row that no longer holds the playing mix. */
class HolderPlayResetTask(private val holder: DiscoverNoiseAdapter.SoundParentHolder) : Runnable {
    override fun run() {
        val playing = holder.playingPosition
        holder.playingPosition = -1
        if (playing != -1) holder.adapter?.notifyItemChanged(playing, MixSoundAdapter.PAYLOAD_HIDE)
    }
}

/** Shows the mixes a row's cells were given. */
class MixSoundItemRefreshTask(private val adapter: MixSoundAdapter) : Runnable {
    override fun run() = adapter.notifyDataSetChanged()
}
