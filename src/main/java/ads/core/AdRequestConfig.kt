/*
 * Picks which suggestion set goes into an ad request, based on the country code detected for the
 * device. loadAds resolves the network name, maps the country code to a region group and calls
 * SuggestionsBuilder.buildSuggestions with that group's text holders. It then appends the result
 * to the caller's ADRequestList. The object also holds mutable tag, network name and flag values,
 * plus fixed three-entry ID arrays, all filled from StringDecoder when the object is first used.
 */
package ads.core

import android.content.Context
import android.text.TextUtils
import com.google.ads.ADRequestList
import app.locale.AppLocaleUtils
import strings.StringDecoder
import app.suggest.SuggestionsBuilder
import app.text.BoldText
import app.text.ImmutableText
import app.text.PlainText
import app.text.TextHolder

// AdRequestConfig - Ad request configuration
object AdRequestConfig {

    /**
     * InterstitialManager reads this value at the start of its canShowAd, loadAd and showAd paths;
     * because it is a var, a reassignment is seen by every later read.
     */
    var adTag = StringDecoder.decode("", "")

    val blockedTerms = arrayOf(
        StringDecoder.decode("", ""),
    )

    val excludedTerms = arrayOf(
        StringDecoder.decode("", "")
    )

    var blockedFlags = booleanArrayOf(false)

    init {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
    }

    // Network name for ad requests
    var networkName = StringDecoder.decode("", "")

    /**
     * Three entries, the same count as enabledSlots and bannerIds.
     */
    val adUnitIds = arrayOf(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
    )

    val bannerIds = arrayOf(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
    )

    // Per-level flags
    var enabledSlots = BooleanArray(3)

    init {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
    }

    // Marks, for each term, whether it occurs in the given string
    fun matchEach(str: String?, arr: Array<String>?): BooleanArray {
        // The result is parallel to arr, with one flag per term at the same index; a null str
        // gives all false, an empty arr gives an empty array, and a null arr throws at the
        // assertion. Example: str "abc" with terms ["b","x"] gives [true,false].
        val matches = BooleanArray(arr!!.size)
        for (i in arr.indices) {
            val term = arr[i]
            matches[i] = (str != null && str.contains(term))
        }
        return matches
    }

    fun loadAds(context: Context, adRequest: ADRequestList?) {
        StringDecoder.decode("", "")
        // When networkName equals the decoded value, an empty network string is passed on instead;
        // TextUtils.equals also treats two nulls as equal.
        val net = if (TextUtils.equals(networkName, StringDecoder.decode("", ""))) "" else networkName

        val defaultHolder = SuggestionsBuilder.defaultHolder

        // Region group: 0-3 share one configuration, 4 has its own, -1 uses the defaults
        val countryCode = AppLocaleUtils.detectCountryCode(context)
        // Switches on the hash first, then confirms with exact string equality, so a different
        // code that shares one of these hashes still falls to -1. Example: a code hashing to 2341
        // that also equals the decoded value gives group 4.
        val group: Int = when (countryCode.hashCode()) {
            2142 -> if (countryCode == StringDecoder.decode("", "")) 1 else -1
            2341 -> if (countryCode == StringDecoder.decode("", "")) 4 else -1
            2374 -> if (countryCode == StringDecoder.decode("", "")) 2 else -1
            2407 -> if (countryCode == StringDecoder.decode("", "")) 3 else -1
            2718 -> if (countryCode == StringDecoder.decode("", "")) 0 else -1
            else -> -1
        }

        // A null adRequest throws here, after country detection has already run. addAll appends,
        // so any entries already in the list stay ahead of the new ones.
        adRequest!!.addAll(
            when (group) {
                // Groups 0 to 3 fill all three bold slots from the tier values and pass null for
                // the plain-text slot.
                0, 1, 2, 3 -> SuggestionsBuilder.buildSuggestions(
                    context,
                    net,
                    TextHolder(SuggestionsBuilder.tierHolder),
                    BoldText(SuggestionsBuilder.tierBoldFirst),
                    BoldText(SuggestionsBuilder.tierBoldSecond),
                    BoldText(SuggestionsBuilder.tierBoldThird), ImmutableText(SuggestionsBuilder.tierImmutable), null
                )

                // Group 4 leaves the first two bold slots null and sets only the third bold slot,
                // together with the immutable text.
                4 -> SuggestionsBuilder.buildSuggestions(
                    context,
                    net,
                    TextHolder(SuggestionsBuilder.altHolder),
                    null,
                    null,
                    BoldText(SuggestionsBuilder.altBold),
                    ImmutableText(SuggestionsBuilder.altImmutable),
                    null
                )

                else -> SuggestionsBuilder.buildSuggestions(
                    context,
                    net,
                    TextHolder(SuggestionsBuilder.defaultHolder),
                    BoldText(SuggestionsBuilder.defaultBoldFirst),
                    BoldText(SuggestionsBuilder.defaultBoldSecond),
                    BoldText(SuggestionsBuilder.defaultBoldThird),
                    ImmutableText(SuggestionsBuilder.defaultImmutable),
                    PlainText(SuggestionsBuilder.defaultPlain)
                )
            }
        )
    }
}
