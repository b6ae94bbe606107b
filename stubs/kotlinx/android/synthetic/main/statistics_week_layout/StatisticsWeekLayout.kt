// Stand-in for the view accessors that the kotlin-android-extensions plugin (not served) generated for
// layout statistics_week_layout: each looks its view up in the fragment's view by id.
package kotlinx.android.synthetic.main.statistics_week_layout

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import zalnoren.bratenia.cyritro.sleep.R

val Fragment.btnPreMonth: ImageView get() = requireView().findViewById(R.id.btnPreMonth)
val Fragment.btnNextMonth: ImageView get() = requireView().findViewById(R.id.btnNextMonth)
val Fragment.statistic_week_viewpager: ViewPager2 get() = requireView().findViewById(R.id.statistic_week_viewpager)
val Fragment.week_recyclerview: RecyclerView get() = requireView().findViewById(R.id.week_recyclerview)
