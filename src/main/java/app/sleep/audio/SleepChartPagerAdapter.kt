/*
 * Shows a single adapter row that pages through sleep records, with dot indicators, a "record x of
 * y" label and left/right arrows. onCreateViewHolder inflates the row into a ChartPageHolder.
 * onBindViewHolder then builds the dots, sets up the ViewPager2, attaches a fresh ChartItemAdapter
 * fed from the same userDataSources list, and re-registers the page-change callback.
 * ChartItemAdapter binds one record per page: dates, score, quality label and chart.
 * currentPosition, picked in init, sets the opening page, the arrow state and the label, and
 * demoMode changes the title on every page the inner adapter binds.
 */
package app.sleep.audio

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.alarm.AppConstants
import app.alarm.SleepUtils
import app.chips.ScalePageTransformer
import app.context.ColorResolver
import app.journal.JournalFragment
import app.settings.AppSettings
import app.settings.AppSettings2
import app.sleep.CalendarUtils
import app.sleep.RandomHelper
import app.viewutil.clickWithDefaultTrigger
import strings.StringDecoder
import logging.Logger
import delegate.AdapterGroup
import layouts.ChartConfig
import runnables.DelayedAction
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment
import zalnoren.bratenia.cyritro.sleep.widget.chart.MyLineChart

/**
 * The activity is kept only as the Context used for inflation, resources and the indicator views.
 */
class SleepChartPagerAdapter(activity: Activity
                             , private val layoutHelper: ChartConfig,
                             var userDataSources: List<UserDataSource>?
) : AdapterGroup.GroupItem(), JournalFragment.OnLoadingChangeListener{

    /**
     * Set by init for a one-record list with a particular section id, or by onStateChanged. Each
     * page bound while it is true gets the demo suffix on its quality title and has its demo icon
     * hidden.
     */
    var demoMode = false

    /**
     * Points at the bound holder's indicator container, and stays null until the first bind.
     */
    var indicatorParent: LinearLayout? = null
    /**
     * A value of -1 means no explicit start page. init sets it to the last index when there are
     * several records, so 5 records give 4. It is computed only once, so assigning a new
     * userDataSources later leaves it unchanged.
     */
    private var currentPosition = -1
    private val context: Context

    /**
     * Kotlin runs property initializers and init blocks in textual order, so demoMode and
     * currentPosition already hold their defaults when this block overwrites them.
     */
    init{
        context = activity
        userDataSources?.let {
            if (it.size > 1) currentPosition = it.size - 1
            if (it.size == 1 && it[0].section_id == 847661447965048800L) demoMode = true
        }
    }

    private var sleepDialogListener: StatisticsFragment.DialogListener? = null

    private var initialized = false
    private var animator: ValueAnimator? = null

    /**
     * Only stores the flag. Pages that are already bound keep their titles until the pager rebinds
     * them.
     */
    override fun onStateChanged(demoMode: Boolean) {
        this.demoMode = demoMode
    }

    override fun getLayoutHelper(): com.alibaba.android.vlayout.b_2 {
        return layoutHelper
    }

    /**
     * The whole pager is one row of the enclosing group; the records live inside the pager.
     */
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Kept after binding so the delayed action below can be posted on the live pager.
     */
    var viewPager: ViewPager2? = null

    private var pageAdapter: ChartItemAdapter? = null
    private var pageChangeCallback: PageChangeCallback? = null

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // This cast holds because onCreateViewHolder always returns a ChartPageHolder.
        val chartHolder = holder as ChartPageHolder
        indicatorParent = chartHolder.indicatorParent
        val indicators = chartHolder.indicatorParent
        // Dots appear only when there are two or more records. Old dots are removed first so that
        // repeated binds do not pile them up, and the 17 margin is in pixels because setMargins
        // takes raw pixels.
        if (userDataSources != null && userDataSources!!.size > 1) {
            indicators.visibility = View.VISIBLE
            val indicatorLayoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            indicatorLayoutParams.setMargins(17, 0, 0, 0)
            indicators.removeAllViews()
            val provideIndicator = arrayOfNulls<ImageView>(userDataSources!!.size)
            for (i in userDataSources!!.indices) {
                provideIndicator[i] = ImageView(context)
                // Index 0 always gets the selected drawable here, whatever currentPosition is.
                if (i == 0) {
                    provideIndicator[i]!!.setBackgroundResource(R.drawable.indictor_select_icon)
                } else {
                    provideIndicator[i]!!.setBackgroundResource(R.drawable.indictor_default_icon)
                }
                indicators.addView(provideIndicator[i], indicatorLayoutParams)
            }
        } else {
            indicators.removeAllViews()
            indicators.visibility = View.GONE
        }
        viewPager = chartHolder.viewPager
        // The transformer scales the neighbouring pages, and an offscreen limit of 1 keeps one
        // page laid out on each side of the current one.
        chartHolder.viewPager.setPageTransformer(
                ScalePageTransformer(0.9f, 0.92f))
        chartHolder.viewPager.offscreenPageLimit = 1
        // The total falls back to 1 when the list is null.
        chartHolder.recordXxText.text = String.format(context.getString(R.string.record_x_of_y), StringDecoder.decode("", ""), (userDataSources?.size?:1).toString())

        // ViewPager2 hosts its pages in an internal RecyclerView as child 0. Side padding with
        // clipToPadding off lets neighbouring pages peek in, and the padding is narrower (dp_15
        // instead of dp_25) for a single record.
        var child = chartHolder.viewPager.getChildAt(0)
        if (child != null && child is RecyclerView) {
            var padding = context.resources.getDimension(R.dimen.dp_25).toInt()
            if ((userDataSources?.size?:0) == 1){
                padding = context.resources.getDimension(R.dimen.dp_15).toInt()
            }
            child.setPadding(padding, 0, padding, 0)
            child.clipToPadding = false
        }
        // A new page adapter is made on every bind. The old callback is unregistered first so that
        // only one callback listens to this pager, and the list is handed over before the adapter
        // is attached.
        pageAdapter = ChartItemAdapter(context)
        pageChangeCallback?.let {
            chartHolder.viewPager.unregisterOnPageChangeCallback(it)
        }
        pageChangeCallback = PageChangeCallback(chartHolder, this)
        pageAdapter?.userDataSources = userDataSources
        chartHolder.viewPager.adapter = pageAdapter
        pageChangeCallback?.let { chartHolder.viewPager.registerOnPageChangeCallback(it) }

        // With one record both arrows take the inactive tint and are unselected.
        if (userDataSources?.size == 1) {
            chartHolder.updateIndicator(0)
        }
        // A null list counts as size 1, so the arrow layout and the label are hidden for a null or
        // one-record list.
        chartHolder.checkSleepLayout.visibility = if ((userDataSources?.size?:1)>1) View.VISIBLE else View.GONE
        chartHolder.recordXxText.visibility = if ((userDataSources?.size?:1)>1) View.VISIBLE else View.GONE
        // Jumps to the start page without animation, refreshes the pages, and updates the arrows
        // and the label. For example, currentPosition 4 of 5 records formats the label with "5"
        // and "5".
        if (currentPosition != -1) {
            chartHolder.viewPager.setCurrentItem(currentPosition, false)
            userDataSources?.let { pageAdapter?.notifyDataSetChanged() }
            chartHolder.updateIndicator(currentPosition)
            // showBadge is cleared here, so this branch runs once per badge unless highContrast is
            // set. It is skipped on the first page, and DelayedAction is posted with code 2 after
            // 800 ms.
            if (AppSettings2.showBadge || AppSettings.highContrast) {
                if (currentPosition > 0) {
                    AppSettings2.showBadge = false
                    viewPager?.let{
                        it.postDelayed(DelayedAction(2, this, it), 800)
                    }
                }
            }
            Logger.tag(StringDecoder.decode("", "")).debug(StringDecoder.decode("", "") + currentPosition)
            chartHolder.recordXxText.text = String.format(context.getString(R.string.record_x_of_y), (currentPosition + 1).toString(), (userDataSources?.size?:1).toString())

        }

        // The arrow handlers are attached again on every bind, each holding this adapter.
        clickWithDefaultTrigger(chartHolder.getLeftArrow(), OnLeftArrowClick(this))
        clickWithDefaultTrigger(chartHolder.getRightArrow(), OnRightArrowClick(this))
    }

    /**
     * The layout is inflated against parent to get layout params, without attaching it.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.sleep_chart_page_layout, parent, false)
        return ChartPageHolder(itemView)
    }

    /**
     * Declared as an inner class so it can read the outer demoMode and pass the outer adapter to
     * RecordClickListener.
     */
    private inner class ChartItemAdapter(
        private val context: Context?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var userDataSources: List<UserDataSource>? = null

        override fun getItemCount(): Int {
            // Always returns at least 1, so a null or empty list still gives one placeholder page.
            return if (userDataSources != null && userDataSources!!.size > 0) userDataSources!!.size else 1
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as ChartItemHolder
            // an empty list still shows one placeholder page
            if (userDataSources.isNullOrEmpty()) {
                viewHolder.sleepChart.setData(UserDataSource())
            }
            if (!userDataSources.isNullOrEmpty()) {
                // Indexing by position is in range because the item count equals the list size
                // whenever the list is non-empty.
                val userDataSource = userDataSources!![position]
                @SuppressLint("SimpleDateFormat")
                val formatter = SimpleDateFormat(StringDecoder.decode("", ""))
                var dateTimeStamp = androidx.datastore.kotpref.o_2.w(userDataSource)
                val date = formatter.parse(CalendarUtils.formatDate(StringDecoder.decode("", ""), dateTimeStamp))
                viewHolder.dateText.text = String.format(RandomHelper.defaultLocale(), StringDecoder.decode("", ""), date).uppercase(Locale.ROOT)
                viewHolder.dateLongText.text = String.format(RandomHelper.defaultLocale(), StringDecoder.decode("", ""), date)
                viewHolder.dateShortText.text = String.format(RandomHelper.defaultLocale(), StringDecoder.decode("", ""), date)
                viewHolder.scoreText.text = "${
                    String.format(RandomHelper.defaultLocale(), StringDecoder.decode("", ""), (userDataSource.sleep_score * 10).toInt())
                }"

                // The score is multiplied by 10 and truncated, so 8.57 becomes 85. Both the
                // progress bar and the quality bands use this value.
                val score = (userDataSource.sleep_score * 10).toInt()
                viewHolder.scoreProgress.progress = score

                viewHolder.sleepChart.setData(userDataSource)
                // Whole minutes between start and end, taken from millisecond timestamps and made
                // positive with abs. Under 30 minutes the page shows the short-sleep label, and
                // loadSampleData runs after setData.
                val sleepTime = abs(userDataSource.section_end_date - userDataSource.section_date) / 60000
                viewHolder.qualityText.text = context?.getString(R.string.Pretty_good)
                if (sleepTime < 30) {
                    viewHolder.qualityText.text = context?.getString(R.string.short_sleep)
                    viewHolder.sleepChart.loadSampleData()
                } else {
                    // Pretty_good is the preset default. The bands are below 60 poor, 60–79 fair,
                    // 80–89 pretty good and 90 or more excellent, so a score of 85 reads
                    // Pretty_good.
                    if (score < 60) viewHolder.qualityText.text = context?.getString(R.string.poor_sleep)
                    if (score in 60..79) viewHolder.qualityText.text = context?.getString(R.string.fair_sleep)
                    if (score in 80..89) viewHolder.qualityText.text = context?.getString(R.string.Pretty_good)
                    if (score >= 90) viewHolder.qualityText.text = context?.getString(R.string.excellent)
                }
                viewHolder.qualityTitle.text = context?.getString(R.string.sleep_quality_dialog_title)
                // Each page's detail area gets a listener tied to its own record.
                viewHolder.detailLayout.setOnClickListener(RecordClickListener(this@SleepChartPagerAdapter, userDataSource))
            }

            // This runs after the normal binding so that it overrides the title, and it also
            // applies to the placeholder page.
            if (demoMode) {
                viewHolder.qualityTitle.text = context?.getString(R.string.sleep_quality_dialog_title) + context?.getString(R.string.demo)
                viewHolder.demoIcon.visibility = View.GONE
            }
            AppConstants.TAG
            StringDecoder.decode("", "")
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.sleep_chart_page_item, parent, false)
            return ChartItemHolder(itemView)
        }

        /**
         * Each view is looked up on first access and then cached for the life of the holder.
         */
        inner class ChartItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val dateText: TextView by lazy { itemView.findViewById(R.id.date_day) }
            val dateLongText: TextView by lazy { itemView.findViewById(R.id.date_day_long) }
            val dateShortText: TextView by lazy { itemView.findViewById(R.id.date_day_short) }
            val scoreText: TextView by lazy { itemView.findViewById(R.id.tv_sleep_score) }
            val scoreProgress: ProgressBar by lazy { itemView.findViewById(R.id.progress) }
            val sleepChart: MyLineChart by lazy { itemView.findViewById(R.id.sleep_chart) }
            val qualityText: TextView by lazy { itemView.findViewById(R.id.tv_sleep_quality) }
            val qualityTitle: TextView by lazy { itemView.findViewById(R.id.tv_sleep_quality_title) }
            val detailLayout: RelativeLayout by lazy {itemView.findViewById(R.id.rl_sleep_short)}
            val demoIcon: ImageView by lazy {itemView.findViewById<ImageView>(R.id.sleep_demo_icon)}
        }
    }

    /**
     * Declared as an inner class so updateIndicator can read the outer userDataSources.
     */
    inner class ChartPageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val indicatorParent: LinearLayout by lazy {
            itemView.findViewById(R.id.ll_indictor_parent)
        }
        val viewPager: ViewPager2 by lazy {
            itemView.findViewById(R.id.sleep_chart_viewpager)
        }
        val recordXxText: AppCompatTextView by lazy { itemView.findViewById(R.id.record_xx) }
        private val leftArrow by lazy { itemView.findViewById<AppCompatImageView>(R.id.iv_record_left) }
        private val rightArrow by lazy { itemView.findViewById<AppCompatImageView>(R.id.iv_record_right) }
        val checkSleepLayout by lazy {itemView.findViewById<LinearLayoutCompat>(R.id.ll_check_sleep) }
        private val detailLayout by lazy { itemView.findViewById<RelativeLayout>(R.id.rl_sleep_short) }

        /**
         * Under RTL the arrow rotations are swapped, with left at 0 and right at 180 degrees;
         * reading the lazy views here triggers their lookups.
         */
        init {
            if (SleepUtils.isRtl) {
                leftArrow.rotation = 0f
                rightArrow.rotation = 180f
            }
        }

        fun getLeftArrow(): AppCompatImageView {
            return leftArrow
        }

        fun getRightArrow(): AppCompatImageView {
            return rightArrow
        }

        /**
         * Sets the arrow tint and selection from the position. The last-index branch is tested
         * before the index-0 branch. With 5 records, position 4 leaves only the left arrow
         * selected, 0 leaves only the right, and 2 selects both. With a null list the last index
         * is -1, so position 0 takes the index-0 branch.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun updateIndicator(itemPosition: Int) {
            if (userDataSources != null && userDataSources!!.size == 1){
                leftArrow.imageTintList = ColorResolver.getColorStateList(leftArrow.context, R.color.gray_33)
                rightArrow.imageTintList = ColorResolver.getColorStateList(rightArrow.context, R.color.gray_33)
                leftArrow.isSelected = false
                rightArrow.isSelected = false
            }else if (itemPosition == (userDataSources?.size?:0) -1) {
                leftArrow.imageTintList = ColorResolver.getColorStateList(leftArrow.context, R.color.gray_b2)
                rightArrow.imageTintList = ColorResolver.getColorStateList(rightArrow.context, R.color.gray_33)
                leftArrow.isSelected = true
                rightArrow.isSelected = false
            } else if (itemPosition == 0) {
                leftArrow.imageTintList = ColorResolver.getColorStateList(leftArrow.context, R.color.gray_33)
                rightArrow.imageTintList = ColorResolver.getColorStateList(rightArrow.context, R.color.gray_b2)
                leftArrow.isSelected = false
                rightArrow.isSelected = true
            } else {
                leftArrow.imageTintList = ColorResolver.getColorStateList(leftArrow.context, R.color.gray_b2)
                rightArrow.imageTintList = ColorResolver.getColorStateList(rightArrow.context, R.color.gray_b2)
                leftArrow.isSelected = true
                rightArrow.isSelected = true
            }
        }
    }

    /**
     * Callback contract that receives a page position together with its record.
     */
    interface OnRecordSelectedListener {
        fun onRecordSelected(position: Int, dataSource: UserDataSource)
    }

    var listener: OnRecordSelectedListener? = null
}
