// Stand-in for the flexbox layout manager that the app carried under its own package (Google's flexbox-layout,
// which is not served here). It lays the chips out one to a row.
package zalnoren.bratenia.cyritro.sleep.flexbox

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

open class FlexboxLayoutManager(context: Context) : LinearLayoutManager(context)
