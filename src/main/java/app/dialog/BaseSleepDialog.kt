/*
 * Declares a dialog subclass of j_2 whose constructor passes null and 0 to j_2.
 */
package app.dialog

import androidx.appcompat.app.j_2

class BaseSleepDialog protected constructor() :
    j_2(null, 0)
