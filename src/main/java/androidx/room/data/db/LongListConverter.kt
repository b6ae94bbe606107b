package androidx.room.data.db

import androidx.room.TypeConverter

/** Stores a list of ids as one text column: the ids joined by commas. */
class LongListConverter {
    @TypeConverter
    fun fromList(ids: List<Long>): String = ids.joinToString(",")

    @TypeConverter
    fun toList(text: String): List<Long> = text.split(",").filter { it.isNotEmpty() }.map { it.toLong() }
}
