// Stand-in: an obfuscated incomplete job-state type that no served artifact holds.
package xi

interface f1_2
