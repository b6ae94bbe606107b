package utils

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadPoolExecutor

/** The app's named thread pools, kept across the services that use them. */
object ThreadPoolUtils {
    @JvmField
    val pools = ConcurrentHashMap<String, ThreadPoolExecutor>()
}
