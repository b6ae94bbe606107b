/*
 * Holds one watch platform's sync flags and lets them cross a Parcel. writeToParcel writes the
 * source's enum name and then five booleans as 1 or 0. The Parcel constructor reads them back in
 * the same order, so any new field must go in at the same position in both.
 */
package zalnoren.bratenia.cyritro.sleep.healthconnect.util

import android.os.Parcel
import android.os.Parcelable

import androidx.appcompat.framework.base.State

import zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource

/**
 * 通用同步状态
 * 各平台通过 WatchSyncSource enum 标识自身
 */
data class WatchSyncStatus(
    val source: WatchSyncSource,
    val isConnected: Boolean,
    val isPermissionGranted: Boolean,
    val isAutoSync: Boolean,
    val isBackgroundSync: Boolean = false,
    val isInitialized: Boolean = false,
) : State {

    /**
     * valueOf throws if the stored name is not a WatchSyncSource constant, and any nonzero int
     * reads back as true.
     */
    constructor(parcel: Parcel) : this(
        source = WatchSyncSource.valueOf(parcel.readString()!!),
        isConnected = parcel.readInt() != 0,
        isPermissionGranted = parcel.readInt() != 0,
        isAutoSync = parcel.readInt() != 0,
        isBackgroundSync = parcel.readInt() != 0,
        isInitialized = parcel.readInt() != 0,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source.name)
        dest.writeInt(if (isConnected) 1 else 0)
        dest.writeInt(if (isPermissionGranted) 1 else 0)
        dest.writeInt(if (isAutoSync) 1 else 0)
        dest.writeInt(if (isBackgroundSync) 1 else 0)
        dest.writeInt(if (isInitialized) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<WatchSyncStatus> {
        override fun createFromParcel(parcel: Parcel): WatchSyncStatus = WatchSyncStatus(parcel)
        override fun newArray(size: Int): Array<WatchSyncStatus?> = arrayOfNulls(size)
    }
}
