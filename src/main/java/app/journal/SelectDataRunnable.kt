/*
 * Makes one sleep record current across the journal screen. It points every adapter at the record
 * and hands the view model's current userDataList to the general and record adapters. It then
 * starts the detail load and finally tells the view model about the new selection.
 */
package app.journal

import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

class SelectDataRunnable(
    private val owner: JournalFragment,
    private val sourceData: UserDataSource,
    sourceDataIndex: Int
) : Runnable {
    override fun run() {
        owner.generalAdapter.currentSource = sourceData
        val viewModel = owner.viewModel
        owner.generalAdapter.dataList = viewModel.userDataList.value
        owner.generalAdapter.needRefresh = true
        viewModel.loadDetail(owner.requireActivity(), sourceData)
        owner.dailyAdapter.source = sourceData
        // Only the first item of the daily adapter is redrawn for the new source.
        owner.dailyAdapter.notifyItemChanged(0)
        owner.recordAdapter.currentSource = sourceData
        owner.recordAdapter.dataList = viewModel.userDataList.value
        owner.sleepScoreAdapter.updateSource(sourceData)
        owner.mp3Adapter.userDataSource = sourceData
        owner.sleepTrendAdapter.selectedSource = sourceData
        viewModel.selectSource(sourceData)
    }
}
