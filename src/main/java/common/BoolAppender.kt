package common

import android.os.Parcel

object BoolAppender {
    /** Writes the list's size to the parcel and hands the list back, for its items to be written. */
    fun writeSizeAndIterate(list: List<*>, dest: Parcel): List<*> {
        dest.writeInt(list.size)
        return list
    }
}
