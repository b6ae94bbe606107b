/*
 * Shows a bed-time picker and an alarm picker as two swipeable pages under a tab indicator.
 * initState picks the first page from a boolean intent extra, and setupViews builds or reuses the
 * two fragments, connects the pager, indicator and listeners, and then jumps to that page.
 * Activity and permission results are passed on to both fragments. startTab is saved and restored
 * with the instance state. isStarted is true between onStart and onStop, and handleRoute needs it
 * before it replaces this screen with WakeUpActivity.
 */
package zalnoren.bratenia.cyritro.sleep.hometracker.activity

import lifecycle.ActivityStack
import adapter.FragmentsPagerAdapter as TabPagerAdapter
import analytics.AnalyticsManager as Analytics
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import base.BaseActivity
import navigation.TabPage
import lookup.FragmentFinder
import listeners.BackClickListener
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator as CommonTabNavigator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import picker.AlarmFragment
import picker.BedFragment
import security.SecurityGuard
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import strings.StringDecoder
import tabs.PageChangeHandler
import app.listener.SelectBedPagerAdapter as TabTitleAdapter
import window.WindowHelper
import utils.AppLifecycle
import app.device.isNetworkAvailable
import utils.SleepGuard

class SelectBedOrAlarmActivity : BaseActivity() {
    companion object {
        @JvmField
        val SELECTED_TAB_KEY = StringDecoder.decode("", "")
    }

    /**
     * Index of the page shown first: 0 is the bed page and 1 is the alarm page.
     */
    var startTab = 0

    var pagerAdapter: TabPagerAdapter? = null

    /**
     * Slot 0 holds the bed fragment and slot 1 the alarm fragment; both stay null until setupViews
     * fills them.
     */
    val fragments = arrayOfNulls<TabPage>(2)

    /**
     * Lazy because getString needs the activity's resources, which are only ready after the
     * activity is attached; the order matches the fragments array.
     */
    val tabTitles by lazy {
        mutableListOf(getString(R.string.time_picker_bedtime), getString(R.string.time_picker_alarm))
    }

    override fun getLayoutResId() = R.layout.select_bedoralarm_layout

    /**
     * Each view is looked up on first access, so that access must come after the layout has been
     * inflated.
     */
    val viewPager: ViewPager by lazy { findViewById(R.id.viewPager) }
    val indicator: MagicIndicator by lazy { findViewById(R.id.indicator) }
    val select_bedoralarm_back: View by lazy { findViewById(R.id.select_bedoralarm_back) }

    override fun initState() {

        // 校验密钥片段，不一致时终止
        try {
            val keyPart = SecurityGuard.readKey(this).substring(2465, 2496)
            val ciphertextnew = keyPart.toByteArray(Charsets.UTF_8)
            val orgSync = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // 随机比较前缀
                val cmpLength = SecurityGuard.random.nextInt(0, (ciphertextnew.size / 2))
                var res = 0x8000000
                for (i in 0..cmpLength) {
                    if (ciphertextnew[i] != orgSync[i]) {
                        res = 16
                        break
                    }
                }
                if ((res xor 0x8000000) != 0) {
                    SecurityGuard.abort()
                }
            } else {
                if (!orgSync.contentEquals(ciphertextnew)) {
                    SecurityGuard.abort()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SecurityGuard.abort()
        }
        WindowHelper.setup(this)
        // The extra defaults to true, so a missing extra opens page 0 and only an explicit false
        // opens page 1.
        startTab = if (intent.getBooleanExtra(StringDecoder.decode("", ""), true)) {
            0
        } else {
            1
        }
    }

    override fun setupViews() {
        // After the activity is recreated, the FragmentManager may already hold restored
        // fragments. Reusing them keeps one live instance per page instead of adding new
        // duplicates beside them.
        val bedFragment = FragmentFinder.find(supportFragmentManager, BedFragment::class.java)
        if (bedFragment == null) {
            fragments[0] = BedFragment()
            fragments[1] = AlarmFragment()
        } else {
            fragments[0] = bedFragment
            // Even if a BedFragment was found, the AlarmFragment might not have been restored, so
            // a new one is created as a fallback.
            fragments[1] = FragmentFinder.find(supportFragmentManager, AlarmFragment::class.java)
                ?: AlarmFragment()
        }
        window.statusBarColor = Color.BLACK
        pagerAdapter = TabPagerAdapter(supportFragmentManager, fragments)
        viewPager.adapter = pagerAdapter
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // between them.
        viewPager.offscreenPageLimit = 2

        val navigator = CommonTabNavigator(this)
        navigator.setAdapter(TabTitleAdapter(this))
        navigator.setAdjustMode(true)
        indicator.setNavigator(navigator)
        // The indicator follows pager scrolls and taps. currentItem is set after binding so that
        // the indicator opens on the same tab.
        ViewPagerHelper.bind(indicator, viewPager)
        viewPager.currentItem = startTab
        viewPager.addOnPageChangeListener(PageChangeHandler(this))

        select_bedoralarm_back.setOnClickListener(BackClickListener(this, 4))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each non-null fragment gets every result, whichever fragment made the request, so each
        // fragment has to check requestCode itself.
        fragments.forEach { it?.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        fragments.forEach { it?.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt returns 0 when the key is absent, which falls back to the bed page.
        startTab = savedInstanceState.getInt(SELECTED_TAB_KEY)
    }

    override fun onResume() {
        super.onResume()
        // The analytics event is logged only while a network connection is available.
        if (isNetworkAvailable(this)) {
            Analytics.Companion.getInstance()
                .logEvent(StringDecoder.decode("", ""))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SELECTED_TAB_KEY, startTab)
    }

    /**
     * True only between onStart and onStop; handleRoute uses it so a stopped screen does not
     * launch the wake-up flow.
     */
    var isStarted = false

    override fun onStart() {
        super.onStart()
        isStarted = true
        AppLifecycle.notifyStart(this)
    }

    override fun handleRoute(action: String, vararg params: Any?) {
        super.handleRoute(action, *params)
        if (action == StringDecoder.decode("", "")) {
            // Scans the activity stack for an exact SleepActivity class match; a subclass would
            // not count.
            var isSleepActivityAlive = false
            for (activity in ActivityStack.activities) {
                if (activity.javaClass == SleepActivity::class.java) {
                    isSleepActivityAlive = true
                    break
                }
            }
            // All three conditions must hold. WakeUpActivity then starts in a new task, and this
            // screen finishes so it does not stay behind it.
            if (!isSleepActivityAlive && isStarted && Build.VERSION.SDK_INT >= 29) {
                SleepGuard.check(this)
                startActivity(
                    Intent(
                        this, WakeUpActivity::class.java

                    )
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                finish()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
        var totalCondition = false
        // The app is marked as in the background on stop unless WakeUpAnimationSettingActivity is
        // still in the stack. If the application instance is null, nothing is set.
        for (activity in ActivityStack.activities) {
            if (activity.javaClass == WakeUpAnimationSettingActivity::class.java) {
                totalCondition = true
                break
            }
        }
        if (!totalCondition) {
            SleepApplication.instance?.isBackground = true
        }
    }

    /**
     * Asks for a single permission.
     */
    override fun getRequiredPermissions(): Array<String> {
        return arrayOf(
            StringDecoder.decode("", "")
        )
    }
}
