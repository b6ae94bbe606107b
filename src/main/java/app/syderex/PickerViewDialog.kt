/*
 * Builds a bottom-sliding picker of three wheels from a PickerConfig. When isDialog is set, the
 * picker is hosted in its own Dialog; otherwise it is inflated for a container that defaults to
 * the activity's decor view. Without a fragmentHolder, the layout gets a title bar whose submit
 * and cancel buttons are tagged and routed to onClick. With a fragmentHolder, the finish and
 * cancel controls go to listeners bound to a BedAlarmFragment. All three wheels then receive the
 * same styling from options. restoreSelection applies the configured start indices, and onClick
 * dispatches on the tag and then always dismisses.
 */
package app.syderex

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.bedtime.BedAlarmFragment
import app.me.listeners.FinishClickListener
import app.picker.PickerConfig
import app.listeners.CancelClickListener
import strings.StringDecoder
import app.wheel.WheelGroup
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.MyWheelView

class PickerViewDialog<T>(
    options: PickerConfig
) : BasePopup(options.context), View.OnClickListener {

    lateinit var wheelPicker: WheelGroup<T>

    companion object {
        // onClick compares a button's tag against these values with string equality. The first
        // matching branch wins.
        @JvmField val SUBMIT_TAG = StringDecoder.decode("", "")
        @JvmField val CANCEL_TAG = StringDecoder.decode("", "")
    }

    init {
        this.options = options
        dialog?.setCancelable(true)
        val context = options.context
        // Full width, content height, bottom gravity: used by both hosting modes so the content
        // sits at the bottom.
        val popupParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        val inflater = LayoutInflater.from(context)
        if (options.isDialog) {
            // Inflated with no parent, so the root's XML layout params are dropped. The content
            // container's params are therefore set explicitly right after.
            dialogRoot = inflater.inflate(R.layout.layout_basepickerview, null, false) as ViewGroup
            dialogRoot.setBackgroundColor(Color.TRANSPARENT)
            contentContainer = dialogRoot.findViewById(R.id.content_container)
            contentContainer.layoutParams = popupParams
            if (dialogRoot != null) {
                // Replaces the dialog field with a new Dialog whose window slides in with the
                // picker animation, spans the full width, wraps its height and sits at the bottom.
                Dialog(context, R.style.custom_dialog2).apply {
                    setCancelable(true)
                    dialog = this
                    setContentView(dialogRoot)
                    window?.apply {
                        setWindowAnimations(R.style.picker_view_slide_anim)
                        setLayout(-1, -2)
                        setGravity(Gravity.BOTTOM)
                    }
                }
            }
        } else {
            if (options.container == null) {
                // With no container given, the context must be an Activity, otherwise this cast
                // throws ClassCastException.
                options.container = (context as Activity).window.decorView as ViewGroup
            }
            // The container serves only as the parent for layout params; attachToRoot is false, so
            // the view is not added here. Its params are then overridden to fill the parent in
            // both directions.
            inlineRoot = inflater.inflate(R.layout.layout_basepickerview, options.container, false) as ViewGroup
            inlineRoot.layoutParams = FrameLayout.LayoutParams(-1, -1)
            options.javaClass
            contentContainer = inlineRoot.findViewById(R.id.content_container)
            contentContainer.layoutParams = popupParams
        }

        // The key listener goes on whichever root is in use. Being focusable in touch mode lets it
        // receive key events while the user touches the screen.
        val focusView = if (options.isDialog) dialogRoot else inlineRoot
        focusView.isFocusable = true
        focusView.isFocusableInTouchMode = true
        focusView.setOnKeyListener(keyListener)

        inAnim = AnimationUtils.loadAnimation(context, R.anim.pickerview_slide_in_bottom)
        outAnim = AnimationUtils.loadAnimation(context, R.anim.pickerview_slide_out_bottom)

        val fragmentHolder = options.fragmentHolder
        if (fragmentHolder == null) {
            // The configured layout must contain tvTitle, rv_topbar, btnSubmit and btnCancel,
            // because all four are used without null checks.
            LayoutInflater.from(context).inflate(options.layoutId, contentContainer)
            val tvTitle = contentContainer.findViewById<TextView>(R.id.tvTitle)
            val rlTitleBar = contentContainer.findViewById<RelativeLayout>(R.id.rv_topbar)
            val btnSubmit = contentContainer.findViewById<Button>(R.id.btnSubmit)
            val btnCancel = contentContainer.findViewById<Button>(R.id.btnCancel)
            btnSubmit.tag = SUBMIT_TAG
            btnCancel.tag = CANCEL_TAG
            btnSubmit.setOnClickListener(this)
            btnCancel.setOnClickListener(this)
            options.javaClass
            // TextUtils.isEmpty(null) returns true, so the submit text is always the
            // pickerview_submit resource. The cancel text and the empty title below follow the
            // same pattern.
            btnSubmit.text = if (TextUtils.isEmpty(null))
                context.resources.getString(R.string.pickerview_submit)
            else
                null
            options.javaClass
            btnCancel.text = if (TextUtils.isEmpty(null))
                context.resources.getString(R.string.pickerview_cancel)
            else
                null
            options.javaClass
            tvTitle.text = if (TextUtils.isEmpty(null)) "" else null
            options.javaClass
            btnSubmit.setTextColor(-16417281)
            options.javaClass
            btnCancel.setTextColor(-16417281)
            options.javaClass
            tvTitle.setTextColor(-16777216)
            options.javaClass
            rlTitleBar.setBackgroundColor(-657931)
            options.javaClass
            // The TextView.textSize setter takes scaled pixels (sp).
            btnSubmit.textSize = 17.0f
            options.javaClass
            btnCancel.textSize = 17.0f
            options.javaClass
            tvTitle.textSize = 18.0f
        } else {
            val view = LayoutInflater.from(context).inflate(options.layoutId, contentContainer)
            // The holder's fragment must be a BedAlarmFragment, or this cast throws. Its layout
            // must provide tv_finish, iv_cancel, tv_title and options2.
            val fragment = fragmentHolder.fragment as BedAlarmFragment
            val tvSubmit = view.findViewById<TextView>(R.id.tv_finish)
            val ivCancel = view.findViewById<TextView>(R.id.iv_cancel)
            val tvTitle = view.findViewById<TextView>(R.id.tv_title)
            StringDecoder.decode("", "")
            val wheelView = view.findViewById<MyWheelView>(R.id.options2)
            tvTitle.text = fragment.requireContext().getString(R.string.remind_before_bed)
            tvSubmit.setOnClickListener(FinishClickListener(fragment, 2))
            ivCancel.setOnClickListener(CancelClickListener(fragment, 1))
        }

        // Both branches need optionspicker in the inflated layout. WheelGroup wraps it and exposes
        // the three wheels configured below.
        val optionsPicker = contentContainer.findViewById<LinearLayout>(R.id.optionspicker)
        optionsPicker.setBackgroundColor(options.backgroundColor)
        options.javaClass
        wheelPicker = WheelGroup<T>(optionsPicker)

        val itemSelectedListener = options.itemSelectedListener
        // The wheel group's own listener is replaced only when options supplies one.
        if (itemSelectedListener != null) {
            wheelPicker.itemSelectedListener = itemSelectedListener
        }
        wheelPicker.wheelOne.setTextSize(18.0f)
        wheelPicker.wheelTwo.setTextSize(18.0f)
        wheelPicker.wheelThree.setTextSize(18.0f)
        wheelPicker.wheelOne.setItemsVisibleCount(options.visibleItemCount)
        wheelPicker.wheelTwo.setItemsVisibleCount(options.visibleItemCount)
        wheelPicker.wheelThree.setItemsVisibleCount(options.visibleItemCount)
        options.javaClass
        wheelPicker.wheelOne.setAlphaGradient(false)
        wheelPicker.wheelTwo.setAlphaGradient(false)
        wheelPicker.wheelThree.setAlphaGradient(false)
        options.javaClass
        options.javaClass
        options.javaClass
        wheelPicker.javaClass
        options.javaClass
        options.javaClass
        options.javaClass
        wheelPicker.wheelOne.setTextXOffset(0)
        wheelPicker.wheelTwo.setTextXOffset(0)
        wheelPicker.wheelThree.setTextXOffset(0)
        options.javaClass
        options.javaClass
        options.javaClass
        // Non-cyclic wheels stop at their first and last items instead of wrapping around.
        wheelPicker.wheelOne.setCyclic(false)
        wheelPicker.wheelTwo.setCyclic(false)
        wheelPicker.wheelThree.setCyclic(false)
        val typeface = options.typeface
        wheelPicker.wheelOne.setTypeface(typeface)
        wheelPicker.wheelTwo.setTypeface(typeface)
        wheelPicker.wheelThree.setTypeface(typeface)
        options.javaClass
        // Outside touches are handled through outmost_container only in the inline mode. The
        // dialog mode relies on the Dialog's own cancel behaviour.
        if (inlineRoot != null) {
            inlineRoot.findViewById<View>(R.id.outmost_container).setOnTouchListener(touchListener)
        }
        val dividerColor = options.dividerColor
        wheelPicker.wheelOne.setDividerColor(dividerColor)
        wheelPicker.wheelTwo.setDividerColor(dividerColor)
        wheelPicker.wheelThree.setDividerColor(dividerColor)
        val dividerType = options.dividerType
        wheelPicker.wheelOne.setDividerType(dividerType)
        wheelPicker.wheelTwo.setDividerType(dividerType)
        wheelPicker.wheelThree.setDividerType(dividerType)
        val lineSpacingMultiplier = options.lineSpacingMultiplier
        wheelPicker.wheelOne.setLineSpacingMultiplier(lineSpacingMultiplier)
        wheelPicker.wheelTwo.setLineSpacingMultiplier(lineSpacingMultiplier)
        wheelPicker.wheelThree.setLineSpacingMultiplier(lineSpacingMultiplier)
        options.javaClass
        wheelPicker.wheelOne.setTextColorOut(-5723992)
        wheelPicker.wheelTwo.setTextColorOut(-5723992)
        wheelPicker.wheelThree.setTextColorOut(-5723992)
        val textColorCenter = options.centerTextColor
        wheelPicker.wheelOne.setTextColorCenter(textColorCenter)
        wheelPicker.wheelTwo.setTextColorCenter(textColorCenter)
        wheelPicker.wheelThree.setTextColorCenter(textColorCenter)
        options.javaClass
        wheelPicker.wheelOne.isCenterLabel(false)
        wheelPicker.wheelTwo.isCenterLabel(false)
        wheelPicker.wheelThree.isCenterLabel(false)
    }

    /**
     * The three start indices are applied only while the wheel group is not selection-locked. For
     * example, initial options 2, 0 and 1 select those indices on wheels one, two and three.
     */
    fun restoreSelection() {
        if (wheelPicker != null) {
            val i = options.initialOption1
            val i2 = options.initialOption2
            val i3 = options.initialOption3
            if (!wheelPicker.isSelectionLocked) {
                wheelPicker.wheelOne.setCurrentItem(i)
                wheelPicker.wheelTwo.setCurrentItem(i2)
                wheelPicker.wheelThree.setCurrentItem(i3)
            }
        }
    }

    fun submitSelection() {
        // Without a configured listener, the wheels are not read at all.
        val listener = options.listener
        if (listener != null) {
            wheelPicker.wheelOne.getCurrentItem()
            wheelPicker.wheelTwo.getCurrentItem()
            wheelPicker.wheelThree.getCurrentItem()
            options.listener.javaClass
        }
    }

    override fun onClick(v: View) {
        // Every view routed here needs a String tag; a null or non-String tag makes this cast
        // throw. Any other string skips both branches.
        when (v.tag as String) {
            SUBMIT_TAG -> submitSelection()
            CANCEL_TAG -> options.javaClass
        }
        // Dismissal follows every click, so on submit the selection has already been read before
        // the picker closes.
        dismissPicker()
    }
}
