/*
 * Holds a playback snapshot: track metadata, play state and mode, the list of sound models, and
 * position, buffer and duration in milliseconds. It is written to and rebuilt from a Parcel.
 * writeToParcel lays the fields out in a fixed order, and CREATOR.createFromParcel reads them back
 * in exactly that order, so the two must always change together. Enums travel by name, booleans as
 * 0/1 ints, and the list as a count followed by serialized elements.
 */
package zalnoren.bratenia.cyritro.sleep.music.vm

import android.os.Parcel
import android.os.Parcelable

import androidx.appcompat.framework.base.State

import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

/**
 * Every field has a default, so callers can build one with named arguments and change a few fields
 * with copy(). Both trackId and durationMs default to -1L.
 */
data class AudioPlayState(
    val trackId: Long = -1L,
    val title: String? = "",
    val artist: String? = "",
    val album: String? = "",
    val iconRes: Int = 2131230912,
    val typeKey: String = "",
    val playState: PlayState = PlayState.LOADING,
    val playMode: PlayMode = PlayMode.CYCLE,
    val subtitle: String? = "",
    val repeatEnabled: Boolean = false,
    val listData: List<SoundModel> = emptyList(),
    val positionMs: Long = 0L,
    val bufferMs: Long = 0L,
    val durationMs: Long = -1L,
    val autoPlay: Boolean = true,
) :
    State {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(trackId)
            dest.writeString(title)
            dest.writeString(artist)
            dest.writeString(album)
            dest.writeInt(iconRes)
            dest.writeString(typeKey)
            // Enums are written by name and read back with valueOf, so renaming a PlayState or
            // PlayMode constant makes parcels written before the rename throw
            // IllegalArgumentException when read.
            dest.writeString(playState.name)
            dest.writeString(playMode.name)
            dest.writeString(subtitle)
            // A boolean becomes an int, and reading treats any non-zero value as true, so 1 gives
            // true and 0 gives false.
            dest.writeInt(if (repeatEnabled) 1 else 0)
            // list is written as its size followed by each element
            dest.writeInt(listData.size)
            // Writes an empty list as just the count 0, with no elements following.
            for (item in listData) {
                // Each element goes through Java serialization, so SoundModel must stay
                // Serializable for every element to be written.
                dest.writeSerializable(item)
            }
            dest.writeLong(positionMs)
            dest.writeLong(bufferMs)
            dest.writeLong(durationMs)
            dest.writeInt(if (autoPlay) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AudioPlayState> = object : Parcelable.Creator<AudioPlayState> {
                override fun createFromParcel(parcel: Parcel): AudioPlayState {
                    // Reads must mirror writeToParcel field for field; reading an int right after
                    // trackId would consume title's bytes and shift every later field. typeKey is
                    // asserted non-null because the writer never writes null there. The list size
                    // is read first and then drives exactly that many readSerializable calls.
                    return AudioPlayState(
                        trackId = parcel.readLong(),
                        title = parcel.readString(),
                        artist = parcel.readString(),
                        album = parcel.readString(),
                        iconRes = parcel.readInt(),
                        typeKey = parcel.readString()!!,
                        playState = PlayState.valueOf(parcel.readString()!!),
                        playMode = PlayMode.valueOf(parcel.readString()!!),
                        subtitle = parcel.readString(),
                        repeatEnabled = parcel.readInt() != 0,
                        listData = List(parcel.readInt()) { parcel.readSerializable() as SoundModel },
                        positionMs = parcel.readLong(),
                        bufferMs = parcel.readLong(),
                        durationMs = parcel.readLong(),
                        autoPlay = parcel.readInt() != 0,
                    )
                }

                // Parcelable.Creator requires this to allocate arrays of this type; slots start as
                // null.
                override fun newArray(size: Int): Array<AudioPlayState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
