// Stand-in for the network time server that MainViewModel asks for the time: no network is
// reached here, so it answers with the device's own clock.
package net.time

object NetworkClock {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
