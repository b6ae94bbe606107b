/*
 * Holds notification option flags. Every flag defaults to false except sticky, which defaults to
 * true. writeToParcel writes the seven flags as 0/1 ints in declaration order, and CREATOR reads
 * them back in that same order, so adding or moving a field means changing both together.
 */
package zalnoren.bratenia.cyritro.sleep.me.vm

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.framework.base.State

data class NotificationSettingState(
    val enabled: Boolean = false,
    val sound: Boolean = false,
    val vibrate: Boolean = false,
    val badge: Boolean = false,
    val lockScreen: Boolean = false,
    val headsUp: Boolean = false,
    val sticky: Boolean = true
) : State {

    /**
     * Depends only on enabled and sound, and the other flags are ignored. For example, enabled
     * true, sound false and vibrate true gives false. It is computed from those two flags and is
     * not written to the parcel.
     */
    val isFullyEnabled: Boolean get() = enabled && sound

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(if (sound) 1 else 0)
        dest.writeInt(if (vibrate) 1 else 0)
        dest.writeInt(if (badge) 1 else 0)
        dest.writeInt(if (lockScreen) 1 else 0)
        dest.writeInt(if (headsUp) 1 else 0)
        dest.writeInt(if (sticky) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationSettingState> {
            override fun createFromParcel(parcel: Parcel): NotificationSettingState {
                // Each read matches one writeInt above in position, and any nonzero value becomes
                // true.
                return NotificationSettingState(
                    enabled = parcel.readInt() != 0,
                    sound = parcel.readInt() != 0,
                    vibrate = parcel.readInt() != 0,
                    badge = parcel.readInt() != 0,
                    lockScreen = parcel.readInt() != 0,
                    headsUp = parcel.readInt() != 0,
                    sticky = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<NotificationSettingState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
