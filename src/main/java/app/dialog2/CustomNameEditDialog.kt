/*
 * Bottom-anchored dialog for naming a custom mix. Its save button passes the dialog to
 * CustomNameClickListener, which reads nameInput, currentName, picEditLayout and defaultIndex and
 * then fires onNameConfirmed and onNameChanged. applyName needs to run before saving so that
 * currentName holds the name the save compares against. A text watcher caps the trimmed input at
 * 20 characters by rolling back any longer text.
 */
package app.dialog2

import strings.StringDecoder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import app.alarm.ShowTitleAction
import com.zcy.pudding.Pudding
import database.AudioDatabaseHolder
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.CustomPicLayout

/**
 * 自定义名称编辑
 */
class CustomNameEditDialog(c: Context) : AlertDialog(c, R.style.PopUpDialog) {
    var onNameConfirmed: ((String) -> Unit)? = null
    var onNameChanged: ((String) -> Unit)? = null
    private val titleView: TextView
    val nameInput: AppCompatEditText?
    val picEditLayout: RelativeLayout?
    val iconLayout: CustomPicLayout?
    var defaultIndex: Int? = -1
    /**
     * Name shown when the dialog opened; the save path treats text equal to it as unchanged and
     * falls back to it for blank input.
     */
    var currentName = ""

    init {
        window!!.setGravity(Gravity.BOTTOM)
        val rootView = LayoutInflater.from(c).inflate(R.layout.dialog_custom_name_edit, null)

        titleView = rootView.findViewById(R.id.tv_title)
        val closeView = rootView.findViewById<FrameLayout>(R.id.click_id_about_smart_alarm_close)
        nameInput = rootView.findViewById(R.id.edit_custom_name)
        picEditLayout = rootView.findViewById(R.id.custom_pic_edit)
        iconLayout = rootView.findViewById(R.id.constraint_custom_icon)
        val saveView: AppCompatButton = rootView.findViewById(R.id.click_save_name)

        saveView.setOnClickListener(CustomNameClickListener(this, 0))
        nameInput?.addTextChangedListener(object : TextWatcher {
            // Last accepted trimmed text, restored when an edit goes over the limit.
            private var lastText = ""
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val currentText = nameInput?.text.toString().trim()
                val cursorPosition = Selection.getSelectionEnd(nameInput?.text)
                val textLimit = 20
                var excessCount = 0
                // 超过长度限制时恢复上一次的输入并提示
                currentText.forEach { char ->
                    if (excessCount > textLimit - 1) {
                        nameInput?.setText(lastText)
                        val activity = c as Activity
                        val tip = c.getString(R.string.sleep_notetag_input_overflow_tip)
                        Pudding.create(activity, ShowTitleAction(false, tip)).show()
                        // Keeps the cursor inside the restored text: with a 20-character lastText
                        // and the cursor at 21, it lands at 20.
                        val newPosition = if (cursorPosition > lastText.length) {
                            lastText.length
                        } else {
                            cursorPosition
                        }
                        Selection.setSelection(nameInput?.text, newPosition)
                        return
                    }
                    excessCount++
                }
                lastText = currentText
            }

            override fun afterTextChanged(p0: Editable?) = Unit

        })
        // Close cancels rather than dismisses, going through GuideResultClickListener kind 0.
        closeView.setOnClickListener(GuideResultClickListener(this, 0))

        setView(rootView)

        val title = c.getString(R.string.name_new_mix)
        // If the resource string is empty, the title from the layout stays.
        if (!TextUtils.isEmpty(title)) {
            titleView.text = title
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    fun applyName(name: CharSequence, isDefaultSet: Boolean, ctx: Context?) {
        try {
            // With isDefaultSet the input gets the formatted default mix title from resources;
            // otherwise it gets the given name. An exception while building the title is swallowed
            // and leaves currentName and the input as they were.
            val baseTitle = AudioDatabaseHolder.formatName(
                ctx?.getString(R.string.new_mix_1) ?: StringDecoder.decode("", "")
            )
            currentName = if (isDefaultSet) baseTitle else name.toString()
            nameInput?.setText(currentName)
        } catch (e: Exception) {
        }
    }

    /**
     * 弹窗销毁时清理静态引用
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the static current reference so that it does not hold a detached dialog and its
        // context.
        current = null
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var current: CustomNameEditDialog? = null
    }
}
