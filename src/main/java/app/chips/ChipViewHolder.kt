/*
 * Holds a chip's label view, looked up once when the holder is created.
 */
package app.chips

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import zalnoren.bratenia.cyritro.sleep.R

class ChipViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textView: TextView = view.findViewById(R.id.tv_note);
}
