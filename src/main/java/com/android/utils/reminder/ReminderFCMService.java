/*
 * Declares a final, empty subclass that adds no members to its superclass.
 */
package com.android.utils.reminder;

import n2.a_2;

public final class ReminderFCMService extends a_2 {
}
