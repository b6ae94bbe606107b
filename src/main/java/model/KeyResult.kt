package model

import java.io.Serializable

/** A key of a catalogue entry, as the content server sends it. */
class KeyResult : Serializable
