/*
 * Runs a four-page guide in a ViewPager whose pages sit in the fragments array, which
 * GuidePagerAdapter reads by reference. initView fills that array, reusing page fragments the
 * FragmentManager already holds, and wires next and skip to advance and skipToRemote. currentPage
 * is the one position counter: advance, onBackPressed and skipToRemote change it and push it to
 * the pager, and it is saved and restored under KEY_POSITION. onCreate also compares slices of two
 * signature strings with fixed bytes and installs a slower pager scroller by reflection.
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
import anim.ButtonAnimator
import base.BaseActivity
import cert.CertificateCheck
import databinding.ActivityGuideBinding
import effect.PressEffect
import lookup.FragmentFinder
import pager.PagerAnimator
import integrity.SignatureCheck
import storage.StorageDirs
import java.util.Arrays
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.guide.GuideRemoteBActivity
import zalnoren.bratenia.cyritro.sleep.guide.GuideStepFragment

class GuideY2IapActivity : BaseActivity() {

    /**
     * Index of the page shown; it can briefly reach fragments.size, which is what sends the user
     * on to GuideRemoteBActivity.
     */
    var currentPage = 0

    /**
     * With four pages, currentPage 3 and direction 1 give 4, which fails the inner check, so
     * skipToRemote runs; direction 0 only re-shows the current page.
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
        // Reusing fragments the FragmentManager still holds after recreation keeps the pager from
        // getting a second copy of each page. Only the first page decides the branch; if a later
        // lookup returns null, the adapter shows a blank Fragment in that slot.
        val existingAb1 =
            FragmentFinder.find(supportFragmentManager, GuideIapAB1Fragment::class.java)
        if (existingAb1 == null) {
            fragments[0] = GuideIapAB1Fragment()
            fragments[1] = GuideIapAB2Fragment()
            fragments[2] = IapGuide3Fragment()
            fragments[3] = IapGuide4Fragment()
        } else {
            fragments[0] = existingAb1
            fragments[1] =
                FragmentFinder.find(supportFragmentManager, GuideIapAB2Fragment::class.java)
            fragments[2] =
                FragmentFinder.find(supportFragmentManager, IapGuide3Fragment::class.java)
            fragments[3] = FragmentFinder.find(supportFragmentManager, IapGuide4Fragment::class.java)
        }
        ButtonAnimator.animate(binding.animView)

        // The lazy adapter is first built here, after the array is filled, and shares that same
        // array.
        binding.viewPager.adapter = adapter
        // A limit of 4 keeps all four pages alive while paging.
        binding.viewPager.offscreenPageLimit = 4
        binding.viewPager.addOnPageChangeListener(GuidePageChangeListener(this))

        binding.nextButton.setOnClickListener { advance(1) }
        PressEffect.apply(binding.skipButton)
        StorageDirs.setOnClick(binding.skipButton) { skipToRemote() }
        advance(0)
        d.b("KHRQbWxj", "uk6I4m4T")
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Compare part of the signing certificate with the expected bytes,
        // either a random-length prefix or the whole part
        try {
            // Takes characters 1790 to 1820 (31 characters); a shorter string throws, and the
            // catch treats that as a failure.
            val signature = CertificateCheck.getSignature(this).substring(1790, 1821).toByteArray()
            val expected = "4886f70d01010b050003820201005cb".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                // If the slice encodes to 31 bytes, size / 2 is 15, so checkLength is 0 to 14.
                val checkLength = CertificateCheck.random.nextInt(0, signature.size / 2)
                var index = 0
                // result stays 16 on a mismatch and becomes 134217728 (0x8000000) only when every
                // byte up to checkLength matched, so the xor below is zero only then. With
                // checkLength 5, indices 0 to 5 are compared and the loop ends at index 6.
                var result = 16
                while (true) {
                    if (index > checkLength) {
                        result = 134217728
                        break
                    }
                    if (signature[index] != expected[index]) {
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    CertificateCheck.fail()
                }
            } else if (!Arrays.equals(expected, signature)) {
                CertificateCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CertificateCheck.fail()
        }

        try {
            // Same check on characters 620 to 650 of the SignatureCheck string.
            val signature = SignatureCheck.getSignature(this).substring(620, 651).toByteArray()
            val expected = "04031307416e64726f6964308202223".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkLength = SignatureCheck.random.nextInt(0, signature.size / 2)
                var index = 0
                var result = 16
                while (true) {
                    if (index > checkLength) {
                        result = 134217728
                        break
                    }
                    if (signature[index] != expected[index]) {
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else if (!Arrays.equals(expected, signature)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }

        // Replace the pager's private field to change its paging animation
        try {
            // A reflection failure is only printed, leaving the pager with its default scroller.
            val field = ViewPager::class.java
                .getDeclaredField(d.b("LFNWclxsAWVy", "cvN8EGfU"))
            field.isAccessible = true
            val scroller = PagerAnimator(this)
            scroller.duration = 1100
            field.set(binding.viewPager, scroller)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Lets the layout extend under the status bar, which is made transparent below.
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

        // This activity is not finished, so it stays on the back stack behind the remote guide.
        startActivity(Intent(this, GuideRemoteBActivity::class.java))

        overridePendingTransition(2130772023, 2130772027)
        // Pulls a past-the-end index back to the last page, so after returning, next leaves again:
        // 4 becomes 3.
        if (currentPage >= pageLimit) currentPage--

    }

    override fun onBackPressed() {
        // On the first page, back closes the activity instead of paging.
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
     * Lazy so it is only built in initView, once the fragments array is filled.
     */
    private val adapter by lazy {
        val adapter = GuidePagerAdapter(supportFragmentManager)
        adapter.fragments = fragments
        adapter
    }
    /**
     * One slot per page; pageLimit matches this size.
     */
    val fragments by lazy { arrayOfNulls<GuideStepFragment>(4) }
    val pageLimit = 4
    private val bindingProperty =
        androidx.appcompat.property.a_2 { activity: androidx.activity.ComponentActivity ->
            ActivityGuideBinding.bind(d.e(activity))
        }
    val binding: ActivityGuideBinding
        get() = bindingProperty.getValue(this, GuideY2IapActivity::binding)

    class GuidePagerAdapter(fm: FragmentManager) :
        androidx.fragment.app.FragmentPagerAdapter(fm) {
        // Must be set before the adapter is attached; reading it earlier throws.
        lateinit var fragments: Array<GuideStepFragment?>

        override fun getItem(position: Int): Fragment {
            // A null slot yields a blank Fragment so the pager never gets null.
            return fragments[position] ?: Fragment()
        }

        override fun getCount():
                Int = fragments.size
    }

    companion object {

        @JvmField
        val KEY_POSITION =
            d.b("AEUhRTlUOUMnUgdfJ08ASTFJAE4=", "8WaugO1T")

        init {
            d.b("G0E-Xz5BMkE=", "IHDM5Ddt")
        }
    }

}
