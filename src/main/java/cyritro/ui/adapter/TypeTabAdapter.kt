/*
 * Supplies tab titles and a line indicator to a MagicIndicator common navigator from a list of
 * sound types. Each title shows its type's name, and a click passes the title's position to
 * onTypeSelected through a TypeClickListener. The count follows whatever list types holds when it
 * is asked for, and is 0 when that list is null.
 */
package cyritro.ui.adapter

import android.content.Context
import app.alarm.SleepUtils
import app.syderex.TypeTabView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorPagerAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView as PagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator as LineIndicator
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.TypeMixSoundModel
import strings.StringDecoder

class TypeTabAdapter(
  types: List<TypeMixSoundModel>,
  val onTypeSelected: Function1<Int, Unit>
) : IndicatorPagerAdapter() {

  var types: List<TypeMixSoundModel>? = types

  init {
    StringDecoder.decode("", "")
  }

  override fun getCount(): Int {
    return types?.size ?: 0
  }

  override fun getIndicator(context: Context): LineIndicator {
    val indicator = LineIndicator(context)
    indicator.mode = 1
    return indicator
  }

  override fun getTitleView(context: Context, position: Int): PagerTitleView {
    val view = TypeTabView(context)
    // The text becomes null when types is null.
    view.tv_duration_txt.text = types?.get(position)?.mixSoundTypeName
    view.setNormalColorRes(R.color.white_70)
    view.setOnClickListener(TypeClickListener(this, position))

    // The first tab gets extra start padding, mirrored for right-to-left layouts.
    if (position == 0) {
      if (!SleepUtils.isRtl()) {
        // setPadding replaces all four sides, so the other paddings of this tab become 0.
        view.setPadding(com.bumptech.glide.e_2.dpToPx(context, 15f), 0, 0, 0)
      } else {
        view.setPadding(0, 0, com.bumptech.glide.e_2.dpToPx(context, 15f), 0)
      }
    }

    return view
  }
}
