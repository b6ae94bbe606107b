// Stand-in: the maker's FAQ library (com.cylalor.faqlib) is not served; this is its group of questions.
package com.cylalor.faqlib.vo

import model.FaqItem

/** A group of the FAQ: [a] its key, [b] its title, [c] its questions. */
class FAQGroup(@JvmField val a: String, @JvmField val b: String?, @JvmField val c: ArrayList<FaqItem>?)
