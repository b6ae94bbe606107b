/*
 * Holds the state of an in-app purchase screen: subscription flags, page and stage indices, SKU
 * strings, and lists of resource ids for cards, sleep stages, durations and wake-up tabs. The
 * class writes itself to a Parcel by hand. writeToParcel lays the fields out as one flat sequence,
 * and createFromParcel reads them back in exactly that order, with a size count before each list.
 * Several defaults are computed when the object is built, from locale, vibration, rating and
 * premium helpers.
 */
package zalnoren.bratenia.cyritro.sleep.iap.vm

import locale.LocaleHolder
import Re.VibrateSettings
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.framework.base.State
import format.FloatFormatter
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants

/**
 * Some defaults use earlier parameters: isAlarmEnabled is built from titleText, and cardList is
 * built from currentLanguageCode. Kotlin only lets a default see parameters declared before it, so
 * moving those parameters above the ones they depend on will not compile.
 */
data class IapV1State(
    val isSubscribed: Boolean = false,  //默认false
    val isTrialAvailable: Boolean = false,  //默认false
    val isLifetime: Boolean = true,  //默认true
    val isDefaultPlan: Boolean = false,  //默认false
    val isNotificationsEnabled: Boolean = false,  //默认false

    val pageIndex: Int = 0,  //默认0
    val isDarkTheme: Boolean = false,  //默认false
    val titleResId: Int = R.string.iap_v1_title,

    val isRated: Boolean = FloatFormatter.isRated(),
    val stageIndex: Int = 0,
    val selectedIndex: Int = -1,  // 默认 -1
    val isReminderOn: Boolean = false,  // 默认 false
    val isVibrateOn: Boolean = VibrateSettings.isAlarmVibrate(),
    val isSoundOn: Boolean = false,  //默认false
    val isLoading: Boolean = false,  //默认false
    val progressValue: Int = 0,  //默认0
    val currentLanguageCode: String = LocaleHolder.locale.language,
    val themeId: Int = 0,  //默认0
    val titleText: String = androidx.appcompat.property.d.b("", ""),
    val sleepGoalMinutes: Int = 12,  //默认12
    val isAlarmEnabled: Boolean = IapConstants.isAlarmSet(titleText),

    val isPremiumRequired: Boolean = IapConstants.isPremium(),  // 是否启用了付费功能

    val skuMonth: String = androidx.appcompat.property.d.b("", ""),
    val skuLabel: String = androidx.appcompat.property.d.b("", ""),
    val skuQuarter: String = androidx.appcompat.property.d.b("", ""),

    val cardList: List<RecordItem> = buildList {
        /**
         * The last argument of each card matches its position in the list: 0, 1, 2 and 3.
         */
        add(
            RecordItem(R.raw.iap_card_1, R.string.iap_card_1_title, R.string.iap_card_1_stage, 0)
        )
        add(
            RecordItem(R.raw.iap_card_2, R.string.iap_card_2_title, R.string.iap_card_2_stage, 1)
        )
        add(
            RecordItem(R.raw.iap_card_3, R.string.iap_card_3_title, R.string.iap_card_3_stage, 2)
        )
        /**
         * This is the only card whose title depends on the language. Its title switches to the
         * alternate string when currentLanguageCode differs from the compared value.
         */
        add(
            RecordItem(R.raw.iap_card_4, if (currentLanguageCode == androidx.appcompat.property.d.b("", "")) R.string.iap_card_4_title else R.string.iap_card_4_title_alt, R.string.iap_card_4_stage, 3)
        )
    },
    val stagesList: List<Pair<Int, Triple<Float, Int, Int>>> = listOf(
        Pair(R.string.iap_stage_awake, Triple(0.86f, 83, 444)),
        Pair(R.string.iap_stage_light, Triple(0.13f, 10, 96)),
        Pair(R.string.iap_stage_deep, Triple(0.1f, 6, 20)),
        Pair(R.string.iap_stage_rem, Triple(0.05f, 1, 4))
    ),
    val durationTitles: List<Int> = listOf(
        R.string.iap_duration_total,
        R.string.iap_duration_1,
        R.string.iap_duration_2,
        R.string.iap_stage_rem,
    ),
    val wakeupTabTitles: List<Int> = listOf(
        R.string.iap_wakeup_tab_1,
        R.string.iap_wakeup_tab_2,
        R.string.iap_wakeup_tab_3
    ),
) : State {
    // Android looks for a static field named CREATOR to rebuild the object. Naming the companion
    // CREATOR provides that field.
    companion object CREATOR : Parcelable.Creator<IapV1State> {
        override fun createFromParcel(parcel: Parcel): IapV1State {
            // Booleans are stored as 1 or 0. Any nonzero int reads back as true.
            val isSubscribed = parcel.readInt() != 0
            val isTrialAvailable = parcel.readInt() != 0
            val isLifetime = parcel.readInt() != 0
            val isDefaultPlan = parcel.readInt() != 0
            val isNotificationsEnabled = parcel.readInt() != 0

            val pageIndex = parcel.readInt()
            val isDarkTheme = parcel.readInt() != 0
            val titleResId = parcel.readInt()

            val isRated = parcel.readInt() != 0
            val stageIndex = parcel.readInt()
            val selectedIndex = parcel.readInt()
            val isReminderOn = parcel.readInt() != 0
            val isVibrateOn = parcel.readInt() != 0
            val isSoundOn = parcel.readInt() != 0
            val isLoading = parcel.readInt() != 0
            val progressValue = parcel.readInt()
            // The !! throws a NullPointerException if a null string is read here. The writer
            // always stores non-null values, because every String field is non-null.
            val currentLanguageCode = parcel.readString()!!
            val themeId = parcel.readInt()
            val titleText = parcel.readString()!!
            val sleepGoalMinutes = parcel.readInt()
            val isAlarmEnabled = parcel.readInt() != 0

            val isPremiumRequired = parcel.readInt() != 0
            val skuMonth = parcel.readString()!!
            val skuLabel = parcel.readString()!!
            val skuQuarter = parcel.readString()!!

            // Each list is read as a count followed by that many items. A count of 0 gives an
            // empty list. The count is also used as the initial capacity.
            val cardListSize = parcel.readInt()
            val cardList = ArrayList<RecordItem>(cardListSize).apply {
                // Each item is rebuilt by RecordItem's own creator. This only works while
                // RecordItem.writeToParcel writes the same layout.
                repeat(cardListSize) { add(RecordItem.CREATOR.createFromParcel(parcel)) }
            }

            val stagesListSize = parcel.readInt()
            val stagesList = ArrayList<Pair<Int, Triple<Float, Int, Int>>>(stagesListSize).apply {
                repeat(stagesListSize) {
                    // The cast checks only that the value is a Pair. A Pair with the wrong inner
                    // types passes here and fails later, when its values are used.
                    @Suppress("UNCHECKED_CAST")
                    add(parcel.readSerializable() as Pair<Int, Triple<Float, Int, Int>>)
                }
            }

            val durationTitlesSize = parcel.readInt()
            val durationTitles = ArrayList<Int>(durationTitlesSize).apply {
                repeat(durationTitlesSize) { add(parcel.readInt()) }
            }

            val wakeupTabTitlesSize = parcel.readInt()
            val wakeupTabTitles = ArrayList<Int>(wakeupTabTitlesSize).apply {
                repeat(wakeupTabTitlesSize) { add(parcel.readInt()) }
            }

            // Every argument is passed explicitly, so none of the defaults run again. A restored
            // state keeps the parceled isRated, isVibrateOn, language and premium values instead
            // of asking the helpers again.
            return IapV1State(
                isSubscribed = isSubscribed,
                isTrialAvailable = isTrialAvailable,
                isLifetime = isLifetime,
                isDefaultPlan = isDefaultPlan,
                isNotificationsEnabled = isNotificationsEnabled,

                pageIndex = pageIndex,
                isDarkTheme = isDarkTheme,
                titleResId = titleResId,

                isRated = isRated,
                stageIndex = stageIndex,
                selectedIndex = selectedIndex,
                isReminderOn = isReminderOn,
                isVibrateOn = isVibrateOn,
                isSoundOn = isSoundOn,
                isLoading = isLoading,
                progressValue = progressValue,
                currentLanguageCode = currentLanguageCode,
                themeId = themeId,
                titleText = titleText,
                sleepGoalMinutes = sleepGoalMinutes,
                isAlarmEnabled = isAlarmEnabled,

                isPremiumRequired = isPremiumRequired,
                skuMonth = skuMonth,
                skuLabel = skuLabel,
                skuQuarter = skuQuarter,

                cardList = cardList,
                stagesList = stagesList,
                durationTitles = durationTitles,
                wakeupTabTitles = wakeupTabTitles
            )
        }

        /**
         * Returns an array of nulls with the requested length, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<IapV1State?> = arrayOfNulls(size)
    }

    // Returns 0, meaning the parcel holds no file descriptors.
    override fun describeContents(): Int = 0

    // Any field added, removed or reordered here must be changed at the same point in
    // createFromParcel. Otherwise every later read shifts onto the wrong value.
    override fun writeToParcel(dest: Parcel, flags: Int) {

        // Writes 1 for true and 0 for false. The reader turns any nonzero value back into true.
        dest.writeInt(if (isSubscribed) 1 else 0)
        dest.writeInt(if (isTrialAvailable) 1 else 0)
        dest.writeInt(if (isLifetime) 1 else 0)
        dest.writeInt(if (isDefaultPlan) 1 else 0)
        dest.writeInt(if (isNotificationsEnabled) 1 else 0)

        dest.writeInt(pageIndex)
        dest.writeInt(if (isDarkTheme) 1 else 0)
        dest.writeInt(titleResId)

        dest.writeInt(if (isRated) 1 else 0)
        dest.writeInt(stageIndex)
        dest.writeInt(selectedIndex)
        dest.writeInt(if (isReminderOn) 1 else 0)
        dest.writeInt(if (isVibrateOn) 1 else 0)
        dest.writeInt(if (isSoundOn) 1 else 0)
        dest.writeInt(if (isLoading) 1 else 0)
        dest.writeInt(progressValue)
        // Strings are written between ints in field order, so the reader must call readString at
        // the same positions.
        dest.writeString(currentLanguageCode)
        dest.writeInt(themeId)
        dest.writeString(titleText)
        dest.writeInt(sleepGoalMinutes)
        dest.writeInt(if (isAlarmEnabled) 1 else 0)

        dest.writeInt(if (isPremiumRequired) 1 else 0)
        dest.writeString(skuMonth)
        dest.writeString(skuLabel)
        dest.writeString(skuQuarter)

        // The size goes first, so the reader knows how many items to read. The flags are passed
        // through to each item.
        dest.writeInt(cardList.size)
        cardList.forEach { it.writeToParcel(dest, flags) }

        dest.writeInt(stagesList.size)
        // Each entry is written whole with Java serialization. Kotlin's Pair and Triple are
        // Serializable, and so are the boxed Float and Int values inside them.
        stagesList.forEach { dest.writeSerializable(it) }

        // Resource ids are written as plain ints after the count, so an empty list writes only a
        // 0.
        dest.writeInt(durationTitles.size)
        durationTitles.forEach { dest.writeInt(it) }

        dest.writeInt(wakeupTabTitles.size)
        wakeupTabTitles.forEach { dest.writeInt(it) }
    }
}
