/*
 * State for a section of mix sounds that can be written to a Parcel and restored. writeToParcel
 * emits the fields in a fixed order, and CREATOR reads them back in that same order, so the two
 * must always change together.
 */
package zalnoren.bratenia.cyritro.sleep.music.vm

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.framework.base.State
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants

data class AudioItemState constructor (
    val typeKey:String,
    val items: List<MixSoundModel>,
    val isEnabled: Boolean,
    val currentPlayMusic: MixSoundModel?,
    val isSubscribe: Boolean,
    val sectionType: Int,
    val isSoundMix:Boolean,
    val selectedModel: MixSoundModel?
): Parcelable, State {
    /**
     * Defaults: no items, disabled, nothing playing or selected, subscribed, sectionType -1, and
     * isSoundMix read from IapConstants.isPurchased when this constructor runs.
     */
    constructor(
    ) : this("",emptyList(),
        false,
        null,
        true, -1, IapConstants.isPurchased, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typeKey)
        // The count goes first so createFromParcel knows how many items to read. Booleans go out
        // as 1 or 0 and are read back as nonzero checks, and null models are written as null
        // serializables.
        parcel.writeInt(items.size)
        for (item in items) {
            parcel.writeSerializable(item)
        }
        parcel.writeInt(if (isEnabled) 1 else 0)
        parcel.writeSerializable(currentPlayMusic)
        parcel.writeInt(if (isSubscribe) 1 else 0)
        parcel.writeInt(sectionType)
        parcel.writeInt(if (isSoundMix) 1 else 0)
        parcel.writeSerializable(selectedModel)
    }

    /**
     * Named CREATOR because the Parcel framework looks for a creator under that name.
     */
    companion object CREATOR : Parcelable.Creator<AudioItemState> {
        override fun createFromParcel(parcel: Parcel): AudioItemState {
            val typeKey = parcel.readString()!!
            val size = parcel.readInt()
            val items = ArrayList<MixSoundModel>(size)
            var index = 0
            // With size 2 the loop reads indexes 0 and 1, then stops at 2; with size 0 it reads
            // nothing.
            while (index != size) {
                items.add(parcel.readSerializable() as MixSoundModel)
                index++
            }
            val isEnabled = parcel.readInt() != 0
            val currentPlayMusic = parcel.readSerializable() as MixSoundModel?
            val isSubscribe = parcel.readInt() != 0
            val sectionType = parcel.readInt()
            val isSoundMix = parcel.readInt() != 0
            val selectedModel = parcel.readSerializable() as MixSoundModel?
            return AudioItemState(typeKey, items, isEnabled, currentPlayMusic, isSubscribe, sectionType, isSoundMix, selectedModel)
        }

        override fun newArray(size: Int): Array<AudioItemState?> {
            return arrayOfNulls(size)
        }
    }
}
