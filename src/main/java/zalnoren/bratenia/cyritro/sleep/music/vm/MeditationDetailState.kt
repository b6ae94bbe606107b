package zalnoren.bratenia.cyritro.sleep.music.vm

import androidx.appcompat.framework.base.State
import androidx.appcompat.property.d

import java.io.Serializable

data class MeditationDetailState(
    val recordId: Long? = null,
    val title: String? = "",
    val subtitle: String? = "",
    val content: String? = "",
    // Drawable resource id
    val iconRes: Int = 2131230914,
    val checked: Boolean = false,
    val listKeyTag: List<KeyResultModel> = emptyList(),
    val duration: Long = 0L,
    val enabled: Boolean = true
) : State {

    override fun describeContents(): Int = 0

    // Field labels are stored encoded and decoded at runtime.
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(d.b("", ""))
        builder.append(recordId)
        builder.append(d.b("", ""))
        builder.append(title)
        builder.append(d.b("", ""))
        builder.append(subtitle)
        builder.append(d.b("", ""))
        builder.append(content)
        builder.append(d.b("", ""))
        builder.append(iconRes)
        builder.append(d.b("", ""))
        builder.append(checked)
        builder.append(d.b("", ""))
        builder.append(listKeyTag)
        builder.append(d.b("", ""))
        builder.append(duration)
        builder.append(d.b("", ""))
        builder.append(enabled)
        builder.append(')')
        return builder.toString()
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        if (recordId != null) {
            dest.writeInt(1)
            dest.writeLong(recordId)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(content)
        dest.writeInt(iconRes)
        dest.writeInt(if (checked) 1 else 0)
        dest.writeInt(listKeyTag.size)
        for (item in listKeyTag) dest.writeSerializable(item)
        dest.writeLong(duration)
        dest.writeInt(if (enabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<MeditationDetailState> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: android.os.Parcel): MeditationDetailState {
                val recordId = if (parcel.readInt() == 0) null else parcel.readLong()
                val title = parcel.readString()
                val subtitle = parcel.readString()
                val content = parcel.readString()
                val iconRes = parcel.readInt()
                val checked = parcel.readInt() != 0
                val size = parcel.readInt()
                val results = ArrayList<Serializable?>(size)
                for (i in 0 until size) {
                    results.add(parcel.readSerializable())
                }
                return MeditationDetailState(
                    recordId = recordId,
                    title = title,
                    subtitle = subtitle,
                    content = content,
                    iconRes = iconRes,
                    checked = checked,
                    listKeyTag = results as List<KeyResultModel>,
                    duration = parcel.readLong(),
                    enabled = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<MeditationDetailState?> = arrayOfNulls(size)
        }
    }
}
