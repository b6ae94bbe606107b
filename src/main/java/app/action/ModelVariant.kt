/*
 * Supplies the fixed gender and scene flags that subclasses read to build paths, urls and keys.
 */
package app.action

abstract class ModelVariant : ActionRecord() {
    val isMale = false
    val isWhite = true
}
