/*
 * Holds the immutable state of a screen: consent, enabled flag, language code, notification flag,
 * a start and an end time given as separate hour and minute ints, and a syncing flag. The language
 * and notification defaults are read when an instance is built without them. writeToParcel and
 * createFromParcel move the nine fields in the same fixed order, so the state survives being saved
 * and restored.
 */
package zalnoren.bratenia.cyritro.sleep.fitbit.vm

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.framework.base.State
import locale.LocaleHolder
import extras.FloatFormatter

data class FitBitState(
    val hasConsented: Boolean = false,
    val isEnabled: Boolean = false,
    val currentLanguageCode: String = LocaleHolder.locale.language,
    val isNotified: Boolean = FloatFormatter.isNotificationEnabled(),
    val startHour: Int = 0,
    val startMinute: Int = 0,
    val endHour: Int = 0,
    val endMinute: Int = 0,
    val isSyncing: Boolean = false
) : State {
    override fun describeContents() = 0

    /**
     * Booleans are written as 1 or 0, and the reader treats any non-zero value as true. A new
     * field has to be added at the same position in both writeToParcel and createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (hasConsented) 1 else 0)
        parcel.writeInt(if (isEnabled) 1 else 0)
        parcel.writeString(currentLanguageCode)
        parcel.writeInt(if (isNotified) 1 else 0)
        // The time fields are written exactly as given, with no range check here. Any limits, such
        // as 0 to 23 for hours, must be kept by whoever builds the state.
        parcel.writeInt(startHour)
        parcel.writeInt(startMinute)
        parcel.writeInt(endHour)
        parcel.writeInt(endMinute)
        parcel.writeInt(if (isSyncing) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FitBitState> {
        override fun createFromParcel(parcel: Parcel): FitBitState {
            return FitBitState(
                hasConsented = parcel.readInt() != 0,
                isEnabled = parcel.readInt() != 0,
                currentLanguageCode = parcel.readString()!!,
                isNotified = parcel.readInt() != 0,
                startHour = parcel.readInt(),
                startMinute = parcel.readInt(),
                endHour = parcel.readInt(),
                endMinute = parcel.readInt(),
                isSyncing = parcel.readInt() != 0
            )
        }

        /**
         * Returns an empty array of the requested size, with every slot null.
         */
        override fun newArray(size: Int): Array<FitBitState?> {
            return arrayOfNulls(size)
        }
    }
}
