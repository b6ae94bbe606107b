package zalnoren.bratenia.cyritro.sleep.iap.vm

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.framework.base.State

/** A guide paywall card: its picture (drawable id), title and subtitle (string ids). */
data class CardItem(val first: Int, val second: Int, val third: Int)

/** State of the guide's paywall pages: the cards, whether they scroll, whether the texts show. */
data class GuideIapState(
    val items: List<CardItem> = emptyList(),
    val enabled: Boolean = false,
    val checked: Boolean = false,
) : State {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        items.forEach { dest.writeInt(it.first); dest.writeInt(it.second); dest.writeInt(it.third) }
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(if (checked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GuideIapState> {
            override fun createFromParcel(parcel: Parcel) = GuideIapState(
                List(parcel.readInt()) { CardItem(parcel.readInt(), parcel.readInt(), parcel.readInt()) },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<GuideIapState>(size)
        }
    }
}
