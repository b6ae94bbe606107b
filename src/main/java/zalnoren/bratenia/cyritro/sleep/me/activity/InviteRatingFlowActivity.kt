/*
 * Shows a closable help screen that lists topics from a loaded FAQ catalog, with a button that
 * opens FeedbackActivity and closes this screen. initView starts FaqLoader, and on success it
 * picks one group. It tags each entry whose type matches one of eight keys with a category
 * constant, orders the tagged pairs with PairFirstComparator, and pairs each entry with a
 * localized title as a FlowStep. It then hands the list to FlowAdapter on the UI thread.
 * FlowAdapter builds any custom content views once, when it is constructed, and on each bind shows
 * either that view or the entry's text.
 */
package zalnoren.bratenia.cyritro.sleep.me.activity

import strings.StringDecoder
import aj.ActivityLauncher
import android.app.Activity
import android.text.SpannedString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.property.viewBindingActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.listener2.PairFirstComparator
import app.listener2.SelectToggleListener
import app.parser.LanguageCodeResolver
import app.ui.WindowUtils
import app.viewutil.clickWithDefaultTrigger
import com.cylalor.faqlib.vo.FAQGroup
import faq.FaqLoader
import faq.RtlUtils
import logging.Logger
import base.BaseActivity
import locale.LocaleHolder
import provider.ItemViewProvider
import databinding.InviteRatingFlowBinding
import zalnoren.bratenia.cyritro.sleep.R
import ratingflow.RatingFlow
import model.FaqItem
import java.lang.reflect.InvocationTargetException

class InviteRatingFlowActivity : BaseActivity() {
    /**
     * Resolved lazily through InviteRatingFlowBinding::bind, so it is read only after the layout
     * from getLayoutId is in place.
     */
    private val binding by viewBindingActivity(InviteRatingFlowBinding::bind)

    override fun getLayoutId(): Int {
        return R.layout.activity_inviteratingflow
    }

    override fun initView() {

        binding.ivCloseBtn.clickWithDefaultTrigger {
            finish()
        }

        binding.sendFeedbackView.clickWithDefaultTrigger {
            // The feedback screen is started before this one finishes, so the user lands on
            // feedback rather than on whatever was under this screen.
            ActivityLauncher.start(this@InviteRatingFlowActivity, FeedbackActivity::class.java, arrayOf())
            finish()
        }

        // On failure only a log line is written and no adapter is ever set, so the list stays
        // empty.
        FaqLoader.load(this, object : FaqLoader.FaqCallback {
            override fun onFailed() {
                Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
            }

            override fun onLoaded(groups: ArrayList<FAQGroup>) {
                // Only the first group whose a field equals the key is used; if none matches, or
                // its c list is null, nothing is shown.
                val fg = groups.find { it.a == StringDecoder.decode("", "") }
                fg?.let {
                    val typeList = ArrayList<Pair<Int, FaqItem>>()
                    fg.c?.forEach {
                        // Entries whose type matches no key are dropped, and each entry gets at
                        // most one tag because when stops at the first matching branch.
                        when (it.type) {

                            StringDecoder.decode("", "") -> {
                                typeList.add(Pair(HOW_TO_USE_ASK, it))
                            }
                            StringDecoder.decode("", "") -> {
                                typeList.add(Pair(ACCURACY, it))
                            }
                            StringDecoder.decode("", "") -> {
                                typeList.add(Pair(SET_AN_ALARM, it))
                            }
                            StringDecoder.decode("", "") -> {
                                typeList.add(Pair(TRACKING_INTERRUPTED, it))
                            }
                            StringDecoder.decode("", "") -> {
                                typeList.add(Pair(STOP_THE_ALARM, it))
                            }
                            StringDecoder.decode("", "") -> {
                                typeList.add(Pair(NO_RECORDINGS, it))
                            }

                            StringDecoder.decode("", "") -> {
                                typeList.add(Pair(DATA_SAFETY, it))
                            }

                            StringDecoder.decode("", "") -> {
                                typeList.add(Pair(SNOOZE, it))
                            }
                        }
                    }
                    // Lists with zero or one entry are left in load order.
                    if (typeList.size>1) {
                        typeList.sortWith(PairFirstComparator())
                    }
                    val items = ArrayList<FlowStep>()
                    typeList.forEach {
                        val step = it.second
                        // Logs each tag with the entry's type and title, for tracing how entries
                        // were classified.
                        Logger.tag(StringDecoder.decode("", "")).log(
                            StringDecoder.decode("", "") + it.first + StringDecoder.decode("", "") + step.type +
                                    StringDecoder.decode("", "") + step.title
                        )

                        // The shown title comes from the category tag, not from the entry's own
                        // title; for example, a pair tagged SNOOZE gets R.string.snooze whatever
                        // step.title says.
                        val title = when (it.first) {
                            HOW_TO_USE_ASK -> getString(R.string.how_to_use_ask)
                            ACCURACY -> getString(R.string.accuracy_gpt)
                            SET_AN_ALARM -> getString(R.string.set_an_alarm)
                            TRACKING_INTERRUPTED -> getString(R.string.tracking_interrupted_gpt)
                            STOP_THE_ALARM -> getString(R.string.stop_the_alarm_gpt)
                            NO_RECORDINGS -> getString(R.string.no_recordings_gpt)
                            DATA_SAFETY -> getString(R.string.data_safety_gpt)
                            SNOOZE -> getString(R.string.snooze)

                            else -> {
                                getString(R.string.data_safety_gpt)
                            }
                        }
                        items.add(FlowStep(step, title))

                    }
                    //查完FAQ了
                    runOnUiThread {
                        val adapter = FlowAdapter(this@InviteRatingFlowActivity, items)
                        binding.recyclerview.adapter = adapter
                    }
                }

            }
        })
    }

    override fun initStatusBar() {
        WindowUtils.applyEmuiStatusBar(this)
        WindowUtils.setDarkStatusBar(this)

        WindowUtils.applyStatusBarPadding(binding.topView, false)

    }

    /**
     * Holds one row: the FAQ entry that supplies content and view class, and the localized title
     * chosen for its category.
     */
    class FlowStep(val faqItem: FaqItem?, val title: String?) {}
    class FlowAdapter(private val activity: InviteRatingFlowActivity, private val steps: List<FlowStep>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Maps a row index to its custom content provider; rows whose viewClass is null or could
         * not be built have no key here.
         */
        private val itemViews = HashMap<Int, ItemViewProvider>()
        /**
         * Receives each holder, position and arrow view in onBindViewHolder; whatever it does with
         * them lives in RatingFlow.
         */
        val itemHelper = RatingFlow.RatingState<FlowViewHolder>()

        override fun getItemCount(): Int {
            return steps.size
        }

        /**
         * Every row reports type 2, so onCreateViewHolder always picks an item layout rather than
         * the title layout.
         */
        override fun getItemViewType(position: Int): Int {
            return 2
        }

        /**
         * Built once per adapter, so each provider's view is made a single time and reused on
         * every later bind of that row.
         */
        init {
            steps.forEachIndexed { index, step ->
                step.faqItem?.let {
                    val provider = it.viewClass?.let { d ->
                        try {
                            // The view class must have a public constructor taking an Activity;
                            // the adapter's activity is passed to it.
                            val c = d.getConstructor(Activity::class.java)
                            if (c != null) {
                                val obj = c.newInstance(activity)
                                if (obj is ItemViewProvider) {
                                    return@let obj
                                }
                            }
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        } catch (e: InstantiationException) {
                            e.printStackTrace()
                        } catch (e: InvocationTargetException) {
                            e.printStackTrace()
                        } catch (e: NoSuchMethodException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Reached when the constructor is missing, construction throws, or the
                        // instance is not an ItemViewProvider; the exception is printed and the
                        // row falls back to plain text.
                        return@let null
                    }
                    if (provider != null) {
                        this.itemViews[index] = provider
                    }
                }

            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as FlowViewHolder

            val step = steps[position]
            // Rows whose faqItem is null are bound with nothing at all, so the holder keeps
            // whatever it last showed.
            step.faqItem?.let {

                holder.titleView?.paint?.isFakeBoldText = true

                holder.titleView?.text = step.title ?: ""
                holder.iconView?.run {

                    // The icon is chosen by comparing the row position with the category
                    // constants; for example, row 0 gets ic_invite_how_to_use, and any position
                    // above 6 gets ic_invite_data.
                    setBackgroundResource(
                        when (position) {
                            HOW_TO_USE_ASK -> R.drawable.ic_invite_how_to_use
                            TRACKING_INTERRUPTED -> R.drawable.ic_invite_tracking
                            NO_RECORDINGS -> R.drawable.ic_invite_no_recordings
                            ACCURACY -> R.drawable.ic_invite_accuracy
                            SET_AN_ALARM -> R.drawable.ic_invite_set
                            STOP_THE_ALARM -> R.drawable.ic_invite_stop
                            SNOOZE -> R.drawable.ic_invite_snooze
                            else -> R.drawable.ic_invite_data
                        }
                    )
                }
                // Holders are recycled, so the custom view of the row last bound here is removed
                // before this row's content is added.
                holder.contentLayout?.removeAllViews()

                val provider = this.itemViews[position]
                val view = provider?.view
                // Custom content is used only when the row has a provider and that provider
                // returns a non-null view; otherwise the text view is shown and the container is
                // hidden.
                val shouldShowLayout = itemViews.containsKey(position) && provider != null && view != null

                if (shouldShowLayout) {
                    // 使用providerView
                    holder.contentLayout!!.run { addView(view!!) }

                }

                if (shouldShowLayout) {

                    holder.contentLayout?.run {
                        visibility = View.VISIBLE
                    }
                    holder.contentView?.visibility = View.GONE
                } else {
                    holder.contentLayout?.visibility = View.GONE
                    holder.contentView?.run {
                        visibility = View.VISIBLE
                        var content = it.content

                        // Trimming applies only to row 7 with non-empty content. For two language
                        // codes a fullwidth comma counts as a break, for a third the ideographic
                        // full stop counts, and whitespace counts for any language. The language
                        // code is re-resolved for every character checked.
                        if (!TextUtils.isEmpty(content) && position == 7 && content != null) {
                            try {

                                // Drop the leading part up to and including the first sentence break
                                val index = content.indexOfFirst { c ->
                                    val languageCode = LanguageCodeResolver.languageCode(LocaleHolder.locale)
                                    (languageCode == StringDecoder.decode("", "") || languageCode == StringDecoder.decode("", "")) && c == '，' ||
                                            languageCode == StringDecoder.decode("", "") && c == '。' ||
                                            Character.isWhitespace(c)
                                }
                                // Example: "Your data stays local" has its first whitespace at
                                // index 4, so removeRange(0, 5) leaves "data stays local". If no
                                // break is found, index is -1 and removeRange(0, 0) keeps the text
                                // whole. Any exception leaves the content untouched.
                                content = SpannedString.valueOf(content.removeRange(0, index + 1))

                            } catch (e: Exception) {
                            }
                        }
                        text = content ?: ""
                    }
                }

                // A new click listener is built on every bind from the adapter and this position,
                // so it always refers to the row currently held.
                itemHelper.bind(holder, position, holder.arrowView)
                holder.itemView.setOnClickListener(
                    SelectToggleListener(
                        this,
                        position
                    )
                )

            }

        }

        /**
         * Type 1 would use the title layout; any other type uses the item layout, in its
         * right-to-left variant when RtlUtils reports an RTL locale for the parent's context.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            val layout = if (viewType == 1) {
                R.layout.faq_item_title
            } else if (RtlUtils.isRtlLocale(parent.context)) {
                R.layout.activity_inviterate_item_rtl
            } else {
                R.layout.activity_inviterate_item
            }

            val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)

            return FlowViewHolder(viewType, view, this)
        }

        /**
         * Looks up its child views once, at creation. A type-1 holder finds only the title, and
         * every other type finds the arrow, both content containers, the title, the text and the
         * icon.
         */
        class FlowViewHolder(viewType: Int, itemView: View, adapter: FlowAdapter) :
            RecyclerView.ViewHolder(itemView), RatingFlow.ItemHost {
            /**
             * Reads itemContent with !!, so this property holds a value only for holders built
             * from the item layouts.
             */
            override val itemContentLayout: LinearLayout
                get() = itemContent!!

            var arrowView: ImageView? = null
            var contentLayout: LinearLayout? = null
            var itemContent: LinearLayout? = null
            val titleView: TextView?
            var iconView: AppCompatImageView? = null
            var contentView: TextView? = null

            init {
                if (viewType == 1) {
                    titleView = itemView.findViewById(R.id.title_tv)
                } else {
                    val itemParentCl = itemView.findViewById<ConstraintLayout>(R.id.item_parent_cl)
                    arrowView = itemView.findViewById(R.id.arrow_iv)
                    contentLayout = itemView.findViewById(R.id.content_ll)
                    itemContent = itemView.findViewById(R.id.item_content_ll)
                    titleView = itemView.findViewById(R.id.title_tv)
                    contentView = itemView.findViewById(R.id.content_tv)
                    iconView = itemView.findViewById(R.id.iv_icon)


                }
            }
        }
    }

    /**
     * Each value serves as the tag stored in Pair.first, as the key for choosing a title, and as a
     * row position compared in onBindViewHolder for icons and the row-7 trimming rule.
     */
    companion object {
        private const val HOW_TO_USE_ASK = 0
        private const val TRACKING_INTERRUPTED = 1
        private const val NO_RECORDINGS = 2
        private const val ACCURACY = 3
        private const val SET_AN_ALARM = 4
        private const val STOP_THE_ALARM = 5
        private const val SNOOZE = 6
        private const val DATA_SAFETY = 7


    }
}
