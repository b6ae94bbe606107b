/*
 * Holds the sound-mix screen state as an immutable value that Android can save and restore through
 * a Parcel. The Parcel constructor reads fields in exactly the order writeToParcel writes them:
 * four ints, then the serialized mix model, then a count followed by that many serialized
 * sections. CREATOR is the entry point the platform uses to rebuild instances and arrays.
 */
package zalnoren.bratenia.cyritro.sleep.soundmix.vm

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.framework.base.State
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.TypeMixSoundModel
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants

/**
 * The default for visible is read from IapConstants.premium each time an instance is built without
 * that argument, so copies made with copy() keep the earlier value.
 */
data class SoundmixesState(
    val enabled: Boolean = false,
    val selectedIndex: Int = -1,
    val looping: Boolean = false,
    val visible: Boolean = IapConstants.premium,
    val mixModel: MixSoundModel? = null,
    val soundSections: List<TypeMixSoundModel> = emptyList()
) : State {


    /**
     * Any change to the write order must be mirrored here, or later fields shift. Booleans come
     * back as true for any nonzero int, matching the 1/0 written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readSerializable() as MixSoundModel?,
        mutableListOf<TypeMixSoundModel>().apply {
            // The list is count-prefixed, so a count of 0 yields an empty list. Each item is cast
            // as non-nullable, so a null entry would throw here.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(parcel.readSerializable() as TypeMixSoundModel)
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeInt(selectedIndex)
        parcel.writeInt(if (looping) 1 else 0)
        parcel.writeInt(if (visible) 1 else 0)
        // The reader casts this back to a nullable type, so a null mixModel survives the round
        // trip.
        parcel.writeSerializable(mixModel)
        parcel.writeInt(soundSections.size)
        for (item in soundSections) {
            parcel.writeSerializable(item)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(androidx.appcompat.property.d.b("AG8Ybh5tD3gXcwZ0FnQ2KAxzH2xQeT0=", "sSUI2xxL"))
        builder.append(enabled)
        builder.append(androidx.appcompat.property.d.b("bSBZb1xwOWkYZT0=", "h1JZMYlt"))
        builder.append(selectedIndex)
        builder.append(androidx.appcompat.property.d.b("bSBcc2dyDGMeZRZGCmFRbTNuR1ANZy89", "O3UD2wif"))
        builder.append(looping)
        builder.append(androidx.appcompat.property.d.b("eiAYczh1KnMtchNiIj0=", "cTVqkHuy"))
        builder.append(visible)
        builder.append(androidx.appcompat.property.d.b("bSBWdUFyCG4BUAhhAU1ZZDNsPQ==", "jXEX8mbU"))
        return builder.append(mixModel)
            .append(androidx.appcompat.property.d.b("bSBGb0ZuCVMQYxBpF25FPQ==", "XTQBhmxY"))
            .append(soundSections).append(')').toString()
    }

    companion object CREATOR : Parcelable.Creator<SoundmixesState> {
        override fun createFromParcel(parcel: Parcel): SoundmixesState {
            return SoundmixesState(parcel)
        }

        /**
         * Slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<SoundmixesState?> {
            return arrayOfNulls(size)
        }
    }

}
