/*
 * Builds the ordered list of search results for a query. Local apps, contacts, immutable text,
 * files and a network entry come first, then suggestion strings taken from a JSON config keyed by
 * the query. The config comes from remote config when that is enabled and non-empty, otherwise
 * from stored prefs, otherwise from a built-in list that varies with the locale language. Each
 * suggestion is tested with k_2.q against a series of decoded keys and turned into a typed
 * SearchItem. The finished list goes to a1_2.c, after a merge with caller-supplied custom
 * suggestions when those are given.
 */
package app.suggest

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.h
import androidx.lifecycle.a1_2
import app.ads.AdRateChecker
import app.alarm.ContentUtils
import app.config.ConfigPrefs
import app.config.RemoteConfigManager
import app.item.ItemType
import app.parser.SourceCollector
import app.result.PayloadHolder
import app.revenue.RevenuePrefs
import app.search.SearchItem
import app.sleep.SuggestionLogger
import app.source.ResultKind
import strings.StringDecoder
import app.text.BoldText
import app.text.ImmutableText
import app.text.PlainText
import app.text.SubtitleText
import app.text.TextHolder
import kotlin.text.k_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import zalnoren.bratenia.cyritro.sleep.R
import java.util.Random

val KEY_APPS = StringDecoder.decode("", "")
val KEY_CONTACTS = StringDecoder.decode("", "")
val KEY_SHORTCUTS = StringDecoder.decode("", "")
val KEY_FILES = StringDecoder.decode("", "")
val KEY_NETWORK = StringDecoder.decode("", "")
val PREFIX_QUERY = StringDecoder.decode("",
    "")
val PREFIX_TEXT = StringDecoder.decode("", "")
val PREFIX_PACKAGE = StringDecoder.decode("", "")
val PREFIX_INTENT = StringDecoder.decode("", "")
val PREFIX_SUBTITLE = StringDecoder.decode("", "")
val PREFIX_SUBTITLE_ALT = StringDecoder.decode("", "")
val EXTRA_REDIRECT = StringDecoder.decode("", "")
val EXTRA_NEXT_REDIRECT = StringDecoder.decode("", "")
val CONFIG_KEY = StringDecoder.decode("", "")

/**
 * customSuggestions, when non-empty, is parsed as a JSON array of strings; if parsing fails or
 * nothing is merged, the raw string is passed to a1_2.c instead.
 */
fun buildSuggestions(
    context: Context,
    customSuggestions: String?,
    input: TextHolder,
    apps: BoldText,
    contacts: BoldText,
    files: BoldText,
    it: ImmutableText,
    network: PlainText?
): ArrayList<SearchItem> {
    // One RevenuePrefs instance is passed to every helper call below and to SuggestionLogger.
    val adRateConfig = RevenuePrefs()
    var resultJsonSuggestionsResponse: String? = null
    val searchData = ArrayList<SearchItem>()
    // Local sources are added first and in this fixed order, so they come before any config-driven
    // suggestion in the returned list.
    ContentUtils.addBundleItem(searchData, apps, StringDecoder.decode("", ""), input, adRateConfig)
    ContentUtils.addBundleItem(searchData, contacts, StringDecoder.decode("", ""), input, adRateConfig)
    SourceCollector.addImmutable(searchData, it, StringDecoder.decode("", ""), input, adRateConfig)
    ContentUtils.addBundleItem(searchData, files, StringDecoder.decode("", ""), input, adRateConfig)
    val pair_e = StringDecoder.decode("", "")
    // The network entry is added only when its text is non-empty; a null network argument skips
    // it.
    if (network != null && !TextUtils.isEmpty(network.text)) {
        val _data_e = PayloadHolder(network.text)
        searchData.add(SearchItem(ResultKind.NETWORK, pair_e, _data_e))
    }
    // input1 may be replaced below by a default key when the config has no entry for the query;
    // input.text itself is untouched.
    var input1: String? = input.text
    // TextUtils.isEmpty(null) is true, so defaultJson1 is always the decoded key used for the
    // remote config lookup.
    val defaultJson1 = if (TextUtils.isEmpty(null)) StringDecoder.decode("", "") else null
    // Remote config is read only when the prefs flag allows it; an empty string or any exception
    // leaves the response null so that prefs are used.
    if (ConfigPrefs.isAppSuggestionsConfigEnabled(context)) {
        try {
            val osinfo_ = RemoteConfigManager.getInstance().getString(defaultJson1, "")
            if (TextUtils.isEmpty(osinfo_.also { resultJsonSuggestionsResponse = it })) {
                resultJsonSuggestionsResponse = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            resultJsonSuggestionsResponse = null
        }
    }
    // This fallback covers the disabled flag as well as an empty or failed remote value.
    if (TextUtils.isEmpty(resultJsonSuggestionsResponse)) {
        resultJsonSuggestionsResponse = ConfigPrefs.getAppSuggestionsConfig(context)
    }
    // The labelled run returns early with the filtered array when the config has the key. Every
    // other path, including a JSON error, drops through to the built-in default list.
    val suggestionsJson: String? = run parsed@{
        if (!resultJsonSuggestionsResponse!!.equals("")) {
            try {
                val configObj = JSONObject(resultJsonSuggestionsResponse)
                // A missing, empty or unknown query falls back to a default key, so queries
                // without their own entry share one suggestion list.
                if (input1 == null || input1 == "" || !configObj.has(input1)) {
                    input1 = StringDecoder.decode("", "")
                }
                if (configObj.has(input1)) {
                    // The value under the key is itself a JSON array stored as a string, which is
                    // why it is read with getString and then parsed again.
                    val jsonArray = JSONArray(configObj.getString(input1))
                    val outputArray = JSONArray()
                    var j = 0
                    while (j < jsonArray.length()) {
                        try {
                            val objString = jsonArray.getString(j)
                            if (objString.contains(StringDecoder.decode("", ""))) {
                                // Entry carries a percentage: keep it with that probability.
                                val items = TextUtils.split(objString, StringDecoder.decode("", ""))
                                // Example: an entry whose part after the separator is 30 draws
                                // randomNumber from 1 to 100 and is kept when the draw is 30 or
                                // less, about 30% of calls; only the trimmed text before the
                                // separator is stored. A missing or non-numeric part throws and is
                                // caught below, so only that entry is lost.
                                val percentageToShow = Integer.parseInt(items[1].trim { it <= ' ' })
                                val randomNumber = Random().nextInt(100) + 1
                                if (randomNumber <= percentageToShow) {
                                    outputArray.put(items[0].trim { it <= ' ' })
                                }
                            } else {
                                // Entries without the separator pass through AdRateChecker, which
                                // decides for each query key and entry.
                                if (AdRateChecker.shouldShowAd(context, input1, objString)) {
                                    outputArray.put(objString)
                                }
                            }
                        } catch (ex: Exception) {
                            // The catch is per entry, so one bad entry does not discard the rest
                            // of the array.
                            ex.printStackTrace()
                        }
                        j++
                    }
                    // The result may be an empty array, which still counts as a result and skips
                    // the default list.
                    return@parsed outputArray.toString()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // isEmpty(null) is true, so this branch always builds the default list.
        if (!TextUtils.isEmpty(null)) {
            null
        } else {
            val configBuilder = JSONArray()
            try {
                // A failed locale lookup only skips the language-specific first entry; the fixed
                // entries below are appended regardless.
                val languageCode: String =
                    context.getResources().getConfiguration().locale.getLanguage()
                if (languageCode.equals(StringDecoder.decode("", ""))) {
                    configBuilder.put(StringDecoder.decode("", ""))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            configBuilder.put(StringDecoder.decode("", ""))
            configBuilder.put(StringDecoder.decode("", ""))
            configBuilder.put(StringDecoder.decode("", ""))
            configBuilder.put(StringDecoder.decode("", ""))
            configBuilder.put(StringDecoder.decode("", ""))
            configBuilder.toString()
        }
    }
    StringDecoder.decode("", "")
    try {
        // The first pass maps entries to ResultKind values. Branches are tested in order and the
        // first match wins, so an entry is added at most once in this pass. The payload is k_2.p's
        // result for the entry, and the entry is skipped when that result is empty; the whole
        // entry string becomes the item's text.
        val arrSuggestions2 = JSONArray(suggestionsJson)
        for (i in 0 until arrSuggestions2.length()) {
            val sug = arrSuggestions2.getString(i)
            if (k_2.q(sug, StringDecoder.decode("", ""))) {
                val query = k_2.p(sug, StringDecoder.decode("", ""), "")
                if (!TextUtils.isEmpty(query)) {
                    val _data = PayloadHolder(query)
                    searchData.add(SearchItem(ResultKind.SEARCH, sug, _data))
                }
            } else if (k_2.q(sug, StringDecoder.decode("", ""))) {
                val query = k_2.p(sug, StringDecoder.decode("", ""), "")
                if (!TextUtils.isEmpty(query)) {
                    val _data = PayloadHolder(query)
                    searchData.add(SearchItem(ResultKind.SHORTCUT, sug, _data))
                }
            } else if (k_2.q(sug, StringDecoder.decode("", ""))) {
                val query = k_2.p(sug, StringDecoder.decode("", ""), "")
                if (!TextUtils.isEmpty(query)) {
                    val _data = PayloadHolder(query)
                    searchData.add(SearchItem(ResultKind.LINK, sug, _data))
                }
            } else if (k_2.q(sug, StringDecoder.decode("", ""))) {
                val query = k_2.p(sug, StringDecoder.decode("", ""), "")
                if (!TextUtils.isEmpty(query)) {
                    val _data = PayloadHolder(query)
                    searchData.add(SearchItem(ResultKind.DIRECT, sug, _data))
                }
            } else if (k_2.q(sug, StringDecoder.decode("", ""))) {
                val query = k_2.p(sug, StringDecoder.decode("", ""), "")
                if (!TextUtils.isEmpty(query)) {
                    val _data = PayloadHolder(query)
                    searchData.add(SearchItem(ResultKind.NETWORK, sug, _data))
                }
            } else if (k_2.q(sug, StringDecoder.decode("", ""))) {
                val query = k_2.p(sug, StringDecoder.decode("", ""), "")
                if (!TextUtils.isEmpty(query)) {
                    val _data = PayloadHolder(query)
                    searchData.add(SearchItem(ResultKind.MEDIA, sug, _data))
                }
            }
        }
    } catch (ex: JSONException) {
        // A malformed array ends this pass only; the second pass parses the same string again and
        // fails the same way.
        ex.printStackTrace()
    }

    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")

    try {
        // The second pass over the same array maps entries to ItemType values or to
        // SourceCollector helpers. An entry matching a key in both passes is added twice.
        val arrSuggestions = JSONArray(suggestionsJson)
        for (i in 0 until arrSuggestions.length()) {
            val query = arrSuggestions.getString(i)
            if (k_2.q(query, StringDecoder.decode("", ""))) {
                val queryString = k_2.p(query, StringDecoder.decode("", ""), "")
                StringDecoder.decode("", "")
                if (!TextUtils.isEmpty(queryString)) {
                    val _data = PayloadHolder(queryString)
                    if ("" != "") {
                        (_data.bundle as Bundle).putString(StringDecoder.decode("", ""), "")
                    }
                    searchData.add(SearchItem(ItemType.QUERY, query, _data))
                }
            } else if (k_2.q(query, StringDecoder.decode("", ""))) {
                // Immutable entries go through SourceCollector, as the local source at the top
                // does, rather than straight into the list.
                SourceCollector.addImmutable(
                    searchData,
                    ImmutableText(k_2.p(query, StringDecoder.decode("", ""), "")),
                    query,
                    input,
                    adRateConfig
                )
            } else if (k_2.q(query, StringDecoder.decode("", ""))) {
                val queryString = k_2.p(query, StringDecoder.decode("", ""), "")
                StringDecoder.decode("", "")
                if (!TextUtils.isEmpty(queryString)) {
                    val _data = PayloadHolder(queryString)
                    if ("" != "") {
                        (_data.bundle as Bundle).putString(StringDecoder.decode("", ""), "")
                    }
                    searchData.add(SearchItem(ItemType.PACKAGE, query, _data))
                }
            } else if (k_2.q(query, StringDecoder.decode("", ""))) {
                val queryString = k_2.p(query, StringDecoder.decode("", ""), "")
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                if (!TextUtils.isEmpty(queryString)) {
                    val _data = PayloadHolder(queryString)
                    if ("" != "") {
                        (_data.bundle as Bundle).putString(StringDecoder.decode("", ""), "")
                    }
                    searchData.add(SearchItem(ItemType.INTENT, query, _data))
                }
            } else if (k_2.q(query, StringDecoder.decode("", ""))) {
                val subText = k_2.p(query, StringDecoder.decode("", ""), "")
                // The two subtitle forms differ only in which SourceCollector helper receives
                // them.
                SourceCollector.addSubtitle(searchData, SubtitleText(subText), query, adRateConfig)
            } else if (k_2.q(query, StringDecoder.decode("", ""))) {
                val subText = k_2.p(query, StringDecoder.decode("", ""), "")
                SourceCollector.addSubtitleAlternate(searchData, SubtitleText(subText), query, adRateConfig)
            }
        }
    } catch (ex: JSONException) {
        ex.printStackTrace()
    }

    // Logging runs before the time check and the custom merge, so it records the list as built
    // from the config.
    SuggestionLogger.log(
        context,
        input,
        adRateConfig,
        suggestionsJson,
        StringDecoder.decode("", ""),
        searchData
    )
    // Without custom suggestions, the config JSON itself is passed to a1_2.c.
    if (TextUtils.isEmpty(customSuggestions)) {
        var revealDrawerInDays: Long
        try {
            // The build_time resource is multiplied by 10000 to get a millisecond threshold; a
            // missing resource yields 0, which never exceeds the clock.
            revealDrawerInDays = (context.getResources()
                .getInteger(R.integer.build_time) * 10000L)
        } catch (ex: Exception) {
            ex.printStackTrace()
            revealDrawerInDays = 0L
        }
        // Until the clock passes the threshold, every collected item is removed, so a1_2.c
        // receives an empty list; this happens only on the path without custom suggestions.
        if (revealDrawerInDays > System.currentTimeMillis()) {
            searchData.clear()
        }
        a1_2.c(suggestionsJson, searchData)
        return searchData
    }
    // Each custom entry is passed to h.c together with the config JSON and mergedSuggestions. A
    // parse error stops the loop but keeps whatever was already merged.
    val mergedSuggestions = JSONArray()
    val fallbackSuggestions = customSuggestions
    try {
        val customArray = JSONArray(customSuggestions)
        for (i in 0 until customArray.length()) {
            h.c(suggestionsJson, customArray.getString(i), mergedSuggestions)
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    // If mergedSuggestions is still empty, the raw customSuggestions string is used instead.
    a1_2.c(if (mergedSuggestions.length() > 0) mergedSuggestions.toString() else fallbackSuggestions, searchData)
    return searchData
}
