/*
 * Returns a new Calendar.getInstance() each call, serving as a lazy initializer.
 */
package app.me.profile

import java.util.Calendar

class CalendarSupplier : () -> Calendar {
    override fun invoke(): Calendar {
        return Calendar.getInstance()
    }
}
