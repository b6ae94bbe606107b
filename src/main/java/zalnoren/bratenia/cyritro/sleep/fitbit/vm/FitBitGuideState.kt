/*
 * Holds the immutable state of a paged guide: consent, enabled flag, language code, notification
 * flag, current page index and whether the guide is completed. When a default is used, the
 * language and notification values are read at construction time. The Parcelable pair writes and
 * reads the six fields in one fixed order, so the state can be saved and restored.
 */
package zalnoren.bratenia.cyritro.sleep.fitbit.vm

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.framework.base.State
import locale.LocaleHolder
import extras.FloatFormatter

data class FitBitGuideState(
    val hasConsented: Boolean = false,
    val isEnabled: Boolean = false,
    val currentLanguageCode: String = LocaleHolder.locale.language,
    val isNotified: Boolean = FloatFormatter.isNotificationEnabled(),
    val pageIndex: Int = 0,
    val isCompleted: Boolean = false
) : State {
    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    override fun describeContents() = 0

    /**
     * Booleans are written as 1 or 0 ints. The order must match createFromParcel exactly, or the
     * fields are read back shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (hasConsented) 1 else 0)
        parcel.writeInt(if (isEnabled) 1 else 0)
        parcel.writeString(currentLanguageCode)
        parcel.writeInt(if (isNotified) 1 else 0)
        parcel.writeInt(pageIndex)
        parcel.writeInt(if (isCompleted) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FitBitGuideState> {
        override fun createFromParcel(parcel: Parcel): FitBitGuideState {
            return FitBitGuideState(
                hasConsented = parcel.readInt() != 0,
                isEnabled = parcel.readInt() != 0,
                currentLanguageCode = parcel.readString()!!,
                isNotified = parcel.readInt() != 0,
                pageIndex = parcel.readInt(),
                isCompleted = parcel.readInt() != 0
            )
        }

        /**
         * Returns an empty array of the requested size, with every slot null.
         */
        override fun newArray(size: Int): Array<FitBitGuideState?> {
            return arrayOfNulls(size)
        }
    }
}
