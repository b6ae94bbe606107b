package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import zalnoren.bratenia.cyritro.sleep.R

/**
 * An explanation: a title, a description, a text and an extra view, with a button and a close
 * button. A caller that asks for something (a permission) hands its request on through callback.
 */
class QualityDialog(context: Context) : AppCompatDialog(context) {

    var callback: Any? = null

    val descView: TextView
    val extraView: View
    private val titleView: TextView
    private val contentView: TextView

    init {
        setContentView(R.layout.dialog_quality)
        titleView = findViewById(R.id.tv_title)!!
        descView = findViewById(R.id.tv_desc)!!
        contentView = findViewById(R.id.tv_content)!!
        extraView = findViewById(R.id.click_btn_smart_alarm)!!
        extraView.setOnClickListener(PermissionClickListener(this))
        findViewById<View>(R.id.click_id_about_smart_alarm_close)!!.setOnClickListener(PermissionClickListener(this))
    }

    fun setTitleText(text: String) {
        titleView.text = text
    }

    override fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setContentText(text: String) {
        contentView.text = text
    }

    fun setContentView(text: String) = setContentText(text)
}
