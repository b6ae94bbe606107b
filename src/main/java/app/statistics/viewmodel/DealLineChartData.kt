/*
 * Posts a non-null sleep record unchanged to the line chart live data.
 */
package app.statistics.viewmodel

import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

fun dealLineChartData(userDataSource: UserDataSource?, viewModel: JournalViewModel) {
    if (userDataSource != null) {
        viewModel.lineChartLive.postValue(userDataSource)
    }
}
