// Stand-in: an obfuscated job-state type that no served artifact holds (an empty state, active or not).
package xi

class x0_2(@JvmField val a: Boolean) : f1_2
