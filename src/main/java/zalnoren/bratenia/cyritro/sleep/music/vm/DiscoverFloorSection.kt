/*
 * Packs a section made of an optional lead MixSoundModel and a list of MixSoundModels into a
 * Parcel and rebuilds it. The lead model is written first, then the list count, then each item,
 * and createFromParcel reads them back in that same order. Any change to one side must be matched
 * on the other.
 */
package zalnoren.bratenia.cyritro.sleep.music.vm

import android.os.Parcel
import android.os.Parcelable

import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel

data class DiscoverFloorSection(
    val soundModel: MixSoundModel? = null,
    val items: List<MixSoundModel> = emptyList(),
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null soundModel is written as a null serializable, and readSerializable returns null,
        // which the nullable cast accepts.
        dest.writeSerializable(soundModel)
        // list is written as its size followed by each element
        dest.writeInt(items.size)
        // For three items, writes 3 followed by three serialized models.
        for (item in items) {
            dest.writeSerializable(item)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscoverFloorSection> =
            object : Parcelable.Creator<DiscoverFloorSection> {
                override fun createFromParcel(parcel: Parcel): DiscoverFloorSection {
                    return DiscoverFloorSection(
                        soundModel = parcel.readSerializable() as MixSoundModel?,
                        items = List(parcel.readInt()) { parcel.readSerializable() as MixSoundModel },
                    )
                }

                // Parcelable.Creator requires this to allocate arrays of this type; slots start as
                // null.
                override fun newArray(size: Int): Array<DiscoverFloorSection?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
