package app.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseDialog
import app.common.IdMapper
import app.dialog2.CustomNameClickListener
import app.guide.PremiumJumpClickListener
import app.guide.TrackMonthClickListener
import app.settings.AppSettings2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.json.JSONArray
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.flowlayout.TagFlowLayout

class SleepNoteDialog(private val context: Context) : BaseDialog(context) {

    private val contentView =
        layoutInflater.inflate(R.layout.sleep_note_dialog, null)
    val flowLayout=lazy { findViewById<TagFlowLayout>(R.id.id_flowlayout) }
    private val closeButton = lazy { findViewById<FrameLayout>(R.id.click_id_about_smart_alarm_close) }
    val smartAlarmButton = lazy { findViewById<AppCompatTextView>(R.id.click_btn_smart_alarm) }
    private val titleView = lazy {
        findViewById<TextView>(R.id.tv_title)
    }
    var clickListener: View.OnClickListener? = null
    private var selectedPositions = LinkedHashSet<Int>()
    val tags = ArrayList<String>()
    private var adapter:NoteTagAdapter?=null
    var savedTags:MutableList<String> = mutableListOf()
    fun loadTags():ArrayList<String>{
        tags.clear()
        JSONArray(AppSettings2.authToken).apply {
            repeat(length()) {
                optString(it).also { note ->
                    if (!TextUtils.isEmpty(note)) {
                        tags.add(note)
                    }
                }
            }
        }
        return tags
    }

    // Marks every loaded tag that is already saved as selected.
    fun refreshTags() {
        loadTags()
        selectedPositions.clear()
        for (index in tags.indices){
            if (savedTags.contains(tags[index])){
                selectedPositions.add(index)
            }
        }
        updateSelectedPositions(selectedPositions)

        flowLayout.value?.adapter?.notifyDataChanged()
    }

    // Copies the selection into the adapter and redraws the tags.
    fun updateSelectedPositions(positions: LinkedHashSet<Int>) {
        selectedPositions = positions
        adapter?.let {
            val checked = it.checkedPositions
            checked.clear()
            checked.addAll(positions)
            it.notifyDataChanged()
        }
    }
    var bottomView=lazy { findViewById<TextView>(R.id.tv_bottom) }
    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        setContentView(contentView)
    }

    override fun setTitle(titleId:Int){
        titleView.value.setText(getContext().getString(titleId))
    }
    override fun setContentView(view: View) {
        super.setContentView(view)

        JSONArray(AppSettings2.authToken).apply {
            repeat(length()) {
                optString(it).also { note ->
                    if (!TextUtils.isEmpty(note)) {
                        tags.add(note)
                    }
                }
            }
        }
        (view.parent as View).let { parentView ->
            BottomSheetBehavior.from(parentView)
                .apply {
                    isDraggable=false
                    peekHeight = Integer.MAX_VALUE
                }
        }
        closeButton.value?.setOnClickListener(TrackMonthClickListener(this, 1))
        bottomView.value?.setOnClickListener(PremiumJumpClickListener(this, 1))
        smartAlarmButton.value?.setOnClickListener(CustomNameClickListener(this, 1))
        setOnCancelListener(CancelDismissListener(this))

        adapter=NoteTagAdapter(this,tags)
        flowLayout.value?.adapter=adapter
        flowLayout.value?.setOnTagClickListener(NoteTagClickListener(this))
        flowLayout.value?.setOnSelectListener(IdMapper())

    }
}
