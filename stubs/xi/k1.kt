// Stand-in: an obfuscated step type that no served artifact holds; a step runs a suspending body.
package xi

fun interface k1 {
    suspend fun E()
}
