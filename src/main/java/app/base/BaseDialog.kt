package app.base

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Base of the app's bottom-sheet dialogs: the subclasses inflate their own content and look up its views. */
open class BaseDialog(context: Context) : BottomSheetDialog(context) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id) as T
}
