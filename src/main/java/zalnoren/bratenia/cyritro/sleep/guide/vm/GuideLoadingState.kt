/*
 * Holds a stage number plus loaded, failed and animated flags as a State, and makes it Parcelable.
 * writeToParcel and CREATOR must agree on one field order (loaded, failed, stage, animated), so
 * any new field has to be written and read at the same position.
 */
package zalnoren.bratenia.cyritro.sleep.guide.vm

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.framework.base.State
import androidx.appcompat.property.d

data class GuideLoadingState(
    val stage: Int,
    val loaded: Boolean,
    val failed: Boolean,
    val animated: Boolean
) : State {

    // Hashed in the order loaded, failed, stage, animated
    override fun hashCode(): Int {
        // Example: loaded=true, failed=false, stage=2 and animated=false give
        // ((1231*31+1237)*31+2)*31+1237 = 37862777. This uses the JVM Boolean hashes 1231 and
        // 1237.
        var result = loaded.hashCode()
        result = result * 31 + failed.hashCode()
        result = result * 31 + stage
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
            append(stage)
            append(d.b("", ""))
            append(animated)
            append(')')
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans travel as ints, 1 for true and 0 for false.
        dest.writeInt(if (loaded) 1 else 0)
        dest.writeInt(if (failed) 1 else 0)
        dest.writeInt(stage)
        dest.writeInt(if (animated) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GuideLoadingState> {
            override fun createFromParcel(parcel: Parcel): GuideLoadingState {
                // Kotlin evaluates named arguments in the order they are written, so the reads run
                // loaded, failed, stage, animated, matching writeToParcel. Any nonzero int reads
                // back as true.
                return GuideLoadingState(
                    loaded = parcel.readInt() != 0,
                    failed = parcel.readInt() != 0,
                    stage = parcel.readInt(),
                    animated = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<GuideLoadingState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
