package app.alarm

import strings.StringDecoder

/** Fills a string map one entry a call: [key] gets decode([a], [b]); the next entry's key, decode([c], [d]), comes back. */
object KeyMapper {
    fun putDecoded(a: String, b: String, map: HashMap<String, String>, key: String, c: String, d: String): String {
        map[key] = StringDecoder.decode(a, b)
        return StringDecoder.decode(c, d)
    }
}
