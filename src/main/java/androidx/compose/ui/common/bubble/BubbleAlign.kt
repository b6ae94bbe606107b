/*
 * Defines five bubble alignment constants, four centred on an edge and one top-end.
 */
package androidx.compose.ui.common.bubble

enum class BubbleAlign { START_CENTER, END_CENTER, TOP_CENTER, BOTTOM_CENTER, TOP_END}
