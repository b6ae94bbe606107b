package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import cache.SleepCache
import coroutines.AppDispatchers
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

/** The Statistics tab's nights: loaded from the database, handed to the journal and the charts. */
class StatisticsViewModel : BaseViewModel() {
    val data = MutableLiveData<List<UserDataSource>>()

    fun loadData(context: Context) {
        viewModelScope.launch(AppDispatchers.worker) {
            data.postValue(SleepCache.load())
        }
    }

    /** Loads the nights again, after one was saved. */
    fun refresh(context: Context) = loadData(context)
}
