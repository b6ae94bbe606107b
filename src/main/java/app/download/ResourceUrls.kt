/*
 * Holds the regex for resource URLs with a /tts/ or /mstts/ path segment; the main listener uses
 * it to decide on MD5 checks.
 */
package app.download

object ResourceUrls {
    val resourceUrlPattern = "https://resource.[-A-Za-z0-9]+.[-A-Za-z0-9]+/(tts|mstts)/".toRegex()
}
