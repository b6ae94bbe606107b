package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.R

/** The layout of the screens that show a Compose page. */
class LyComposeBinding(private val root: View) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = LyComposeBinding(inflater.inflate(R.layout.ly_compose, null, false))
    }
}
