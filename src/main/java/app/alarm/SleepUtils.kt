/*
 * Holds shared helpers for the sleep app. They format durations and dates in the app locale held
 * by LocaleHolder.locale, and they style and size TextViews with typeface and size spans. They
 * also adjust windows and animations, serialize sounds, preload images through Glide, and copy an
 * audio stream to a file while passing each chunk to a native decoder. Several tables
 * (stringCache, drawableCache, stringResIds, titleCache, descriptionCache, imageUrls) are
 * process-wide and are filled on first use whenever they are empty; only serializeSounds is
 * @Synchronized. The date path runs from setFormattedText through formatDateWithWeekday to
 * formatUpperWeekday, and applyFontSpan then styles two characters at each marker found. Many
 * methods catch exceptions and return a fallback, so failures show up as unchanged, partial or
 * empty text.
 */
package app.alarm

import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Process
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.AutoSizeableTextView

import app.lp.decode.Decoder

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray

import app.syderex.FontColorSpan
import app.context.ColorResolver
import app.action.FontLoader
import app.language.LanguageCallback
import app.locale.LocaleHolder
import app.mapping.IdMapper
import strings.StringDecoder.decode
import app.settings.AppSettings2
import kotlin.properties.ReadOnlyProperty
import app.settings.ImageFlags
import app.settings.NamedValue
import app.settings.SleepTextUtils
import app.text.TextSizeFitter
import app.ui.WindowUtils
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel
import zalnoren.bratenia.cyritro.sleep.util.CustomTypefaceSpan

/**
 * Being a Kotlin object, every table declared below is a single instance shared by all callers in
 * the process.
 */
object SleepUtils {

    /** A read-only property holding the activity's intent extra under key, or default. */
    fun <T> intentExtra(default: T, key: String) = ReadOnlyProperty<Activity, T> { activity, _ ->
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (activity.intent?.extras?.get(key) as? T) ?: default
    }

    /**
     * Maps keys to strings; getStringForKey fills it on its first call and afterwards only reads
     * it.
     */
    val stringCache: HashMap<String, String> = hashMapOf()
    /**
     * Maps keys to drawable resource ids; getDrawableForKey fills it with six entries when it is
     * empty.
     */
    val drawableCache: HashMap<String, Int> = hashMapOf()
    /**
     * Holds string resource ids in the order getStringResIdForIndex adds them, so a position in
     * this list is the lookup index.
     */
    val stringResIds: ArrayList<Int> = ArrayList()
    /**
     * Holds titles keyed by int, filled by getTitleForIndex the first time it finds the map empty.
     */
    val titleCache: HashMap<Int, String> = hashMapOf()
    /**
     * Holds descriptions keyed by int, filled by getDescriptionForIndex the same way as
     * titleCache.
     */
    val descriptionCache: HashMap<Int, String> = hashMapOf()
    /**
     * Maps each ImageFlags preference key to the URL preloadImages fetches for it; the key also
     * names the flag that marks the image as cached.
     */
    val imageUrls: HashMap<String, String> = hashMapOf()

    /**
     * Always marks the application as not visible when an instance exists; the wake-up screen and
     * notification appear only while notificationsEnabled is true.
     */
    fun launchWakeUp(context: Context) {
        val app: SleepApplication? = SleepApplication.instance
        if (app != null) {
            app.visible = false
        }
        val settings: AppSettings2 = AppSettings2
        if (settings.notificationsEnabled) {
            // The flag is cleared before the activity starts, so a repeated call finds it false
            // and starts nothing more.
            settings.notificationsEnabled = false
            val intent: Intent = Intent(context, WakeUpActivity::class.java)
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the
            // context is not an Activity.
            intent.addFlags(268435456)
            context.startActivity(intent)
            NotificationUtil.show(context)
        }
    }

    /**
     * Returns true only when code equals one of ten decoded strings; the array is rebuilt and all
     * ten are decoded on every call.
     */
    fun isValidCode(code: String): Boolean {
        return arrayOf(
            decode("", ""),
            decode("", ""),
            decode("", ""),
            decode("", ""),
            decode("", ""),
            decode("", ""),
            decode("", ""),
            decode("", ""),
            decode("", ""),
            decode("", "")
        ).contains(code)
    }

    fun isRtl(): Boolean {
        // The value 1 is View.LAYOUT_DIRECTION_RTL. The test uses the app locale in LocaleHolder
        // rather than the device locale, and the other helpers use the result to reverse the order
        // of their parts.
        return TextUtils.getLayoutDirectionFromLocale(LocaleHolder.locale) == 1
    }

    /**
     * Reports whether a service with the given class name runs under this process's uid. Any
     * exception, including a failed cast of the system service to ActivityManager, gives false,
     * and a null name matches nothing.
     */
    fun isServiceRunning(context: Context, serviceClassName: String?): Boolean {
        try {
            val am: Any = context.getSystemService(decode("", ""))
            // Integer.MAX_VALUE puts no cap on how many running services are returned.
            val runningServices = (am as ActivityManager).getRunningServices(Integer.MAX_VALUE)
            val uid: Int = Process.myUid()
            for (service in runningServices) {
                if (service.uid == uid && service.service.className == serviceClassName) {
                    return true
                }
            }
            return false
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Takes the object's monitor, so concurrent calls run one at a time. Each sound's JSON is
     * followed by a decoded separator, the last one included, so two sounds give json1, sep,
     * json2, sep. An exception partway returns what was built up to that point.
     */
    @Synchronized
    fun serializeSounds(sounds: List<SoundModel>): String {
        val sb: StringBuffer = StringBuffer()
        try {
            val size: Int = sounds.size
            for (i: Int in 0..<size) {
                sb.append(sounds[i].toJsonObject().toString())
                sb.append(decode("", ""))
            }
        } catch (e: Exception) {
        }
        return sb.toString()
    }

    fun anyNeedSubscribe(sounds: List<SoundModel>): Int {
        // Gives 1 if at least one sound has getNeedSubscribe() equal to 1, otherwise 0, so an
        // empty list gives 0.
        return if (sounds.any { s -> s.getNeedSubscribe() == 1 }) 1 else 0
    }

    /**
     * Splits minutes into hour and minute strings. For example, 135 gives hours 2 and mins 15, so
     * the result is "2 " plus the hour label and "15 " plus the minute label. A null activity uses
     * decoded fallback labels, and negative input gives negative parts because Kotlin division
     * truncates toward zero.
     */
    fun splitDurationLabels(minutes: Int, act: Activity?): Array<String> {
        val formatted: Array<String?> = arrayOfNulls(2)
        val hours: Int = minutes / 60
        val mins: Int = minutes % 60
        val hourLabel: String = act?.getString(R.string.time_hour) ?: decode("", "")
        formatted[0] = "$hours $hourLabel"
        val minuteLabel: String = act?.getString(R.string.min) ?: decode("", "")
        formatted[1] = mins.toString() + " " + minuteLabel
        // Both slots are assigned above, so no null element remains when the array is cast.
        return formatted as Array<String>
    }

    /**
     * Builds a label from hours and minutes, with the later checks overriding the earlier ones.
     * For 135, it is formatNumber(2) + hour suffix + " " + formatNumber(15) + short minute suffix,
     * with no space before either suffix. For 45, it is formatNumber(45) + " " + minute suffix,
     * and for 120 it is formatNumber(2) + " " + hour suffix.
     */
    fun formatDuration(act: Activity?, minutes: Int, isGlobal: Boolean): String {
        var result: String = decode("", "")
        try {
            val hourSuffix: String = act?.getString(R.string.time_hour).toString()
            val minuteShortSuffix: String = act?.getString(R.string.abbre_minute).toString()
            val minuteSuffix: String = act?.getString(R.string.min).toString()
            val hours: Int = minutes / 60
            val mins: Int = minutes % 60
            result = formatNumber(hours) + hourSuffix + " " + formatNumber(mins) + minuteShortSuffix
            if (hours == 0) {
                result = formatNumber(mins) + " " + minuteSuffix
            }
            if (mins == 0) {
                result = formatNumber(hours) + " " + hourSuffix
            }
            // Zero minutes first passes the mins == 0 branch; only when isGlobal is false is that
            // result replaced by the decoded value.
            if (hours == 0 && mins == 0 && !isGlobal) {
                result = decode("", "")
            }
        } catch (e: Exception) {
        }
        return result
    }

    fun setFullscreenFlags(activity: Activity) {
        try {
            // On API 28 and later, WindowUtils applies the cutout mode to the window attributes,
            // which are then assigned back so the window takes up the change. 67108864 is
            // WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.
            if (Build.VERSION.SDK_INT >= 28) {
                val attrs = activity.window.attributes
                WindowUtils.applyCutoutMode(attrs)
                activity.window.addFlags(67108864)
                activity.window.attributes = attrs
            }
            // 4098 combines SYSTEM_UI_FLAG_IMMERSIVE_STICKY (4096) and
            // SYSTEM_UI_FLAG_HIDE_NAVIGATION (2), and it is applied on every API level.
            val uiOptions = 4098
            activity.window.decorView.systemUiVisibility = uiOptions

        } catch (e: Exception) {

            e.printStackTrace()
        }
    }

    /**
     * Starts a Glide disk-cache preload for each image whose ImageFlags flag is not yet set.
     * Images already marked are skipped, so later calls only fetch what has not loaded yet.
     */
    fun preloadImages(context: Context) {
        val urls: HashMap<String, String> = imageUrls
        try {
            // The sixteen entries are added only while the map is empty, so later calls reuse the
            // same keys and URLs.
            if (urls.isEmpty()) {
                urls[decode("", "")] = decode("", "")
                urls[decode("", "")] = decode("", "")
                urls[decode("", "")] = decode("", "Qugix75L")
                urls[decode("", "")] = decode("", "")
                urls[decode("", "")] = decode("", "")
                urls[decode("", "")] = decode("", "")
                urls[decode("", "")] = decode("", "")
                urls[decode("", "")] = decode("", "")
                urls[decode("", "")] = decode("", "")
                urls[decode("", "")] = decode("", "")
                urls[decode("", "")] = decode("", "")
                urls[decode("", "")] = decode("", "")
                urls[decode("", "")] = decode("", "")
                urls[decode("", "")] = decode("", "")
                urls[decode("", "")] = decode("", "")
                urls[decode("", "")] = decode("", "")
            }
            for (prefKey: String in urls.keys) {
                // A set flag means an earlier load succeeded, so no request is made for that key.
                if (!ImageFlags.getFlag(context, prefKey)) {
                    val req = (com.bumptech.glide.Glide.with(context).load(
                        urls.getValue(
                            prefKey
                        )
                    ).diskCacheStrategy(
                        com.bumptech.glide.load.engine.DiskCacheStrategy.ALL
                    ))
                    // Marks the image as cached once it has loaded.
                    val listener: com.bumptech.glide.request.RequestListener<Drawable> = object : com.bumptech.glide.request.RequestListener<Drawable> {
                        // Returning false leaves Glide's default failure handling in place; the
                        // flag stays unset and the next call retries the image.
                        override fun onLoadFailed(e: com.bumptech.glide.load.engine.GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>, isFirstResource: Boolean): Boolean = false
                        override fun onResourceReady(o: Drawable, model: Any, target: com.bumptech.glide.request.target.Target<Drawable>?, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
                            val resource = o as Drawable
                            // Only a successful load sets the flag; returning false lets Glide
                            // continue delivering the resource as usual.
                            ImageFlags.setFlag(context, prefKey)
                            return false
                        }
                    }
                    req.listener(listener)
                    req.preload()
                }
            }
        } catch (e: Exception) {
        }
    }

    fun showLanguageChooser(
        context: Context,
        isGlobal: Boolean,
        drawableResId: Int,
        callback: LanguageCallback
    ) {
        try {
            // When the app locale's language equals the decoded code, no dialog is shown and the
            // callback is never invoked.
            if (LocaleHolder.locale.language == decode("", "")) {
                return
            }
            // Callers must pass an Activity; only ActivityNotFoundException is caught, so a failed
            // cast reaches the caller.
            LanguageDialog.show(context as Activity, isGlobal, drawableResId, callback)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the view's built-in auto-size with a manual pass. The configured bounds come from
     * the platform on API 27 and later, from AppCompat's AutoSizeableTextView otherwise, or are
     * -1. The text starts at the maximum size, and AutoSizeRunnable is posted with the range so it
     * runs after the view's pending layout.
     */
    fun autoFitText(textView: TextView) {
        val minTextSize: Int
        val maxTextSize: Int
        if (Build.VERSION.SDK_INT >= 27) {
            maxTextSize = textView.autoSizeMaxTextSize
        } else if (textView is AutoSizeableTextView) {
            maxTextSize = (textView as AutoSizeableTextView).getAutoSizeMaxTextSize()
        } else {
            maxTextSize = -1
        }
        if (Build.VERSION.SDK_INT >= 27) {
            minTextSize = textView.autoSizeMinTextSize
        } else if (textView is AutoSizeableTextView) {
            minTextSize = (textView as AutoSizeableTextView).getAutoSizeMinTextSize()
        } else {
            minTextSize = -1
        }
        // With auto-size not configured both bounds are -1, so the method returns here. Because
        // the lines below turn auto-size off, a second call on the same view also stops here.
        if (maxTextSize <= minTextSize) {
            return
        }
        // Type 0 is AUTO_SIZE_TEXT_TYPE_NONE and unit 0 is TypedValue.COMPLEX_UNIT_PX, so
        // maxTextSize is applied as raw pixels.
        androidx.core.widget.TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, 0)
        textView.setTextSize(0, maxTextSize.toFloat())

        textView.post(AutoSizeRunnable(textView, minTextSize, maxTextSize))
    }

    /**
     * Plain text is set as-is, and the method returns with no sizing. Date text is either a range
     * containing the decoded separator or a single date. Unless ContextChecks.usesPlainDateText
     * holds, each date becomes weekday-formatted text with up to four two-character spans. The
     * text is then sized by TextSizeFitter when autoFit is true, or by autoFitText otherwise.
     */
    fun setFormattedText(
        textView: TextView,
        text: String,
        isDate: Boolean,
        fontResId: Int,
        isLanguage: Boolean,
        autoFit: Boolean
    ) {
        if (!isDate) {
            textView.text = text
            return
        }
        // The contains check guarantees the separator is present, so splitting gives at least the
        // two parts indexed below.
        if (text.contains(decode("", ""), false)) {
            if (ContextChecks.usesPlainDateText(textView.context)) {
                textView.text = text.replace(
                    decode("", ""), decode(
                        "",
                        ""
                    )
                )
            } else {
                // In RTL the second date is placed first, so the range reads in the locale's
                // direction.
                val display = if (isRtl()) formatDateWithWeekday(
                    text.split(decode("", "")).get(1)
                ) + decode(
                    "",
                    ""
                ) + formatDateWithWeekday(
                    text.split(
                        decode("", "")
                    ).get(0)
                ) else formatDateWithWeekday(
                    text.split(
                        decode("", "")
                    ).get(0)
                ) + decode("", "") + formatDateWithWeekday(
                    text.split(decode("", "")).get(1)
                )
                // The four spans go at the first and last occurrence of each of two decoded
                // markers. applyFontSpan ignores a position of -1, so a missing marker leaves that
                // part unstyled.
                val spannable = SpannableString(display)
                val firstPos: Int = spannable.indexOf(decode("", ""))
                val embed: Context = textView.context
                applyFontSpan(embed, firstPos, spannable, fontResId, isLanguage)
                val lastPos: Int = spannable.lastIndexOf(decode("", ""))
                val embed2: Context = textView.context
                applyFontSpan(embed2, lastPos, spannable, fontResId, isLanguage)
                val secondFirstPos: Int = spannable.indexOf(decode("", ""))
                val embed3: Context = textView.context
                applyFontSpan(embed3, secondFirstPos, spannable, fontResId, isLanguage)
                val secondLastPos: Int = spannable.lastIndexOf(decode("", ""))
                val embed4: Context = textView.context
                applyFontSpan(embed4, secondLastPos, spannable, fontResId, isLanguage)
                textView.text = spannable
            }
        } else {
            var display: CharSequence
            if (ContextChecks.usesPlainDateText(textView.context)) {
                // In plain mode the single date is only reformatted by reformatDate, with no
                // weekday and no spans.
                display = reformatDate(text)
            } else {
                val spannable = SpannableString(formatDateWithWeekday(text))
                val embed: Context = textView.context
                applyFontSpan(
                    embed,
                    spannable.indexOf(
                        decode(
                            "", ""
                        )
                    ),
                    spannable,
                    fontResId,
                    isLanguage
                )
                val embed2: Context = textView.context
                applyFontSpan(
                    embed2,
                    spannable.lastIndexOf(
                        decode(
                            "", ""
                        )
                    ),
                    spannable,
                    fontResId,
                    isLanguage
                )
                val embed3: Context = textView.context
                applyFontSpan(
                    embed3,
                    spannable.indexOf(
                        decode(
                            "", ""
                        )
                    ),
                    spannable,
                    fontResId,
                    isLanguage
                )
                val embed4: Context = textView.context
                applyFontSpan(
                    embed4,
                    spannable.lastIndexOf(
                        decode(
                            "", ""
                        )
                    ),
                    spannable,
                    fontResId,
                    isLanguage
                )
                display = spannable
            }
            textView.text = display
        }
        // Returning after applying the fitted size keeps the TextSizeFitter result from being
        // overridden by autoFitText.
        if (autoFit) {
            val minSizePx: Float = textView.resources.getDimension(R.dimen.sp_37)
            val maxSizePx: Float = textView.resources.getDimension(R.dimen.sp_13)
            val maxWidthPx: Int = textView.maxWidth
            decode("", "")
            val paint: TextPaint = textView.paint
            // TextSizeFitter measures the text already set, using the view's paint, maxWidth and
            // maxLines; the size it returns is applied in pixels, since unit 0 is COMPLEX_UNIT_PX.
            val sizePx: Float = TextSizeFitter.fitTextSize(
                paint,
                minSizePx,
                textView.text.toString(),
                maxWidthPx,
                -1,
                maxSizePx,
                textView.maxLines,
                false
            )
            textView.setTextSize(0, sizePx)
            return
        }
        autoFitText(textView)
    }

    fun setStyledText(textView: TextView, displayStr: String) {
        // Always uses date mode with fontResId 0, so applyFontSpan falls back to R.dimen.sp_13 and
        // the regular font, and the size comes from autoFitText.
        setFormattedText(textView, displayStr, true, 0, false, false)
    }

    /**
     * Differs from formatDuration in two ways: the minute part is made non-negative with abs, and
     * there is no zero-minute branch. For example, -75 gives hours -1 and minutes 15, and 120
     * still shows a zero minute part after the hour unit. Each unit string starts with a space.
     */
    fun formatMinutesLabel(t: Int, ctx: Context?): String {
        var label: String = decode("", "")
        try {
            val hourUnit: String = " " + ctx?.getString(R.string.time_hour)
            val minuteAbbrev: String = " " + ctx?.getString(R.string.abbre_minute)
            val minuteUnit: String = ctx?.getString(R.string.min).toString()
            val hours: Int = t / 60
            val minutes: Int = Math.abs(t % 60)
            label = formatNumber(hours) + hourUnit + " " + formatNumber(minutes) + minuteAbbrev
            if (hours == 0) {
                label = formatNumber(minutes) + " " + minuteUnit
            }
        } catch (e: Exception) {
        }
        return label
    }

    /**
     * Splits t by 60 into quotient and remainder without abs, so -75 gives -1 and -15. A zero
     * quotient drops the hour part, as in formatMinutesLabel.
     */
    fun formatMillisLabel(ctx: Context?, t: Long): String {
        var label: String = decode("", "")
        try {
            val hourUnit: String = " " + ctx?.getString(R.string.time_hour)
            val minuteAbbrev: String = " " + ctx?.getString(R.string.abbre_minute)
            val minuteUnit: String = ctx?.getString(R.string.min).toString()
            val hours = t / 60
            val minutes = t % 60

            label = formatLong(hours) + hourUnit + " " + formatLong(minutes) + minuteAbbrev
            if (hours == 0L) {
                label = formatLong(minutes) + " " + minuteUnit
            }
        } catch (e: Exception) {
        }
        return label
    }

    /**
     * Styles exactly two characters, start and start + 1, with an outfit typeface and an absolute
     * pixel size. The span end is start + 2, so the text must hold at least two characters from
     * start on, or setSpan throws to the caller.
     */
    fun applyFontSpan(
        context: Context,
        start: Int,
        span: SpannableString,
        fontSize: Int,
        isLanguage: Boolean
    ) {
        decode("", "")
        decode("", "")
        if (start == -1) return

        // isLanguage picks outfit_bold; otherwise outfit_regular is used. When FontLoader returns
        // null, only the size span is added.
        val typeface =
            FontLoader.load(
                if (!isLanguage) R.font.outfit_regular else R.font.outfit_bold,
                context
            )
        typeface?.let {
            span.setSpan(CustomTypefaceSpan(it), start, start + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        span.setSpan(
            AbsoluteSizeSpan(
                context.resources.getDimensionPixelSize(if (fontSize <= 0) R.dimen.sp_13 else fontSize),
                false
            ),
            start,
            start + 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Runs the value 0 up to targetHeightPx when isCollapsing is true, and targetHeightPx down to
     * 0 when it is false. HeightUpdateListener receives the value on each frame of the animation.
     */
    fun animateHeight(
        layout: LinearLayout,
        isCollapsing: Boolean,
        durationMs: Long,
        targetHeightPx: Int
    ) {
        decode("", "")

        val valueAnimator: ValueAnimator = if (isCollapsing) {
            ValueAnimator.ofInt(0, targetHeightPx)
        } else {
            ValueAnimator.ofInt(targetHeightPx, 0)
        }
        valueAnimator.setDuration(durationMs)
        valueAnimator.addUpdateListener(HeightUpdateListener(layout))
        valueAnimator.start()
    }

    /**
     * Substitutes "$" plus the word into the template, finds two decoded markers, removes them,
     * and colors the text between them with bold outfit in yellow at R.dimen.sp_14. Failures while
     * building the span are ignored, so the plain text is still returned.
     */
    fun buildHighlightedText(
        context: Activity,
        template: String,
        highlightWord: String
    ): SpannableString {
        decode("", "")
        val formattedStr: String = String.format(template, ("\$" + highlightWord + ""))

        // startIndex needs no shift, because only the marker at that position is removed, and the
        // highlighted text then begins there.
        val startIndex = formattedStr.indexOf(decode("", ""))
        // The first marker is removed below, so the end shifts back by one.
        val endIndex = formattedStr.indexOf(decode("", "")) - 1
        val highlighted = formattedStr
            .replace(decode("", ""), "")
            .replace(decode("", ""), "")

        val spannable = SpannableString(highlighted)
        // A missing marker gives -1 for the start or at most -2 for the end, and then no span is
        // added.
        if (startIndex >= 0 && endIndex >= 0) {
            try {
                val typeface = FontLoader.load(R.font.outfit_bold, context)
                val colorSpan = FontColorSpan(
                    typeface,
                    ColorResolver.getColor(context, R.color.yellow_font_color)
                )
                colorSpan.textSize = context.resources.getDimension(R.dimen.sp_14)
                // INCLUSIVE_EXCLUSIVE extends the span to text inserted at its start, but not to
                // text inserted at its end.
                spannable.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            } catch (_: Exception) {

            }
        }
        return spannable
    }


    /**
     * Produces a JSON array string whose first element is always the decoded value. It is followed
     * by each NamedValue's value and each String item, in list order, and any other item is
     * skipped. For example, [NamedValue(v), "x", 5] gives the decoded value, v and "x", and a null
     * list gives only the first element.
     */
    fun toJsonArrayString(items: List<*>?): String {
        val jsonArray = JSONArray()
        try {
            jsonArray.put(decode("", ""))
            if (items != null) {
                for (item in items) {
                    if (item is NamedValue) {
                        jsonArray.put(item.value)
                    }
                    if (item is String) {
                        jsonArray.put(item)
                    }
                }
            }
        } catch (_: Exception) {
        }
        return jsonArray.toString()
    }

    /**
     * Outside RTL the input is returned untouched. In RTL, ten decoded replacements run in a fixed
     * order, each on the previous result, so reordering them can change the output.
     */
    fun stripSeparators(input: String): String {
        if (!isRtl()) {
            return input
        }
        var result = input
            .replace(decode("", ""), decode("", ""))
            .replace(decode("", ""), decode("", ""))
            .replace(decode("", ""), decode("", ""))
            .replace(decode("", ""), decode("", ""))
            .replace(decode("", ""), decode("", ""))
            .replace(decode("", ""), decode("", ""))
        result = result.replace(decode("", ""), decode("", ""))
        result = result.replace(decode("", ""), decode("", ""))
        result = result.replace(decode("", ""), decode("", ""))
        result = result.replace(decode("", ""), decode("", ""))
        return result
    }

    /**
     * Copies the stream to the file in 5120-byte chunks. Each chunk first goes to
     * Decoder.decodeAudioNative with its length and its starting offset in the stream, and then
     * the same buffer is written to the file. When the library is not loaded, the bytes are copied
     * unchanged.
     */
    fun decodeAudioToFile(file: File, inputStream: InputStream) {
        decode("", "")
        var bis: BufferedInputStream? = null
        var fos: FileOutputStream? = null
        var bos: BufferedOutputStream? = null
        try {
            bis = BufferedInputStream(inputStream)
            fos = FileOutputStream(file)
            bos = BufferedOutputStream(fos)
            val buffer = ByteArray(5 * 1024)
            var pos = 0L
            while (true) {
                val bytesRead = bis.read(buffer)
                if (bytesRead == -1) break
                try {
                    if (Decoder.libraryLoaded) {
                        Decoder.decodeAudioNative(buffer, 0, bytesRead, pos)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // pos advances after the native call, so it always holds the chunk's start offset:
                // 0 for the first chunk and 5120 after one full read.
                pos += bytesRead
                bos.write(buffer, 0, bytesRead)
            }
            bos.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Closing bis also closes the caller's inputStream, so the stream cannot be reused
                // after this method returns.
                bis?.close()
                bos?.close()
                fos?.close()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Returns -1 when clearOnExit is false. Otherwise it parses baseUrl and cookieDomain as hour
     * and minute pairs split by a decoded separator and returns the span from the first time to
     * the second in minutes, wrapping past midnight. Both values must hold two numeric parts;
     * otherwise the parse throws to the caller, since nothing here catches it.
     */
    fun getSleepDurationMinutes(): Int {
        val sp: AppSettings2 = AppSettings2
        if (!sp.clearOnExit) {
            return -1
        }

        val startParts: List<String> =
            sp.baseUrl.split(decode("", ""))
        val endParts: List<String> = sp.cookieDomain.split(decode("", ""))

        var startHour = startParts[0].toInt()
        val startMin = startParts[1].toInt()
        var endHour = endParts[0].toInt()
        val endMin = endParts[1].toInt()

        // Hour 0 is counted as 24, so midnight is handled in the same way as the other hours in
        // the wrap below.
        if (startHour == 0) {
            startHour = 24
        }
        if (endHour == 0) {
            endHour = 24
        }

        var hours: Int = endHour - startHour
        // A non-positive difference means the end falls on the next day. For 23:30 to 7:15, hours
        // becomes 24 - 23 + 7 = 8, and the same start and end give 1440 minutes.
        if (hours <= 0) {
            hours = (24 - startHour) + endHour
        }

        var minutes: Int = endMin - startMin
        // A negative minute difference borrows an hour. In the 23:30 to 7:15 example, -15 becomes
        // 45 and hours becomes 7, giving 465 minutes; hours is never left below 1 after the
        // borrow.
        if (minutes < 0) {
            hours--
            if (hours <= 0) {
                hours = 1
            }
            minutes += 60
        }

        return (hours * 60) + minutes
    }

    /**
     * Wraps both arguments into a ValuePair in the given order.
     */
    fun createPair(value: Any?, pair: String): ValuePair<Any?, String> {
        decode("", "")
        return ValuePair(value, pair)
    }

    /**
     * Formats with the decoded pattern in the app locale, and falls back to plain toString() if
     * format throws.
     */
    fun formatNumber(n: Int): String {
        var result: String = n.toString()
        try {
            val formatted = String.format(
                LocaleHolder.locale,
                decode("", ""),
                n
            )
            result = formatted
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Long counterpart of formatNumber, with the same pattern handling and the same fallback.
     */
    fun formatLong(n: Long): String {
        var result: String = n.toString()
        try {
            val formatted = String.format(
                LocaleHolder.locale,
                decode("", ""),
                n
            )
            result = formatted
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Wraps value in double quotes before substituting it, so fmt "Play %s" with "Rain" gives Play
     * "Rain".
     */
    fun quoteFormat(fmt: String, value: String): String {
        decode("", "")
        decode("", "")
        return String.format(fmt, ("\"" + value + "\""))
    }

    /**
     * Parses with the decoded pattern in the default locale and formats the result in the app
     * locale. Unparseable input comes back unchanged. Formatters are created per call rather than
     * shared, because SimpleDateFormat instances hold mutable state.
     */
    fun reformatDate(dateStr: String): String {
        var result: String = dateStr
        try {
            val inputFormat = SimpleDateFormat(decode("", ""))
            val parsedDate = inputFormat.parse(dateStr)
            val outputFormat = SimpleDateFormat(
                decode(
                    "",
                    ""
                ), LocaleHolder.locale
            )
            result = outputFormat.format(parsedDate)
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Joins the locale-formatted date and the uppercase English weekday with a space, with the
     * weekday placed first in RTL. If parsing fails, the input is returned unchanged.
     */
    fun formatDateWithWeekday(dateStr: String): String {
        var result: String = dateStr
        try {
            val inputFormat = SimpleDateFormat(decode("", ""))
            val parsedDate = inputFormat.parse(dateStr)
            val outputFormat = SimpleDateFormat(
                decode(
                    "",
                    ""
                ), LocaleHolder.locale
            )
            if (!isRtl()) {
                result = outputFormat.format(parsedDate) + " " + formatUpperWeekday(dateStr)
            } else {
                result = formatUpperWeekday(dateStr) + " " + outputFormat.format(parsedDate)
            }
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Locale.ENGLISH keeps the output independent of the app locale, unlike formatNumber.
     */
    fun formatDigitsEnglish(n: Int): String {
        return String.format(java.util.Locale.ENGLISH, decode("", ""), n)
    }

    /**
     * Long counterpart of formatDigitsEnglish, with the same fixed English locale.
     */
    fun formatLongEnglish(n: Long): String {
        return String.format(java.util.Locale.ENGLISH, decode("", ""), n)
    }

    /**
     * Same date and weekday order as formatDateWithWeekday, with the weekday first in RTL. The
     * parts are joined with no space when reverse is false and with one space when it is true.
     */
    fun formatDateTime(dateStr: String, reverse: Boolean): String {
        var result: String = dateStr
        try {
            val inputFormat = SimpleDateFormat(decode("", ""))
            val parsedDate = inputFormat.parse(dateStr)
            val outputFormat = SimpleDateFormat(
                decode(
                    "",
                    ""
                ), LocaleHolder.locale
            )
            if (!reverse) {
                result = if (!isRtl()) {
                    outputFormat.format(parsedDate) + formatUpperWeekday(dateStr)
                } else {
                    formatUpperWeekday(dateStr) + outputFormat.format(
                        parsedDate
                    )
                }
            } else {
                result = if (!isRtl()) {
                    outputFormat.format(parsedDate) + " " + formatUpperWeekday(
                        dateStr
                    )
                } else {
                    formatUpperWeekday(dateStr) + " " + outputFormat.format(
                        parsedDate
                    )
                }
            }
        } catch (_: Exception) {
        }
        return result
    }

    /**
     * Formats epoch milliseconds with an English-locale pattern and uppercases the result; any
     * failure gives an empty string.
     */
    fun formatUpperDate(dateMillis: Long): String {
        try {
            val formatter = SimpleDateFormat(
                decode("", ""),
                java.util.Locale.ENGLISH
            )
            return formatter.format(java.util.Date(dateMillis)).uppercase()
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Formats the parsed date's field in English and uppercases it, so the result is the same in
     * every app locale. Unparseable input comes back unchanged.
     */
    fun formatUpperWeekday(dateStr: String): String {
        var result: String = dateStr
        try {
            val inputFormat = SimpleDateFormat(decode("", ""))
            val parsedDate = inputFormat.parse(dateStr)
            val outputFormat =
                SimpleDateFormat(decode("", ""), java.util.Locale.ENGLISH)
            result = outputFormat.format(parsedDate).uppercase()
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Truncates toward zero at two decimals, so 3.149 gives 3.14 and -3.149 gives -3.14.
     * BigDecimal(double) keeps the exact binary value, so 0.29, stored slightly below 0.29, gives
     * 0.28. NaN or infinity makes BigDecimal throw, and the result is then 0.0.
     */
    fun roundTwoDecimals(value: Double): Double {
        var result = 0.0
        try {
            val bigDecimal = BigDecimal(value)
            val rounded = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN)
            result = rounded.toDouble()
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Returns a decoded label for indices 37 to 51; every other index gets the decoded default
     * assigned before the when.
     */
    fun getLabelForIndex(index: Int, c: Context): String {
        decode("", "")
        var label: String = decode("", "")
        when (index) {
            37 -> label = decode("", "")
            38 -> label = decode("", "")
            39 -> label = decode("", "")
            40 -> label = decode("", "")
            41 -> label = decode("", "")
            42 -> label = decode("", "")
            43 -> label = decode("", "")
            44 -> label = decode("", "")
            45 -> label = decode("", "")
            46 -> label = decode("", "")
            47 -> label = decode("", "")
            48 -> label = decode("", "")
            49 -> label = decode("", "")
            50 -> label = decode("", "")
            51 -> label = decode("", "")
        }
        return label
    }

    /**
     * Creates the data directory under SleepTextUtils.dataDirPath if it is missing and returns a
     * File for name inside it. The file itself is not created, and the result of mkdirs is not
     * checked.
     */
    fun getAppFile(name: String): File {

        val folder: File = File(SleepTextUtils.dataDirPath.toString())
        if (!folder.exists()) {
            folder.mkdirs()
        }
        checkNotNull(folder)
        return File(folder.absolutePath + File.separator + name)
    }

    /**
     * Maps type to a resource name and resolves it in the app's own package with a decoded
     * resource type. Types with no branch (7, 14, 17 and 22 to 29, among others) use the default
     * name.
     */
    fun getResourceIdForKey(type: Int, context: Context): Int {
        decode("", "")
        val packageName: String = context.packageName
        var resName: String = decode("", "")
        when (type) {
            1 -> resName = decode("", "")
            2 -> resName = decode("", "")
            3 -> resName = decode("", "")
            4 -> resName = decode("", "")
            5 -> resName = decode("", "")
            6 -> resName = decode("", "")
            8 -> resName = decode("", "")
            9 -> resName = decode("", "")
            10 -> resName = decode("", "")
            11 -> resName = decode("", "")
            12 -> resName = decode("", "")
            13 -> resName = decode("", "")
            15 -> resName = decode("", "")
            16 -> resName = decode("", "")
            18 -> resName = decode("", "")
            19 -> resName = decode("", "")
            20 -> resName = decode("", "")
            21 -> resName = decode("", "")
            30 -> resName = decode("", "")
            31 -> resName = decode("", "")
            32 -> resName = decode("", "")
            33 -> resName = decode("", "")
            34 -> resName = decode("", "")
            35 -> resName = decode("", "")
            36 -> resName = decode("", "")
            37 -> resName = decode("", "")
            38 -> resName = decode("", "")
            39 -> resName = decode("", "")
            40 -> resName = decode("", "")
            41 -> resName = decode("", "")
            42 -> resName = decode("", "")
            43 -> resName = decode("", "")
            44 -> resName = decode("", "")
            45 -> resName = decode("", "")
            46 -> resName = decode("", "")
            47 -> resName = decode("", "")
            48 -> resName = decode("", "")
            49 -> resName = decode("", "")
            50 -> resName = decode("", "")
            51 -> resName = decode("", "")
            52 -> resName = decode("", "")
            53 -> resName = decode("", "")
            54 -> resName = decode("", "")
            55 -> resName = decode("", "")
            56 -> resName = decode("", "")
            57 -> resName = decode("", "")
            58 -> resName = decode("", "")
            59 -> resName = decode("", "")
            60 -> resName = decode("", "")
            61 -> resName = decode("", "")
            62 -> resName = decode("", "")
            63 -> resName = decode("", "")
        }
        // getIdentifier returns 0 when no resource matches, so callers get 0 instead of an
        // exception.
        return context.getResources().getIdentifier(resName, decode("", ""), packageName)
    }

    /**
     * Fills the six drawable entries once and then looks up item in them; an unknown key gives
     * img_morning_thumbnail_s1.
     */
    fun getDrawableForKey(item: String): Int {
        val map: HashMap<String, Int> = drawableCache
        if (map.isEmpty()) {
            map.put(
                decode("", ""),
                R.drawable.img_morning_thumbnail_s2
            )
            map.put(
                decode("", ""),
                R.drawable.img_morning_thumbnail_s1
            )
            map.put(
                decode("", ""),
                R.drawable.img_morning_thumbnail_s4
            )
            map.put(
                decode("", ""),
                R.drawable.img_morning_thumbnail_s6
            )
            map.put(
                decode("", ""),
                R.drawable.img_morning_thumbnail_s5
            )
            map.put(
                decode("", ""),
                R.drawable.img_morning_thumbnail_s7
            )
        }
        if (map.containsKey(item)) {
            return map.getValue(item)
        }
        return R.drawable.img_morning_thumbnail_s1
    }

    /**
     * Fills the cache only when it is empty and then looks up key; a key that was never stored
     * gives an empty string.
     */
    fun getStringForKey(key: String): String {
        val cache: HashMap<String, String> = stringCache
        if (cache.isEmpty()) {
            // The nested calls fill the cache one entry at a time; the outermost result is the last key.
            cache.put(
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache,
                KeyMapper.putDecoded("", "", cache, decode("", ""), "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                "", ""),
                decode("", "")
            )
        }
        if (cache.containsKey(key)) {
            return cache.getValue(key)
        }
        return ""
    }

    /**
     * Looks up a zero-based position in a list of fourteen string ids, so 1 gives ocean_waves. An
     * index outside 0 to 13 throws inside the try, and the sunbreak default is returned.
     */
    fun getStringResIdForIndex(index: Int): Int {
        var result: Int = R.string.sunbreak
        try {
            val list: ArrayList<Int> = stringResIds
            if (list.isEmpty()) {
                list.add(R.string.sunbreak)
                list.add(R.string.ocean_waves)
                list.add(R.string.morning_light)
                list.add(R.string.blue_mountain)
                list.add(R.string.green_leaves)
                list.add(R.string.snow_world)
                list.add(R.string.trace_sunlight)
                list.add(R.string.canyon_dawn)
                list.add(R.string.soft_morning)
                list.add(R.string.misty_field)
                list.add(R.string.snowy_journey)
                list.add(R.string.flowering_bushes)
                list.add(R.string.awake_mountain)
                list.add(R.string.cloudy_hill)
            }
            result = list.get(index)
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Looks up a title by int key; any index not present after the fill, such as 0, gives an empty
     * string.
     */
    fun getTitleForIndex(index: Int): String {
        val titleMap: HashMap<Int, String> =
            titleCache
        if (titleMap.isEmpty()) {
            // Entries 1 to 12 are stored by the nested calls, entry 13 by the outer put.
            titleMap.put(
                IdMapper.putDecoded("", "", titleMap,
                    IdMapper.putDecoded("", "", titleMap,
                        IdMapper.putDecoded("", "", titleMap,
                            IdMapper.putDecoded("", "", titleMap,
                                IdMapper.putDecoded("", "", titleMap,
                                    IdMapper.putDecoded("", "", titleMap,
                                        IdMapper.putDecoded("", "", titleMap,
                                            IdMapper.putDecoded("", "", titleMap,
                                                IdMapper.putDecoded("", "", titleMap,
                                                    IdMapper.putDecoded("", "", titleMap,
                                                        IdMapper.putDecoded("", "", titleMap,
                                                            IdMapper.putDecoded("", "", titleMap, 1, 2),
                                                            3
                                                        ), 4
                                                    ), 5
                                                ), 6
                                            ), 7
                                        ), 8
                                    ), 9
                                ), 10
                            ), 11
                        ), 12
                    ),
                    13
                ),
                decode("", "")
            )
        }
        if (titleMap.containsKey(index)) {
            return titleMap.getValue(index)
        }
        return ""
    }

    /**
     * Works like getTitleForIndex, using descriptionCache; an index that was not stored gives an
     * empty string.
     */
    fun getDescriptionForIndex(index: Int): String {
        val descMap: HashMap<Int, String> =
            descriptionCache
        if (descMap.isEmpty()) {
            // Entries 1 to 12 are stored by the nested calls, entry 13 by the outer put.
            descMap.put(
                IdMapper.putDecoded("", "", descMap,
                    IdMapper.putDecoded("", "", descMap,
                        IdMapper.putDecoded("", "", descMap,
                            IdMapper.putDecoded("", "", descMap,
                                IdMapper.putDecoded("", "", descMap,
                                    IdMapper.putDecoded("", "", descMap,
                                        IdMapper.putDecoded("", "", descMap,
                                            IdMapper.putDecoded("", "", descMap,
                                                IdMapper.putDecoded("", "", descMap,
                                                    IdMapper.putDecoded("", "", descMap,
                                                        IdMapper.putDecoded("", "", descMap,
                                                            IdMapper.putDecoded(
                                                                "",
                                                                "",
                                                                descMap,
                                                                1,
                                                                2
                                                            ), 3
                                                        ), 4
                                                    ), 5
                                                ), 6
                                            ), 7
                                        ), 8
                                    ), 9
                                ), 10
                            ), 11
                        ), 12
                    ), 13
                ), decode("", "")
            )
        }
        if (descMap.containsKey(index)) {
            return descMap.getValue(index)
        }
        return ""
    }
}
