/*
 * Declares a Gson TypeToken subclass whose captured type argument is Any.
 */
package zalnoren.bratenia.cyritro.sleep.data

import com.google.gson.reflect.TypeToken

class CommonSpDataDealAlarmStatusInlinedGetSpInfo1 : TypeToken<Any>()
