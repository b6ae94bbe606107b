package zalnoren.bratenia.cyritro.sleep.iap.vm

// The plans that the v2 paywall offers, read from IapV1State: three plans of 1, 3 and 12 months,
// priced by skuMonth, skuQuarter and skuLabel (the year).

val IapV1State.monthlyPrice: String
    get() = skuMonth

val IapV1State.quarterlyPrice: String
    get() = skuQuarter

val IapV1State.yearlyPrice: String
    get() = skuLabel

/** True once the store has priced all three plans. */
val IapV1State.hasPrices: Boolean
    get() = skuMonth.isNotEmpty() && skuQuarter.isNotEmpty() && skuLabel.isNotEmpty()

/** The chosen plan's months: selectedIndex when it names a plan, else the year plan. */
val IapV1State.selectedPlan: Int
    get() = if (selectedIndex == 1 || selectedIndex == 3) selectedIndex else 12

/** The free-trial switch shows when the store offers a trial. */
val IapV1State.showTrialToggle: Boolean
    get() = isTrialAvailable

/** The free-trial switch's position. */
val IapV1State.isTrialChecked: Boolean
    get() = isReminderOn

/** A card's picture: cardList items carry the drawable id first, then the title and stage texts. */
val RecordItem.date: Int
    get() = year

/** The card that the v1 pager turns to for the state's progress, as the v2 pager turns to progressValue. */
val IapV1State.selectedPage: Int
    get() = progressValue
