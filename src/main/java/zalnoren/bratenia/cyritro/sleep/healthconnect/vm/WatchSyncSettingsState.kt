/*
 * Holds the watch-sync settings screen state and makes it Parcelable. Default values call
 * WatchSyncPrefs each time the class is constructed. The default status calls currentSource again
 * rather than reusing source, so passing a different source leaves status.source at the stored
 * preference. Parceling nests a WatchSyncStatus between the outer source name and the three
 * trailing fields.
 */
package zalnoren.bratenia.cyritro.sleep.healthconnect.vm

import android.os.Parcel
import android.os.Parcelable

import androidx.appcompat.framework.base.State

import rf.WatchSyncPrefs

import zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource
import zalnoren.bratenia.cyritro.sleep.healthconnect.util.WatchSyncStatus

/**
 * 手表同步设置 State
 */
data class WatchSyncSettingsState(
    val source: WatchSyncSource = WatchSyncPrefs.currentSource(),
    val status: WatchSyncStatus = WatchSyncStatus(
        source = WatchSyncPrefs.currentSource(),
        isConnected = WatchSyncPrefs.currentSource() != WatchSyncSource.NONE,
        isPermissionGranted = false,
        isAutoSync = WatchSyncPrefs.hasPermission(),
    ),
    val isLoading: Boolean = false,
    val hasPermission: Boolean = false,
    val sceneId: Int = -1,
) : State {

    /**
     * WatchSyncStatus.CREATOR consumes exactly its own string and five ints, so isLoading is read
     * from the right position only while both classes keep matching layouts.
     */
    constructor(parcel: Parcel) : this(
        source = WatchSyncSource.valueOf(
            parcel.readString()!!
        ),
        status = WatchSyncStatus.CREATOR.createFromParcel(parcel),
        isLoading = parcel.readInt() != 0,
        hasPermission = parcel.readInt() != 0,
        sceneId = parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source.name)
        status.writeToParcel(dest, flags)
        dest.writeInt(if (isLoading) 1 else 0)
        dest.writeInt(if (hasPermission) 1 else 0)
        // sceneId is written as a raw int, so the default of -1 survives the round trip unchanged.
        dest.writeInt(sceneId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WatchSyncSettingsState> {
        override fun createFromParcel(parcel: Parcel): WatchSyncSettingsState =
            WatchSyncSettingsState(parcel)

        override fun newArray(size: Int): Array<WatchSyncSettingsState?> = arrayOfNulls(size)
    }
}
