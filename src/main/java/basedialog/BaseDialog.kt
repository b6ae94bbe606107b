package basedialog

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The app's bottom-sheet dialogs. */
open class BaseDialog(context: Context) : BottomSheetDialog(context)
