package model

import java.io.Serializable

/** A track's texts and audio in one language; [duration] in seconds. */
data class MusicDetail(
    var name: String = "",
    var description: String = "",
    var author: String = "",
    var audioUrl: String = "",
    var duration: Int = 0
) : Serializable
