/*
 * Adds click listeners that drop clicks coming too soon after the last accepted one, keeping the
 * interval and last click time as view tags.
 */
package app.viewutil

import android.view.View

// Tag 1123461123 holds the minimum interval between clicks, tag 1123460103 the time of the last accepted click
fun <T:View> T.clickWithTrigger(time:Long,block:(T)->Unit){
    setTag(1123461123,time)
    setOnClickListener {
        val currentClickTime = System.currentTimeMillis()
        // E.g. interval 600, last click at 1000: a click at 1500 is dropped, one at 1600 runs; a
        // clock set backwards also lets the click through.
        if (currentClickTime < getLastClickTime() ||
            currentClickTime - getLastClickTime() >=
            if (getTag(1123461123) != null) getTag(1123461123) as Long else 600L){
            setTag(1123460103, System.currentTimeMillis())
            block(it as T)
        }
    }
}

fun <T : View> T.clickWithDefaultTrigger(block: (T) -> Unit) {
    clickWithTrigger(600, block)
}

private fun <T : View> T.getLastClickTime(): Long {
    // With no click yet, -601 lets the first click pass.
    return if (this.getTag(1123460103) != null) this.getTag(1123460103) as Long else -601
}
