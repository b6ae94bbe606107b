package app.mapping

import strings.StringDecoder

/** Fills an index map one entry a call: [key] gets decode([a], [b]); [next], the next entry's index, comes back. */
object IdMapper {
    fun putDecoded(a: String, b: String, map: HashMap<Int, String>, key: Int, next: Int): Int {
        map[key] = StringDecoder.decode(a, b)
        return next
    }
}
