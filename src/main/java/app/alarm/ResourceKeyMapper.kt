package app.alarm

import strings.StringDecoder

object ResourceKeyMapper {
    /** Maps key to resId, and hands back the next key (a hidden string). */
    fun putAndNextKey(resId: Int, map: HashMap<String, Int>, key: String, encoded: String, cipher: String): String {
        map[key] = resId
        return StringDecoder.decode(encoded, cipher)
    }
}
