package random

import kotlin.random.Random

/** A Random on java.util.Random, for platforms whose own source is not used. */
class FallbackRandom : Random() {
    private val impl = java.util.Random()

    override fun nextBits(bitCount: Int): Int = impl.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
