/*
 * Gson TypeToken subclass; its superclass type argument resolves to Object.
 */
package zalnoren.bratenia.cyritro.sleep.data

import com.google.gson.reflect.TypeToken

class CommonSpDataDealNoteTagsDefaultInlinedGetSpInfo1 : TypeToken<Any>()
