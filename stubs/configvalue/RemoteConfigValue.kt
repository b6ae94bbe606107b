// Stand-in for Firebase Remote Config's value (not served); source 0 means no value was found.
package configvalue

class RemoteConfigValue(@JvmField val source: Int, @JvmField val value: String?)
