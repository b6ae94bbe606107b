package zalnoren.bratenia.cyritro.sleep.iap.vm

import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

// What the two inner paywalls show, read from the state's prices and trial flag.

val InnerIapState.isNoTrial: Boolean
    get() = !isTrial

/** The price the offer charges: the year price. */
val InnerIapState.price: String
    get() = yearPrice

/** The price before the offer, shown struck through. */
val InnerIapState.originalPrice: String
    get() = originYearPrice

val InnerIapState.appName: String
    get() = SleepApplication.appContext?.getString(R.string.app_name).orEmpty()

/** The buy button's label: the free-trial offer, or the year price without a trial. */
val InnerIapState.yearTrial: String
    get() = if (isTrial) SleepApplication.appContext?.getString(R.string.start_free_trial_fcm).orEmpty() else yearPrice
