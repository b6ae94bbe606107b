package androidx.appcompat.framework.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base of the app's bottom-sheet dialogs. */
open class b_2 : BottomSheetDialogFragment()
