/*
 * Runs a one-page version of the same guide flow: the fragments array holds only an
 * IapGuide4Fragment, shown in a ViewPager through GuidePagerAdapter. Next and skip both lead to
 * GuideRemoteBActivity, since advancing from page 0 passes the single page. currentPage is saved
 * under KEY_POSITION, and onCreate also checks a slice of a signature string and swaps in a slower
 * pager scroller by reflection.
 */
package zalnoren.bratenia.cyritro.sleep.iap

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.property.d
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import base.BaseActivity
import databinding.ActivityGuideBinding
import effect.PressEffect
import lookup.FragmentFinder
import integrity.IntegrityCheck
import pager.PagerAnimator
import setup.ActivitySetup
import storage.StorageDirs
import java.util.Arrays
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.guide.GuideRemoteBActivity
import zalnoren.bratenia.cyritro.sleep.guide.GuideStepFragment

class GuideY4Activity : BaseActivity() {

    var currentPage = 0


    /**
     * With one page, advance(1) from 0 gives 1, which is not below fragments.size, so skipToRemote
     * runs; advance(0) only shows page 0.
     */
    fun advance(direction: Int) {
        if (currentPage < fragments.size) {
            currentPage += direction
            if (currentPage < fragments.size) {
                binding.viewPager.currentItem = currentPage
                return
            }
        }
        skipToRemote()
    }

    override fun initView() {
        // Reuses the fragment the FragmentManager already holds after recreation, so the pager
        // does not get a second copy.
        val existingAb1 = FragmentFinder.find(
            supportFragmentManager,
            IapGuide4Fragment::class.java
        )
        if (existingAb1 == null) {
            fragments[0] = IapGuide4Fragment()
        } else {
            fragments[0] = existingAb1

        }
        binding.viewPager.adapter = adapter
        // One offscreen page is enough for a single page.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.addOnPageChangeListener(GuidePageChangeListener(this))

        binding.nextButton.setOnClickListener {
            advance(1)
        }
        PressEffect.apply(binding.skipButton)
        StorageDirs.setOnClick(binding.skipButton) { skipToRemote() }
        // Hidden only when currentPage equals pageLimit (1) at this moment; from a fresh start
        // currentPage is 0, so the button shows.
        binding.skipButton.visibility =
            if (currentPage == pageLimit) View.GONE else View.VISIBLE
        advance(0)

        d.b("OnQIbSVj", "esp27J60")
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivitySetup.prepare(this)

        // Compare part of the signing certificate with the expected bytes,
        // either a random-length prefix or the whole part
        try {
            // Takes characters 1161 to 1191 (31 characters); a shorter string throws and the catch
            // reports failure.
            val signature = IntegrityCheck.getSignature(this).substring(1161, 1192).toByteArray()
            val expected = "f2e59b4ea11ca4b89ad60562cafadce".toByteArray()
            // Even milliseconds compare a random-length prefix, odd ones the whole slice.
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkLength = IntegrityCheck.random.nextInt(0, signature.size / 2)
                var index = 0
                // Becomes 134217728 (0x8000000) only if bytes 0 through checkLength all matched,
                // making the xor zero; a mismatch leaves 16 and fails. With checkLength 0, only
                // the first byte is compared.
                var result = 16
                while (true) {
                    if (index > checkLength) {
                        result = 134217728
                        break
                    }
                    if (signature[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityCheck.fail()
                }
            } else if (!Arrays.equals(expected, signature)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }

        // Replace the pager's private field to change its paging animation
        try {
            // On failure the stack trace is printed and the pager keeps its default scroller.
            val field = ViewPager::class.java
                .getDeclaredField(d.b("LFNWclxsAWVy", "XIFdo3Bk"))
            field.isAccessible = true
            val scroller = PagerAnimator(this)
            scroller.duration = 1100
            field.set(binding.viewPager, scroller)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        currentPage = savedInstanceState.getInt(KEY_POSITION)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_POSITION, currentPage)
    }



    fun skipToRemote() {

        startActivity(Intent(this, GuideRemoteBActivity::class.java))

        overridePendingTransition(2130772023, 2130772027)
        // After advancing past the only page currentPage is 1; this sets it back to 0 so next
        // leaves again on return.
        if (currentPage >= pageLimit) currentPage--

    }

    override fun onBackPressed() {
        // Page 0 is the only page, so back finishes the activity.
        if (currentPage == 0) {
            finish()
            return
        }
        currentPage--
        if (currentPage >= 0) {
            binding.viewPager.currentItem = currentPage
        }
    }


    /**
     * Built lazily in initView, after the fragments array holds its single page.
     */
    private val adapter by lazy {
        val adapter = GuidePagerAdapter(supportFragmentManager)
        adapter.fragments = fragments
        adapter
    }
    val fragments by lazy { arrayOfNulls<GuideStepFragment>(1) }
    val pageLimit = 1
    private val bindingProperty =
        androidx.appcompat.property.a_2 { activity: androidx.activity.ComponentActivity ->
            ActivityGuideBinding.bind(d.e(activity))
        }
    val binding: ActivityGuideBinding
        get() = bindingProperty.getValue(this, GuideY4Activity::binding)

    class GuidePagerAdapter(fm: FragmentManager) :
        androidx.fragment.app.FragmentPagerAdapter(fm) {
        lateinit var fragments: Array<GuideStepFragment?>

        override fun getItem(position: Int): Fragment {
            // An empty slot gives a blank Fragment.
            return fragments[position] ?: Fragment()
        }

        override fun getCount():
                Int = fragments.size
    }

    companion object {

        @JvmField
        val KEY_POSITION =
            d.b("EkV5RXBUMkMgUjZfKE9lSQJJfE4=", "CAKVvjMG")

        init {
            d.b("G0E-Xz5BMkE=", "tkU8nlp0")
        }
    }

}
