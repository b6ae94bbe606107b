// Stand-in for an obfuscated library interface (q4.k_2) that no served artifact holds: a supplier
// of one value.
package q4

interface k_2 {
    fun zza(): Any?
}
