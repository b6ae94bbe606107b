/*
 * Gives reminder code the application context that SleepApplication holds, or null when none is
 * set.
 */
package com.android.utils.reminder

import android.content.Context
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

object AppContextProvider {
    fun getContext(): Context? = SleepApplication.appContext
}
