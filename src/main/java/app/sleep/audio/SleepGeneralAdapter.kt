/*
 * Shows one card in a vlayout DelegateAdapter that holds a two-column grid of journal summary
 * tiles, plus a notice card whose text and buttons depend on the current UserDataSource. The outer
 * adapter owns dataList and hands it to the nested GeneralCardAdapter. updateData refills dataList
 * and asks for a full rebind of position 0. onBindViewHolder picks one of these from the data
 * source: an incomplete-record notice, a hidden card, a short-sleep card or a slow-to-fall-asleep
 * card. refreshTripState hides the action button, marks the stored record dirty in the background
 * and asks for a payload rebind, which the payload overload handles.
 */
package app.sleep.audio

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AppConstants
import app.alarm.ContextChecks
import app.alarm.SleepUtils
import app.click.ClickListener
import database.DbHolder
import entity.SleepRecord2
import app.journal.JournalFragment.OnLoadingChangeListener
import logging.Logger
import app.sound.analytics.SoundEventLogger
import app.statistics.viewmodel.JournalViewModel
import strings.StringDecoder
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.greendao.UserSleepDataDao
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment
import zalnoren.bratenia.cyritro.sleep.statistics.viewmodel.JournalGeneralDataBean

/**
 * items seeds dataList. When dataSource is null, binding never touches the notice card views.
 */
class SleepGeneralAdapter(
    activity: Activity,
    val layoutHelper: LayoutHelper,
    val callback: JournalViewModel,
    dataSource: UserDataSource?,
    items: List<JournalGeneralDataBean>?,
) :
    DelegateAdapter.Adapter<SleepGeneralAdapter.GeneralViewHolder>(), OnLoadingChangeListener {

    /**
     * Mirrors the loading state. While true, every tile hides its arrow icon, but only once that
     * tile is bound again.
     */
    var isCanExpandDesc = false
    var dataSource: UserDataSource? = dataSource
    var mDataList: List<UserDataSource>? = null
    var mExtraDataList: List<UserDataSource>? = null
    var statisticsListener: StatisticsFragment.ContentClickListener? = null

    /**
     * mLastRefreshTime starts at 0, so the first checkRefresh call always sets mHasChanged to
     * true.
     */
    var mHasChanged = false
    var mLastRefreshTime = 0L

    val dataList = ArrayList<JournalGeneralDataBean>()
    /**
     * Returned by getItemCount, so the adapter always has exactly one row, and every notify call
     * targets position 0.
     */
    val cardCount = 1
    val context: Context? = activity

    /**
     * Running checkRefresh here records the creation time as the first refresh.
     */
    init {
        if (items != null) {
            dataList.clear()
            dataList.addAll(items)
        }
        checkRefresh()
    }

    override fun onStateChanged(isLoading: Boolean) {
        isCanExpandDesc = isLoading
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    /**
     * isHideProtectBtn is set before the rebind request so that the incomplete-record branch hides
     * goIt on the next full bind.
     */
    fun refreshTripState() {
        val session = dataSource
        session?.run {
            isHideProtectBtn = true

            // The database write runs on the IO dispatcher in GlobalScope, so it is not tied to
            // this adapter, and the notify call below does not wait for it.
            GlobalScope.launch(Dispatchers.IO) {
                val currId = section_id
                // Any exception from the query, the cast or the update is caught here, so a
                // failure leaves the stored record unchanged.
                try {
                    DbHolder.session?.let { daoSession ->
                        val dao = daoSession.sleepDataDao
                        val qb = dao.queryBuilder()
                        qb.where(UserSleepDataDao.Properties.Id.eq(currId))
                        val update = qb.unique() as SleepRecord2
                        update.isDirty = true
                        dao.update(update)
                    }
                } catch (e: Exception) {
                    AppConstants.tag
                    StringDecoder.decode("", "")
                    Objects.toString(e.cause)
                }
            }
        }
        // Sends a payload, so the payload overload of onBindViewHolder runs instead of a full
        // rebind.
        notifyItemChanged(0, StringDecoder.decode("", ""))
    }

    fun checkRefresh() {
        // Example: a previous call at 4500 ms and this one at 5000 ms gives 500, so the flag is
        // false; a call at 6000 ms gives 1500, so it is true. The timestamp is updated on every
        // call, so calls that keep coming within a second keep the flag false.
        mHasChanged = System.currentTimeMillis() - mLastRefreshTime > 1000
        mLastRefreshTime = System.currentTimeMillis()

        val session = dataSource
        // Logs and sends an event only when the data source is missing or in an error state, and
        // only after the one-second gap above.
        if (session == null || session.isErrorDataType != 0) {
            if (mHasChanged) {
                Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + mHasChanged)
                if (context != null) {
                    SoundEventLogger.logUserEvent(
                        context,
                        StringDecoder.decode("", ""),
                        "",
                    )
                }
            }
        }
    }


    /**
     * checkRefresh runs before the list is replaced, so it compares against the previous refresh
     * time. notifyItemChanged without a payload leads to the full two-argument bind.
     */
    fun updateData(items: List<JournalGeneralDataBean>) {
        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + mLastRefreshTime)
        checkRefresh()
        dataList.clear()
        dataList.addAll(items)
        notifyItemChanged(0)

    }

    override fun getItemCount(): Int {
        return cardCount
    }

    /**
     * The grid setup is applied again on every bind, even though the holder's init already does
     * it.
     */
    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val generalAdapter = holder.generalAdapter
        holder.generalRecyclerview.apply {
            layoutManager = GridLayoutManager(context, 2)
            setItemViewCacheSize(6)
            adapter = generalAdapter
            setHasFixedSize(true)
        }

        // This is a reference check: the nested adapter is given dataList only when its data is a
        // different list instance.
        if (dataList !== generalAdapter.data) {
            generalAdapter.data = dataList
            generalAdapter.notifyDataSetChanged()
        }

        dataSource?.run {
            // A nonzero isErrorDataType shows the incomplete-record variant, with the close and
            // discard controls visible.
            if (isErrorDataType != 0) {
                holder.CloseTripContainer.visibility = View.VISIBLE
                holder.cardContainer.visibility = View.VISIBLE
                holder.iv_delte.visibility = View.VISIBLE
                val gotitStr = if (isHideProtectBtn) View.GONE else View.VISIBLE
                holder.goIt.visibility = gotitStr

                holder.goIt.text = context?.getString(R.string.solve_the_problem)
                holder.feelText.text = context?.getString(R.string.not_a_complete_record)

                if (context != null) {
                    // Posting queues the runnable on the view's message queue, so it runs after
                    // this bind has returned.
                    holder.feelText.post(DiscardPostRunnable(holder, this@SleepGeneralAdapter))
                }
                holder.shortContent.text = context?.getString(R.string.sleep_interrupted_notice)
                holder.CloseTripContainer.setOnClickListener(CloseTripClickListener(this, holder))
                holder.iv_delte.setOnClickListener(FeelHardClickListener(this@SleepGeneralAdapter, this))
                holder.goIt.setOnClickListener(ClickListener(this@SleepGeneralAdapter, 2))
            } else {
                val duration = dur_fall_sleep
                val assleepAfter = assleep_after

                StringDecoder.decode("", "")
                StringDecoder.decode("", "")

                // When showTrip is set, the whole card is hidden, and goIt and the close and
                // discard views keep whatever state they had from earlier binds.
                if (this.showTrip) {
                    holder.cardContainer.visibility = View.GONE

                } else {
                    holder.goIt.text = context?.getString(R.string.got_it)
                    holder.goIt.visibility = View.VISIBLE

                    holder.CloseTripContainer.visibility = View.INVISIBLE
                    holder.iv_delte.visibility = View.GONE

                    // The duration test comes first. dur_fall_sleep 20 with assleep_after 45 shows
                    // the short card; 60 with 45 shows the feel-hard card; 60 with 10 hides the
                    // card.
                    if (duration <= 30) {
                        // 短trip
                        holder.cardContainer.visibility = View.VISIBLE
                        holder.feelText.text = context?.getString(R.string.short_card_title)
                        holder.shortContent.text = context?.resources?.getString(R.string.short_card_tip)

                    } else if (assleepAfter >= 30) {
                        // 不快的trip
                        holder.cardContainer.visibility = View.VISIBLE
                        holder.feelText.text = context?.resources?.getString(R.string.feel_hard)
                        holder.shortContent.text = context?.resources?.getString(R.string.asSleep_card_tip)

                    } else {
                        holder.cardContainer.visibility = View.GONE
                    }
                    holder.goIt.apply {
                        setOnClickListener(GoItClickListener(holder, this@SleepGeneralAdapter))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.sleep_genral_adapter_layout, parent, false)
        return GeneralViewHolder(view, context)
    }

    /**
     * An empty payload list falls back to super, which ends in the full bind. Otherwise only the
     * first payload is checked, and a payload that matches neither key changes nothing.
     */
    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int, payloads: MutableList<Any>) {
        val paySize = payloads.size
        if (paySize == 0) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val data = payloads[0]
            if (data == StringDecoder.decode("", "")) {
                holder.goIt.visibility = View.GONE
            } else if (data == StringDecoder.decode("", "")) {
                // In the two-column grid, range (2, 2) rebinds tiles at positions 2 and 3, which
                // is the second row.
                holder.generalAdapter.notifyItemRangeChanged(2, 2)

            }

        }
    }

    /**
     * Views are looked up lazily, once per holder. The init block forces the RecyclerView and its
     * adapter to be created when the holder is built.
     */
    inner class GeneralViewHolder(view: View, context: Context?) : RecyclerView.ViewHolder(view) {

        val generalRecyclerview by lazy { view.findViewById<RecyclerView>(R.id.recyclerview_genral_card) }
        /**
         * Each holder gets its own tile adapter instance.
         */
        val generalAdapter by lazy { GeneralCardAdapter() }
        val cardContainer by lazy { view.findViewById<ConstraintLayout>(R.id.rl_short_card) }
        val feelText by lazy { view.findViewById<TextView>(R.id.tv_feel_hard) }
        val shortContent by lazy { view.findViewById<TextView>(R.id.tv_short_content) }
        val goIt by lazy { view.findViewById<TextView>(R.id.sleep_short_go_it) }
        val CloseTripContainer by lazy { view.findViewById<FrameLayout>(R.id.id_short_trip_close) }
        val iv_delte by lazy { view.findViewById<TextView>(R.id.discard_record) }

        init {
            generalRecyclerview.apply {
                layoutManager = GridLayoutManager(context, 2)
                setItemViewCacheSize(6)
                adapter = generalAdapter
                setHasFixedSize(true)
            }
        }
    }

    /**
     * It is an inner class so that convert can read dataList and isCanExpandDesc from the outer
     * adapter.
     */
    inner class GeneralCardAdapter :
        BaseQuickAdapter<JournalGeneralDataBean, BaseViewHolder>(
            R.layout.sleep_genral_item_layout,
            dataList,
        ) {

        override fun convert(holder: BaseViewHolder, item: JournalGeneralDataBean) {

            holder.getView<ImageView>(R.id.iv_jounral_icon)?.setImageResource(item.imgres)
            holder.getView<ImageView>(R.id.iv_jounral_icon)?.setColorFilter(androidx.core.content.ContextCompat.getColor(context, item.imgcolorTint))
            holder.getView<TextView>(R.id.tv_jounral_bed_time)?.apply {
                // With the device's 24-hour setting on, descTxt is shown as it is; otherwise it
                // goes through SleepUtils.formatDateTime with true.
                text = if (ContextChecks.is24HourFormat(context)) {
                    item.descTxt
                } else {
                    SleepUtils.formatDateTime(item.descTxt, true)
                }
            }

            holder.getView<TextView>(R.id.jounral_tv_inbed)?.apply {
                text = item.titleTxt
            }

            // Auto-fit runs after the text has been assigned, so it sizes the new text rather than
            // the text from a recycled view.
            holder.getView<TextView>(R.id.jounral_tv_inbed)?.apply {
                SleepUtils.autoFitText(this)
            }

            holder.getView<TextView>(R.id.tv_jounral_bed_time)?.apply {
                SleepUtils.autoFitText(this)
            }

            AppConstants.tag
            StringDecoder.decode("", "")
            item.titleTxt
            StringDecoder.decode("", "")
            holder.position
            StringDecoder.decode("", "")
            Objects.toString(dataList)

            holder.getView<ConstraintLayout>(R.id.constrainlayout_bed_time_parent)?.apply {
                // A new listener bound to this holder is set on each convert, so a recycled view
                // never keeps a listener for an older position.
                setOnClickListener(CardClickListener(this@SleepGeneralAdapter,holder))
            }

            holder.getView<ImageView>(R.id.iv_arrow_click_icon).visibility = if (isCanExpandDesc) View.GONE else View.VISIBLE
        }
    }

}
