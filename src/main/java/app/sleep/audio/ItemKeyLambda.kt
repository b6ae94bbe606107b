/*
 * Returns a fixed StringDecoder.decode call's result, ignoring the AudioFileData it receives.
 */
package app.sleep.audio

import recording.AudioFileData
import strings.StringDecoder

internal object ItemKeyLambda : (AudioFileData) -> String {
      override fun invoke(item: AudioFileData): String {
        return StringDecoder.decode("", "")
      }
}
