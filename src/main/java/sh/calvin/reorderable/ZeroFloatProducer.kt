/*
 * A shared lambda that always returns 0f as a float provider.
 */
package sh.calvin.reorderable

val ZeroFloatProducer: () -> Float = { 0f }
