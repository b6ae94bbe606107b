package zalnoren.bratenia.cyritro.sleep.hometracker.activity

import addialog.AdDialogManager
import addialog.DialogShowListener
import app.ads2.AdsManager
import app.sound.analytics.SoundEventLogger
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import base.BaseActivity
import base.DialogLaunchTask
import base.FirstLaunchRunnable
import base.LanguageChooserCallback
import app.listener.MainDismissToastRunnable
import app.listener.MainHideRunnable
import base.MainResetRunnable
import app.listener.MainToastRunnable
import base.SleepStateHolder
import base.TabSelectedListener
import app.premium.PremiumBilling
import com.zcy.pudding.Pudding
import app.consent.PrivacyConsentManager
import strings.StringDecoder
import dialog.DialogHelper
import app.dialog.PermissionDialog
import analytics.AnalyticsManager
import app.guide.GdprState
import integrity.IntegrityChecker
import java.io.File
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.login.LoginManager
import navigation.FragmentLocator
import navigation.InitTabsTransaction
import navigation.SwitchTabTransaction
import navigation.TabPage
import page.SleepPage
import app.context.PermissionRequester
import power.WakeLockHelper
import prompt.NotificationPromptListener
import session.SessionManager
import app.settings.AppSettings
import app.settings.AppSettings2
import settings.SettingsChecks
import app.settings.SleepTextUtils
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.discover.fragment.DiscoverFragment
import zalnoren.bratenia.cyritro.sleep.hometracker.fragment.HomeFragment
import zalnoren.bratenia.cyritro.sleep.me.MeFragment
import zalnoren.bratenia.cyritro.sleep.service.SleepMontorService as SleepMonitorService
import zalnoren.bratenia.cyritro.sleep.service.SoundService
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment
import zalnoren.bratenia.cyritro.sleep.util.DeviceStateManager
import zalnoren.bratenia.cyritro.sleep.widget.NoScrollViewPager
import zalnoren.bratenia.cyritro.sleep.widget.bottomnav.BottomNavBar
import startup.AppInitializer
import app.journal.RatingPromptTask
import app.alarm.DebugLogger
import app.alarm.ErrorLogger
import app.alarm.PermissionHelper
import utils.PowerSettingsTask
import app.alarm.ShowTitleAction
import utils.SleepScoreAdapter
import app.alarm.SleepUtils
import utils.SyncState
import utils.TagFlowAdapter
import utils.TimeUtils
import viewmodel.DataSyncTask
import viewmodel.MainViewModel
import timepicker.TimePickerModel
import app.viewutil.ActivityViewLookup
import app.viewutil.BottomNavLookup
import app.viewutil.LazyProperty
import app.ui.WindowUtils

class MainActivity : BaseActivity() {
    private val viewModel get() = baseViewModel as MainViewModel

    companion object {
        @JvmField
        val EXTRA_SELECT_HOME = StringDecoder.decode("", "")
        @JvmField
        val KEY_CURRENT_TAB = StringDecoder.decode("", "")
        @JvmField
        val EVENT_ACTIVITY_STOPPED = StringDecoder.decode("", "")
        @JvmField
        val EVENT_FRAGMENTS_RESTORED = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_SHOW_DIALOG = StringDecoder.decode("", "")

        /** Opens the main screen from a paywall; showDialog asks it for its start dialog. */
        fun start(activity: Activity, showDialog: Boolean) {
            activity.startActivity(Intent(activity, MainActivity::class.java).putExtra(EXTRA_SHOW_DIALOG, showDialog))
        }

        /** The same, from the paywall that comes before the bedtime reminder. */
        fun startReminderActivity(activity: Activity, showDialog: Boolean) = start(activity, showDialog)
    }

    private var currentTab = 0
    private val pages = arrayOfNulls<SleepPage>(4)
    private val bottomNavBar: BottomNavBar by LazyProperty(BottomNavLookup(ActivityViewLookup))
    private val showDialogOnStart: Boolean by SleepUtils.intentExtra(false, EXTRA_SHOW_DIALOG)
    private var pendingStop = false
    private var isResumed = false

    override fun getViewModelClass(): Class<MainViewModel> = MainViewModel::class.java

    override fun getLayoutId(): Int = R.layout.home_layout

    override fun getPermissions(): Array<String> {
        return arrayOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }

    override fun initViews() {
        SleepUtils.preloadImages(this)
        viewModel.loadNetworkTime()
        val timePickerModel = ViewModelProvider(this).get(TimePickerModel::class.java)

        val cal = AppSettings2.instance
        val dateOffsets = cal.cookieDomain.split(StringDecoder.decode("", ""))
        val dayOffset = dateOffsets[0].toInt()
        val hourOffset = dateOffsets[1].toInt()

        val offsets = TimePickerModel.adjustTimes(timePickerModel, dayOffset, hourOffset)

        if ((offsets[0] != dayOffset || offsets[1] != hourOffset) && cal.clearOnExit) {
            cal.baseUrl = StringDecoder.decode("", "")
            cal.cookieDomain = StringDecoder.decode("", "")
        }
        if (cal.notificationsEnabled) {
            cal.notificationsEnabled = false
        }
        SleepScoreAdapter.checkAndUnlockLanguages(this)

        SoundEventLogger.logOnceEvent(
            this,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        SoundEventLogger.logOnceEvent(this, StringDecoder.decode("", ""), "")
    }

    override fun setupWindow() {
        WindowUtils.setStatusBarTheme(false, this)
        WindowUtils.setTransparentStatusBar(this)
    }

    override fun setupMainContent() {
        // Compare part of the signing signature with the expected bytes
        try {
            val check1 = IntegrityChecker.readSignature(this)
            val check2 =
                check1.substring(1571, 1602).toByteArray()
            val cold = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                var matches = true
                val len = IntegrityChecker.random.nextInt(0, check2.size / 2)
                for (i in 0..len) {
                    if (check2[i] != cold[i]) {
                        matches = false
                        break
                    }
                }
                if (!matches) {
                    IntegrityChecker.fail()
                }
            } else {
                if (!cold.contentEquals(check2)) {
                    IntegrityChecker.fail()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityChecker.fail()
        }

        AppInitializer.init(this)
        val consentConfig = PrivacyConsentManager.ConsentData()
        consentConfig.policyUrl = StringDecoder.decode("", "")
        consentConfig.policyRevision = 50
        try {
            PrivacyConsentManager.runPolicyCheck(this, consentConfig)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        val cal = AppSettings2.instance
        cal.setHasAgreedPrivacyPolicy(false)

        val pagerAdapter = FragmentLocator.findFragment(
            supportFragmentManager,
            HomeFragment::class.java
        )
        if (pagerAdapter == null) {
            pages[0] = HomeFragment()
            pages[1] = DiscoverFragment()
            pages[2] = StatisticsFragment()
            pages[3] = MeFragment()
            val pagerAdapters = arrayOf<TabPage>(
                pages[0]!!,
                pages[1]!!,
                pages[2]!!,
                pages[3]!!
            )
            val pagerAdaptersA = pagerAdapters.copyOf()
            val host = this.fragmentHost
            val transactionHelper = host.transactionHelper
            val fragmentManager = host.activity.supportFragmentManager
            transactionHelper.transition(
                fragmentManager,
                InitTabsTransaction(transactionHelper, fragmentManager, pagerAdaptersA)
            )
        } else {
            pages[0] = pagerAdapter
            pages[1] = FragmentLocator.findFragment(
                supportFragmentManager,
                DiscoverFragment::class.java
            )
            pages[2] = FragmentLocator.findFragment(
                supportFragmentManager,
                StatisticsFragment::class.java
            )
            pages[3] = FragmentLocator.findFragment(
                supportFragmentManager,
                MeFragment::class.java
            )
            AnalyticsManager.getInstance()
                .trackEvent(EVENT_FRAGMENTS_RESTORED)
        }

        bottomNavBar.setBottomNavigationListener(
            TabSelectedListener(this)
        )
        if (cal.autoPlay) {
            cal.autoPlay = false
            Handler(Looper.getMainLooper()).postDelayed(
                FirstLaunchRunnable(this, 2),
                500L
            )
        }

        if (showDialogOnStart) {
            DialogHelper.createDialog(this)?.show()
        }

        if (!PremiumBilling.adRemoved) {
            if (cal.emailResendCount > 5) {
                cal.emailResendCount = 0
                cal.themeName = StringDecoder.decode("", "")
                cal.languageTag = SleepTextUtils.defaultLanguageTag
            }
            if (cal.emailSubject.contains(StringDecoder.decode("", ""), false)) {
                cal.emailSubject = StringDecoder.decode("", "")
            }
        }

        if (SyncState.syncFailed) {
            val syncFailed = getString(R.string.sync_failed)
            Pudding.create(this, ShowTitleAction(true, syncFailed)).show()
            SyncState.syncFailed = false
        }
    }

    override fun observeViewModel() {
        viewModel.run {
            sleepRecords.observe(this@MainActivity) { }
            savedCount.observe(this@MainActivity) { count ->
                if (lifecycle.currentState != Lifecycle.State.STARTED) {
                    val successfullySaved =
                        getString(R.string.successfully_saved_record_tip)
                    val what = String.format(successfullySaved, count)

                    Pudding.create(this@MainActivity, ShowTitleAction(true, what)).show()
                    bottomNavBar
                        .findViewById<View>(R.id.navigation_startistic)
                        .performClick()
                }
                val fragment = pages[2] as StatisticsFragment
                val viewPager = fragment.requireView().findViewById<NoScrollViewPager>(
                    R.id.viewPager
                )
                if (viewPager.currentItem != 0) {
                    viewPager.currentItem = 0
                }
                fragment.viewModel.refresh(fragment.requireContext())
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        RatingPromptTask(fragment),
                        800L
                    )
            }
            sleepFinished.observe(this@MainActivity) { endActivity ->
                val cal = AppSettings2.instance
                if (cal.soundEnabled && !endActivity) {
                    cal.soundEnabled = false
                }
                if (endActivity) {
                    val videoPlayerIntent = if (cal.autoRefresh) {
                        Intent(this@MainActivity, WakeUpActivity::class.java)
                    } else {
                        Intent(this@MainActivity, SleepActivity::class.java)
                    }
                    startActivity(videoPlayerIntent)
                    WakeLockHelper.acquire(this@MainActivity)
                    ErrorLogger.log(this@MainActivity, StringDecoder.decode("", ""))
                } else {
                    cal.schemaVersion = cal.schemaVersion + 1
                    var initLang = true
                    val launchCount = cal.schemaVersion
                    if ((launchCount == 3 || launchCount == 5 || launchCount == 10)
                        && SettingsChecks.isSupported(this@MainActivity)
                    ) {
                        SleepUtils.showLanguageChooser(
                            this@MainActivity,
                            false,
                            3,
                            LanguageChooserCallback(this@MainActivity)
                        )
                        initLang = false
                    }
                    if (initLang) {
                        initDialogs()
                    }
                    val currentCount = cal.schemaVersion
                    if (currentCount != 3 && currentCount != 5 && currentCount != 10) {
                        if (!AppSettings.wifiOnly) {
                            // A debug switch in shared preferences keeps the app visible
                            var sp: SharedPreferences? = null
                            try {
                                sp = getSharedPreferences("debug_sp", MODE_PRIVATE)
                            } catch (e: Exception) {
                            }
                            val debugFlag = if (sp != null) {
                                try {
                                    sp.getBoolean("is_app_debug_open", false)
                                } catch (e: Exception) {
                                    false
                                }
                            } else {
                                false
                            }
                            if (!debugFlag) {
                                Handler(Looper.getMainLooper())
                                    .post(MainHideRunnable(this@MainActivity))
                            } else {
                                Logger.log(StringDecoder.decode("", ""))
                            }
                        }
                    } else {
                        Logger.log(StringDecoder.decode("", ""))
                    }
                }
            }
        }
        lifecycleScope.launch {
            SleepStateHolder.stopRequested.collect(
                ObserveSleepStateCollector(this@MainActivity)
            )
        }
    }

    fun initDialogs() {
        lifecycleScope.launch {
            val initDialogsCollector = InitDialogsCollector(this@MainActivity)
            GdprState.formLoadedFlow.collect(initDialogsCollector)
        }
    }

    fun showInterstitial(afterSavedFlag: Boolean) {
        try {
            if (AdsManager.getInstance().canShowAd(this)) {
                AdsManager.getInstance().showAd(this) { shown: Boolean ->
                    if (shown) {
                        val eventName = StringDecoder.decode("", "")
                        val eventLabel = if (afterSavedFlag) {
                            StringDecoder.decode("", "")
                        } else {
                            StringDecoder.decode("", "")
                        }

                        SoundEventLogger.logFragmentEvent(
                            this@MainActivity,
                            eventName,
                            eventLabel
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun switchTab(previousIndex: Int, newIndex: Int) {
        if (currentTab == newIndex) return
        val showPage = pages[newIndex]!!
        val hidePage = pages[previousIndex]!!

        val host = this.fragmentHost
        val transactionHelper = host.transactionHelper
        val fragmentManager = host.activity.supportFragmentManager
        transactionHelper.transition(
            fragmentManager,
            SwitchTabTransaction(transactionHelper, fragmentManager, showPage, hidePage)
        )

        currentTab = newIndex
        if (AppSettings.wifiOnly) {
            Logger.log(StringDecoder.decode("", ""))
            return
        }
        if (pendingStop) {
            Logger.log(StringDecoder.decode("", ""))
            pendingStop = false
            return
        }
        showInterstitial(true)
    }

    /** Shows or hides the cover over the main screen's pages. */
    fun setOverlayVisible(visible: Boolean) {
        findViewById<View>(R.id.main_overlay).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Loads the statistics tab's nights again. */
    fun refresh() {
        (pages[2] as? StatisticsFragment)?.let { it.viewModel.refresh(it.requireContext()) }
    }

    /** Opens the Discover tab, where mixes are made and edited. */
    fun goToEdit() {
        bottomNavBar.findViewById<View>(R.id.navigation_discover).performClick()
    }

    fun selectHomeTab() {
        val navigationHome = bottomNavBar
            .findViewById<View>(R.id.navigation_home)
        navigationHome.performClick()
    }

    fun handleServiceResult(result: Int?) {
        if (result != null && result == 1) {
            Handler(Looper.getMainLooper()).post(MainResetRunnable(this@MainActivity))
            stopService(Intent(this@MainActivity, SleepMonitorService::class.java))
        }
        if (result != null && result == 2) {
            val what = getString(R.string.discarded_record_successfully_tip)
            Handler(Looper.getMainLooper()).post(MainToastRunnable(this@MainActivity, what))
            stopService(Intent(this@MainActivity, SleepMonitorService::class.java))
        }
        if (result != null && result == 3) {
            val refreshSystemTime = getString(R.string.system_clock_changed_tip)
            Handler(Looper.getMainLooper()).post(MainDismissToastRunnable(this@MainActivity, refreshSystemTime))
            stopService(Intent(this@MainActivity, SleepMonitorService::class.java))
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun sendEvent(event: String, vararg params: Any) {
        when (event) {
            StringDecoder.decode("", "") -> {
                pendingStop = true
                viewModel.stopSleepRecording()
                if (soundBinder != null) {
                    soundBinder!!.resetAudioState()
                }
            }
            StringDecoder.decode("", "") -> {
                val discardedRecordSuccessfully = if (params.isNotEmpty() && params[0] is String) {
                    params[0] as String
                } else {
                    getString(R.string.discarded_record_successfully_tip)
                }
                Pudding.create(
                    this,
                    ShowTitleAction(true, discardedRecordSuccessfully)
                ).show()
            }
            StringDecoder.decode("", "") -> {
                selectHomeTab()
            }
            StringDecoder.decode("", "") -> {
                val soundBinder: SoundService.SoundBinder? = if (isBound) { soundBinder } else { null }
                if (soundBinder != null) { soundBinder.service.dismissNotification() }
            }
            StringDecoder.decode("", "") -> {
                val cal = AppSettings2.instance
                if (cal.syncPaused) {
                    return
                }
                if (!cal.rememberLogin) {
                    PermissionRequester.request(this)
                    return
                }
                GlobalScope.launch(Dispatchers.IO) {
                    DataSyncTask(this@MainActivity).run()
                }
            }
        }
    }

    private fun onSleepStopped() {
        pendingStop = true
        viewModel.stopSleepRecording()
        if (soundBinder != null) {
            soundBinder!!.resetAudioState()
        }
        SleepStateHolder.stopRequested.value = false
        val s = StringDecoder.decode("", "")
        val s_2 = StringDecoder.decode("", "")
        SoundEventLogger.logOnceEvent(
            this,
            s,
            s_2
        )
    }

    override fun onActivityStop() {
        AnalyticsManager.getInstance().trackEvent(EVENT_ACTIVITY_STOPPED)
        try {
            val binder = soundBinder
            if (binder != null && binder.isPlaying()) {
                binder.pauseSounds()
            }
        } catch (e: Exception) {
        }
    }

    fun checkNotificationPermission() {
        val cal = AppSettings2.instance

        if (cal.skipSetup && !cal.confirmDelete) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                if (PermissionHelper.areNotificationsEnabled(this) && !PermissionHelper.canScheduleExactAlarms2(this)) {
                    PermissionHelper.showPermissionDialog(this, 0)
                }
                cal.skipSetup = false
            }
            return
        }

        if (PermissionHelper.isAndroid13OrLater()) {
            if (cal.confirmDelete && !PermissionHelper.areNotificationsEnabled(this)) {
                val dialog = PermissionDialog(this)
                dialog.clickListener = NotificationPromptListener(this, 4)
                dialog.show()
                cal.confirmDelete = false
                cal.skipSetup = false
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentTab == 2) {
                var letStrMatter: StatisticsFragment? = null
                val fg = pages[2]

                if (fg is StatisticsFragment) letStrMatter = fg

                if (letStrMatter != null) {
                    // Back first returns the statistics pager to its first page
                    val viewPager = letStrMatter.requireView()
                        .findViewById<NoScrollViewPager>(R.id.viewPager)
                    if (viewPager.currentItem != 0) {
                        viewPager.currentItem = 0
                        return false
                    }
                }
            }
            SessionManager.getInstance()
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()

        if (SleepUtils.isServiceRunning(this, SleepMonitorService::class.qualifiedName)) {
            AnalyticsManager.getInstance().trackEvent(StringDecoder.decode("", ""))
        }

        if (AdsManager.getInstance().canShowAd(this)) {
            AdsManager.getInstance().destroyAd(this)
        }

        try {
            val binder = soundBinder

            if (binder != null && binder.isPlaying()) {
                val srv = binder.service

                if (SoundService.getSoundManager().getPlayingCount() != 0) {
                    SoundService.getSoundManager().release()
                    binder.stopPlayback(false)
                    srv.setWakeLock(false)
                    AppSettings2.instance.showHints = false
                }
            }
        } catch (e: Exception) {
        }

        val cal = AppSettings2.instance
        cal.setHasAgreedPrivacyPolicy(false)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        currentTab = savedInstanceState.getInt(KEY_CURRENT_TAB)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CURRENT_TAB, currentTab)
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        if (TimeUtils.isTimeValid(this)) {
            AnalyticsManager.getInstance().trackEvent(StringDecoder.decode("", ""))
        }
        Logger.log(StringDecoder.decode("", ""))
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            AppSettings2.instance.notificationsEnabled = false
            intent ?: return
            val intent2 = intent.getBooleanExtra(
                EXTRA_SELECT_HOME,
                false
            )
            if (intent2) selectHomeTab()
            if (currentTab == 3) { selectHomeTab() }
            val resultValue = intent.getIntExtra(StringDecoder.decode("", ""), -1)

            handleServiceResult(resultValue)
        } catch (e: Exception) {
            ErrorLogger.log(
                this@MainActivity,
                Log.getStackTraceString(e)
            )
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 106) {
            val saveDir = StringDecoder.decode("", "") + packageName + StringDecoder.decode("", "")
            val savePath = File(saveDir)

            GlobalScope.launch(Dispatchers.IO) {
                TagFlowAdapter(this@MainActivity, saveDir, savePath).run()
            }
        } else if (requestCode == SleepTextUtils.permissionRequestCode || requestCode == 101) {
            pages[0]?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else if (requestCode == 105) {
            if (PermissionHelper.areNotificationsEnabled(this) && !PermissionHelper.canScheduleExactAlarms2(this)) {
                PermissionHelper.openExactAlarmSettings(this, 105)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            SleepTextUtils.iconCodeEnd, 101, 102, 103 -> {
                pages[0]?.onActivityResult(requestCode, resultCode, data)
            }
            105 -> {
                if (!PermissionHelper.canScheduleExactAlarms2(this)) {
                    PermissionHelper.showPermissionDialog(this, 108) {
                        PermissionHelper.updateExactAlarmPermissionState(this, true)
                    }
                }
            }
            108 -> {
                if (!PermissionHelper.canScheduleExactAlarms2(this)) {
                    val cal = AppSettings2.instance
                    if (cal.rememberLogin) {
                        cal.rememberLogin = false
                    } else {
                        PermissionHelper.reportExactAlarmGranted(this)
                    }
                } else {
                    PermissionHelper.reportExactAlarmGranted(this)
                }
            }
            else -> LoginManager.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Once the consent form state is known, shows the startup dialogs.
     */
    private class InitDialogsCollector(private val activity: MainActivity) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            collectValue(value)
        }

        suspend fun collectValue(loaded: Boolean) {
            Logger.tagged(StringDecoder.decode("", ""))
                .log(StringDecoder.decode("", "") + loaded)
            if (!GdprState.gdprFormLoaded) {
                activity.checkNotificationPermission()
                return
            }
            delay(100)
            activity.lifecycleScope.launch {
                DialogLaunchTask(activity).run()
            }
            val manager = AdDialogManager.getInstance()
            val applicationContext = activity.applicationContext
            try {
                val dialog = manager.dialog
                if (dialog != null) {
                    manager.callback?.onStart()
                    dialog.show(activity, DialogShowListener(manager, applicationContext))
                } else {
                    manager.callback?.onError(StringDecoder.decode("", ""))
                }
            } catch (e: Throwable) {
                DebugLogger.getInstance().logError(e)
                manager.callback?.onError(StringDecoder.decode("", "") + e.message)
            }
        }
    }

    /**
     * Stops the recording when requested, waiting until the activity is resumed.
     */
    private class ObserveSleepStateCollector(private val activity: MainActivity) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            collectValue(value)
        }

        suspend fun collectValue(stopRequested: Boolean) {
            Logger.tagged(StringDecoder.decode("", ""))
                .log(
                    StringDecoder.decode("", "") + stopRequested +
                        StringDecoder.decode("", "") + activity.isResumed
                )
            if (!stopRequested) {
                return
            }
            if (DeviceStateManager.deviceScreenIsLocked(activity)) {
                delay(1000)
            }
            if (activity.isResumed) {
                activity.onSleepStopped()
                return
            }
            activity.whenResumed {
                activity.onSleepStopped()
            }
            withContext(Dispatchers.IO) {
                PowerSettingsTask().run()
            }
            SoundEventLogger.logOnceEvent(
                activity,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
    }

}
