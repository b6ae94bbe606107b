/*
 * Shows a bottom-anchored guide dialog with two permission rows, and keeps flags for which row has
 * been acted on. The constructor inflates the layout, wires the confirm and cancel buttons, fills
 * the row texts with the app name and starts observePermissions on the activity's lifecycleScope.
 * onClick sets protectedClicked or batteryClicked, posts a delayed row runnable and records only
 * the first action in lastAction. The confirm button clicks the next row that has not been
 * handled, using programmaticClick as a one-shot marker. onStart and onStop read the same flags
 * together with row visibility.
 */
package app.syderex

import android.os.Build
import android.os.PowerManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import app.click.DelayedClickRunnable
import app.context.ColorResolver
import app.guide.GuideClickListener
import app.iap.ConfirmClickListener
import logging.Logger
import androidx.lifecycle.lifecycleScope
import app.row.RowClickRunnable
import strings.StringDecoder
import app.ui.dialog.ThemeDialogBase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.R

abstract class PermissionGuideDialog(activity: AppCompatActivity) :
    ThemeDialogBase(activity, R.style.PopUpDialog) {

    // ── companion ────────────────────────────────────────────────────────────

    companion object {
        @JvmField
        var sourceTag = ""
    }

    // ── fields ───────────────────────────────────────────────────────────────

    var confirmTextView: TextView? = null
    lateinit var batteryButton: AppCompatTextView
    lateinit var protectedButton: AppCompatTextView
    lateinit var protectedCheck: View
    lateinit var batteryCheck: View

    var protectedClicked = false
    var batteryClicked = false
    /**
     * Set by the confirm branch just before performClick on a row. The row branch clears it, so it
     * stays true only for that one nested click.
     */
    var programmaticClick = false
    /**
     * Together with lastAction this keeps only the first action. For example, cancel followed by
     * confirm stores the cancel action, and later clicks never overwrite it.
     */
    var isFirstAction = true
    var lastAction = ""
    /**
     * Assigned at the end of init. Because it runs in the activity's lifecycleScope, it is
     * cancelled when that lifecycle is destroyed, not when the dialog closes.
     */
    lateinit var observerJob: Job

    // ── init ─────────────────────────────────────────────────────────────────

    init {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        // Pins the dialog window to the bottom of the screen. onStart then stretches it to full
        // width.
        window!!.setGravity(Gravity.BOTTOM)

        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_first_guide, null)
        confirmTextView = view.findViewById<TextView>(R.id.tv_confirm_button).apply {
            setOnClickListener(ConfirmClickListener(this@PermissionGuideDialog, 1))
        }
        view.findViewById<TextView>(R.id.tv_cancel_button).apply {
            setOnClickListener(GuideClickListener(this@PermissionGuideDialog, 3))
        }

        firstRow = view.findViewById(R.id.tr_row_1)
        firstIcon = firstRow.findViewById(R.id.ivBattery)
        secondIcon = view.findViewById(R.id.iv_protect_app_check)
        secondRow = view.findViewById(R.id.tr_row_2)
        thirdIcon = secondRow.findViewById(R.id.ivProtected)
        fourthIcon = view.findViewById(R.id.iv_auto_start_check)

        batteryButton = view.findViewById(R.id.btnBattery)
        StringDecoder.decode("", "")
        protectedButton = view.findViewById(R.id.btnProtected)
        StringDecoder.decode("", "")
        protectedCheck = view.findViewById(R.id.btnProtectedChecked)
        StringDecoder.decode("", "")
        batteryCheck = view.findViewById(R.id.btnBatteryChecked)
        StringDecoder.decode("", "")

        val batteryText = view.findViewById<TextView>(R.id.btnBattery)
        val protectedText = view.findViewById<TextView>(R.id.btnProtected)

        val batteryTitle = view.findViewById<AppCompatTextView>(R.id.tvBatteryTitle)
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        val tvBatteryContent = view.findViewById<TextView>(R.id.tvBatteryContent)
        val tvProtectContent = view.findViewById<TextView>(R.id.tvProtectedContent)

        // String.format inserts app_name into the format placeholder of each permission text
        // resource.
        tvProtectContent.text =
            String.format(activity.getString(R.string.sleep_permissions_2), activity.getString(R.string.app_name))
        tvBatteryContent.text =
            String.format(activity.getString(R.string.sleep_permissions_1), activity.getString(R.string.app_name))

        setDialogView(view)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        val scope = activity.lifecycleScope
        // Observation is launched once per dialog instance, from the constructor. Creating several
        // dialogs starts several jobs on the same activity scope.
        observerJob = scope.launch {
            observePermissions(activity, this@PermissionGuideDialog)
        }
    }

    // ── onViewClicked ─────────────────────────────────────────────────────────

    final override fun onClick(v: View) {
        var action = ""
        when (v.id) {
            R.id.btnBattery -> {
                Logger.log(StringDecoder.decode("", ""))
                batteryClicked = true
                // The 100 ms delay puts the runnable on secondRow's message queue, so it runs
                // after the current click has been handled.
                secondRow.postDelayed(DelayedClickRunnable(this, 2), 100L)
                action = StringDecoder.decode("", "")
            }

            R.id.btnProtected -> {
                Logger.log(StringDecoder.decode("", ""))
                protectedClicked = true
                firstRow.postDelayed(RowClickRunnable(this, 1), 100L)
                action = StringDecoder.decode("", "")
            }

            // The row click mirrors the btnProtected button: both set protectedClicked and post
            // the same RowClickRunnable on firstRow.
            R.id.tr_row_1 -> {
                protectedClicked = true
                firstRow.postDelayed(RowClickRunnable(this, 1), 100L)
                action = StringDecoder.decode("", "")
                // a click triggered by the confirm button is not recorded as the first action
                if (programmaticClick) {
                    programmaticClick = false
                    return
                }
            }

            R.id.tr_row_2 -> {
                batteryClicked = true
                secondRow.postDelayed(DelayedClickRunnable(this, 2), 100L)
                action = StringDecoder.decode("", "")
                if (programmaticClick) {
                    programmaticClick = false
                    return
                }
            }

            R.id.tv_cancel_button -> {
                action = StringDecoder.decode("", "")
            }
            R.id.tv_confirm_button -> {
                // The checks run in order: an unhandled visible firstRow wins, then an unhandled
                // visible secondRow, and only then the battery-optimization check. Each branch
                // clicks at most one row per confirm press.
                if (firstRow.visibility == View.VISIBLE && !protectedClicked) {
                    programmaticClick = true
                    // performClick runs the row's listener synchronously. If that listener is this
                    // onClick, the row branch clears programmaticClick and returns. Control then
                    // comes back here, and the confirm action is what gets recorded.
                    firstRow.performClick()
                } else if (secondRow.visibility == View.VISIBLE && !batteryClicked) {
                    programmaticClick = true
                    secondRow.performClick()
                } else if (firstRow.visibility == View.VISIBLE) {
                    val ctx = getContext()
                    // isIgnoringBatteryOptimizations exists only from API 23. Older devices are
                    // treated as already ignoring optimizations, and a null PowerManager counts as
                    // not ignoring.
                    val ignoringOptimizations = if (Build.VERSION.SDK_INT >= 23) {
                        val pkg = ctx.getPackageName()
                        val pm = ctx.getSystemService(StringDecoder.decode("", "")) as PowerManager?
                        pm != null && pm.isIgnoringBatteryOptimizations(pkg)
                    } else true
                    // Reached only when firstRow is visible and protectedClicked is already set.
                    // firstRow is clicked again only if the app is exempt from battery
                    // optimizations.
                    if (ignoringOptimizations) {
                        programmaticClick = true
                        firstRow.performClick()
                    }
                }
                action = StringDecoder.decode("", "")
            }
        }
        // Runs after every branch that does not return early, including confirm, cancel and the
        // two buttons.
        if (isFirstAction) {
            lastAction = action
            isFirstAction = false
        }
    }

    // ── bindViews (final override) ───────────────────────────────────────────

    final override fun bindViews() {
        // Marks the second row's icon as checked. The battery button becomes INVISIBLE rather than
        // GONE, so it keeps its layout space while batteryCheck shows in its place.
        secondIcon.setImageResource(R.drawable.vector_ic_check)
        batteryCheck.visibility = View.VISIBLE
        batteryButton.visibility = View.INVISIBLE
    }

    // ── onStart ──────────────────────────────────────────────────────────────

    public override fun onStart() {
        super.onStart()
        window?.apply {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the
            // content.
            setLayout(-1, -2)
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            setBackgroundDrawable(
                ColorResolver.getDrawable(getContext(), R.color.transparent)
            )
        }
        // The button switches to "done" only when firstRow is the only row still shown and it has
        // been handled. Otherwise the text stays as inflated.
        if (firstRow.visibility == View.VISIBLE &&
            secondRow.visibility == View.GONE &&
            protectedClicked
        ) {
            confirmTextView!!.setText(R.string.done)
        }
    }

    // ── onStop ───────────────────────────────────────────────────────────────

    public final override fun onStop() {
        super.onStop()
        StringDecoder.decode("", "")
        if (lastAction.length > 0) {
            StringDecoder.decode("", "")
        }
        // Each row condition pairs the row's current visibility with its flag from onClick, so a
        // row hidden before the dialog stops is not counted.
        if (firstRow.visibility == View.VISIBLE && protectedClicked) {
            StringDecoder.decode("", "")
        }
        if (secondRow.visibility == View.VISIBLE && batteryClicked) {
            StringDecoder.decode("", "")
        }
    }
}
