package provider

import kotlin.random.Random

/** Hands out the Random that suits the running platform. */
abstract class BaseRandomProvider {
    abstract fun createRandom(): Random
}
