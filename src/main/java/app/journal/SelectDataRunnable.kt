package app.journal

import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

class SelectDataRunnable(
    private val owner: JournalFragment,
    private val sourceData: UserDataSource,
    sourceDataIndex: Int
) : Runnable {
    override fun run() {
        owner.generalAdapter.setDataSource(sourceData)
        val viewModel = owner.getJournalViewModel()
        owner.generalAdapter.setPendingSources(viewModel.getDataSourceLiveData().value)
        owner.generalAdapter.setRefresh(true)
        viewModel.updateSource(owner.t0(), sourceData)
        owner.getDailyAdapter().value.setSelectedSource(sourceData)
        owner.getDailyAdapter().value.notifyItemChanged(0)
        owner.recordAdapter.setSelectedSource(sourceData)
        owner.recordAdapter.setSourceList(viewModel.getDataSourceLiveData().value)
        owner.sleepScoreAdapter.bindSource(sourceData)
        owner.mp3Adapter.setUserSource(sourceData)
        owner.sleepTrendAdapter.setSelectedSource(sourceData)
        viewModel.selectSource(sourceData)
    }
}
