package model

import java.io.Serializable

/** One sound of a catalogue mix and its volume. */
data class ResourceCombination(
    var resourceId: Int = 0,
    var volume: Int = 50
) : Serializable
