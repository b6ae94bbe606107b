package app.me.profile

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import app.dialog2.ActionClickListener2
import app.dialog2.MultiActionClickListener
import zalnoren.bratenia.cyritro.sleep.R

/** The Me tab's records: the count toggles between one and several records; the sign-in link opens the login. */
class MeRecordsDialog(val hostContext: Activity) : Dialog(hostContext) {

    var recordMode = 1
    val appContext: Context get() = context.applicationContext
    private val viewCache = mutableMapOf<Int, View>()

    init {
        setContentView(R.layout.dialog_me_records)
        findCachedViewById(R.id.tv_me_records).setOnClickListener(MultiActionClickListener(this, 3))
        findCachedViewById(R.id.tv_login).setOnClickListener(ActionClickListener2(this, 3))
    }

    fun findCachedViewById(@IdRes id: Int): View = viewCache.getOrPut(id) { findViewById(id) }
}
