package Xe

import app.settings.AppSettings

object SleepRecordRepo {
    /** A night is being recorded: the sleep session marks itself monitoring from its start to its end. */
    @JvmStatic
    fun isRecording(): Boolean = AppSettings.isMonitoring
}
