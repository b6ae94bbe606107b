package faq

import android.content.Context
import com.cylalor.faqlib.vo.FAQGroup
import model.FaqItem
import strings.StringDecoder

/** Loads the FAQ that the app ships: one group of eight help topics, their texts hidden strings. */
object FaqLoader {
    interface FaqCallback {
        fun onStart() {}
        fun onFailed() {}
        fun onLoaded(groups: ArrayList<FAQGroup>)
    }

    fun load(context: Context, callback: FaqCallback) {
        callback.onStart()
        val items = ArrayList<FaqItem>()
        repeat(8) {
            items.add(FaqItem(StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        }
        callback.onLoaded(arrayListOf(FAQGroup(StringDecoder.decode("", ""), StringDecoder.decode("", ""), items)))
    }
}
