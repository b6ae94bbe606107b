/*
 * Shows a sleep journal screen: a week calendar strip, a collapsible month calendar, and one
 * RecyclerView that stacks seven section adapters through an AdapterGroup. Record lists come from
 * SleepCache or a background LoadDataTask and go into JournalViewModel.userDataList. That observer
 * calls updateJournalData, which selects the last record's day, starts scheme and calendar
 * building, and moves the week calendar. The view model's other LiveData (weekList,
 * selectedSource, audioList, schemeMap) and the child view model's scheme maps then push the
 * chosen record and date range into each adapter and calendar. Views are found through a cache
 * that clearPending empties when the view is destroyed, and named EventCenter events trigger
 * partial refreshes.
 */
package app.journal

import adapters.AudioItemLabel
import app.sleep.audio.AudioListAdapter
import adapters.DailyAdapter
import adapters.GeneralAdapter
import adapters.RecordAdapter
import adapters.SleepScoreAdapter
import app.sleep.audio.SleepStageAdapter
import app.sleep.audio.SleepTrendAdapter
import adapters.WeekDataAdapterAlias
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import recording.AudioFileData as AudioRecord
import app.base.BaseVmFragment
import cache.SleepCache
import calendar.WeekChangeListener
import clicks.ArrowClickListener
import com.peppa.widget.calendarview.Calendar
import com.peppa.widget.calendarview.CalendarLayout
import com.peppa.widget.calendarview.CalendarView
import coroutines.AppDispatchers
import decoration.ChartConfig
import decoration.ListItemConfig
import event.EventCenter
import adapter.AdapterGroup
import lists.IndexUtils
import logging.Logger
import monthchange.MonthChangeListener
import monthnav.NextMonthClickListener
import monthnav.PreMonthClickListener
import navigation.BackToTodayClickListener
import app.settings.AppSettings
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment
import zalnoren.bratenia.cyritro.sleep.statistics.viewmodel.JounralSleepStageDataBean as JournalSleepStageDataBean
import zalnoren.bratenia.cyritro.sleep.statistics.viewmodel.JournalGeneralDataBean
import zalnoren.bratenia.cyritro.sleep.widget.RecyclerViewNoBugLinearLayoutManager
import strings.StringDecoder
import app.date.DateUtils
import utils.LocaleUtils
import tracking.TrackClickListener
import app.dialog.SleepNoteDialog
import kotlinx.coroutines.launch
import util.DensityUtils
import app.alarm.ErrorLogger
import screen.ScreenUtils
import viewmodel.BuildSchemeTask
import app.statistics.viewmodel.JournalViewModel
import viewmodel.LoadDataTask
import viewmodel.LoadSourceTask
import app.statistics.viewmodel.StatistiscChildViewModel as StatisticsChildViewModel
import java.util.Date

class JournalFragment :
    BaseVmFragment<JournalViewModel>() {

    /**
     * Maps view ids to views already found. findView fills it, and clearPending empties it so that
     * views from a destroyed hierarchy are not handed out again.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the cached view, or else searches the current fragment view and caches a non-null
     * result. Misses are not cached, so a later call retries. It returns null before the view
     * exists. Callers cast the result to non-null view types, so those calls throw if the id is
     * absent.
     */
    fun findView(id: Int): View? =
        viewCache[id]
            ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    /**
     * Created in setupViews and handed to weekAdapter as its recordSelectedListener. For a
     * non-null record it posts a SelectDataRunnable to the journal RecyclerView, so the selection
     * is handled on a later main-thread pass rather than inside the adapter callback.
     */
    var sleepDialogListener: WeekDataAdapterAlias.OnRecordSelectedListener? = null

    /**
     * The record list the screen currently reflects. onViewCreated fills it from SleepCache, and
     * it is replaced by updateJournalData and by the MonthFragment event payload.
     */
    var dataSources: List<UserDataSource>? = null

    /**
     * The day currently treated as selected. updateJournalData sets it to the last record's day,
     * the monthList observer sets it to the pending source's day, and the weekSchemes observer
     * falls back to the range end when it is still null.
     */
    var selectedDate: Calendar? = null

    /**
     * Seeds the lazily built adapters with initial content. Each lazy block reads it only on first
     * access, so changes made after an adapter is built do not reach that adapter.
     */
    var selectedData: UserDataSource? = null

    /**
     * Builds a Calendar from the year, month and day of the record's derived date, then hides the
     * back-to-today view when selectedDate has the same string form, and shows it otherwise. A
     * null selectedDate never matches, so the view is shown.
     */
    fun updateBackToTodayVisibility(userDataSource: UserDataSource) {
        val today = Calendar()
        val sectionDate = androidx.datastore.kotpref.o_2.w(userDataSource)
        today.year = DateUtils.getYear(sectionDate)
        today.month = DateUtils.getMonth(sectionDate)
        today.day = DateUtils.getDay(sectionDate)
        if (selectedDate?.toString() == today.toString()) {
            (findView(R.id.viewBackToToday) as LinearLayout).visibility = View.GONE
        } else {
            (findView(R.id.viewBackToToday) as LinearLayout).visibility = View.VISIBLE
        }
    }

    var hasPendingRefresh: Boolean = false

    /**
     * Measuring with UNSPECIFIED specs on both axes lets the month layout report its natural
     * height. That height is stored in monthCalendarHeight, which animateCollapse uses as its
     * starting height. initViewModel calls this before computing the two row heights.
     */
    fun measureCalendarMonthHeight() {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        (findView(R.id.calendarMonthLayout) as CalendarLayout).measure(widthSpec, heightSpec)
        monthCalendarHeight = (findView(R.id.calendarMonthLayout) as CalendarLayout).measuredHeight
    }

    /**
     * Decides whether the back-to-today view is shown by comparing the given calendar with the
     * last record in userDataList. In week mode the week indexes are compared, and in month mode
     * the month indexes. A different period shows the view at once, and the same period defers to
     * the day-level check in updateBackToTodayVisibility. With a null calendar or an empty list,
     * only the optional hide happens.
     */
    fun updateBackToTodayButton(isMonthView: Boolean, calendar: Calendar?, hideFirst: Boolean) {
        if (hideFirst) {
            (findView(R.id.viewBackToToday) as LinearLayout).visibility = View.GONE
        }
        if (calendar != null) {
            val list = viewModel.userDataList.value
            if (list != null && list.size > 0) {
                // The last entry of the list is used as the reference record, the same choice made
                // in updateJournalData and onViewCreated.
                val dataSource = list[list.size - 1]
                if (!isMonthView) {
                    if (DateUtils.weekIndex(calendar.timeInMillis) != DateUtils.weekIndex(androidx.datastore.kotpref.o_2.w(dataSource))) {
                        (findView(R.id.viewBackToToday) as LinearLayout).visibility = View.VISIBLE
                    } else {
                        updateBackToTodayVisibility(dataSource)
                    }
                } else if (DateUtils.monthIndex(calendar.timeInMillis) != DateUtils.monthIndex(androidx.datastore.kotpref.o_2.w(dataSource))) {
                    (findView(R.id.viewBackToToday) as LinearLayout).visibility = View.VISIBLE
                } else {
                    updateBackToTodayVisibility(dataSource)
                }
            }
        }
    }

    /**
     * Set by the MonthFragment event so that the next weekList update does not post its date
     * event. The weekList observer clears it after every non-empty update, so it suppresses
     * exactly one post.
     */
    var skipNextDateSync: Boolean = false

    /**
     * Writes the two calendar heights only when they are non-zero, so onViewStateRestored keeps
     * the values from initViewModel instead of overwriting them with zero. It also writes a copy
     * of the general adapter's items when there are any, and the stage bean when present.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        StringDecoder.decode("", "")
        super.onSaveInstanceState(outState)
        if (expandedHeight != 0) {
            outState.putInt(StringDecoder.decode("", ""), expandedHeight)
        }
        if (collapsedHeight != 0) {
            outState.putInt(StringDecoder.decode("", ""), collapsedHeight)
        }
        val adapter = generalAdapter
        // Copying into an ArrayList gives putSerializable a Serializable container regardless of
        // the adapter's own list type.
        val arrayList = ArrayList(adapter.items)
        if (arrayList.size > 0) {
            outState.putSerializable(KEY_JOURNAL_LIST, arrayList)
        }
        val journalSleepStageDataBean = sleepStageAdapter.sleepData
        if (journalSleepStageDataBean != null) {
            outState.putSerializable(KEY_STAGE_BEAN, journalSleepStageDataBean)
        }
    }

    /**
     * Chooses primary or default cached records depending on the onboarding flag, and takes the
     * last one as selectedData. For an empty list it uses the last sample record instead. A
     * non-empty list goes straight into userDataList for its observers. A null or empty list,
     * including when the cache read threw, starts LoadDataTask on the worker dispatcher to load
     * records in the view model's scope.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val records: List<UserDataSource>? = if (AppSettings.instance.onboardingDone) {
                SleepCache.primaryRecords
            } else {
                SleepCache.defaultRecords
            }
            dataSources = records
            if (records != null && records.size > 0) {
                selectedData = records[records.size - 1]
            }
            val list = dataSources
            if (list != null && list.size == 0) {
                val sampleRecords = SleepCache.sampleRecords
                if (sampleRecords.size > 0) {
                    selectedData = sampleRecords[sampleRecords.size - 1]
                }
            }
        } catch (e: Exception) {
            e.toString()
        }
        dataSources?.let { list ->
            if (list.size > 0) {
                viewModel.userDataList.value = dataSources
            } else {
                val vm = viewModel
                val activity = requireActivity()
                vm.viewModelScope.launch(AppDispatchers.worker, block = LoadDataTask(activity, vm, null))
            }
        } ?: run {
            val vm = viewModel
            val activity = requireActivity()
            vm.viewModelScope.launch(AppDispatchers.worker, block = LoadDataTask(activity, vm, null))
        }
    }

    /**
     * Created in setupViews and shared by the RecyclerView and the AdapterGroup, so both work with
     * the same manager instance.
     */
    lateinit var layoutManager: RecyclerViewNoBugLinearLayoutManager

    var isLoaded = false
    /**
     * Duration of the height animation built by createHeightAnimator. At its default of 0, the
     * collapse reaches its end height at once.
     */
    var animDuration: Long = 0

    /**
     * Natural height of the month layout, filled by measureCalendarMonthHeight and used as the
     * start of the collapse animation.
     */
    var monthCalendarHeight = 0
    /**
     * Set true in updateJournalData just before the week calendar is moved. The weekList and
     * weekSchemes observers set it back to false.
     */
    var isCalendarUpdating: Boolean = false
    /**
     * Last isEmpty value passed to updateJournalData. It is true while sample records stand in for
     * an empty user list.
     */
    var isEmptyState: Boolean = false

    /**
     * Reverses onSaveInstanceState. Heights are overwritten only by non-zero saved values. The
     * saved journal list is applied through a post on the RecyclerView, so the adapter update runs
     * on a later main-thread pass. filterIsInstance drops any element that is not a
     * JournalGeneralDataBean. The saved stage bean is set on the adapter directly.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val expanded = savedInstanceState?.getInt(StringDecoder.decode("", "")) ?: 0
        if (expanded != 0) {
            expandedHeight = expanded
        }
        val collapsed = savedInstanceState?.getInt(StringDecoder.decode("", "")) ?: 0
        if (collapsed != 0) {
            collapsedHeight = collapsed
        }
        val journalList = savedInstanceState?.getSerializable(KEY_JOURNAL_LIST)
        if (journalList != null && journalList is ArrayList<*>) {
            if (journalList.size > 0) {
                (findView(R.id.jounral_recyclerview) as RecyclerView)
                    .post { generalAdapter.updateItems(journalList.filterIsInstance<JournalGeneralDataBean>()) }
            }
        }
        val stageData = savedInstanceState?.getSerializable(KEY_STAGE_BEAN)
        if (stageData != null && stageData is JournalSleepStageDataBean) {
            sleepStageAdapter.sleepData = stageData
        }
    }

    /**
     * Section adapters in display order, filled in setupViews. updateJournalData iterates it to
     * reach the sections that implement OnLoadingChangeListener. Because it is lateinit,
     * updateJournalData needs setupViews to have run first.
     */
    lateinit var adapterItems: ArrayList<AdapterGroup.GroupItem<*>>

    lateinit var concatAdapter: AdapterGroup

    override fun getViewModelClass(): Class<JournalViewModel> = JournalViewModel::class.java

    /**
     * Built on first access with 15dp margins on every side and the general beans of the current
     * selectedData. requireActivity throws if the fragment is detached at that moment, so the
     * first access must happen while it is attached. The same holds for every lazy adapter below.
     */
    val generalAdapter: GeneralAdapter by lazy {
        var adapter: GeneralAdapter? = null
        val decor = ChartConfig().apply {
            this.setMargins(
                requireActivity().resources.getDimension(R.dimen.dp_15).toInt(),
                requireActivity().resources.getDimension(R.dimen.dp_15).toInt(),
                requireActivity().resources.getDimension(R.dimen.dp_15).toInt(),
                requireActivity().resources.getDimension(R.dimen.dp_15).toInt()
            )
        }
        adapter = GeneralAdapter(
            requireActivity(),
            decor,
            viewModel,
            selectedData?.journalGeneralDataBeans
        )
        adapter
    }

    /**
     * Uses horizontal 15dp margins only and starts from the stage bean of the current
     * selectedData. onViewStateRestored and the sleepStageData observer replace that bean later.
     */
    val sleepStageAdapter: SleepStageAdapter by lazy {
        var adapter: SleepStageAdapter? = null
        val decor = ChartConfig().apply {
            this.setMargins(
                requireActivity().resources.getDimension(R.dimen.dp_15).toInt(),
                0,
                requireActivity().resources.getDimension(R.dimen.dp_15).toInt(),
                0
            )
        }
        adapter = SleepStageAdapter(requireActivity(), decor, selectedData?.journalSleepStageDataBean)
        adapter
    }

    /**
     * Not added to adapterItems, so it is never shown in the journal list. Only the dailySource
     * observer updates it.
     */
    val dailyAdapter: DailyAdapter by lazy {
        var adapter: DailyAdapter? = null
        val dec = ChartConfig()
        adapter = DailyAdapter(requireActivity(), dec)
        adapter
    }

    /**
     * Starts from the selected record's currSelectUserDataList. The weekList observer later
     * replaces its records and selectPosition.
     */
    val weekAdapter: WeekDataAdapterAlias by lazy {
        var adapter: WeekDataAdapterAlias? = null
        val decora = ChartConfig()
        adapter =
            WeekDataAdapterAlias(requireActivity(), decora, selectedData?.currSelectUserDataList)
        adapter
    }

    /**
     * Starts from the selected record's audio file list and gets an AudioListListener for default
     * clicks. The audioList observer later rewrites both items and allData.
     */
    val mp3Adapter: AudioListAdapter by lazy {
        var adapter: AudioListAdapter? = null
        val decor = ListItemConfig().apply {
            this.setMargins(
                requireActivity().resources.getDimension(R.dimen.dp_15).toInt(),
                0,
                requireActivity().resources.getDimension(R.dimen.dp_15).toInt(),
                0
            )
        }
        adapter =
            AudioListAdapter(requireActivity(), decor, viewModel, selectedData?.mp3FileList)
        val listener = AudioListListener(this@JournalFragment)
        StringDecoder.decode("", "")
        adapter.onDefaultClick = listener
        adapter
    }

    /**
     * Receives a CallbackAdapter bound to this fragment as its listener. Its state comes from the
     * trendState observer.
     */
    val sleepTrendAdapter: SleepTrendAdapter by lazy {
        var adapter: SleepTrendAdapter? = null
        val decorat = ListItemConfig().apply {
            this.setMargins(
                requireActivity().resources.getDimension(R.dimen.dp_15).toInt(),
                0,
                requireActivity().resources.getDimension(R.dimen.dp_15).toInt(),
                0
            )
        }
        adapter =
            SleepTrendAdapter(requireActivity(), decorat)
        val listener = CallbackAdapter(this@JournalFragment)
        StringDecoder.decode("", "")
        adapter.listener = listener
        adapter
    }

    /**
     * Holds no initial data. The selectedSource and weekList observers set its current source,
     * full list and range list.
     */
    val recordAdapter: RecordAdapter by lazy {
        var adapter: RecordAdapter? = null
        val dec = ChartConfig().apply {
            this.setMargins(
                requireActivity().resources.getDimension(R.dimen.dp_15).toInt(),
                0,
                requireActivity().resources.getDimension(R.dimen.dp_15).toInt(),
                0
            )
        }
        adapter = RecordAdapter(
            requireActivity(),
            dec,
            viewModel
        )
        adapter
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this). Its buildCalendar output arrives in
     * the weekSchemes and monthSchemes observers, and its selectTrigger replays the week
     * selection.
     */
    val calendarViewModel by lazy {
        ViewModelProvider(this).get(StatisticsChildViewModel::class.java)
    }
    /**
     * Lets the first updateJournalData call skip selectDate when the last record already carries
     * currSelectUserDataList. The flag then drops, so every later call selects the date.
     */
    var isFirstSelection: Boolean = true

    val sleepScoreAdapter: SleepScoreAdapter by lazy {
        var adapter: SleepScoreAdapter? = null
        val decor = ChartConfig().apply {
            this.setMargins(
                requireActivity().resources.getDimension(R.dimen.dp_15).toInt(),
                0,
                requireActivity().resources.getDimension(R.dimen.dp_15).toInt(),
                0
            )
        }
        adapter = SleepScoreAdapter(requireActivity(), decor, selectedData)
        adapter
    }

    var isFirstLoad: Boolean = true

    /**
     * Clearing the view cache here means findView searches the new hierarchy after the view is
     * recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearPending()
    }

    /**
     * Event name and bundle keys shared by eventNames, onEvent and the save and restore methods.
     */
    companion object {
        @JvmField
        val ACTION_REFRESH_ADAPTER: String = StringDecoder.decode("", "")

        @JvmField
        val KEY_JOURNAL_LIST: String = StringDecoder.decode("", "")

        @JvmField
        val KEY_STAGE_BEAN: String = StringDecoder.decode("", "")
    }

    /**
     * isEmpty tells the sections whether the list holds sample records. For a non-empty list it
     * notifies the loading listeners, selects the last record's day in both view models and the
     * week calendar, and starts BuildSchemeTask. It also posts the empty flag as an event,
     * disables the arrow when empty, toggles the no-data panel and logs. For example, an empty
     * sample list with isEmpty true skips all of that and only shows the panel and wires the track
     * button.
     */
    fun updateJournalData(isEmpty: Boolean, list: List<UserDataSource>) {
        isEmptyState = isEmpty
        if (list.size != 0) {
            for (item in adapterItems) {
                // Only adapters that implement the nested interface receive the state change; the
                // rest are left as they are.
                if (item is OnLoadingChangeListener) {
                    item.onStateChanged(isEmpty)
                }
            }
            val source = list[list.size - 1]
            val sectionDate = androidx.datastore.kotpref.o_2.w(source)
            val calendar = Calendar()
            calendar.year = DateUtils.getYear(sectionDate)
            calendar.month = DateUtils.getMonth(sectionDate)
            calendar.day = DateUtils.getDay(sectionDate)
            // Skipping selectDate once leaves the record's existing selection in place on the
            // first pass. Every later call, or a record without that list, calls selectDate with
            // the calendar's string form.
            if (isFirstSelection && source.currSelectUserDataList != null) {
                isFirstSelection = false
            } else {
                val vm = viewModel
                val dateText = calendar.toString()
                vm.selectDate(dateText)
            }
            selectedDate = calendar
            dataSources = list
            val vm = viewModel
            vm.viewModelScope.launch(AppDispatchers.worker, block = BuildSchemeTask(list, vm, null))
            // The flag is raised before the calendar is moved, so the observers that clear it run
            // after this request.
            isCalendarUpdating = true
            (findView(R.id.calendarView) as CalendarView)
                .b(calendar.year, calendar.month, calendar.day, true)
            calendarViewModel.buildCalendar(list, false)
            EventCenter.getInstance().post(StringDecoder.decode("", ""), isEmpty)
            (findView(R.id.rl_click_arrow) as RelativeLayout).isClickable = !isEmpty
            (findView(R.id.rl_no_sleepdata) as RelativeLayout).visibility =
                if (isEmpty) View.VISIBLE else View.GONE
            ErrorLogger.log(ErrorLogger.defaultTag, requireActivity(), StringDecoder.decode("", "") + isEmpty)
        }
        // This block also runs when the list is empty, so the no-data panel and track button are
        // set up even without any records.
        if (isEmpty) {
            (findView(R.id.rl_no_sleepdata) as RelativeLayout).visibility = View.VISIBLE
            (findView(R.id.click_btn_track) as AppCompatTextView)
                .setOnClickListener(TrackClickListener(this, 1))
        }
    }

    /**
     * Redraws the row of the current audio item with payload false when there is one, where -1
     * means none. It then pauses a playing player, so audio does not keep playing after the
     * fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        val adapter = mp3Adapter
        val prePos = adapter.currentIndex
        if (prePos != -1) {
            adapter.notifyItemChanged(prePos, false)
        }
        val player = adapter.player
        if (player != null && player.isPlaying()) {
            player.pause()
        }
    }

    override fun onEvent(event: String, vararg data: Any?) {
        super.onEvent(event, *data)

        // Every branch touches views or requireActivity, so events that arrive while the fragment
        // is detached are dropped.
        if (!isAdded) {
            return
        }

        when (event) {
            // Handles a new record list from MonthFragment. It takes a list payload when present,
            // republishes dataSources through userDataList (which runs updateJournalData), and
            // sets skipNextDateSync. It also rewrites the month title from the last record's date,
            // dims both month arrows when only one month page exists, and hides back-to-today. Any
            // exception, such as a missing payload at data[0], ends the branch quietly.
            MonthFragment::class.toString() -> {
                Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
                skipNextDateSync = true
                try {
                    if (data[0] is MutableList<*>) {
                        dataSources = data[0] as MutableList<UserDataSource>
                    }
                    viewModel.userDataList.value = dataSources
                    if (selectedDate != null) {
                        val list = dataSources
                        if (list != null) {
                            val sectionDate = androidx.datastore.kotpref.o_2.w(list[list.size - 1])
                            val monthText = findView(R.id.tv_jounral_Month) as TextView
                            val text = String.format(
                                LocaleUtils.getLocale(),
                                StringDecoder.decode("", ""),
                                Date(sectionDate)
                            )
                            monthText.text = text
                        }
                    }
                    // A pager count of 1 means there is no other month to move to, so both arrows
                    // are drawn at 30% opacity.
                    if ((findView(R.id.calendarViewMonth) as CalendarView?)?.monthViewPager?.count == 1) {
                        (findView(R.id.btnPreMonth) as ImageView).alpha = 0.3f
                        (findView(R.id.btnNextMonth) as ImageView).alpha = 0.3f
                    }
                    if ((findView(R.id.viewBackToToday) as LinearLayout?)?.visibility == View.VISIBLE) {
                        (findView(R.id.viewBackToToday) as LinearLayout?)?.visibility =
                            View.GONE
                    }
                } catch (ex: java.lang.Exception) {
                }
            }
            StringDecoder.decode("", "") -> {
                sleepScoreAdapter.holder?.scoreView?.refresh()
            }
            StringDecoder.decode("", "") -> {
                (findView(R.id.jounral_recyclerview) as RecyclerView).smoothScrollToPosition(3)
            }
            StringDecoder.decode("", "") -> {
                val adapter = mp3Adapter
                val payload = StringDecoder.decode("", "")
                adapter.notifyItemChanged(adapter.currentIndex, payload)
            }
            ACTION_REFRESH_ADAPTER -> {
                generalAdapter.refresh()
            }
            // Redraws every week row, the first general row and every audio row, with the
            // time-refresh payload for the audio rows.
            StringDecoder.decode("", "") -> {
                val week = weekAdapter
                val message = StringDecoder.decode("", "")
                println(message)
                week.notifyItemRangeChanged(0, week.count)
                generalAdapter.notifyItemChanged(0, StringDecoder.decode("", ""))
                val audio = mp3Adapter
                audio.notifyItemRangeChanged(0, audio.items.size, AudioListAdapter.actionRefreshTime)
            }
            // Restores the full audio list from allData, which undoes the four-item cut made in
            // the audioList observer, and then opens the sleep note dialog.
            StringDecoder.decode("", "") -> {
                data.firstOrNull() == 9
                mp3Adapter.let {
                    it.items.clear()
                    it.items.addAll(it.allData)
                    it.notifyItemRangeChanged(0, it.items.size)
                }
                val sleepNoteDialog: SleepNoteDialog? = SleepNoteDialog(requireActivity())
                sleepNoteDialog?.show()
            }
        }
    }

    /**
     * A getter that builds the array again on each access. MonthFragment's class string and
     * ACTION_REFRESH_ADAPTER are among the listed names, and onEvent has matching branches for
     * them.
     */
    override val eventNames: Array<String>
        get() =
            arrayOf(
                MonthFragment::class.toString(),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                ACTION_REFRESH_ADAPTER,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )

    override fun clearPending() {
        viewCache.clear()
    }

    override val layoutResId: Int
        get() = R.layout.statistics_jounral_fragment_layout

    /**
     * Copied into three adapters at the end of setupViews, so it must be set before setupViews
     * runs. Later reassignment does not reach those adapters.
     */
    var sharedListener: StatisticsFragment.ContentClickListener? = null

    /**
     * Five calendar rows plus the week bar plus 8dp, computed in initViewModel and kept across
     * state saves.
     */
    var expandedHeight: Int = 0

    /**
     * Six calendar rows plus the week bar plus 8dp, computed in initViewModel and kept across
     * state saves.
     */
    var collapsedHeight: Int = 0

    /**
     * Wires the screen. It sets up click listeners, the shared layout manager and AdapterGroup,
     * RecyclerView tuning, the seven section adapters in display order, and the calendar listeners
     * and titles. updateJournalData depends on adapterItems being set here.
     */
    override fun setupViews() {
        sleepDialogListener = object : WeekDataAdapterAlias.OnRecordSelectedListener {
            override fun onRecordSelected(pos: Int, userDataSource: UserDataSource?) {
                if (userDataSource != null) {
                    (findView(R.id.jounral_recyclerview) as RecyclerView)
                        .post(SelectDataRunnable(this@JournalFragment, userDataSource, pos))
                }
            }
        }

        (findView(R.id.rl_click_arrow) as RelativeLayout).setOnClickListener(ArrowClickListener(this, 2))
        (findView(R.id.viewBackToToday) as LinearLayout).setOnClickListener(BackToTodayClickListener(this, 4))
        adapterItems = ArrayList()
        val manager = RecyclerViewNoBugLinearLayoutManager(requireActivity())
        layoutManager = manager
        concatAdapter = AdapterGroup(manager)
        (findView(R.id.jounral_recyclerview) as RecyclerView).layoutManager = layoutManager
        (findView(R.id.jounral_recyclerview) as RecyclerView).itemAnimator = null

        val pool = RecyclerView.RecycledViewPool()
        // Allows up to 100 recycled views of view type 0 in the shared pool.
        pool.setMaxRecycledViews(0, 100)
        (findView(R.id.jounral_recyclerview) as RecyclerView).setRecycledViewPool(pool)

        (findView(R.id.jounral_recyclerview) as RecyclerView).setItemViewCacheSize(200)
        (findView(R.id.jounral_recyclerview) as RecyclerView).isFocusableInTouchMode = false
        (findView(R.id.jounral_recyclerview) as RecyclerView).isFocusable = false
        (findView(R.id.jounral_recyclerview) as RecyclerView).setHasFixedSize(true)
        val itemAnimator = (findView(R.id.jounral_recyclerview) as RecyclerView).itemAnimator
        if (itemAnimator != null) {
            itemAnimator.changeDuration = 0L
        }
        // The order of these additions is the top-to-bottom order of the sections in the
        // RecyclerView: week data first and records last.
        adapterItems.add(weekAdapter)
        adapterItems.add(generalAdapter)
        adapterItems.add(sleepStageAdapter)
        adapterItems.add(sleepScoreAdapter)
        adapterItems.add(sleepTrendAdapter)
        adapterItems.add(mp3Adapter)
        adapterItems.add(recordAdapter)
        concatAdapter.setItems(adapterItems)
        (findView(R.id.jounral_recyclerview) as RecyclerView).adapter = concatAdapter
        // Only the week adapter reports record taps, through sleepDialogListener.
        weekAdapter.recordSelectedListener = sleepDialogListener
        (findView(R.id.jounral_recyclerview) as RecyclerView).setOnScrollListener(CalendarScrollListener(this))
        (findView(R.id.calendarView) as CalendarView).setOnCalendarSelectListener(WeekDateSelectListener(this))
        (findView(R.id.tv_jounral_Month) as TextView).text = DateUtils.currentMonthText()
        // Formats the current time with a locale-aware pattern for the year title, while the month
        // title comes from DateUtils.currentMonthText.
        val year = String.format(
            LocaleUtils.getLocale(),
            StringDecoder.decode("", ""),
            Date(System.currentTimeMillis())
        )
        (findView(R.id.tv_jounral_Year) as TextView).text = year
        (findView(R.id.calendarView) as CalendarView).setWeekStart(1)
        (findView(R.id.calendarView) as CalendarView).setCalendarItemHeight(
            requireActivity().resources.getDimension(R.dimen.dp_50).toInt()
        )

        val monthCalendar = findView(R.id.calendarViewMonth) as CalendarView
        val resources = requireActivity().resources
        val activity = requireActivity()
        // Tablets get 45dp month rows and other devices 50dp, while the week calendar always uses
        // 50dp.
        monthCalendar.setCalendarItemHeight(
            resources.getDimension(
                if (ScreenUtils.isTablet(activity)) R.dimen.dp_45 else R.dimen.dp_50
            ).toInt()
        )
        (findView(R.id.calendarViewMonth) as CalendarView).setOnCalendarSelectListener(MonthDateSelectListener(this))
        (findView(R.id.calendarView) as CalendarView).setOnWeekChangeListener(WeekChangeListener(this))
        (findView(R.id.btnNextMonth) as ImageView).setOnClickListener(NextMonthClickListener(this, 1))
        (findView(R.id.btnPreMonth) as ImageView).setOnClickListener(PreMonthClickListener(this, 1))
        // These three adapters share one content click listener. The other sections get none here.
        generalAdapter.listener = sharedListener
        sleepStageAdapter.listener = sharedListener
        weekAdapter.listener = sharedListener
    }

    /**
     * Shrinks the month layout from its measured height down to the arrow row's height. After a
     * 200ms delay the week layout's alpha is raised by 1 over 50ms, so from 0 it ends at 1. At the
     * same time the nav layout is reset to full opacity and faded to 0 over 200ms. The end of each
     * animation is handled by the attached listeners.
     */
    fun animateCollapse(layout: CalendarLayout) {
        val animator = createHeightAnimator(
            layout,
            monthCalendarHeight,
            (findView(R.id.rl_click_arrow) as RelativeLayout).height
        )
        animator.addListener(MonthLayoutHideListener(this))
        animator.start()
        val weekDateView: View? = findView(R.id.calendarWeekLayout) as CalendarLayout?
        val weekAnimator = weekDateView?.animate()
        weekAnimator?.setDuration(50L)
        weekAnimator?.setStartDelay(200L)
        weekAnimator?.alphaBy(1.0f)
        weekAnimator?.start()
        (findView(R.id.calendarNavLayout) as LinearLayout?)?.alpha = 1.0f
        val navAnimator = (findView(R.id.calendarNavLayout) as LinearLayout?)?.animate()
        navAnimator?.setDuration(200L)
        navAnimator?.alpha(0.0f)
        navAnimator?.setListener(NavLayoutHideListener(this))
        navAnimator?.start()
    }

    /**
     * Animates integer heights from start to end over animDuration, and the update listener
     * receives the layout and both bounds to apply each value. With animDuration at 0, the
     * animation jumps straight to the end value.
     */
    fun createHeightAnimator(layout: CalendarLayout, start: Int, end: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end)
        animator.duration = animDuration
        animator.addUpdateListener(CalendarHeightAnimatorListener(layout, start, end))
        StringDecoder.decode("", "")
        return animator
    }

    /**
     * Fetches the fragment-scoped view model, measures the month layout, and derives both heights
     * as item height × rows + week bar height + 8dp. A missing layout falls back to a 40dp bar and
     * a 0 row height. For example, with a 150px item, a 120px week bar and 8dp equal to 24px: 24 +
     * 750 + 120 = 894 for five rows, and 24 + 900 + 120 = 1044 for six.
     */
    override fun initViewModel() {
        val result = ViewModelProvider(this).get(JournalViewModel::class.java)
        viewModel = result

        measureCalendarMonthHeight()

        val fiveRows =
            ((findView(R.id.calendarMonthLayout) as CalendarLayout?)?.getmItemHeight() ?: 0) * 5
        val fiveRowsWithBar = fiveRows +
            ((findView(R.id.calendarMonthLayout) as CalendarLayout?)?.weekBarHeight
                ?: DensityUtils.dpToPx(requireActivity(), 40f))
        expandedHeight = DensityUtils.dpToPx(requireActivity(), 8f) + fiveRowsWithBar
        val sixRows =
            ((findView(R.id.calendarMonthLayout) as CalendarLayout?)?.getmItemHeight() ?: 0) * 6
        val sixRowsWithBar = sixRows +
            ((findView(R.id.calendarMonthLayout) as CalendarLayout?)?.weekBarHeight
                ?: DensityUtils.dpToPx(requireActivity(), 40f))
        collapsedHeight = DensityUtils.dpToPx(requireActivity(), 8f) + sixRowsWithBar
    }

    /**
     * Registers every observer with the fragment itself as lifecycle owner. It connects the view
     * model's lists to the adapters and calendars, and the child view model's scheme maps to the
     * two calendar views.
     */
    override fun observeViewModel() {
        val vm = viewModel
        vm.generalList.observe(this) { list ->
            generalAdapter.updateItems(list)
        }
        // The stage adapter shows its data in row 0, so only that row is redrawn after the bean is
        // replaced.
        vm.sleepStageData.observe(this) { bean ->
            sleepStageAdapter.sleepData = bean
            sleepStageAdapter.notifyItemChanged(0)
        }
        // A non-empty list is real data and goes to updateJournalData with isEmpty false. An empty
        // list switches to sample records with isEmpty true, marks isSampleData and scrolls back
        // to the top. A null value is ignored.
        vm.userDataList.observe(this) { list ->
            if (list != null) {
                if (list.size > 0) {
                    viewModel.isSampleData = false
                    updateJournalData(false, list)
                } else {
                    viewModel.isSampleData = true
                    updateJournalData(true, SleepCache.sampleRecords)
                    try {
                        (findView(R.id.jounral_recyclerview) as RecyclerView).smoothScrollToPosition(0)
                    } catch (e: Exception) {
                    }
                }
            }
        }
        // For a newly selected record, this starts LoadSourceTask and points the general and
        // record adapters at the record and the full list. It flags the general adapter for a
        // refresh, then asks the view model for the record's detail and audio, which return
        // through sleepStageData and audioList.
        vm.selectedSource.observe(this) { source ->
            val scopeOwner = viewModel
            scopeOwner.viewModelScope.launch(AppDispatchers.worker, block = LoadSourceTask(source, scopeOwner, null))
            val general = generalAdapter
            val list = vm.userDataList.value
            general.currentSource = source
            general.dataList = list
            general.needRefresh = true
            viewModel.loadDetail(requireActivity(), source)
            val record = recordAdapter
            val allList = vm.userDataList.value
            StringDecoder.decode("", "")
            record.currentSource = source
            record.dataList = allList
            sleepScoreAdapter.updateSource(source)
            viewModel.loadAudio(source)
        }
        vm.dailySource.observe(this) { source ->
            val adapter = dailyAdapter
            StringDecoder.decode("", "")
            adapter.source = source
            adapter.notifyItemChanged(0)
        }
        // Both calendars get the same scheme map, so their day markers stay in step.
        vm.schemeMap.observe(this) { map ->
            (findView(R.id.calendarView) as CalendarView).setSchemeDate(map)
            (findView(R.id.calendarViewMonth) as CalendarView).setSchemeDate(map)
        }
        // Chooses which record of the week to show. If the last week entry falls on the same day
        // as the last overall record, it stays selected; otherwise the first entry with the
        // highest score wins. For example, scores [60, 82, 75] on other days give index 1, and
        // all-zero scores keep the last index. A pending source then overrides this choice, and a
        // failed indexOf (-1) falls back to IndexUtils.defaultIndex.
        vm.weekList.observe(this) { list ->
            if (list != null && list.size > 0) {
                var allList = vm.userDataList.value
                // While samples are shown, the same-day check compares against the sample records
                // instead of the empty user list.
                if (viewModel.isSampleData) {
                    allList = SleepCache.sampleRecords
                }
                var index = list.size - 1
                // Same day as the newest record: keep the last entry, otherwise pick the best score
                val isSameDay = try {
                    // An empty full list counts as not the same day, which sends the choice to the
                    // highest-score search.
                    !(allList != null && allList.isEmpty()) &&
                        DateUtils.dayIndex(androidx.datastore.kotpref.o_2.w(allList?.last())) ==
                        DateUtils.dayIndex(androidx.datastore.kotpref.o_2.w(list[list.size - 1]))
                } catch (e: NoSuchElementException) {
                    false
                }
                if (!isSameDay) {
                    val size = list.size
                    var maxScore = 0.0f
                    // Strict less-than keeps the earliest entry among equal top scores.
                    for (i in 0 until size) {
                        val sleepScore = list[i].sleep_score
                        if (maxScore < sleepScore) {
                            index = i
                            maxScore = sleepScore
                        }
                    }
                }
                // A pending source takes priority over both rules above and is consumed here, so
                // it applies to one update only.
                val pending = viewModel.pendingSource
                if (pending != null) {
                    index = list.indexOf(pending)
                    viewModel.pendingSource = null
                }
                if (index < 0) {
                    index = IndexUtils.defaultIndex(list)
                }
                val general = generalAdapter
                val source = list[index]
                val userDataList = vm.userDataList
                val dataList = userDataList.value
                StringDecoder.decode("", "")
                general.currentSource = source
                general.dataList = dataList
                general.rangeList = list
                general.needRefresh = true
                viewModel.loadDetail(requireActivity(), list[index])
                val week = weekAdapter
                week.records = list
                week.selectPosition = index
                week.notifyItemChanged(0)
                mp3Adapter.userDataSource = list[index]
                sleepTrendAdapter.selectedSource = list[index]
                isCalendarUpdating = false
                viewModel.loadAudio(list[index])
                val record = recordAdapter
                val recordSource = list[index]
                val recordList = userDataList.value
                StringDecoder.decode("", "")
                record.currentSource = recordSource
                record.dataList = recordList
                record.rangeList = list
                sleepScoreAdapter.updateSource(list[index])
                // Posts the first week entry's derived date unless the MonthFragment event asked
                // to skip it once. The flag is reset right after, whichever way the check went.
                if (!skipNextDateSync) {
                    EventCenter.getInstance().post(
                        StringDecoder.decode("", ""),
                        androidx.datastore.kotpref.o_2.w(list[0])
                    )
                }
                skipNextDateSync = false
            }
        }
        // Acts only when a pending source is waiting. It rebuilds schemes and the month calendar
        // for the new list and sets selectedDate to that record's day. pendingSource is left set,
        // so the weekList observer can still consume it.
        vm.monthList.observe(this) { list ->
            val pending = viewModel.pendingSource
            if (pending != null) {
                StringDecoder.decode("", "")
                DateUtils.formatDate(StringDecoder.decode("", ""), Date(pending.section_date))
                val calendar = Calendar()
                val sectionDate = androidx.datastore.kotpref.o_2.w(pending)
                calendar.year = DateUtils.getYear(sectionDate)
                calendar.month = DateUtils.getMonth(sectionDate)
                calendar.day = DateUtils.getDay(sectionDate)
                vm.viewModelScope.launch(AppDispatchers.worker, block = BuildSchemeTask(list, vm, null))
                calendarViewModel.buildCalendar(list, true)
                selectedDate = calendar
            }
        }
        // Maps the state code onto the trend adapter's two flags: 2 sets both true, 1 sets only
        // the first, and any other value clears both.
        vm.trendState.observe(this) { value ->
            when (value) {
                2 -> sleepTrendAdapter.updateState(true, true)
                1 -> sleepTrendAdapter.updateState(true, false)
                else -> sleepTrendAdapter.updateState(false, false)
            }
        }
        // Unless the adapter is a placeholder, this drops items with state -1, keeps the full
        // filtered list in allData, and shows either all items or only the first four when the
        // unlock prompt applies. The player is stopped whenever a list arrives, and its path,
        // position and idle flag are reset if it had a source. All visible rows are then redrawn.
        vm.audioList.observe(this) { list ->
            val adapter = mp3Adapter
            StringDecoder.decode("", "")
            if (!adapter.placeholder) {
                adapter.items.clear()
                val filtered = ArrayList<AudioRecord>()
                for (item in list) {
                    if (item.state != -1) {
                        filtered.add(item)
                    }
                }
                val allRecords = adapter.allData
                allRecords.clear()
                allRecords.addAll(filtered)
                if (AudioListAdapter.shouldShowUnlockPrompt(filtered)) {
                    adapter.items = filtered.subList(0, 4)
                    Logger.tag(StringDecoder.decode("", ""))
                        .log(adapter.items.joinToString(transform = AudioItemLabel.INSTANCE))
                } else {
                    adapter.items.addAll(filtered)
                    filtered.size
                }
            }
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + list.size)
            val player = adapter.player
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop(false)
                }
                if (!TextUtils.isEmpty(player.dataPath)) {
                    player.dataPath = ""
                    player.position = 0
                    player.idle = true
                }
            }
            adapter.notifyItemRangeChanged(0, adapter.items.size)
        }
        // When the trigger is true, this replays the selection of selectedDate through the select
        // listener installed on the week calendar in setupViews.
        val childViewModel = calendarViewModel
        childViewModel.selectTrigger.observe(this) { flag ->
            if (flag) {
                (findView(R.id.calendarView) as CalendarView)
                    .onCalendarSelectListener.onCalendarSelect(selectedDate, true)
            }
        }
        // Takes the date range from the first entry of the first list and the last entry of the
        // last list in the map's iteration order. It then updates the week calendar for that
        // range. If selectedDate is still null, it defaults to the range end. The calendar is
        // moved to that day, and isCalendarUpdating is cleared. An empty map changes nothing.
        childViewModel.weekSchemes.observe(this) { map ->
            if (map.size > 0) {
                val lists = map.values.toTypedArray()
                val firstList = lists[0]
                val lastList = lists[map.size - 1]
                val startTime = androidx.datastore.kotpref.o_2.w(firstList.first())
                val endTime = androidx.datastore.kotpref.o_2.w(lastList.last())
                val calendarView = findView(R.id.calendarView) as CalendarView
                val startYear = DateUtils.getYear(startTime)
                val startMonth = DateUtils.getMonth(startTime)
                val startDay = DateUtils.getDay(startTime)
                val endYear = DateUtils.getYear(endTime)
                val endMonth = DateUtils.getMonth(endTime)
                val endDay = DateUtils.getDay(endTime)
                // Limit the week calendar to the data range and reselect a date inside it
                if (androidx.datastore.kotpref.o_2.b(startYear, startMonth, startDay, endYear, endMonth, endDay) <= 0) {
                    calendarView.a.e(startYear, startMonth, startDay, endYear, endMonth, endDay)
                    val keys = ArrayList<String>()
                    keys.addAll(map.keys)
                    calendarView.c.d(keys)
                    val delegate = calendarView.a
                    if (!calendarView.a(delegate.m0)) {
                        delegate.m0 = delegate.d()
                        delegate.f()
                        delegate.n0 = delegate.m0
                    }
                    val weekPager = calendarView.c
                    weekPager.d = true
                    weekPager.d(weekPager.r)
                    weekPager.d = false
                    if (weekPager.visibility == View.VISIBLE) {
                        val current = weekPager.o.m0
                        weekPager.e(current)
                        val innerListener = weekPager.o.j0
                        innerListener?.onWeekDateSelected(current, false)
                        val selectListener = weekPager.o.i0
                        selectListener?.onCalendarSelect(current, false)
                        val week = androidx.datastore.kotpref.o_2.o(current, weekPager.o.b)
                        weekPager.p.h(week)
                    }
                }
                // With no earlier selection, the end of the data range becomes the selected day.
                if (selectedDate == null) {
                    selectedDate = Calendar().also { it.year = DateUtils.getYear(endTime) }
                    selectedDate?.month = DateUtils.getMonth(endTime)
                    selectedDate?.day = DateUtils.getDay(endTime)
                }
                val calendar = selectedDate
                if (calendar != null) {
                    (findView(R.id.calendarView) as CalendarView)
                        .b(calendar.year, calendar.month, calendar.day, true)
                }
                isCalendarUpdating = false
            }
        }
        // Works like the weekSchemes observer, but on the month calendar. It takes the range from
        // the first and last lists in the map and updates the month pager for it. It then installs
        // the month change listener again each time a non-empty map arrives.
        childViewModel.monthSchemes.observe(this) { map ->
            if (map.size > 0) {
                val lists = map.values.toTypedArray()
                val firstList = lists[0]
                val lastList = lists[map.size - 1]
                val startTime = androidx.datastore.kotpref.o_2.w(firstList.first())
                val endTime = androidx.datastore.kotpref.o_2.w(lastList.last())
                val calendarView = findView(R.id.calendarViewMonth) as CalendarView
                val startYear = DateUtils.getYear(startTime)
                val startMonth = DateUtils.getMonth(startTime)
                val startDay = DateUtils.getDay(startTime)
                val endYear = DateUtils.getYear(endTime)
                val endMonth = DateUtils.getMonth(endTime)
                val endDay = DateUtils.getDay(endTime)
                // Limit the month calendar to the data range and reselect a date inside it
                if (androidx.datastore.kotpref.o_2.b(startYear, startMonth, startDay, endYear, endMonth, endDay) <= 0) {
                    calendarView.a.e(startYear, startMonth, startDay, endYear, endMonth, endDay)
                    val keys = ArrayList<String>()
                    keys.addAll(map.keys)
                    calendarView.b.d(keys)
                    val delegate = calendarView.a
                    if (!calendarView.a(delegate.m0)) {
                        delegate.m0 = delegate.d()
                        delegate.f()
                        delegate.n0 = delegate.m0
                    }
                    val monthPager = calendarView.b
                    monthPager.d = true
                    monthPager.d(monthPager.w)
                    monthPager.d = false
                    if (monthPager.visibility == View.VISIBLE) {
                        monthPager.v = false
                        val current = monthPager.o.m0
                        val yearOffset = (current.year - monthPager.o.R) * 12
                        val item = current.month + yearOffset - monthPager.o.T
                        monthPager.setCurrentItem(item, false)
                        val monthView = monthPager.findViewWithTag<com.peppa.widget.calendarview.a_2>(item)
                        if (monthView != null) {
                            monthView.setSelectedCalendar(monthPager.o.n0)
                            monthView.invalidate()
                            val parentLayout = monthPager.s
                            if (parentLayout != null) {
                                val indexCalendar = monthPager.o.n0
                                parentLayout.g(monthView.x.indexOf(indexCalendar))
                            }
                        }
                        if (monthPager.s != null) {
                            val week = androidx.datastore.kotpref.o_2.o(current, monthPager.o.b)
                            monthPager.s.h(week)
                        }
                        val innerListener = monthPager.o.j0
                        innerListener?.onMonthDateSelected(current, false)
                        val selectListener = monthPager.o.i0
                        selectListener?.onCalendarSelect(current, false)
                        monthPager.f()
                    }
                }
                (findView(R.id.calendarViewMonth) as CalendarView)
                    .setOnMonthChangeListener(MonthChangeListener(this))
                // With only one month page there is nowhere to page, so both arrows get a gray
                // tint.
                if ((findView(R.id.calendarViewMonth) as CalendarView).monthViewPager.count == 1) {
                    (findView(R.id.btnPreMonth) as ImageView)
                        .setColorFilter(ContextCompat.getColor(requireActivity(), R.color.gray_8c_30))
                    (findView(R.id.btnNextMonth) as ImageView)
                        .setColorFilter(ContextCompat.getColor(requireActivity(), R.color.gray_8c_30))
                }
            }
        }
    }

    /**
     * Sections that implement this interface get the isEmpty flag from updateJournalData through
     * onStateChanged, so the loading parameter carries that empty-data flag.
     */
    interface OnLoadingChangeListener {
        fun onStateChanged(loading: Boolean)
    }
}
