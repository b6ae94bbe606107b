package app.common

import logging.Logger
import zalnoren.bratenia.cyritro.sleep.widget.flowlayout.TagFlowLayout

/** Logs which tags of a TagFlowLayout are checked, each time that changes. */
class IdMapper : TagFlowLayout.OnSelectListener {
    override fun onSelected(selected: Set<Int>) {
        Logger.log(selected.joinToString())
    }
}
