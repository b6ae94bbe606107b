package zalnoren.bratenia.cyritro.sleep.iap

import android.content.Context
import zalnoren.bratenia.cyritro.R

/** The name the paywalls give the one premium plan. */
val Context.oneTitleForIapName: String
    get() = getString(R.string.iap_name)
