/*
 * Holds seven purchase-state values as an immutable data class and flattens them into an Android
 * Parcel so the state can be passed between components. writeToParcel sets the field order,
 * ParcelCreator.createFromParcel reads it back in that same order, and CREATOR hands that reader
 * to the platform.
 */
package zalnoren.bratenia.cyritro.sleep.iap.vm

import android.os.Parcel
import android.os.Parcelable

import androidx.appcompat.framework.base.State

data class InnerIapState(
    val productId: String,
    val yearPrice : String,
    val originYearPrice : String,
    val newDayPrice : String,
    val isTrial : Boolean,
    val expiryTime : Long,
    val isAutoRenew: Boolean
) : State {
    class ParcelCreator : Parcelable.Creator<InnerIapState> {
        /**
         * Reads fields in exactly the order writeToParcel writes them; swapping any two reads
         * would assign values to the wrong fields or misread the stream. The non-null assertions
         * hold because the four String properties are non-nullable, so writeToParcel never writes
         * null for them.
         */
        override fun createFromParcel(parcel: Parcel): InnerIapState {
            val productId = parcel.readString()!!
            val yearPrice = parcel.readString()!!
            val originYearPrice = parcel.readString()!!
            val newDayPrice = parcel.readString()!!
            // Booleans are stored as ints: writeToParcel writes 1 or 0, and any nonzero int reads
            // back as true.
            val isTrial = parcel.readInt() != 0
            val expiryTime = parcel.readLong()
            val isAutoRenew = parcel.readInt() != 0
            return InnerIapState(
                productId = productId,
                yearPrice = yearPrice,
                originYearPrice = originYearPrice,
                newDayPrice = newDayPrice,
                isTrial = isTrial,
                expiryTime = expiryTime,
                isAutoRenew = isAutoRenew
            )
        }

        override fun newArray(size: Int): Array<InnerIapState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeString(yearPrice)
        dest.writeString(originYearPrice)
        dest.writeString(newDayPrice)
        dest.writeInt(if (isTrial) 1 else 0)
        dest.writeLong(expiryTime)
        dest.writeInt(if (isAutoRenew) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InnerIapState> = ParcelCreator()
    }
}
