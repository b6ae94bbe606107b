// Stand-in: an obfuscated box around an incomplete job state that no served artifact holds.
package xi

class g1_2(@JvmField val a: f1_2?)
