package utils

import java.io.File
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity

/** Run off the main thread once storage may be written: makes the app's save folder. */
class TagFlowAdapter(private val activity: MainActivity, private val saveDir: String, private val savePath: File) {
    fun run() {
        if (!savePath.exists() && !savePath.mkdirs()) {
            logging.Logger.log("cannot create " + saveDir)
        }
    }
}
