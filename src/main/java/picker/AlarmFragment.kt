package picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import navigation.TabPage
import zalnoren.bratenia.cyritro.sleep.R

/** The alarm tab of SelectBedOrAlarmActivity. */
class AlarmFragment : TabPage() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_select_alarm, container, false)
}
