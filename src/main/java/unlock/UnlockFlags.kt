package unlock

import zalnoren.bratenia.cyritro.sleep.iap.IapConstants

object UnlockFlags {
    /** Everything is unlocked once premium is owned. */
    val enabled: Boolean
        get() = IapConstants.isPurchased
}
