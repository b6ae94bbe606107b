/*
 * Holds loaded and failed flags, a language code and an animated flag as a Parcelable State. The
 * defaults for language and animation are computed when the constructor is called without them. An
 * instance rebuilt from a parcel keeps the parceled values instead of computing them again. On the
 * parcel the fields sit in the order loaded, failed, languageCode, animated.
 */
package zalnoren.bratenia.cyritro.sleep.guide.vm

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.framework.base.State
import androidx.appcompat.property.d
import format.FloatFormatter
import locale.LocaleHolder

data class WelcomeY1State constructor(
    val loaded: Boolean = false,
    val languageCode: String = LocaleHolder.locale.language,
    val failed: Boolean = false,
    val animated: Boolean = FloatFormatter.shouldAnimate()
) : State {

    // Hashed in the order loaded, failed, languageCode, animated
    override fun hashCode(): Int {
        var result = loaded.hashCode()
        result = result * 31 + failed.hashCode()
        result = result * 31 + languageCode.hashCode()
        result = result * 31 + animated.hashCode()
        return result
    }

    override fun toString(): String {
        return buildString {
            append(d.b("", ""))
            append(loaded)
            append(d.b("", ""))
            append(failed)
            append(d.b("", ""))
            append(languageCode)
            append(d.b("", ""))
            append(animated)
            append(')')
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (loaded) 1 else 0)
        dest.writeInt(if (failed) 1 else 0)
        // This is written as a string slot between the two flag ints. CREATOR must read it at
        // exactly this position.
        dest.writeString(languageCode)
        dest.writeInt(if (animated) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WelcomeY1State> {
            override fun createFromParcel(parcel: Parcel): WelcomeY1State {
                return WelcomeY1State(
                    loaded = parcel.readInt() != 0,
                    failed = parcel.readInt() != 0,
                    languageCode = parcel.readString()!!,
                    animated = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<WelcomeY1State?> {
                return arrayOfNulls(size)
            }
        }
    }
}
