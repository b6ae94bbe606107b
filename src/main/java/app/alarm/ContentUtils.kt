/*
 * Groups stateless helpers used elsewhere in the app. Color blending converts each RGB channel to
 * linear light with srgbToLinear, interpolates, then converts back with linearToSrgb and repacks
 * an ARGB int. getPathFromUri picks a branch from the URI's authority or scheme and reads one
 * column through queryDataColumn where a query is needed; any failure becomes an empty string.
 * getVersionCode looks the package up through getPackageInfoOrNull, and the object also acts as a
 * FlagSupplier through zza.
 */
package app.alarm

import strings.StringDecoder
import markers.Marker
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import app.action.ActionRecord
import app.parser.Lerp
import app.result.PayloadHolder
import app.sleep.DefaultValues
import app.sleep.FlagSupplier
import app.text.BoldText
import app.text.TextHolder
import app.ads2.AdsManager
import com.google.android.gms.internal.measurement.zzoj
import fileops.CopyFileBlock
import prefs.RevenuePrefs
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import search.SearchItem

object ContentUtils : FlagSupplier {
    @JvmField
    val NULL_MARKER = Marker("NULL")

    @JvmField
    val UNINITIALIZED_MARKER = Marker("UNINITIALIZED")

    /**
     * Standard sRGB decoding: a linear segment up to 0.04045 and a 2.4 power curve above it, e.g.
     * 0.5 gives ((0.5+0.055)/1.055)^2.4 ≈ 0.214. Input is a channel value in 0..1.
     */
    @JvmStatic
    fun srgbToLinear(f: Float): Float {
        return if (f <= 0.04045f) f / 12.92f else Math.pow(((f + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
    }

    /**
     * Inverse of srgbToLinear, with the linear segment below 0.0031308 and exponent 1/2.4; e.g.
     * 0.214 gives 1.055·0.214^(1/2.4) − 0.055 ≈ 0.5.
     */
    @JvmStatic
    fun linearToSrgb(f: Float): Float {
        return if (f <= 0.0031308f) f * 12.92f else (1.0549999475479126 * Math.pow(f.toDouble(), 0.4166666567325592) - 0.054999999701976776).toFloat()
    }

    /**
     * Compares canonical paths, which resolve '..' and symlinks, so an entry like dest/../x fails.
     * Appending File.separator to the prefix stops a sibling such as /out2 from passing as inside
     * /out, while the directory itself is allowed.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun checkZipPathTraversal(file: File, destDirPath: String) {
        val destDirCanonicalPath = File(destDirPath).canonicalPath
        val outputFileCanonicalPath = file.canonicalPath
        if (outputFileCanonicalPath != destDirCanonicalPath && !outputFileCanonicalPath.startsWith(destDirCanonicalPath + File.separator)) {
            throw Exception(
                String.format("Found Zip Path Traversal Vulnerability with %s", destDirCanonicalPath)
            )
        }
    }

    /**
     * Adds an item only when boldText has non-empty text; in that case textHolder and items must
     * be non-null or the !! operators throw.
     */
    @JvmStatic
    fun addSearchItem(items: ArrayList<SearchItem>?, boldText: BoldText?, query: String?, textHolder: TextHolder?, prefs: RevenuePrefs?) {
        if (boldText != null && !TextUtils.isEmpty(boldText.text)) {
            val payload = PayloadHolder(boldText.text)
            (payload.bundle as Bundle).putString(StringDecoder.decode("", ""), textHolder!!.text)
            items!!.add(SearchItem(AdsManager.hostClassName, query, payload))
        }
    }

    /**
     * A given transform takes precedence over every type check. A null element reaches
     * StringBuilder.append(CharSequence) and appends "null"; a Char is appended as the character,
     * not its numeric code.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun appendElement(sb: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence?)?) {
        if (transform != null) {
            sb.append(transform.invoke(element))
        } else if (element == null || element is CharSequence) {
            sb.append(element as? CharSequence)
        } else if (element is Char) {
            sb.append(element as Char)
        } else {
            sb.append(element.toString())
        }
    }

    /**
     * Identical colors return at once. The three color channels are blended in linear light, while
     * alpha is blended on its raw 0..1 value; each channel goes to Lerp.lerp as end value, start
     * value, fraction and start value again.
     */
    @JvmStatic
    fun interpolateColor(startColor: Int, fraction: Float, endColor: Int): Int {
        if (startColor == endColor) {
            return startColor
        }
        // Masking with 255 strips sign extension: for 0xFF000000, which is negative as an Int, shr
        // 24 gives -1 and the mask turns it into 255, so alpha is 1.0.
        val startA = ((startColor shr 24) and 255) / 255.0f
        val startR = srgbToLinear(((startColor shr 16) and 255) / 255.0f)
        val startG = srgbToLinear(((startColor shr 8) and 255) / 255.0f)
        val startB = srgbToLinear((startColor and 255) / 255.0f)
        val endR = srgbToLinear(((endColor shr 16) and 255) / 255.0f)
        val endG = srgbToLinear(((endColor shr 8) and 255) / 255.0f)
        val endB = srgbToLinear((endColor and 255) / 255.0f)
        val alpha = Lerp.lerp(((endColor shr 24) and 255) / 255.0f, startA, fraction, startA)
        val red = Lerp.lerp(endR, startR, fraction, startR)
        val green = Lerp.lerp(endG, startG, fraction, startG)
        val blue = Lerp.lerp(endB, startB, fraction, startB)
        val redValue = linearToSrgb(red) * 255.0f
        val greenValue = linearToSrgb(green) * 255.0f
        val blueValue = linearToSrgb(blue) * 255.0f
        return (Math.round(alpha * 255.0f) shl 24) or
                (Math.round(redValue) shl 16) or
                (Math.round(greenValue) shl 8) or
                Math.round(blueValue)
    }

    /**
     * Queries a one-column projection and returns that column from the first row, or null when the
     * cursor is null or empty. The cursor is closed on each path, and any exception, such as a
     * null uri failing the !! or a missing column from getColumnIndexOrThrow, is rethrown after
     * closing.
     */
    @JvmStatic
    fun queryDataColumn(context: Context, uri: Uri?, where: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(uri!!, arrayOf<String>(StringDecoder.decode("", "")), where, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val string = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
                cursor.close()
                string
            } else {
                cursor?.close()
                null
            }
        } catch (error: Throwable) {
            cursor?.close()
            throw error
        }
    }

    /**
     * Bit 0 of mask selects the app's own package for lookup; bit 1 makes the fallback -1 instead
     * of 0. Mask 3 returns the versionCode or -1, mask 2 skips the lookup and returns -1, and mask
     * 0 returns 0.
     */
    @JvmStatic
    fun getVersionCode(context: Context, mask: Int): Int {
        val packageName = if ((mask and 1) != 0) context.packageName else null
        val defaultValue = if ((mask and 2) != 0) -1 else 0
        val packageInfoOrNull = packageName?.let { getPackageInfoOrNull(context, it) }
        return packageInfoOrNull?.versionCode ?: defaultValue
    }

    @JvmStatic
    fun CoroutineScope.copyFileAsync(sourceFile: File, targetDirPath: String, resource: ActionRecord) =
        com.google.gson.internal.j_2.c(
            this,
            Dispatchers.IO + com.android.billingclient.api.b0_2.a(),
            CopyFileBlock(resource, targetDirPath, sourceFile, null),
            2
        )

    /**
     * Uses the application context's PackageManager when there is one. Only NameNotFoundException
     * becomes null; other exceptions reach the caller.
     */
    @JvmStatic
    fun getPackageInfoOrNull(context: Context, s: String): PackageInfo? {
        val applicationContext = context.applicationContext
        val packageManager: PackageManager =
            if (applicationContext != null) applicationContext.packageManager else context.packageManager
        return try {
            packageManager.getPackageInfo(s, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri): String? {
        return try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                when {
                    StringDecoder.decode("", "") == uri.authority -> {
                        // The document id is split into a type prefix and a relative path; an id
                        // without a second part throws on parts[1], and the outer catch returns an
                        // empty string.
                        val parts = DocumentsContract.getDocumentId(uri).split(StringDecoder.decode("", "")).toTypedArray()
                        if (StringDecoder.decode("", "").equals(parts[0], ignoreCase = true)) {
                            Environment.getExternalStorageDirectory()
                                .toString() + "/" + parts[1]
                        } else ""
                    }

                    StringDecoder.decode("", "") == uri.authority -> {
                        val documentId = DocumentsContract.getDocumentId(uri)
                        // toLong throws NumberFormatException for a non-numeric id, which the
                        // outer catch also turns into an empty string.
                        val withAppendedId = ContentUris.withAppendedId(
                            Uri.parse(StringDecoder.decode("", "")),
                            documentId.toLong()
                        )
                        queryDataColumn(context, withAppendedId, null, null)
                    }

                    else -> {
                        if (StringDecoder.decode("", "") == uri.authority) {
                            val parts =
                                DocumentsContract.getDocumentId(uri).split(StringDecoder.decode("", "")).toTypedArray()
                            val type = parts[0]
                            // An unmatched type leaves contentUri null, so queryDataColumn throws
                            // at uri!! and the result becomes an empty string.
                            val contentUri = if (StringDecoder.decode("", "") == type) {
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            } else if (StringDecoder.decode("", "") == type) {
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            } else if (StringDecoder.decode("", "") == type) {
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            } else {
                                null
                            }
                            queryDataColumn(context, contentUri, StringDecoder.decode("", ""), arrayOf<String>(parts[1]))
                        } else ""
                    }
                }
            } else if (StringDecoder.decode("", "").equals(uri.scheme, ignoreCase = true)) {
                // For this authority the last path segment is returned as the path, with no
                // resolver query.
                if (StringDecoder.decode("", "") == uri.authority) {
                    uri.lastPathSegment
                } else {
                    queryDataColumn(context, uri, null, null)
                }
            } else if (StringDecoder.decode("", "").equals(uri.scheme, ignoreCase = true)) {
                uri.path
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Reads DefaultValues.list without using it, then returns zzoj.zzy() converted to Int and
     * boxed as Any.
     */
    override fun zza(): Any {
        DefaultValues.list
        return zzoj.zzy().toInt()
    }
}
