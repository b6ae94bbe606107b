package androidx.appcompat.framework.base

import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base of the app's bottom-sheet dialogs: t0 shows one under the tag. */
open class b_2 : BottomSheetDialogFragment() {
    fun t0(manager: FragmentManager, tag: String?) = show(manager, tag)
}
