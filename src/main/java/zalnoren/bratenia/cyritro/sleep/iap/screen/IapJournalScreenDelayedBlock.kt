/*
 * Calls m0_2.a with 500, then passes the value of d_2.c_2() to the block.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import ep.m0_2
import ps.d_2

suspend fun iapJournalScreenDelayedBlock(block: (d_2) -> Unit) {
    m0_2.a(500L)
    block(d_2.c_2())
}
