package zalnoren.bratenia.cyritro.sleep.iap

import java.util.Locale

/** A store price as the paywall shows it: trimmed, or "-" while the store has not answered. */
fun formatPrice(price: String): String = price.trim().ifEmpty { "-" }

/**
 * The monthly share of a plan's price, in the price's own currency sign: "$11.99" over 3 months
 * gives "$4.00". A price without a number, or an empty one, gives fallback.
 */
fun pricePerMonth(months: Int, price: String, fallback: String): String {
    val number = Regex("""\d+(?:[.,]\d+)?""").find(price) ?: return fallback
    val amount = number.value.replace(',', '.').toDoubleOrNull() ?: return fallback
    val perMonth = String.format(Locale.US, "%.2f", amount / months.coerceAtLeast(1))
    return price.replaceRange(number.range, perMonth).trim()
}
