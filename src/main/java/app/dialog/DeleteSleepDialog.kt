/*
 * A confirmation dialog for deleting sleep data. The constructor inflates the delete layout and
 * hands it to setDialogView. That method looks up the cancel, confirm, title and content text
 * views and attaches click listeners that each receive this dialog and the code 1.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.j_2
import app.guide.MonthTabClickListener
import app.guide.WeekTabClickListener
import zalnoren.bratenia.cyritro.sleep.R
import strings.StringDecoder

class DeleteSleepDialog : j_2 {
   private var cancelButton: TextView?=null
   var cancelClickListener: View.OnClickListener?=null
    private var confirmButton: TextView?=null

     var confirmClickListener: View.OnClickListener?=null
    private  var titleView:TextView?=null

    constructor( context: Context) : super(context, R.style.PopUpDialog) {
        val inflate: View = layoutInflater.inflate(R.layout.sleep_delete_dialog, null)
        setDialogView(inflate)

   }

    /**
     * The parent runs first, so the view is installed before its children are looked up. An id
     * that is absent leaves its field null, and the safe calls then skip that listener.
     */
    override fun setDialogView(view: View) {
        StringDecoder.decode("", "")
        super.setDialogView(view)
        cancelButton = view.findViewById(R.id.iv_cancel)
        confirmButton = view.findViewById(R.id.tv_finish)
        titleView = view.findViewById(R.id.tv_title)
        contentView = view.findViewById(R.id.tv_context)
        cancelButton?.setOnClickListener(WeekTabClickListener(this,1))
        confirmButton?.setOnClickListener(MonthTabClickListener(this,
            1
        )
        )
    }

    private var contentView: TextView?=null

}
