package app.sleep.audio

import android.content.Context
import com.alibaba.android.vlayout.LayoutHelper

/** The last card of the week and month pages; the pages hand it no days of its own. */
class WakeAdapter(context: Context?, barChartStyle: LayoutHelper) : ChartCardAdapter(context, barChartStyle)
