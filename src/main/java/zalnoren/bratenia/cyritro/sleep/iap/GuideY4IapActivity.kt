/*
 * Runs a three-page onboarding pager that ends by opening either the main screen or a purchase
 * screen. setupFragments fills a shared fragment array, reusing instances the FragmentManager
 * already holds, and hands it to an adapter that serves pages from that array. currentPage mirrors
 * the pager: the page listener, the back arrow, the back key and goToPage all move it, and it is
 * saved and restored across recreation. onCreate checks a slice of the app signature, runs the
 * initializer and replaces the pager's scroller before setting the window styling.
 */
package zalnoren.bratenia.cyritro.sleep.iap

import anim.ButtonAnimator
import base.BaseActivity
import click.throttleFirstClick
import config.SyncGate
import databinding.ActivityGuideY4IapBinding
import lookup.FragmentFinder
import insets.insertPaddingTopFit
import widget.ViewPagerScroller
import security.SignatureVerifier
import settings.GuideSettings
import setup.ActivityInitializer
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.guide.GuideStepFragment
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.property.d
import androidx.appcompat.property.viewBindingActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import java.lang.reflect.Field
import java.util.Arrays

class GuideY4IapActivity : BaseActivity() {

    companion object {
        /**
         * Bundle key under which currentPage is saved and restored.
         */
        val KEY_CURRENT_PAGE = d.b("EkV5RXBUMkMgUjZfKE9lSQJJfE4=","KNNVuEJz")
    }
    /**
     * Index of the shown page, kept in step by the page listener, goToPage and onBackPressed.
     */
    private var currentPage = 0
    private val pageCount = 3
    /**
     * Built on first use in setupFragments and given the same array object as fragments, so the
     * slots filled there are what getItem returns.
     */
    private val adapter by lazy {
        GuideFragmentAdapter(
            supportFragmentManager
        ).apply {
            fragments = this@GuideY4IapActivity.fragments
        }
    }
    /**
     * One slot per page, all null until setupFragments fills them.
     */
    private val fragments: Array<GuideStepFragment?> by lazy {
        Array<GuideStepFragment?>(3) { null }
    }

    override fun getLayoutId()=R.layout.activity_guide_y4_iap




    override fun setupFragments() {
        // Reuse the fragments the FragmentManager already holds, if any
        val fragment = FragmentFinder.findFragment(supportFragmentManager, GuideIapAB1Fragment::class.java)
        // When the first page is not in the manager yet, all three are created; otherwise the held
        // instances are reused and the other two are looked up the same way, and a lookup that
        // finds nothing leaves a null slot that getItem turns into an empty Fragment.
        if (fragment == null) {
            fragments[0] = GuideIapAB1Fragment()
            fragments[1] = GuideIapAB2Fragment()
            fragments[2] = IapGuide3Fragment()
        } else {
            fragments[0] = fragment
            fragments[1] = FragmentFinder.findFragment(supportFragmentManager, GuideIapAB2Fragment::class.java)
            fragments[2] = FragmentFinder.findFragment(supportFragmentManager, IapGuide3Fragment::class.java)
        }


        ButtonAnimator.start(binding.bg)
        binding.viewPager.adapter = adapter
        // A limit of 3 keeps every page alive, so swiping never destroys and rebuilds a step.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
                // The back arrow is hidden on the first page: position 0 gives INVISIBLE,
                // positions 1 and 2 give VISIBLE.
                binding.iv1.visibility =
                    if (currentPage != 0 && currentPage != pageCount) View.VISIBLE else View.INVISIBLE
            }
        })
        binding.iv1.setOnClickListener {
            // An offset of -1 steps back one page, for example from 2 to 1.
            goToPage(-1)
        }

        binding.ivClose.insertPaddingTopFit()
        binding.ivClose.throttleFirstClick {
            // Close skips the remaining pages and leaves the guide at once.
            openMainOrIap()
        }

        // Sets the arrow for the starting value of currentPage, since the listener only runs when
        // a page is selected.
        val isEmpty = (currentPage == 0 || currentPage == pageCount)
        binding.iv1.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE

        // Adding 0 leaves currentPage unchanged and just shows that page; a value of 3 or more
        // would close the guide instead.
        goToPage(0)
    }


    private val binding by viewBindingActivity(ActivityGuideY4IapBinding::bind)
    override fun useBaseWindowStyle()=false
    override fun initWindowInsets() {
        // Pads the content only at the bottom by the system bar height and keeps the existing top
        // padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutContent) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, systemBars.bottom)
            insets
        }
    }

    /**
     * Steps back one page; on the first page the key does nothing, since super is not called.
     */
    override fun onBackPressed() {
        var savePage = currentPage
        if (savePage != 0) {
            savePage--
            currentPage = savePage
            if (savePage >= 0) {
                binding.viewPager.currentItem = currentPage
            }
        }
    }


    /**
     * nextPage is an offset, not an index: currentPage plus nextPage becomes the new page, and a
     * result at or past the page count of 3 ends the guide through openMainOrIap.
     */
    private fun goToPage(nextPage: Int) {
        if (currentPage < fragments.size) {
            currentPage += nextPage
            if (currentPage < fragments.size) {
                binding.viewPager.currentItem = currentPage
                return
            }
        }
        openMainOrIap()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Compare part of the signing certificate with the expected value
        try {
            // Takes 31 characters, indices 471 to 501, of the signature string; a shorter string
            // throws, which the catch below treats as invalid.
            val signature = SignatureVerifier.getSignature(this).substring(471, 502)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "26e6961311630140603550407130d4d".toByteArray(Charsets.UTF_8)
            // Chooses between two comparisons depending on whether the clock milliseconds are
            // even.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compares bytes from 0 up to a random end; result becomes 134217728 (0x8000000)
                // only when all of them match, so the xor below is zero just for a match and
                // nonzero for the 16 set on a mismatch.
                val end = SignatureVerifier.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > end) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.onInvalidSignature()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.onInvalidSignature()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, including a too-short signature, counts as invalid.
            SignatureVerifier.onInvalidSignature()
        }
        ActivityInitializer.init(this)
        // Swap in a scroller with a longer page transition duration
        try {
            // Sets a declared ViewPager field to a ViewPagerScroller so page changes animate over
            // 1100 ms; if the lookup or set fails, the error is only logged.
            val windowFlags: Field =
                ViewPager::class.java.getDeclaredField(d.b("LFNWclxsAWVy","tI2OMUlD"))
            windowFlags.isAccessible = true
            val viewPagerScroller = ViewPagerScroller(this)
            viewPagerScroller.duration = 1100
            windowFlags.set(binding.viewPager, viewPagerScroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Lets the layout extend under the status bar and makes the bar transparent.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = 0
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt yields 0 when the key is missing, which means the first page.
        currentPage = savedInstanceState.getInt(KEY_CURRENT_PAGE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CURRENT_PAGE, currentPage)
    }

    /**
     * Marks the guide as shown, then opens MainActivity when SyncGate is unlocked or
     * IapConstants.skipIap is set, else IapV1Activity; CLEAR_TASK with NEW_TASK starts it in a
     * cleared task, so this activity and the rest of the task are removed. The custom transition
     * applies only when unlocked, not when merely skipping.
     */
    fun openMainOrIap() {
        GuideSettings.markGuideShown()
        val state = SyncGate.isUnlocked()
        val intent = Intent()
        if (state || IapConstants.skipIap) {
            intent.setClass(this, MainActivity::class.java)
        } else {
            intent.setClass(this, IapV1Activity::class.java)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        if (state) {
            overridePendingTransition(2130771999, 2130772000)
        }
    }

    /**
     * Serves pages from the shared array, giving a blank Fragment for a null slot; the !! throws
     * if the manager passed in is null.
     */
    class GuideFragmentAdapter(fragmentManager: FragmentManager?) :
        FragmentPagerAdapter(fragmentManager!!) {
        /**
         * Must be set before the pager asks for the count or an item; the apply block in the lazy
         * adapter does that.
         */
        lateinit var fragments: Array<GuideStepFragment?>

        override fun getItem(position: Int): Fragment {
            return fragments[position] ?: return Fragment()
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }
}
