/*
 * Shows a two-level FAQ screen: a horizontal strip of section tabs above a vertical list of
 * section headings and expandable question cards, with a feedback button that opens the feedback
 * screen. When the FAQ data arrives, it is flattened into one list of rows, and each Section
 * records the first and last row indices of its group in that list. Tapping a tab scrolls the
 * content list to that section's heading. Scrolling the content list picks the most visible
 * section and highlights, centers and logs the matching tab. A dark variant, chosen by an intent
 * extra, swaps colors and drawables across the toolbar, background, tabs and cards.
 */
package androidx.appcompat.faq.activity

import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import appcore.AppGlobals
import base.BaseActivity
import base.ViewProvider
import expand.ExpandHelper
import font.TypedValueCache
import launcher.FeedbackLauncher
import launcher.LaunchCallback
import model.FaqItem
import util.AppUtils
import util.DisplayUtils
import util.FaqDataLoader
import util.SStrength

import java.util.ArrayList
import java.util.HashMap

import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.me.activity.FeedbackActivity

class FAQActivity : BaseActivity() {

    /**
     * Nullable because the dark background and the insets listener both go through it; bindViews
     * assigns it from R.id.root_layout.
     */
    private var rootLayout: ConstraintLayout? = null
    private lateinit var tabRecyclerView: RecyclerView
    private lateinit var feedbackButton: ConstraintLayout
    private lateinit var divider: View
    private lateinit var contentRecyclerView: RecyclerView
    private var tabAdapter: TabAdapter? = null
    private var contentAdapter: ContentAdapter? = null
    /**
     * Stays null until the FAQ data has loaded, so scrollToSection and the scroll listener do
     * nothing before then.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Section index to open at, read from the intent; the default -1 fails the range check in
     * scrollToSection, so the list then stays at the top.
     */
    private var tabPosition: Int = 0
    private var itemPosition: Int = 0
    /**
     * Last section index sent as a "faq_content_show" event; starting at -1 means the first valid
     * index is always logged.
     */
    private var lastTrackedIndex = -1
    /**
     * False until initViews reads the "intent_dark" extra, so every color choice made before that
     * uses the light theme.
     */
    private var isDark = false
    /**
     * Holds the flattened content rows, despite its name: each group adds one heading row followed
     * by one row per question, and ContentAdapter displays this list.
     */
    private val tabs = ArrayList<Item>()
    /**
     * One entry per tab, in the same order as the groups; TabAdapter displays this list, and its
     * indices are the tab positions.
     */
    private val sections = ArrayList<Section>()

    override fun getLayoutId() = R.layout.activity_faq

    /**
     * Dark mode recolors the toolbar, title and back arrow and uses the dark status bar color;
     * light mode changes only the status bar. Both modes then show the action bar with an up
     * button.
     */
    override fun setupToolbar() {
        if (isDark) {
            toolbar.setBackgroundColor(resources.getColor(R.color.faq_toolbar_dark))
            toolbar.setTitleTextColor(resources.getColor(R.color.faq_title_dark))
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_faq_back_dark)
            AppUtils.setStatusBarColor(
                this,
                resources.getColor(R.color.faq_status_dark),
                resources.getBoolean(R.bool.faq_status_light_icons_dark)
            )
        } else {
            AppUtils.setStatusBarColor(
                this,
                resources.getColor(R.color.faq_status_light),
                resources.getBoolean(R.bool.faq_status_light_icons)
            )
        }
        supportActionBar!!.show()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        AppGlobals.ensureInstance()
    }

    private fun scrollToSection(index: Int) {
        // Uses a local copy of the nullable field so the call below sees a non-null manager.
        val layoutManager = layoutManager ?: return
        if (sections.size > index && index >= 0) {
            // Offset 0 puts the section's heading row at the top edge of the list, for example row
            // 4 for a section spanning rows 4 to 6.
            layoutManager.scrollToPositionWithOffset(sections[index].startPosition, 0)
        }
    }

    /**
     * 选择最可见的一项
     */
    private fun selectVisibleSection(firstVisible: Int, lastVisible: Int) {
        // A section's score is its visible pixel height, or Int.MAX_VALUE when the section fills
        // the view or sits wholly inside it. The comparison below uses a strict greater-than, so
        // when sections tie, the lower index wins.
        var maxVisibleHeight = 0
        var maxVisibleIndex = -1
        try {
            // Example: firstVisible=2 and lastVisible=6 with sections A (0..3) and B (4..6). A
            // starts above the view and ends inside it, so it scores the bottom y of row 3, for
            // instance 180. B starts inside the view and ends exactly at row 6, so it scores MAX
            // and is selected.
            for (index in sections.indices) {
                val section = sections[index]
                val visibleHeight: Int
                if (section.startPosition <= firstVisible && section.endPosition >= lastVisible) {
                    //xx标记item在屏幕中
                    visibleHeight = Int.MAX_VALUE//这种情况 可以直接匹配
                } else if (section.startPosition <= firstVisible && section.endPosition <= lastVisible && section.endPosition >= firstVisible) {
                    //xx标记item在屏幕上
                    if (section.startPosition == firstVisible) {
                        //如果firstVisible数据类型是xx标记
                        visibleHeight = Int.MAX_VALUE//这种情况 可以直接匹配
                    } else {
                        //not  如果firstVisible数据类型不是xx标记
                        val firstViewHolder =
                            contentRecyclerView.findViewHolderForAdapterPosition(section.endPosition) as ContentAdapter.ContentViewHolder
                        // The section's last row ends at y + height measured from the list's top,
                        // which equals how many pixels of the section are still on screen.
                        visibleHeight =
                            (firstViewHolder.itemView.y + firstViewHolder.itemView.height).toInt()
                    }
                } else if (section.startPosition >= firstVisible && section.startPosition <= lastVisible && section.endPosition >= lastVisible) {
                    //xx标记item在屏幕下
                    if (section.endPosition == lastVisible) {
                        visibleHeight = Int.MAX_VALUE//这种情况 可以直接匹配
                    } else {
                        val firstViewHolder =
                            contentRecyclerView.findViewHolderForAdapterPosition(section.startPosition) as ContentAdapter.ContentViewHolder
                        val lastViewHolder =
                            contentRecyclerView.findViewHolderForAdapterPosition(lastVisible) as ContentAdapter.ContentViewHolder
                        // Measures from the top of the section's heading to the bottom of the last
                        // visible row, which is the part of the section shown at the bottom of the
                        // screen.
                        visibleHeight =
                            (lastViewHolder.itemView.y + lastViewHolder.itemView.height - firstViewHolder.itemView.y).toInt()
                    }
                } else if (section.startPosition >= firstVisible && section.startPosition <= lastVisible && section.endPosition <= lastVisible) {
                    //整个item在屏幕中
                    visibleHeight = Int.MAX_VALUE//这种情况 可以直接匹配
                } else {
                    // The section lies completely outside the visible range.
                    visibleHeight = 0
                }

                if (visibleHeight > maxVisibleHeight) {
                    maxVisibleHeight = visibleHeight
                    maxVisibleIndex = index
                }
            }
        } catch (e: Exception) {
            // findViewHolderForAdapterPosition returns null for a row with no laid-out view, and
            // the cast then throws. The catch keeps the best section found before the exception.
            e.printStackTrace()
        }

        val axisAdapter = tabAdapter
        if (axisAdapter != null && maxVisibleIndex >= 0) {
            // Rebinds all tabs only when the selection actually changes, so steady scrolling
            // inside one section does not redraw the strip.
            if (axisAdapter.selectedPosition != maxVisibleIndex) {
                axisAdapter.selectedPosition = maxVisibleIndex
                axisAdapter.notifyDataSetChanged()
            }
        }
        // Runs even when no section matched (index -1); scrollTabTo logs only for valid indices
        // and catches failures of the tab scroll.
        scrollTabTo(maxVisibleIndex)
    }

    /**
     * Applies only on API 35 and above. The status bar style follows isDark, the navigation bar
     * always uses the light transparent style, and the root view is padded by the system bar
     * insets.
     */
    override fun setupWindowInsets() {
        if (Build.VERSION.SDK_INT >= 35) {
            try {
                val dark = isDark
                enableEdgeToEdge(
                    if (dark) SystemBarStyle.dark(
                        Color.TRANSPARENT
                    ) else SystemBarStyle.light(
                        Color.TRANSPARENT,
                        Color.TRANSPARENT
                    ),
                    SystemBarStyle.light(
                        Color.TRANSPARENT,
                        Color.TRANSPARENT
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            rootLayout?.let { v ->
                ViewCompat.setOnApplyWindowInsetsListener(v, OnApplyWindowInsetsListener { v1, insets ->
                    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // Only the top and bottom padding change, so the toolbar and feedback button
                    // stay clear of the status and navigation bars; left and right padding are
                    // kept.
                    v1.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
                    // Returns the insets unconsumed, so child views still receive them.
                    insets
                })
            }
        }
    }

    /**
     * Must run before initViews, which reads feedbackButton (lateinit) and, in dark mode,
     * rootLayout with !!.
     */
    override fun bindViews() {
        tabRecyclerView = findViewById(R.id.rv_axis)
        feedbackButton = findViewById(R.id.feedback_btn)
        divider = findViewById(R.id.divider)
        contentRecyclerView = findViewById(R.id.rv_content)
        rootLayout = findViewById(R.id.root_layout)
    }

    override fun initViews() {
        tabPosition = intent.getIntExtra("intent_tab_position", -1)
        itemPosition = intent.getIntExtra("intent_item_position", -1)
        isDark = intent.getBooleanExtra("intent_dark", false)
        resources.getColor(R.color.s_white)

        if (isDark) {
            rootLayout!!.setBackgroundColor(resources.getColor(R.color.s_002229))
            feedbackButton.setBackgroundResource(R.drawable.squa_selector_e1edf1_11filltl)
        }

        // Sets up both lists once the FAQ data is ready
        FaqDataLoader.load(this) { groups ->
            // Each group is a tab and a heading row, followed by its question rows
            groups.forEach { group ->
                sections.add(Section().apply { title = group.b; key = group.a; startPosition = tabs.size })
                tabs.add(Item().apply { type = TYPE_SECTION; title = group.b })
                // Questions use type TYPE_SECTION + 1, so ContentAdapter inflates a card for them
                // rather than a heading. A null question list leaves a section that is only its
                // heading.
                group.c?.forEach { faq -> tabs.add(Item().apply { type = TYPE_SECTION + 1; content = faq }) }
                // Index of the section's last row, which is the heading itself when the group has
                // no questions.
                sections.last().endPosition = tabs.size - 1
            }
            layoutManager = LinearLayoutManager(this)
            contentRecyclerView.layoutManager = layoutManager
            contentAdapter = ContentAdapter(tabs)
            contentRecyclerView.adapter = contentAdapter
            // Keeps the tab selection in step with the content by re-ranking the sections on every
            // scroll callback.
            contentRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val manager = layoutManager ?: return
                    selectVisibleSection(
                        manager.findFirstVisibleItemPosition(),
                        manager.findLastVisibleItemPosition()
                    )
                }
            })
            tabRecyclerView.layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            tabAdapter = TabAdapter(sections)
            tabRecyclerView.adapter = tabAdapter
            // Jumps to the section requested in the intent only after both adapters exist, since
            // scrollToSection needs layoutManager.
            scrollToSection(tabPosition)
        }

        feedbackButton.setOnClickListener {
            // Ignores taps that arrive after the activity has been destroyed, so nothing is
            // launched from a dead activity.
            if (isDestroyed) return@setOnClickListener
            AppUtils.logEvent(this, "feedback", "list")
            AppGlobals.ensureInstance()
            AppGlobals.ensureInstance()

            println(androidx.appcompat.property.d.b("QWVXZAhlLGQsYRlrbykg", "wQ29NIUn") + this)

            // Runs the launcher with an empty callback and then starts FeedbackActivity directly,
            // so both steps happen on every tap.
            FeedbackLauncher().launch(this, LaunchCallback { })
            AppGlobals.startActivity(this, FeedbackActivity::class.java)
        }
    }

    /**
     * The back key finishes the activity with a slide-to-right transition and returns true, which
     * skips the default back handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finish()
                overridePendingTransition(R.anim.s_in_from_left, R.anim.s_out_to_right)
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * The toolbar up button closes the screen with the same transition as the back key, but still
     * passes the item to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                overridePendingTransition(R.anim.s_in_from_left, R.anim.s_out_to_right)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The isInitialized check lets this run safely if the scroll listener fires before bindViews
     * has assigned the tab list.
     */
    private fun scrollTabTo(position: Int) {
        if (!this::tabRecyclerView.isInitialized) return
        // Logs the section key once each time the current section changes to a new valid index;
        // staying on the same section does not log it again.
        if (position >= 0 && position < sections.size && lastTrackedIndex != position) {
            lastTrackedIndex = position
            AppUtils.logEvent(this, "faq_content_show", sections[position].key)
        }
        try {
            tabRecyclerView.smoothScrollToPosition(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class TabAdapter(val sectionList: ArrayList<Section>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Index into sectionList of the highlighted tab. Both the scroll tracking and tab clicks
         * write to it.
         */
        var selectedPosition = 0


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder = TabViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.cn_list_item_tab, parent, false)
            )
            with(holder) {
                label = holder.itemView.findViewById(R.id.tv_axis)
            }
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Selected tabs get white text, the bold font and a filled background. Other tabs get
            // tinted text, the medium font and a faint background. Text size is the same 14sp
            // dimension in both cases.
            fun updateLabelState(holder: TabViewHolder, position: Int) {
                val section = sectionList[position]
                with(holder) {
                    label.text = section.title
                    if (position == selectedPosition) {
                        label.setTextColor(
                            this@FAQActivity.resources.getColor(R.color.s_white)
                        )
                        label.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            this@FAQActivity.resources.getDimension(R.dimen.sp14)
                        )
                        label.setBackgroundResource(
                            if (isDark) R.drawable.squa_solid_3ad5e5_11fillal else R.drawable.squa_solid_16b6d8_11fillal
                        )
                        SStrength.getInstance()
                        AppGlobals.ensureInstance()
                        AppGlobals.ensureInstance()
                        label.typeface = TypedValueCache.getFont(
                            R.font.outfit_bold,
                            AppGlobals.instance.appHolder.application as SleepApplication
                        )
                    } else {
                        label.setTextColor(
                            this@FAQActivity.resources.getColor(
                                if (isDark) R.color.s_80f7ff else R.color.s_99effc
                            )
                        )
                        label.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            this@FAQActivity.resources.getDimension(R.dimen.sp14)
                        )
                        label.setBackgroundResource(if (isDark) R.drawable.squa_solid_001d29_11fillal else R.drawable.squa_solid_13209eb2_11fillal)
                        SStrength.getInstance()
                        AppGlobals.ensureInstance()
                        AppGlobals.ensureInstance()
                        label.typeface = TypedValueCache.getFont(
                            R.font.roboto_medium,
                            AppGlobals.instance.appHolder.application as SleepApplication
                        )
                    }
                }
            }

            updateLabelState(holder as TabViewHolder, position)
            // The click handler captures this bind's position. Only the old and new tabs are
            // rebound before the content list scrolls to the tapped section.
            holder.itemView.setOnClickListener {
                val oldPosition = selectedPosition
                selectedPosition = position
                notifyItemChanged(oldPosition)
                notifyItemChanged(position)
                scrollToSection(position)
            }
        }

        override fun getItemCount(): Int = sectionList.size

        inner class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            lateinit var label: TextView
        }
    }

    inner class ContentAdapter(val items: ArrayList<Item>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Keyed by adapter position. A row whose position has a provider shows that provider's
         * view in place of the plain answer text.
         */
        private val views = HashMap<Int, ViewProvider>()
        /**
         * Holds the expand and collapse state. It is driven from bindContent and the row click,
         * both keyed by adapter position, so this state matches rows only while the row order
         * stays fixed.
         */
        private val cache = ExpandHelper.Controller<ContentViewHolder>()

        init {
            items.forEach { it.type }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Headings use one layout. Question cards pick one of two layouts per device, and both
            // must declare the same view ids, because the lookups below do not depend on which
            // layout was chosen.
            val layoutResId = when (viewType) {
                TYPE_SECTION -> R.layout.cn_faq_content_section
                else -> if (DisplayUtils.useAlternativeLayout(parent.context)) R.layout.cn_faq_content_item2 else R.layout.cn_faq_content_item
            }

            val holder = ContentViewHolder(
                LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
            )

            with(holder) {
                when (viewType) {
                    // Heading holders set only titleView; their other lateinit fields stay
                    // unassigned, so a heading may only be bound through bindSection.
                    TYPE_SECTION -> {
                        titleView = itemView.findViewById(R.id.title_text)
                        if (this@FAQActivity.isDark) {
                            titleView.setTextColor(
                                this@FAQActivity.resources.getColor(R.color.faq_section_dark)
                            )
                        }
                    }

                    else -> {
                        val cardLayout = itemView.findViewById<ConstraintLayout>(R.id.faq_card)
                        iconView = itemView.findViewById(R.id.expand_icon)
                        container = itemView.findViewById(R.id.content_container)
                        contentLayout = itemView.findViewById(R.id.content_layout)
                        titleView = itemView.findViewById(R.id.title_text)
                        descriptionView = itemView.findViewById(R.id.description_text)
                        if (this@FAQActivity.isDark) {
                            titleView.setTextColor(
                                this@FAQActivity.resources.getColor(R.color.s_f4ffff)
                            )
                            descriptionView.setTextColor(
                                this@FAQActivity.resources.getColor(R.color.s_cde6ef)
                            )
                            cardLayout.setBackgroundResource(R.drawable.squa_solid_001d29_15fillal)
                        }
                    }
                }
            }
            return holder
        }

        override fun getItemCount() = items.size
        /**
         * The row type stored at load (TYPE_SECTION or TYPE_SECTION + 1) is used directly as the
         * view type, so holders are recycled only among rows of the same kind.
         */
        override fun getItemViewType(position: Int) = items[position].type

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            fun bindContent(holder: ContentViewHolder, item: Item) {
                val content = item.content ?: return
                holder.titleView.text = content.question
                holder.container.apply {
                    // The container is cleared first because a recycled holder may still hold the
                    // view added for its previous position.
                    removeAllViews()
                    val view = if (views.containsKey(position)) views[position]?.provideView() else null
                    when (view) {
                        null -> {
                            visibility = View.GONE
                            holder.descriptionView.visibility = View.VISIBLE
                            holder.descriptionView.text = content.answer
                        }

                        else -> {
                            addView(view)
                            visibility = View.VISIBLE
                            holder.descriptionView.visibility = View.GONE
                        }
                    }
                }
                // Called on every bind, so a recycled card receives the expand state and icon
                // stored for its new position.
                cache.bind(holder, position, holder.iconView)
                holder.itemView.setOnClickListener {
                    cache.toggle(position, holder.iconView)
                }
            }

            fun bindSection(holder: ContentViewHolder, item: Item) {
                holder.titleView.text = item.title
            }

            with(holder as ContentViewHolder) {
                val item = items[position]
                when (item.type) {
                    TYPE_SECTION -> bindSection(holder, item)
                    else -> bindContent(holder, item)
                }
            }
        }

        /**
         * Implements ExpandHelper.Holder so the controller can reach the layout it expands.
         * getExpandLayout works only for question cards, the only holders that assign
         * contentLayout.
         */
        inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            ExpandHelper.Holder {
            lateinit var titleView: TextView
            lateinit var descriptionView: TextView
            lateinit var container: LinearLayout
            lateinit var iconView: ImageView
            lateinit var contentLayout: LinearLayout

            override fun getExpandLayout(): LinearLayout = contentLayout
        }
    }

    /*目录item*/
    inner class Section {
        /**
         * Shown as the tab label and copied into the section's heading row.
         */
        var title: String? = null
        /**
         * Row index of the section's heading in the flattened list.
         */
        var startPosition = 0
        /**
         * Row index of the section's last question, inclusive, or of the heading itself when the
         * section has no questions.
         */
        var endPosition = 0
        /**
         * Sent as the parameter of the "faq_content_show" event when the section becomes current.
         */
        var key: String? = null
    }

    inner class Item {
        var note: String? = null
        var title: String? = null

        /**
         * TYPE_SECTION marks a heading row and TYPE_SECTION + 1 marks a question row;
         * ContentAdapter uses it both as the view type and to pick the binder.
         */
        var type = 0
        /**
         * Set only on question rows; bindContent returns early without it.
         */
        var content: FaqItem? = null
        var extra: String? = null
    }

    companion object {
        const val INITIAL_INDEX = 0
        /**
         * Question rows use TYPE_SECTION + 1, so these two constants are the only row types in the
         * list.
         */
        private const val TYPE_SECTION = 1
    }
}
