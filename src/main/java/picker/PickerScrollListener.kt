package picker

import settings.GuideSettings
import zalnoren.bratenia.cyritro.sleep.widget.PickerLayoutManager

/** The guide's age picker: the number that settles in the middle is the answer kept. */
class PickerScrollListener : PickerLayoutManager.OnScrollStopListener {
    override fun onScrollStop(position: Int) {
        GuideSettings.pickerIndex = position
    }
}
