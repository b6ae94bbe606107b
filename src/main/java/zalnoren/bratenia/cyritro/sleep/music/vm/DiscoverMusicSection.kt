/*
 * Packs a section made of an optional lead MusicStoryData and a list of stories into a Parcel and
 * rebuilds it. The lead item is written first, then the story count, then each story, and
 * createFromParcel reads them back in that same order. Any change to one side must be matched on
 * the other.
 */
package zalnoren.bratenia.cyritro.sleep.music.vm

import android.os.Parcel
import android.os.Parcelable

import androidx.room.data.model.MusicStoryData

data class DiscoverMusicSection(
    val storyData: MusicStoryData? = null,
    val stories: List<MusicStoryData> = emptyList(),
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null storyData is written as a null serializable, and readSerializable returns null,
        // which the nullable cast accepts.
        dest.writeSerializable(storyData)
        // list is written as its size followed by each element
        dest.writeInt(stories.size)
        // Each story goes through Java serialization, so MusicStoryData must stay Serializable.
        for (story in stories) {
            dest.writeSerializable(story)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscoverMusicSection> =
            object : Parcelable.Creator<DiscoverMusicSection> {
                override fun createFromParcel(parcel: Parcel): DiscoverMusicSection {
                    return DiscoverMusicSection(
                        storyData = parcel.readSerializable() as MusicStoryData?,
                        stories = List(parcel.readInt()) { parcel.readSerializable() as MusicStoryData },
                    )
                }

                // Parcelable.Creator requires this to allocate arrays of this type; slots start as
                // null.
                override fun newArray(size: Int): Array<DiscoverMusicSection?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
