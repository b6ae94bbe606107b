package androidx.datastore.kotpref

import android.content.Context
import app.preference.BooleanPref
import app.preference.FloatPref
import app.preference.IntPref
import app.preference.KotprefDelegate
import app.preference.LongPref
import app.preference.StringPref
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

/** The app's preference files: each model keeps its values in the SharedPreferences file e(). */
typealias m_2 = android.content.SharedPreferences

/**
 * Base of a preferences model: `var x by a(default, key)`. A blank key stands for the property's
 * own name, and a blank file name for the model's class name.
 */
abstract class l_2 {

    open fun e(): String = ""

    fun f(): m_2? = SleepApplication.appContext?.getSharedPreferences(
        e().ifEmpty { javaClass.name }, Context.MODE_PRIVATE
    )

    private fun <T : Any> named(key: String, make: (String) -> KotprefDelegate<T>) =
        PropertyDelegateProvider<l_2, ReadWriteProperty<l_2, T>> { _, property ->
            val delegate = make(key.ifEmpty { property.name })
            object : ReadWriteProperty<l_2, T> {
                override fun getValue(thisRef: l_2, property: KProperty<*>) = delegate.getValue(thisRef, property)
                override fun setValue(thisRef: l_2, property: KProperty<*>, value: T) =
                    delegate.setValue(thisRef, property, value)
            }
        }

    protected fun a(default: Boolean, key: String) = named(key) { BooleanPref(it, default, false, false) }
    protected fun b(default: Float, key: String) = named(key) { FloatPref(default, it, false, false) }
    protected fun j(default: Int, key: String) = named(key) { IntPref(default, it, false, false) }
    protected fun k(default: Long, key: String) = named(key) { LongPref(default, it, false, false) }
    protected fun r(default: String, key: String) = named(key) { StringPref(default, it, false, false) }
}
