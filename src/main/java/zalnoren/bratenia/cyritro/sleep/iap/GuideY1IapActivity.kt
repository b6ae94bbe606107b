package zalnoren.bratenia.cyritro.sleep.iap

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.property.d
import androidx.appcompat.property.viewBindingActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import anim.ButtonAnimator
import base.BaseActivity
import storage.StorageDirs
import databinding.ActivityGuideBinding
import effect.PressEffect
import integrity.BaseAppUtils
import lookup.FragmentFinder
import security.SPUtils
import util.EventUtils
import widget.ViewPagerScroller

import java.util.Arrays

import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.guide.GuideRemoteBActivity
import zalnoren.bratenia.cyritro.sleep.guide.GuideStepFragment

class GuideY1IapActivity : BaseActivity() {
    companion object {
        val STATE_POSITION: String = d.b("", "")

        init {
            d.b("", "")
        }
    }

    val binding by viewBindingActivity(ActivityGuideBinding::bind)

    val fragments: Array<GuideStepFragment?> by lazy {
        arrayOfNulls<GuideStepFragment>(4)
    }
    var currentPage = 0
    private val lastPageIndex = 4

    private val adapter by lazy {
        GuidePagerAdapter(supportFragmentManager).also { it.fragments = fragments }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // 校验签名片段，不匹配则终止
        try {
            val signature = SPUtils.getSignature(this).substring(2091, 2122)
            val actualBytes = signature.toByteArray()
            val expectedBytes = "64234b360ce061ec1141df6ce8da161".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkEnd = SPUtils.random.nextInt(0, actualBytes.size / 2)
                for (index in 0..checkEnd) {
                    if (actualBytes[index] != expectedBytes[index]) {
                        SPUtils.verifyFailed()
                    }
                }
            } else if (!Arrays.equals(expectedBytes, actualBytes)) {
                SPUtils.verifyFailed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SPUtils.verifyFailed()
        }

        try {
            val signature = BaseAppUtils.getSignature(this).substring(1015, 1046)
            val actualBytes = signature.toByteArray()
            val expectedBytes = "d45ec167bac9de6d9faf5412e1d374a".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkEnd = BaseAppUtils.random.nextInt(0, actualBytes.size / 2)
                for (index in 0..checkEnd) {
                    if (actualBytes[index] != expectedBytes[index]) {
                        BaseAppUtils.verifyFailed()
                    }
                }
            } else if (!Arrays.equals(expectedBytes, actualBytes)) {
                BaseAppUtils.verifyFailed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            BaseAppUtils.verifyFailed()
        }

        // 通过反射替换 ViewPager 的滚动器，翻页时长 1100ms
        try {
            val viewPagerClz = ViewPager::class.java
            val changeTimeField = viewPagerClz.getDeclaredField(d.b("", ""))

            changeTimeField.isAccessible = true
            val scroller = ViewPagerScroller(this)
            scroller.duration = 1100
            changeTimeField.set(binding.viewPager, scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val superDecorView = window.decorView
        superDecorView
            .systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        window.statusBarColor = 0

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        currentPage = savedInstanceState.getInt(STATE_POSITION)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_POSITION, currentPage)
    }

    override fun getLayoutId(): Int = R.layout.activity_guide

    override fun initViews() {
        val fragment = FragmentFinder.find(supportFragmentManager, GuideIapAB1Fragment::class.java)
        if (fragment == null) {
            fragments[0] = GuideIapAB1Fragment()
            fragments[1] = IapGuide2Fragment()
            fragments[2] = IapGuide3Fragment()
            fragments[3] = IapGuide4Fragment()
        } else {
            // 已经存在过
            fragments[0] = fragment
            fragments[1] = FragmentFinder.find(supportFragmentManager, IapGuide2Fragment::class.java)
            fragments[2] = FragmentFinder.find(supportFragmentManager, IapGuide3Fragment::class.java)
            fragments[3] = FragmentFinder.find(supportFragmentManager, IapGuide4Fragment::class.java)
        }
        ButtonAnimator.start(binding.animatedButton)

        binding.viewPager.adapter = adapter
        binding.viewPager.offscreenPageLimit = 4
        binding.viewPager.addOnPageChangeListener(GuidePageChangeListener(this))

        binding.btnBack.setOnClickListener { onBackPressed() }

        PressEffect.attach(binding.btnNext)
        StorageDirs.setOnClick(binding.btnNext) {
            nextPage(1)
        }
        nextPage(0)

        EventUtils.log(d.b("", ""))
    }

    fun nextPage(v: Int) {
        if (currentPage >= fragments.size) {
            finishGuide()
        } else {
            currentPage = currentPage + v
            if (currentPage >= fragments.size) {
                finishGuide()
            } else {
                binding.viewPager.currentItem = currentPage
            }
        }
    }

    fun finishGuide() {
        startActivity(Intent(this, GuideRemoteBActivity::class.java))
        overridePendingTransition(R.anim.anim_guide_next_enter, R.anim.anim_guide_next_exit)
        if (currentPage >= lastPageIndex) {
            currentPage = currentPage - 1
        }
    }

    override fun onBackPressed() {
        if (currentPage == 0) {
            finish()
        } else {
            currentPage = currentPage - 1
            if (currentPage >= 0) {
                binding.viewPager.currentItem = currentPage
            }
        }
    }

    class GuidePagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

        lateinit var fragments: Array<GuideStepFragment?>

        override fun getItem(i: Int): Fragment {
            val fragment = fragments[i]
            return fragment ?: Fragment()
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }
}
