/*
 * Shows a tabbed browser of sound lists above a mini player bar that follows the bound sound
 * service. The view binding is built by looking up every required view by id and failing with the
 * name of the first one that is missing. In observe, the combined favorites and stories flags
 * decide which tabs exist. setupTabs reuses or creates the list fragments, loads them into the
 * container on first setup, and rebuilds the tab titles and selection. Service callbacks and
 * view-model flows feed the current model into updateMixUi, and handleEvent routes named events to
 * timer, close and reload actions.
 */
package zalnoren.bratenia.cyritro.sleep.music.activity

import actions.SoundActions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import base.BaseSoundActivity
import base.viewModel
import app.dialog2.ActionClickListener
import app.me.profile.CloseClickListener
import clicks.FavoriteClickListener
import clicks.NextClickListener
import clicks.PlayClickListener
import clicks.PlayerClickListener
import com.google.android.material.tabs.TabLayout
import databinding.ActivityTrackerSoundMusicBinding
import databinding.LayoutMiniPlayerBinding
import dialogs.TipsDialog
import fragments.BaseSupportFragment
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import logs.AppLog
import preload.SoundPreloadTask
import preload.SoundPreloader
import prefs.SoundPrefs
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.music.fragment.FavoriteListFragment
import zalnoren.bratenia.cyritro.sleep.music.vm.MusicEventBus
import zalnoren.bratenia.cyritro.sleep.music.vm.MusicReloadTask
import zalnoren.bratenia.cyritro.sleep.music.vm.TrackerMusicModel
import zalnoren.bratenia.cyritro.sleep.widget.CustomPicLayout
import zalnoren.bratenia.cyritro.sleep.widget.roundview.DJRoundClipConstraintLayout
import support.FragmentLookup
import support.LoadRootsAction
import support.RootFragment
import tabs.SelectTabRunnable
import text.TextJoin
import utils.ErrorReporter
import utils.ExtraDelegate
import utils.TimerAlarm
import views.ChildViews

/**
 * Activity that pairs a view model of type TrackerMusicModel with the sound-service plumbing of
 * BaseSoundActivity, such as soundBinder, isServiceBound, timer fields and the support delegate.
 */
class TrackerSoundMusicActivity :
    BaseSoundActivity<TrackerMusicModel>() {

    companion object {
        @JvmField
        val EXTRA_KEY: String =
            androidx.appcompat.property.d.b("OXUAcCVpFV8TdSFvKHM8dQtkEGRUdDZpbA==", "LUHC3aO3")

        /**
         * Launches the activity with a boolean extra and the type key string extra. typeKey below
         * reads its own extra key, with an empty string as the default when the extra is absent.
         */
        fun start(context: Context, typeKey: String, enabled: Boolean) {
            val intent = Intent(context, TrackerSoundMusicActivity::class.java)
            intent.putExtra(androidx.appcompat.property.d.b("OXUAcCV0FGERazByKHM8dQtkEGRQdGE=", "aNpxJc0V"), enabled)
            intent.putExtra(
                androidx.appcompat.property.d.b("K3VYcGx0H2EWawFyJ3NZdThkbHQVcC9rMHk=", "ABhFUpJA"),
                typeKey
            )
            context.startActivity(intent)
        }
    }

    // 逐个查找布局中的控件，缺少任意一个时抛出异常
    val binding: ActivityTrackerSoundMusicBinding by androidx.appcompat.property.a_2<androidx.activity.ComponentActivity, ActivityTrackerSoundMusicBinding>(
        bind@{ activity: androidx.activity.ComponentActivity ->
            val view = androidx.appcompat.property.d.e(activity)
            // id always holds the root-level view currently being looked up, so a failed lookup
            // can report which resource was missing.
            var id = R.id.tv_action
            // The labelled block lets a failure among the last three root views jump straight to
            // the root-level throw after the block.
            run lookup@{
                val tvAction = ChildViews.find(R.id.tv_action, view) as AppCompatTextView?
                if (tvAction != null) {
                    id = R.id.cl_title
                    if ((ChildViews.find(R.id.cl_title, view) as ConstraintLayout?) != null) {
                        id = R.id.fl_container
                        val fragmentContainer = ChildViews.find(R.id.fl_container, view) as FrameLayout?
                        if (fragmentContainer != null) {
                            id = R.id.fl_player
                            val playerLayout = ChildViews.find(R.id.fl_player, view) as FrameLayout?
                            if (playerLayout != null) {
                                id = R.id.include_player
                                val playerView = ChildViews.find(R.id.include_player, view)
                                if (playerView != null) {
                                    // childId plays the same role as id, but for views inside the
                                    // included player layout, and is reported by the inner throw.
                                    var childId = R.id.cl_player_content
                                    if ((ChildViews.find(R.id.cl_player_content, playerView) as ConstraintLayout?) != null) {
                                        childId = R.id.iv_play
                                        val ivPlay = ChildViews.find(R.id.iv_play, playerView) as AppCompatImageView?
                                        if (ivPlay != null) {
                                            childId = R.id.iv_next
                                            val ivNext = ChildViews.find(R.id.iv_next, playerView) as AppCompatImageView?
                                            if (ivNext != null) {
                                                childId = R.id.iv_player_icon
                                                if ((ChildViews.find(R.id.iv_player_icon, playerView) as AppCompatImageView?) != null) {
                                                    childId = R.id.ll_timer
                                                    val timerLayout = ChildViews.find(R.id.ll_timer, playerView) as LinearLayout?
                                                    if (timerLayout != null) {
                                                        childId = R.id.rl_favorite
                                                        val favoriteLayout =
                                                            ChildViews.find(R.id.rl_favorite, playerView) as RelativeLayout?
                                                        if (favoriteLayout != null) {
                                                            // The include root is cast without a check, so a
                                                            // different root class fails with ClassCastException
                                                            // rather than the NullPointerException thrown for
                                                            // missing views.
                                                            val playerRoot = playerView as DJRoundClipConstraintLayout
                                                            childId = R.id.tv_timer
                                                            val tvTimer =
                                                                ChildViews.find(R.id.tv_timer, playerView) as AppCompatTextView?
                                                            if (tvTimer != null) {
                                                                childId = R.id.tv_title
                                                                val tvTitle = ChildViews.find(R.id.tv_title, playerView) as TextView?
                                                                if (tvTitle != null) {
                                                                    // The mini-player binding is built only from the
                                                                    // found children. cl_player_content and
                                                                    // iv_player_icon are required to exist but are not
                                                                    // passed in.
                                                                    val miniPlayer = LayoutMiniPlayerBinding(
                                                                        playerRoot, ivPlay, ivNext, timerLayout,
                                                                        favoriteLayout, tvTimer, tvTitle
                                                                    )
                                                                    id = R.id.iv_back
                                                                    val ivBack = ChildViews.find(R.id.iv_back, view) as ImageView?
                                                                    if (ivBack != null) {
                                                                        id = R.id.tab_layout
                                                                        val tabLayout = ChildViews.find(R.id.tab_layout, view) as TabLayout?
                                                                        if (tabLayout != null) {
                                                                            id = R.id.view_divider
                                                                            val divider = ChildViews.find(R.id.view_divider, view)
                                                                            if (divider != null) {
                                                                                // This is the only successful exit; every other path
                                                                                // ends in one of the two throws.
                                                                                return@bind ActivityTrackerSoundMusicBinding(
                                                                                    view as ConstraintLayout,
                                                                                    tvAction, fragmentContainer, playerLayout,
                                                                                    miniPlayer, ivBack, tabLayout, divider
                                                                                )
                                                                            }
                                                                        }
                                                                    }
                                                                    // Reached when iv_back, tab_layout or view_divider
                                                                    // is missing. id then names that view, and control
                                                                    // continues to the root-level throw.
                                                                    return@lookup
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached when any child of the included player layout is
                                    // missing. The resource name is resolved for childId and
                                    // appended to the exception message.
                                    val resourceName = playerView.resources.getResourceName(childId)
                                    throw NullPointerException(
                                        androidx.appcompat.property.d.b(
                                            "DGlGc1puCiAHZRV1EXJTZHZ2WmUbID1pLmhKSXU6IA==",
                                            "wEu3Zj12"
                                        ) + resourceName
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Reached when a root view is missing, either directly or through return@lookup, with
            // id naming the view that failed.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException(
                androidx.appcompat.property.d.b(
                    "HmkecxNuASAAZSR1HnI2ZEV2JmVGICBpEGhtSQ06IA==",
                    "dMIk4bR0"
                ) + resourceName
            )
        })
    val typeKey: String by ExtraDelegate(
        androidx.appcompat.property.d.b("OXUAcCV0FGERazByKHM8dQtkEHRIcDJrP3k=", "ZIN5Fk5O"),
        ""
    )

    // 当前选中的Tab位置
    var currentTab = 0

    /**
     * These two flags hold the favorites and stories flags last applied to the tabs. observe
     * compares each new pair against them to detect a change.
     */
    var wasFirstFlag = false;
    var wasSecondFlag = false
    public override fun getLayoutResId(): Int = R.layout.activity_tracker_sound_music

    override fun getViewModelClass(): Class<TrackerMusicModel> = TrackerMusicModel::class.java

    override fun hasBackButton(): Boolean {
        return false
    }

    /**
     * Fragments in visible tab order. Position i here matches tab i in tabLayout, because both are
     * built from the same showFavorites and showStories conditions.
     */
    val fragments = ArrayList<BaseSupportFragment>()

    // 当前显示的Fragment
    var currentFragment: BaseSupportFragment? = null

    /**
     * Stays false until the first combined flag pair has been applied, and is then set even if
     * setupTabs threw.
     */
    var initialized = false  // 标记是否已初始化

    /**
     * Example with showFavorites false, showStories true and tabIndex 1: fragments becomes sound,
     * music, mix, story, and tab 1 is the music list. Any fragment already present in
     * supportFragmentManager, for example after recreation, is reused as is, and only newly
     * created fragments receive an arguments bundle.
     */
    fun setupTabs(showFavorites: Boolean, showStories: Boolean, tabIndex: Int) {
        currentTab = tabIndex
        val soundFragment =
            FragmentLookup.findFragment(supportFragmentManager, SoundListFragment::class.java) as SoundListFragment?
                ?: SoundListFragment().also { fragment ->
                    val bundle = Bundle()
                    bundle.putString(
                        androidx.appcompat.property.d.b("GVklRTRLLlk=", "j7Mukk4i"),
                        androidx.appcompat.property.d.b("Mm9AbldfAm5l", "3x1vtyUC")
                    )
                    fragment.arguments = bundle
                }
        val mixFragment =
            FragmentLookup.findFragment(supportFragmentManager, MixListFragment::class.java) as MixListFragment?
                ?: MixListFragment().also { fragment ->
                    val bundle = Bundle()
                    bundle.putString(
                        androidx.appcompat.property.d.b("FVllRWxLKFk=", "bGxliXzW"),
                        androidx.appcompat.property.d.b("C28_bhZfCml4", "T9xJrgkC")
                    )
                    fragment.arguments = bundle
                }
        val musicFragment =
            FragmentLookup.findFragment(supportFragmentManager, MusicListFragment::class.java) as MusicListFragment?
                ?: MusicListFragment().also { fragment ->
                    val bundle = Bundle()
                    bundle.putString(
                        androidx.appcompat.property.d.b("GFlpRRJLKVk=", "OjL9MlF8"),
                        androidx.appcompat.property.d.b("LHVGaWM=", "AcmAei8b")
                    )
                    fragment.arguments = bundle
                }
        val storyFragment =
            FragmentLookup.findFragment(supportFragmentManager, StoryListFragment::class.java) as StoryListFragment?
                ?: StoryListFragment().also { fragment ->
                    val bundle = Bundle()
                    bundle.putString(
                        androidx.appcompat.property.d.b("BlkgRTNLF1k=", "1ZRplRHP"),
                        androidx.appcompat.property.d.b("C3Qacnk=", "RHxuHOjk")
                    )
                    fragment.arguments = bundle
                }
        val favoriteFragment =
            FragmentLookup.findFragment(supportFragmentManager, FavoriteListFragment::class.java) as FavoriteListFragment?
                ?: run {
                    // The play state is read once, when the favorites fragment is created, and is
                    // stored in its arguments. It is not updated by later calls.
                    val isPlaying = soundBinder?.isPlaying() ?: false
                    FavoriteListFragment().also { fragment ->
                        fragment.arguments = bundleOf(
                            androidx.appcompat.property.d.b("CUFmX3dBOUE=", "JPuys23h") to true,
                            androidx.appcompat.property.d.b("XnUpcAh0EGEtax9yGHM7dSRkOmQPdGE=", "xU4DWbG7") to isPlaying
                        )
                    }
                }
        // Cleared so that each call rebuilds the order for the current flags instead of appending
        // to the previous list.
        fragments.clear()
        if (showFavorites) {
            fragments.add(favoriteFragment)
        }
        fragments.add(soundFragment)
        fragments.add(musicFragment)
        fragments.add(mixFragment)
        if (showStories) {
            fragments.add(storyFragment)
        }
        // Root fragments are loaded only when no SoundListFragment is registered, which is the
        // first setup. Later calls only reorder fragments and rebuild the tabs.
        if (FragmentLookup.findFragment(supportFragmentManager, SoundListFragment::class.java) == null) {
            val list = ArrayList<BaseSupportFragment>()
            list.add(favoriteFragment)
            list.add(soundFragment)
            list.add(musicFragment)
            list.add(mixFragment)
            if (showStories) {
                list.add(storyFragment)
            }
            // 收藏页总会被加载，未显示收藏Tab时显示位置要后移一位
            val showIndex = if (!showFavorites) currentTab + 1 else currentTab
            // The load list always starts with the favorites fragment, so in the example above
            // showIndex is 1 + 1 = 2, which is the music fragment in this list.
            val toFragments = list.toList<RootFragment>().toTypedArray()
            val delegate = supportDelegate
            val transactionQueue = delegate.transactionQueue
            val fragmentManager = delegate.hostActivity.supportFragmentManager
            // Loading goes through the support delegate's transaction queue, targeting
            // fl_container and showing the fragment at showIndex.
            transactionQueue.enqueue(
                fragmentManager,
                LoadRootsAction(transactionQueue, fragmentManager, toFragments, R.id.fl_container, showIndex)
            )
        }
        // Set only on the first setup. Later calls leave the fragment that is already shown in
        // place.
        if (currentFragment == null) {
            currentFragment = fragments[currentTab]
        }
        // Tabs are removed and re-added on every call. The title conditions mirror the fragments
        // list, so titles stay aligned with the fragment positions.
        binding.tabLayout.removeAllTabs()
        val titles = ArrayList<String>()
        if (showFavorites) {
            titles.add(getString(R.string.music_favorites_title))
        }
        titles.add(getString(R.string.r2a_tab_sounds))
        titles.add(getString(R.string.music_tab_music))
        titles.add(getString(R.string.r2a_tab_mixes))
        if (showStories) {
            titles.add(getString(R.string.music_tab_story))
        }
        for (title in titles) {
            val tab = binding.tabLayout.newTab()
            tab.text = title
            binding.tabLayout.addTab(tab)
        }
        // Guarded because this method runs again whenever the flags change. Adding the listener
        // each time would stack duplicate listeners on the same TabLayout.
        if (!tabListenerAttached) {
            binding.tabLayout.addOnTabSelectedListener(MusicTabSelectedListener(this))
            tabListenerAttached = true
        }
        // Keeps the index within the tabs just built. For example, with 4 tabs a requested index
        // of 5 becomes 3.
        val index = currentTab.coerceIn(0, binding.tabLayout.tabCount - 1)
        currentTab = index
        AppLog.log(TextJoin.appendNumber(index, "NnUacl1uPlAhcxN0Lm86IHcg", "rGUh8JY9", StringBuilder()))
        // Selection is posted so that it runs after the newly added tabs are processed by the
        // view.
        binding.tabLayout.post(SelectTabRunnable(this, index, 1))
    }

    /**
     * A null model hides the bar and switches the root background. Otherwise it refreshes play
     * state, favorite state, the picture and the title from the model.
     */
    fun updateMixUi(model: MixSoundModel?, isPlaying: Boolean) {
        if (model == null) {
            setPlayerVisible(false)
        } else {
            binding.miniPlayer.ivPlay.isSelected = isPlaying
            // A loaded model shows the bar, with or without a timer.
            setPlayerVisible(true)
            binding.miniPlayer.favoriteLayout.isSelected = model.isFavorite
            // layout_pic is found on the root view by id, because it is not part of the generated
            // binding.
            val pic: CustomPicLayout = binding.rootLayout.findViewById(R.id.layout_pic)
            pic.setData(model, true)
            // Falls back to an empty title if reading the model's title throws.
            binding.miniPlayer.tvTitle.text =
                try { model.title } catch (e: Exception) { "" }
        }
    }

    /**
     * Besides toggling visibility, swaps the root background between tracker_bar_bg and
     * color_000000 so the page colour follows the bar.
     */
    fun setPlayerVisible(visible: Boolean) {
        binding.playerLayout.visibility =
            if (visible) View.VISIBLE else View.GONE
        val colorId = if (visible) R.color.tracker_bar_bg else R.color.color_000000
        binding.rootLayout.setBackgroundColor(getColor(colorId))
    }

    var tabListenerAttached = false

    /**
     * Starts four collectors in lifecycleScope: service refresh, mix selection, stop requests, and
     * the tab-defining flag pair.
     */
    override fun observe() {
        lifecycleScope.launch {
            // A true value means the playing state changed elsewhere, so the bar is rebuilt from
            // the binder's current model and play state.
            MusicEventBus.refreshFlow.collect { changed ->
                if (changed) {
                    val model = soundBinder?.currentModel()
                    updateMixUi(model, soundBinder?.isPlaying() ?: false)
                }
            }
        }
        lifecycleScope.launch {
            // A selected mix is shown as playing immediately. A null second value in the pair
            // hides the bar.
            viewModel.selectedMixFlow.collect { pair ->
                updateMixUi(pair.second as MixSoundModel?, true)
            }
        }
        lifecycleScope.launch {
            // The timer end time is reset to -1 and the alarm is cancelled before the service is
            // stopped. The binder is used only while the service is bound.
            viewModel.stopFlow.collect { stop ->
                if (stop) {
                    SoundPrefs.instance.setTimerEndTime(-1L)
                    TimerAlarm.cancel()
                    val binder = if (isServiceBound) soundBinder else null
                    binder?.stop()
                }
            }
        }
        lifecycleScope.launch {
            // combine emits the latest pair once both flows have produced a value, and again
            // whenever either flow emits.
            combine(viewModel.favoritesFlow, viewModel.storiesFlow) { showFavorites, showStories ->
                Pair(showFavorites, showStories)
            }.collectLatest { (showFavorites, showStories) ->
                if (isFinishing) {
                    return@collectLatest
                }
                // When the favorites tab leads, every other tab's index is shifted by one. Sound
                // is at favoriteOffset, music at +1, mix at +2 and story at +3.
                val favoriteOffset = if (showFavorites) 1 else 0
                // True when either flag differs from the pair last applied.
                val changed = !(showFavorites == wasFirstFlag && showStories == wasSecondFlag)
                if (!initialized || changed) {
                    val tabIndex: Int
                    if (!initialized) {
                        // 首次进入时根据传入类型或正在播放的内容决定初始Tab
                        val type = typeKey.lowercase(Locale.ROOT)
                        // Each branch accepts two keys and selects the music position, the mix
                        // position or the story position. For example, with favorites and stories
                        // shown, a story key gives 3 + 1 = 4. With stories hidden it falls back to
                        // the sound position.
                        tabIndex = if (type == androidx.appcompat.property.d.b("PnUeaWM=", "55Norb3O")
                            || type == androidx.appcompat.property.d.b("WnUEaWM=", "yr7whPiB")
                        ) {
                            favoriteOffset + 1
                        } else if (type == androidx.appcompat.property.d.b("IG8Ybh5fC2l4", "lmR95sY0")
                            || type == androidx.appcompat.property.d.b("Mm9AbldfDnUGdAtt", "htvRJmFE")
                        ) {
                            favoriteOffset + 2
                        } else if (type == androidx.appcompat.property.d.b("IHQCcnk=", "guNVE5ca")
                            || type == androidx.appcompat.property.d.b("IHQCchNlcw==", "7J43m5a6")
                        ) {
                            if (!showStories) favoriteOffset else 3 + favoriteOffset
                        } else {
                            // When no key matches, the tab is chosen from the kind of model the
                            // service is currently playing. If no model is available, the sound
                            // position is used.
                            val soundStories = soundBinder?.currentModel()?.isSoundStories() ?: false
                            if (soundStories) {
                                if (!showStories) favoriteOffset else 3 + favoriteOffset
                            } else if (soundBinder?.currentModel()?.isSoundMusic() ?: false) {
                                favoriteOffset + 1
                            } else if (soundBinder?.currentModel()?.isSoundMix() ?: false) {
                                favoriteOffset + 2
                            } else {
                                soundBinder?.currentModel()?.isSoundOne()
                                favoriteOffset
                            }
                        }
                    } else {
                        // maxIndex is the last index when favorites are shown: 4 with stories, 3
                        // without.
                        val maxIndex = if (showStories) 4 else 3
                        // Keeps the same fragment selected when the favorites tab appears or
                        // disappears. For example, with currentTab 2 (music, with favorites) and
                        // favorites removed, the index becomes 1, still music. Removing favorites
                        // while on tab 0 clamps the index to 0, the sound tab. A change to stories
                        // alone keeps currentTab.
                        tabIndex = if (showFavorites == wasFirstFlag) {
                            currentTab
                        } else if (showFavorites) {
                            (currentTab + 1).coerceIn(0, maxIndex)
                        } else {
                            (currentTab - 1).coerceIn(0, maxIndex - 1)
                        }
                    }
                    // The flags are recorded before setup, so a pair whose setup threw is not
                    // retried until a different pair arrives.
                    wasFirstFlag = showFavorites
                    wasSecondFlag = showStories
                    // A failure in tab setup is printed and reported with its message instead of
                    // being passed out of the collector.
                    try {
                        setupTabs(showFavorites, showStories, tabIndex)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        ErrorReporter.report(
                            ErrorReporter.instance,
                            this@TrackerSoundMusicActivity,
                            androidx.appcompat.property.d.b(
                                "Z3InYxplG1MhdRRkCnUnaSlBBnQHdhx0MyAkZRF1NE1cZCMgFHIbbzw6",
                                "Ju3FqiTN"
                            ) + e.localizedMessage
                        )
                    }
                    initialized = true
                }
            }
        }
    }

    override fun onViewReady() {
    }

    /**
     * The bar and timer are refreshed only when the bound service already has a current model.
     * Otherwise the bar keeps its current state.
     */
    override fun onServiceBound() {
        val binder = if (isServiceBound) soundBinder else null
        if (binder != null) {
            val model = binder.currentModel()
            if (model != null) {
                updateMixUi(model, binder.isPlaying())
                refreshTimer()
            }
        }
    }

    /**
     * The timer text and layout are handed to the inherited timer fields first, so that later
     * timer updates and refreshes can write to the mini player's views.
     */
    public override fun bindClickListeners() {
        timerText =
            binding.miniPlayer.tvTimer
        timerLayout =
            binding.miniPlayer.timerLayout

        binding.ivBack.setOnClickListener(CloseClickListener(this, 6))
        binding.miniPlayer.ivPlay.setOnClickListener(
            PlayClickListener(
                this,
                7
            )
        )
        binding.miniPlayer.ivNext.setOnClickListener(
            NextClickListener(
                this,
                7
            )
        )
        binding.miniPlayer.favoriteLayout.setOnClickListener(
            FavoriteClickListener(
                this,
                7
            )
        )
        binding.playerLayout.setOnClickListener(
            PlayerClickListener(
                this,
                5
            )
        )
        binding.tvAction.setOnClickListener(
            ActionClickListener(
                this,
                5
            )
        )
    }

    /**
     * Returns six string keys to the base activity as this screen's permissions.
     */
    override fun getPermissions(): Array<String> {
        return arrayOf(
            androidx.appcompat.property.d.b("AENhSXxOMlQ8TSFfKEx3WQ==", "wvwP6Kid"),
            androidx.appcompat.property.d.b("K0MWSSNOa1QHTT9fBEEaTg9M", "1djBl4HM"),
            androidx.appcompat.property.d.b(
                "I3IIbRN1C18HcDJyFmQ2ZA==",
                "KLMn0USn"
            ),
            androidx.appcompat.property.d.b(
                "elU_SXBfKEUaQTNMGEMYSQlLOkIvQz5fGUwSRTVfAVZyTlQ=",
                "gG7l3ltT"
            ),
            androidx.appcompat.property.d.b("AENhSXxOMlUmRTZfK0V6RRVUbFQlTUU=", "nJvAGlRZ"),
            androidx.appcompat.property.d.b("EkM5STVOOVA-QQxJOUc=", "d83CSVcc")
        )
    }

    /**
     * Logs an event each time the activity becomes visible, including when it returns from the
     * background.
     */
    override fun onStart() {
        super.onStart()
        SoundActions.logEvent(this, androidx.appcompat.property.d.b("IG8Ybh5zOXMab3c=", "iikmao4D"), "")
    }

    /**
     * The preload task runs in SoundPreloader's own scope with the application context, so it does
     * not depend on this activity's lifecycle.
     */
    override fun startDataLoad() {
        val applicationContext = applicationContext
        SoundPreloader.scope.launch(
            block = SoundPreloadTask(
                applicationContext,
                null
            )
        )
    }

    /**
     * tvAction is visible only for the mix and sound lists and hidden for every other fragment
     * type.
     */
    fun updateTabBarVisibility(fragment: BaseSupportFragment) {
        val shouldShowTabBar = fragment is MixListFragment ||
                fragment is SoundListFragment
        binding.tvAction.visibility = if (shouldShowTabBar) View.VISIBLE else View.GONE
    }

    /**
     * Result code 103 is set before every finish, including the finish triggered by handleEvent.
     */
    override fun finish() {
        setResult(103)
        super.finish()
    }

    /**
     * Events are matched by string key. Unknown keys are ignored.
     */
    override fun handleEvent(event: String, vararg args: Any?) {
        when (event) {
            // Opens the timer dialog with the current model's level, or -1 when there is no model.
            androidx.appcompat.property.d.b("EkM5STVOOVA-QQxJOUc=", "gKUAwALa") -> SoundActions.showTimerDialog(
                this,
                soundBinder,
                soundBinder?.currentModel()
                    ?.level ?: -1, false
            )

            androidx.appcompat.property.d.b("DFVmSXBfKUUhQS1MJ0N6SRVLbEItQwFfHUwnRTJfKVYETlQ=", "bflzNbbl") -> finish()
            // The first argument is used as the timer value. A missing or non-Int argument becomes
            // 0.
            androidx.appcompat.property.d.b("EkM5STVOOVQ7TRBfJ0wSWQ==", "dX3Vfm5t") -> updateTimer(
                args
                    .firstOrNull() as? Int ?: 0
            )

            // The play icon is always deselected. onTimerFinished runs only when at least one
            // argument is given and the first one is not a positive Int. For example, args (0)
            // finishes the timer, while an empty args array only resets the icon.
            androidx.appcompat.property.d.b("JkNmSQxONFQHTT9fBEEaTg9M", "kfg2Ckh7") -> {
                binding.miniPlayer.ivPlay.isSelected = false
                val loopType = args
                    .firstOrNull() as? Int ?: 0
                if (loopType <= 0 && args.isNotEmpty()) {
                    onTimerFinished()
                }
            }

            androidx.appcompat.property.d.b("EkM5STVOOVUhRQdfJEUfRSZUEFR4TUU=", "nAFPkV0M") -> onTimerUpdated()
            // Starts the reload task in the view model's own scope and then shows the tips dialog
            // if create returns one.
            androidx.appcompat.property.d.b("F3I3bSx1OF87cB1yJmQxZA==", "UqgREUKI") -> {
                val model = viewModel
                model.viewModelScope.launch(
                    block = MusicReloadTask(
                        model,
                        null
                    )
                )

                TipsDialog.create(false, this)?.show()

            }
        }
    }
}
