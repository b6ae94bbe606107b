/*
 * Shows a list of sleep audio recordings as rows of a grouped RecyclerView, binding each row's
 * play state, spectrum, timestamp, saved-file path and an optional unlock banner. The constructor
 * copies the given list into allData and, when shouldShowUnlockPrompt holds, trims the displayed
 * items to the first four; onStateChanged can later swap items for two placeholder rows. Full
 * binds read the shared player field to decide each row's play button and spectrum. Partial binds
 * react to string payloads that stop, refresh the time and waveform, or restart playback.
 * syncToDatabase separately copies okdownload breakpoints into openHelper.
 */
package app.sleep.audio

import adapter.AdapterGroup
import ads.core.ConsentStatus
import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AudioPlayer
import app.download.storage.HandoverHandler
import app.alarm.SleepUtils
import app.alarm.TimeFormatUtils
import app.dialog.SwitchClickListener
import app.journal.JournalFragment
import app.premium.PremiumBilling
import app.settings.AppSettings2
import app.statistics.viewmodel.JournalViewModel
import app.viewutil.clickWithDefaultTrigger
import com.alibaba.android.vlayout.LayoutHelper
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.breakpoint.BreakpointSQLiteHelper
import strings.StringDecoder
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import decoration.ListItemConfig as ListLayoutHelper
import locale.LocaleHolder
import logging.Logger
import recording.AudioFileData
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.widget.MusicSpectrumBar

/**
 * Takes activity as the context for inflation and strings, helper as the layout returned to the
 * group, and list as the initial recordings; a null list leaves both allData and items empty.
 */
class AudioListAdapter(
    activity: Activity?, helper: ListLayoutHelper, callbacks: JournalViewModel, list: MutableList<AudioFileData>?,
) : AdapterGroup.GroupItem<RecyclerView.ViewHolder>(), JournalFragment.OnLoadingChangeListener,
    HandoverHandler.HandoverTarget {
    /**
     * Set from onStateChanged; true after an offline notification, when items holds placeholder
     * rows.
     */
    @JvmField
    var placeholder = false
    @JvmField
    val allData: ArrayList<AudioFileData> = ArrayList()
    @JvmField
    val callbacks: JournalViewModel = callbacks
    @JvmField
    val context: Context? = activity

    /** okdownload's breakpoint database, which HandoverHandler writes through (opened on first use). */
    @JvmField
    val openHelper = BreakpointSQLiteHelper(activity)
    @JvmField
    val layoutHelper: LayoutHelper = helper
    /**
     * Only read in full binds: when true and the player holds this row's path and is playing, the
     * row's spectrum is attached to the player and its progress restored.
     */
    @JvmField
    var autoPlay = false

    /**
     * 上一个播放的数据位置
     */
    @JvmField
    val lastIndex = -1
    @JvmField
    var currentIndex = -1
    @JvmField
    var currentPath: String? = null
    /**
     * Shared by every row; its path decides which row shows as playing, and a null player is
     * treated like one with no path loaded.
     */
    @JvmField
    var player: AudioPlayer? = null
    /**
     * Rows actually shown; getItemCount and all binds index into it, so it may be shorter than
     * allData or replaced with placeholders.
     */
    @JvmField
    var items: MutableList<AudioFileData> = ArrayList()
    @JvmField
    var onDefaultClick: (() -> Unit)? = null
    @JvmField
    var userDataSource: UserDataSource? = null

    /**
     * With offline true, replaces items with a list holding the same placeholder record twice, so
     * two identical rows appear; with false, only the flag changes and items is kept. Nothing here
     * notifies the adapter, so the caller must trigger a refresh.
     */
    override fun onStateChanged(offline: Boolean) {
        placeholder = offline
        if (placeholder) {
            val skeletons: MutableList<AudioFileData> = ArrayList()

            val record = AudioFileData()
            record.id = 1L
            record.title = StringDecoder.decode("", "")
            record.createdAt = System.currentTimeMillis()
            record.durationMs = 50 * 1000L
            record.interval = 30.toLong()
            record.path = StringDecoder.decode("", "")
            record.sizeBytes = 200 * 1000L
            record.level = 1L
            // State 3 keeps the row visible, since binding hides only rows whose state is -1.
            record.state = 3

            skeletons.add(record); skeletons.add(record)
            items = skeletons
        }
    }

    /**
     * Example: a list of 6 recordings with the prompt on gives allData 6 entries and items 4
     * (indices 0 to 3); with the prompt off, items gets all 6.
     */
    init {
        if (list != null) {
            allData.clear()
            allData.addAll(list)

            items.clear()
            // While the unlock prompt shows, only the first four recordings are listed
            if (shouldShowUnlockPrompt(list)) {
                // shouldShowUnlockPrompt requires more than three entries, so the list holds at
                // least four and subList(0, 4) stays in range.
                items.addAll(list.subList(0, 4))
                Logger.tag(StringDecoder.decode("", ""))
                    .log(list.joinToString(transform = ItemKey))
            } else {
                items.addAll(list)
            }
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    override fun getItemCount(): Int {
        return items.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.sleep_audio_adapter_layout, parent, false)
        return AudioViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val boundHolder = holder as AudioViewHolder
        // Positions past the end only log and leave the holder's previous content untouched.
        if (position >= items.size) {
            Log.d(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + position,
            )
        } else {
            // The prompt is rechecked against allData, not items, so the banner tracks the full
            // count; with 10 recordings and four shown, only position 3 shows the lock and its
            // text is formatted with 10.
            if (shouldShowUnlockPrompt(allData)) {
                if (position == items.lastIndex) {
                    boundHolder.lockLayout.visibility = View.VISIBLE
                    boundHolder.unlockCountText.text =
                        context?.getString(R.string.unlock_all_x)?.format(allData.size)
                } else {
                    boundHolder.lockLayout.visibility = View.GONE
                }
            } else {
                boundHolder.lockLayout.visibility = View.GONE
            }
            // Rows whose state is -1 are hidden but still occupy a position in items.
            holder.itemView.visibility =
                if (items[position].state == -1) View.GONE else View.VISIBLE

            val itemData = items[position]

            // Three cases by the player's path: another recording is loaded, so this row is reset;
            // nothing is loaded, so the player is stopped and the row reset; or this row's own
            // recording is loaded, handled by the autoPlay and last branches.
            val playerPath = player?.path
            if (itemData.path != playerPath && !TextUtils.isEmpty(player?.path)) {
                //更新ui，防止UI显示错误
                boundHolder.stopButton.isSelected = false
                boundHolder.spectrumBar.setCurrent(0)
            } else if (TextUtils.isEmpty(player?.path)) {
                player?.stop()
                boundHolder.stopButton.isSelected = false
                boundHolder.spectrumBar.setCurrent(0)
            } else if (autoPlay) {
                if (player?.isPlaying() == true) {
                    // 更新频谱
                    if (player != null) {
                        // Re-attaches the player to this holder's bar, so playback progress goes
                        // to the view now showing the recording.
                        player!!.spectrumBar = boundHolder.spectrumBar
                    }
                    val durationBar = player?.spectrumBar
                    if (durationBar != null) {
                        var duration = 0
                        try {
                            // Any failure reading the duration, including a missing media player,
                            // leaves it at 0.
                            duration = player?.mediaPlayer?.duration!!
                        } catch (e: Exception) {
                        }
                        durationBar.setDuration(duration)
                    }
                    val progressBar = player?.spectrumBar
                    if (progressBar != null) {
                        progressBar.setCurrent(player!!.currentPosition)
                    }
                    boundHolder.stopButton.isSelected = true
                }
            } else {
                // Without autoPlay the button only mirrors whether the player is playing, and a
                // null player counts as not playing.
                boundHolder.stopButton.isSelected = player?.isPlaying() ?: false
            }
            boundHolder.spectrumBar.setDatas(itemData.waveform)

            val data = itemData
            Logger.tag(StringDecoder.decode("", ""))
                .log(StringDecoder.decode("", "").plus(data.durationMs / 1000)
                    .plus(StringDecoder.decode("", "")).plus(TimeFormatUtils.formatTime(data.createdAt)))
            // 24-hour devices get a single pattern formatted with LocaleHolder.locale, with all
            // spaces removed; otherwise the date and upper date are joined by a space, swapped in
            // order for right-to-left layouts.
            boundHolder.durationText.text =
                if (TimeFormatUtils.is24HourFormat(context)) SimpleDateFormat(
                    StringDecoder.decode("", ""),
                    LocaleHolder.locale
                ).format(
                    Date(
                        data.createdAt,
                    ),
                ).replace(" ", "") else if (!SleepUtils.isRtl()) TimeFormatUtils.formatDate(data.createdAt)
                    .plus(" ")
                    .plus(
                        SleepUtils.formatUpperDate(
                            data.createdAt,
                        ),
                    ) else
                        SleepUtils
                            .formatUpperDate(data.createdAt)
                    .plus(" ")
                    .plus(
                        TimeFormatUtils.formatDate(
                            data.createdAt,
                        ),
                    )

            // The saved-path detail only shows once the recording has a saved path.
            if (TextUtils.isEmpty(data.savedPath)) {
                boundHolder.downloadDetail.visibility = View.GONE
            } else {
                boundHolder.downloadDetail.visibility = View.VISIBLE
                boundHolder.downloadPathText.text =
                    context?.getString(R.string.file_saved_to)?.format(data.savedPath.toString())
                        ?: ""
            }
            // Listeners capture the position and data at bind time, so a row that moves without
            // rebinding keeps the old values.
            boundHolder.moreButton.setOnClickListener(
                AudioDeleteClickListener(
                    this, boundHolder,
                    position, data,
                ),
            )

            boundHolder.downloadPathView.clickWithDefaultTrigger(block = SleepBarEntry(data))
            boundHolder.topRow.setOnClickListener(
                MusicPlayClickListener(
                    this, boundHolder,
                    position,
                ),
            )
        }
    }


    /**
     * Partial binds apply each payload in order by comparing its toString() to the known action
     * strings; unknown payloads are ignored, and an empty items list skips them all.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        val viewHolder = holder as AudioViewHolder
        // An empty payload list hands off to the superclass implementation.
        if (payloads.isEmpty()) {
            // Full bind.
            super.onBindViewHolder(viewHolder, position, payloads)
        } else {
            // Partial bind.
            if (items.size > 0) {
                for (payload in payloads) {
                    when (payload.toString()) {
                        // Resets only the row's UI; the shared player itself is left running.
                        actionStop -> {
                            if (viewHolder.stopButton.isSelected) {
                                viewHolder.stopButton.isSelected = false
                            }
                            viewHolder.spectrumBar.setCurrent(0)
                        }

                        StringDecoder.decode("", "") -> {
                            viewHolder.stopButton.isSelected = false
                            // Unlike actionStop, this branch also stops the shared player but
                            // leaves the spectrum progress as it is.
                            player?.stop()
                        }

                        actionRefreshTime -> {
                            viewHolder.durationText.text =
                                if (TimeFormatUtils.is24HourFormat(context))
                                    SimpleDateFormat(
                                        StringDecoder.decode("", ""),
                                        LocaleHolder.locale,
                                    ).format(
                                        Date(
                                            items[position].createdAt,
                                        ),
                                    ).replace(" ", "")
                                else if (!SleepUtils.isRtl()) TimeFormatUtils.formatDate(
                                    items[position].createdAt,
                                )
                                    .plus(" ")
                                    .plus(
                                        SleepUtils.formatUpperDate(
                                            items[position].createdAt,
                                        ),
                                    )
                                    .toString() else
                                    SleepUtils.formatUpperDate(items[position].createdAt)
                                        .plus(" ")
                                        .plus(TimeFormatUtils.formatDate(
                                            items[position].createdAt,
                                        ),
                                    )

                            // The bar's points are cleared in place, creating the list first if
                            // missing, before the new waveform is set and a layout pass requested.
                            val data = items[position]
                            val spectrumBar = viewHolder.spectrumBar
                            if (spectrumBar.points == null) {
                                spectrumBar.points = ArrayList()
                            }
                            spectrumBar.points.clear()
                            viewHolder.spectrumBar.setDatas(data.waveform)
                            viewHolder.spectrumBar.requestLayout()
                        }

                        StringDecoder.decode("", "") -> {
                            val currentData = items[position]
                            // Remember the position while the player is not prepared
                            if (player != null && !player!!.isPrepared) {
                                val currentPosition: Int? = player?.currentPosition
                                player?.savedPosition = currentPosition ?: 0
                            }
                            player?.reset()
                            player?.load(currentData.path)
                            player?.start()
                        }
                    }
                }
            }
        }
    }


    /** Writes okdownload's current breakpoint of download [id] to [openHelper], replacing the stored one. */
    @Throws(IOException::class)
    fun syncToDatabase(id: Int) {
        // The old row is removed first, so when okdownload has no info for id the database ends
        // with none; info is written back only with a filename and a positive totalOffset, so a
        // download with 0 bytes done leaves nothing stored.
        openHelper.removeInfo(id)
        val info = OkDownload.with().breakpointStore().get(id) ?: return
        if (info.filename != null && info.totalOffset > 0) openHelper.insert(info)
    }

    companion object {
        /** Payload that clears the play state and resets the spectrum. */
        @JvmField
        val actionStop: String = StringDecoder.decode("", "")

        /** Payload that refreshes the recording time and the spectrum data. */
        @JvmField
        val actionRefreshTime: String = StringDecoder.decode("", "")

        /**
         * True only when consent is not allowed, ads are not removed, the pin lock setting is on,
         * and the list has at least four entries; three recordings never trigger it whatever the
         * other settings. Each call also logs a debug message.
         */
        @JvmStatic
        fun shouldShowUnlockPrompt(list: List<AudioFileData>): Boolean {
            Logger.tag(StringDecoder.decode("", ""))
                .debug(StringDecoder.decode("", ""))
            val show: Boolean = !ConsentStatus.isAllowed() && !PremiumBilling.adRemoved
                    && list.size > 3 && AppSettings2.instance.pinLockEnabled
            return show
        }
    }

    /**
     * ViewHolder
     *
     */
    inner class AudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once, on first access, and cached for the holder's life.
         */
        val durationText: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_sing_duration)
        }
        val stopButton: ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.iv_click_stop)
        }
        val spectrumBar: MusicSpectrumBar by lazy {
            itemView.findViewById<MusicSpectrumBar>(R.id.audio_bar)

        }
        val moreButton: ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.iv_click_more)
        }
        val topRow: RelativeLayout by lazy {
            itemView.findViewById(R.id.rl_click_top)
        }
        val downloadPathView: AppCompatTextView by lazy {
            itemView.findViewById(R.id.tv_view_downloadpath)
        }
        val downloadDetail: ConstraintLayout by lazy {
            itemView.findViewById(R.id.ctl_download_detail)
        }
        val downloadPathText: AppCompatTextView by lazy {
            itemView.findViewById(R.id.tv_audio_download_path)
        }
        val lockLayout: RelativeLayout by lazy {
            itemView.findViewById(R.id.id_lock)
        }
        val unlockCountText: AppCompatTextView by lazy {
            itemView.findViewById(R.id.id_unlock_volumecount)
        }


        /**
         * The jump layout gets its click listener once at holder creation, not per bind; the
         * download path link shows only on Android 10 (API 29) and newer.
         */
        init {
            val jumpIapLayout: ConstraintLayout by lazy {
                itemView.findViewById(R.id.id_jump_iap)
            }
            jumpIapLayout.setOnClickListener(SwitchClickListener(this@AudioListAdapter, 2))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                downloadPathView.visibility = View.VISIBLE
            } else {
                downloadPathView.visibility = View.GONE
            }
        }
    }
}
