/*
 * Sets up a screen that hosts a TabFragment in fl_tab_container and passes it the activity's
 * results. initViews styles the window through e1_2 calls, sets the top image's top margin from
 * e1_2.N, makes the back button finish the activity and adds the fragment only if it is not
 * already attached. onActivityResult then hands every result to that same fragment instance.
 */
package zalnoren.bratenia.cyritro.sleep.me.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.datastore.preferences.protobuf.e1_2
import base.BaseActivity
import fragment.TabFragment
import zalnoren.bratenia.cyritro.sleep.R

class FitSettingActivity : BaseActivity() {
    /**
     * Keeps each found view by id for the activity's lifetime, so repeated lookups skip
     * findViewById.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // Looks a view up once and caches it; views that are not found are not cached.
    fun findViewCached(viewId: Int): View? {
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null }
    }

    override fun getLayoutId(): Int = R.layout.layout_test_fit_activity

    override fun initViews() {
        e1_2.e0(this, resources.getColor(R.color.gray))
        e1_2.d0(this)
        val layoutParams = (findViewCached(R.id.img_top) as ImageView).layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).topMargin = e1_2.N(this)
        (findViewCached(R.id.iv_back) as ImageView).setOnClickListener { finish() }
        // The isAdded check stops a second copy being added when the lazy getter returned a
        // fragment the manager already holds.
        if (!tabFragment.isAdded) supportFragmentManager.beginTransaction().apply {
            add(R.id.fl_tab_container, tabFragment)
        }.commit()
    }

    override fun onPrepare() {
    }

    /**
     * Reuses a TabFragment the manager already has in the container, for example after recreation,
     * and only otherwise creates a new one.
     */
    private val tabFragment: TabFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.fl_tab_container) as? TabFragment ?: TabFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        tabFragment.onActivityResult(requestCode, resultCode, data)
    }

}
